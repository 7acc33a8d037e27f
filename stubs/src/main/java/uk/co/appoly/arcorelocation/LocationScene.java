/*
 * Stand-in for arcorelocation's LocationScene (uk.co.appoly:arcore-location, not served): places
 * each of its markers in the AR scene at the marker's distance and bearing from the device's
 * position (standin.location.DeviceLocation), at the marker's height. The AR world's -Z axis at
 * the session's start points north (there is no compass here), +X east, +Y up. processFrame
 * places the markers on the first tracking frame with a position fix and again whenever the
 * device has moved; markers farther than their render limit are left out.
 */
package uk.co.appoly.arcorelocation;

import android.app.Activity;
import android.location.Location;

import com.google.ar.core.Frame;
import com.google.ar.core.Pose;
import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.ArSceneView;

import java.util.ArrayList;

import standin.location.DeviceLocation;
import uk.co.appoly.arcorelocation.rendering.LocationNode;

/**
 * Each pass detaches every marker's old anchor before placing anew, so a marker left out for
 * distance loses its previous place too. Offsets come from the haversine distance and the initial
 * bearing: a marker 100 m away at bearing 90° lands 100 m along +X from the camera, with z
 * unchanged. Fixes with unchanged coordinates place nothing.
 */
public class LocationScene {
    private static final double EARTH_RADIUS_M = 6371009;

    public ArrayList<LocationMarker> mLocationMarkers = new ArrayList<>();
    private final ArSceneView arSceneView;
    private Location placedFrom;
    private boolean refresh = true;

    public LocationScene(Activity context, ArSceneView arSceneView) {
        this.arSceneView = arSceneView;
    }

    /** Places the markers again on the next frame. */
    public void refreshAnchors() {
        refresh = true;
    }

    public void processFrame(Frame frame) {
        Location here = DeviceLocation.get();
        if (frame == null || here == null || frame.getCamera().getTrackingState() != TrackingState.TRACKING) {
            return;
        }
        if (!refresh && placedFrom != null && placedFrom.getLatitude() == here.getLatitude()
                && placedFrom.getLongitude() == here.getLongitude()) {
            return;
        }
        refresh = false;
        placedFrom = here;
        Pose camera = frame.getCamera().getPose();
        for (LocationMarker marker : mLocationMarkers) {
            if (marker.anchorNode != null) {
                marker.anchorNode.getAnchor().detach();
                marker.anchorNode.setParent(null);
                marker.anchorNode = null;
            }
            double distance = distance(here.getLatitude(), here.getLongitude(), marker.latitude, marker.longitude);
            if (distance > marker.getOnlyRenderWhenWithin()) {
                continue;
            }
            double bearing = Math.toRadians(bearing(here.getLatitude(), here.getLongitude(), marker.latitude, marker.longitude));
            Pose pose = Pose.makeTranslation(camera.tx() + (float) (distance * Math.sin(bearing)),
                    camera.ty() + marker.getHeight(), camera.tz() - (float) (distance * Math.cos(bearing)));
            LocationNode node = new LocationNode(arSceneView.getSession().createAnchor(pose), marker, (int) Math.round(distance));
            marker.node.setParent(node);
            node.setParent(arSceneView.getScene());
            marker.anchorNode = node;
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(a));
    }

    /** Initial bearing in degrees clockwise from north. */
    static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dl = Math.toRadians(lng2 - lng1);
        return Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(p2),
                Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl)));
    }
}
