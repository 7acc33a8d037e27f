/*
 * Drives one path through three screens: the event's dashboard, the list of its AR ads, and the AR
 * view of the ad picked. It then checks where that ad stands. The expected position is worked out
 * separately from the two coordinate pairs with Location.distanceBetween, so the test checks the
 * activity's placement math rather than repeating it.
 */
package com.lanlenor.eventmapwizard.activity;

import static com.lanlenor.eventmapwizard.activity.AccountSteps.WAIT_MS;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.ar.AugmentedRealityLocationUtils;
import com.lanlenor.eventmapwizard.bean.GeoAdModel;
import com.lanlenor.eventmapwizard.eventcreator.activity.ARAdsActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.EventCreatorActivity;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.location.DeviceLocation;

/**
 * The AR preview of an event's map objects: the dashboard's "Preview map object on your
 * device" lists the event's AR ads from the server stand-in, and one opened stands around the
 * device where the ad is. The organiser's event has the name that the stand-in's AR ads name
 * (data/arads.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ARGeoAdActivityTest {
    private String eventId;

    @Before
    public void setUp() {
        // The event id returned here is the one the dashboard intent carries below.
        eventId = ContentSteps.organiserWithEvent("Lakeside Cup", "<p>Play fair.</p>");
        // Reuses the sandbox test's setup: camera permission and an OpenGL ES 3.0 configuration.
        ARSandboxTest.arDevice();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void anEventsTwoArAdsAreListedAndTheOneOpenedStandsAtItsDistanceAndBearingFromTheDevice() {
        // These are the same coordinates the distance below is measured from; the ad's are the
        // second pair passed to distanceBetween.
        DeviceLocation.set(28.3472, -81.5527);
        // the event's dashboard, as the organiser's list of events opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventCreatorActivity.class).putExtra("eventId", eventId);
        RecyclerView options = ScreenDriver.launch(EventCreatorActivity.class, intent).get().findViewById(R.id.rvEventOptions);
        assertTrue(ScreenDriver.waitFor(() -> options.getAdapter() != null, WAIT_MS));
        HomeScreen.row(options, "Preview map object on your device").performClick();
        ARAdsActivity ads = ScreenDriver.launch(ARAdsActivity.class, assertOpens(ARAdsActivity.class)).get();
        RecyclerView list = ads.findViewById(R.id.rvARAds);
        // Waits until the adapter holds exactly two rows, the event's two ads.
        assertTrue(ScreenDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, WAIT_MS));
        // Only looked up, not clicked: the list must hold this name too, but only the next row is
        // opened.
        HomeScreen.row(list, "Lakeside Grill");
        HomeScreen.row(list, "Sunrise Sports Store").performClick();

        ARGeoAdActivity ar = ScreenDriver.launch(ARGeoAdActivity.class, assertOpens(ARGeoAdActivity.class)).get();
        ScreenDriver.advance(300);
        assertEquals("Sunrise Sports Store", ((TextView) ar.findViewById(R.id.tvTitle)).getText().toString());
        // The list showed two ads, yet the AR view holds just the one that was opened.
        assertEquals(1, ar.getGeoAdList().size());
        GeoAdModel ad = ar.getGeoAdList().get(0);
        assertNotNull("the ad was not placed", ad.getAnchorNode());

        // where the ad is from the device: its distance and bearing from their coordinates
        float[] distanceAndBearing = new float[2];
        // The two points share a latitude, and the ad is 0.0013° further east. That is about 127 m
        // (0.0013 × 111320 × cos 28.35°), at a bearing close to 90°.
        Location.distanceBetween(28.3472, -81.5527, 28.3472, -81.5514, distanceAndBearing);
        double distance = distanceAndBearing[0];
        // distanceBetween gives the bearing in degrees, and Math.sin and Math.cos need radians.
        double bearing = Math.toRadians(distanceAndBearing[1]);
        assertEquals(distance, ad.getDistance(), 1.0);
        // north is ahead of where the session started (-z), east to its right (+x); the ad's
        // altitude (the event ads' 2 m, as the ad gives none of its own) is above the device
        Vector3 expected = new Vector3((float) (distance * Math.sin(bearing)), 2f, (float) (-distance * Math.cos(bearing)));
        // Worked through: with the bearing near 90°, sin is about 1 and cos about 0, so expected
        // is about (127, 2, 0). The ad stands to the right of the starting view, which is east.
        Vector3 actual = ad.getAnchorNode().getWorldPosition();
        // The allowed error grows with distance: under 1% of it, about 1.3 m here.
        assertTrue("expected " + expected + " but was " + actual, Vector3.subtract(expected, actual).length() < 0.01 * distance);
        // The marker's node must be the anchor's first child. The label inside its ViewRenderable
        // must read exactly what showDistance makes of the same distance.
        assertEquals(ad.getLocationMarker().node, ad.getAnchorNode().getChildren().get(0));
        TextView shownDistance = ((ViewRenderable) ad.getLocationMarker().node.getRenderable()).getView().findViewById(R.id.tvDistance);
        assertEquals(AugmentedRealityLocationUtils.INSTANCE.showDistance(ad.getDistance()), shownDistance.getText().toString());
    }
}
