package com.lanlenor.eventmapwizard.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.maps.android.SphericalUtil;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.HomeActivity;
import com.lanlenor.eventmapwizard.activity.HomeScreen;
import com.lanlenor.eventmapwizard.activity.WelcomeActivity;
import com.lanlenor.eventmapwizard.database.DatabaseHelper;
import com.lanlenor.eventmapwizard.eventcreator.activity.EventDetailActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.FieldSizeActivity;
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.MySharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Making an event map on the home screen: the event type, the sport, a field and an area, kept for
 * the event details; a tournament takes the trial path.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    private static final int CREATE_EVENT = 4;

    private HomeActivity home;
    private MainFragment fragment;
    private GoogleMap map;

    /** A signed-in user, on a device that has fetched the sports once, at Home; Create Event tapped. */
    private Dialog createEvent() {
        Application app = HomeScreen.device();
        ScreenDriver.launch(WelcomeActivity.class, HomeScreen.launchFromLauncher());
        DatabaseHelper db = new DatabaseHelper(app);
        assertTrue(ScreenDriver.waitFor(() -> db.getAllSportsData().getCount() > 0, HomeScreen.WAIT_MS));
        HomeScreen.signIn(app);
        home = ScreenDriver.launch(HomeActivity.class, HomeScreen.launchFromLauncher()).get();
        fragment = (MainFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        map = fragment.mMap;
        ExpandableListView menu = home.findViewById(R.id.listView);
        menu.performItemClick(null, CREATE_EVENT + menu.getHeaderViewsCount(), CREATE_EVENT);
        return ScreenDriver.shownDialog();
    }

    private Dialog next(long millis) {
        ScreenDriver.advance(millis);
        return ScreenDriver.shownDialog();
    }

    private void addComponent(int name) {
        home.findViewById(R.id.ivAdd).performClick();
        HomeScreen.row(next(300).findViewById(R.id.rvComponents), home.getString(name)).performClick();
    }

    @Test
    public void leagueEventGetsItsSportAFieldAndAFourPointArea() {
        Dialog type = createEvent();
        // the symbols and field numbers came from the server stand-in
        assertEquals(3, fragment.getFieldNumbersRectangle().size());
        assertTrue(fragment.getFieldNumbersRectangle().get(0).startsWith(ScreenDriver.server().baseUrl() + "pins/1_"));

        type.findViewById(R.id.llLeague).performClick();
        Dialog sports = next(300);
        assertEquals("League > ", ((TextView) sports.findViewById(R.id.tvEventType)).getText().toString());
        HomeScreen.row(sports.findViewById(R.id.rvSports), "Soccer").performClick();
        assertEquals(Utils.event_soccer, MySharedPref.getString(home, "sport_id_creation", ""));

        next(300).findViewById(R.id.llCurrentLocation).performClick();
        next(1100).findViewById(R.id.llGotIt).performClick();
        LatLng center = map.getCameraPosition().target;
        map.performClick(center);
        assertEquals(String.format("%.06f,%.06f", center.latitude, center.longitude),
                MySharedPref.getString(home, "destination_lat_long", ""));
        next(1100).findViewById(R.id.llGotIt).performClick();

        // a field: its size from FieldSizeActivity, then a tap where it goes
        addComponent(R.string.fields);
        ShadowActivity.IntentForResult sizeRequest = shadowOf(home).getNextStartedActivityForResult();
        FieldSizeActivity sizes = ScreenDriver.launch(FieldSizeActivity.class, sizeRequest.intent).get();
        next(1100).dismiss(); // the size screen's own info
        HomeScreen.row(sizes.findViewById(R.id.rvFieldSize), "105x68m").performClick();
        Intent size = shadowOf(sizes).getResultIntent();
        shadowOf(home).receiveResult(sizeRequest.intent, Activity.RESULT_OK, size);
        LatLng fieldAt = new LatLng(center.latitude + 0.001, center.longitude);
        map.performClick(fieldAt);
        List<Polygon> field = map.getPolygons();
        assertEquals(2, field.size());
        String[] meters = size.getStringExtra("field_size").split("x");
        // the field inside its outline: corners north-east, south-east, south-west, north-west
        List<LatLng> corners = field.stream().map(Polygon::getPoints)
                .min((p, q) -> Double.compare(SphericalUtil.computeArea(p), SphericalUtil.computeArea(q))).orElseThrow();
        // width east-west, length north-south
        assertEquals(Double.parseDouble(meters[0]), SphericalUtil.computeDistanceBetween(corners.get(0), corners.get(3)), 0.01);
        assertEquals(Double.parseDouble(meters[1]), SphericalUtil.computeDistanceBetween(corners.get(0), corners.get(1)), 0.01);

        // an area: its colour, then four corners
        addComponent(R.string.area_tool);
        next(300).findViewById(R.id.llGotIt).performClick();
        next(300).findViewById(R.id.btnOk).performClick();
        LatLng a = new LatLng(center.latitude - 0.002, center.longitude);
        List<LatLng> area = List.of(a, new LatLng(a.latitude, a.longitude + 0.001),
                new LatLng(a.latitude + 0.0009, a.longitude + 0.001), new LatLng(a.latitude + 0.0009, a.longitude));
        area.forEach(map::performClick);
        Polygon drawn = map.getPolygons().get(map.getPolygons().size() - 1);
        assertEquals(area, drawn.getPoints());
        String squareMeters = new DecimalFormat("##.##").format(SphericalUtil.computeArea(area));
        assertEquals(squareMeters, MySharedPref.getString(home, "area", ""));
        assertEquals(home.getString(R.string.area) + squareMeters + " sq.meters",
                ((TextView) home.findViewById(R.id.tvLatLong)).getText().toString());

        // the measure in another unit
        home.findViewById(R.id.tvLatLong).performClick();
        next(300).findViewById(R.id.imgFeet).performClick();
        String squareFeet = new DecimalFormat("##.##").format(Double.parseDouble(squareMeters) * 10.7639);
        assertEquals(home.getString(R.string.area) + squareFeet + " sq.feet",
                ((TextView) home.findViewById(R.id.tvLatLong)).getText().toString());

        // saving goes on to the event details, with the shapes kept in MyConstants
        home.findViewById(R.id.ivSave).performClick();
        Intent details = ScreenDriver.waitForNextScreen(0);
        assertEquals(EventDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("league", details.getStringExtra("eventType"));
        assertEquals(Utils.event_soccer, ((SportModel) details.getSerializableExtra("SportModel")).sportid);
        assertEquals(1, MyConstants.areaMarkerList.size());
        assertEquals(4, MyConstants.areaMarkerList.get(0).markerList.size());
    }

    @Test
    public void tournamentTakesTheTrialPath() {
        createEvent().findViewById(R.id.llTournament).performClick();
        Dialog trial = next(300);
        assertNotNull(trial);
        assertEquals(home.getString(R.string.trial_sport_plays),
                ((TextView) trial.findViewById(R.id.txtDialogMsg)).getText().toString());
        assertTrue(trial.findViewById(R.id.rvSports) == null);
    }
}
