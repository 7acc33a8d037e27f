/*
 * Stand-in for the Google Maps SDK's GoogleMap (play-services-maps), whose real map needs Google
 * Play services on a device and Google's servers. This map draws nothing (SupportMapFragment shows
 * a plain view); it keeps what the app adds to it (markers, polygons, polylines, circles and
 * ground overlays, each with its points and styles), the camera (target, zoom, tilt, bearing),
 * the map type and style, the UI switches and the listeners, and hands the listeners their events:
 *   - camera moves: moveCamera/animateCamera change the camera at once and tell the
 *     OnCameraMoveListener on the main thread, as a device does after the move;
 *   - the user's taps and drags, which a test or the start makes with the stand-in-only methods
 *     performClick(LatLng) (a tap on the map: the top clickable ground overlay or polygon under
 *     the point gets it, else the map), performMarkerClick, performMarkerDrag and
 *     performInfoWindowClick.
 * getMyLocation answers the device position of standin.location.DeviceLocation. What the app
 * added can be read back with the stand-in-only getters getMarkers, getPolygons, getPolylines,
 * getCircles, getGroundOverlays, getMapStyle, getInfoWindowMarker and getInfoWindowView.
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import standin.location.DeviceLocation;

public final class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnGroundOverlayClickListener {
        void onGroundOverlayClick(GroundOverlay groundOverlay);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final Context context;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private View view;
    private int nextId;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<GroundOverlay> groundOverlays = new ArrayList<>();

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private String mapStyle;
    private boolean myLocationEnabled;
    private Marker infoWindowMarker;
    private View infoWindowView;

    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMarkerDragListener onMarkerDragListener;
    private OnPolygonClickListener onPolygonClickListener;
    private OnGroundOverlayClickListener onGroundOverlayClickListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(Context context) {
        this.context = context;
    }

    /** The view the map lies in (SupportMapFragment sets it; null while it has none). */
    void setView(View mapView) {
        view = mapView;
    }

    // ---- camera -------------------------------------------------------------------------------

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.applyTo(camera);
        // Zoom is held to a fixed 2 to 21 here, so 25 becomes 21 and 1 becomes 2; the real map's
        // limits can depend on the map type and the place.
        camera = new CameraPosition(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)),
                next.tilt, next.bearing);
        // One call per move here, even for animateCamera; on a device the listener is called
        // repeatedly while the camera moves.
        mainThread.post(() -> {
            if (onCameraMoveListener != null) {
                onCameraMoveListener.onCameraMove();
            }
        });
    }

    /** The stand-in does not animate: the camera is where the animation would end. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
        int height = view != null && view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
        return new Projection(camera, width, height, metrics.density);
    }

    // ---- what the app adds ----------------------------------------------------------------------

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in marker options");
        }
        Marker marker = new Marker("m" + nextId++, options, markers::remove, this::showInfoWindow);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon("pg" + nextId++, options, polygons::remove);
        polygons.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline("pl" + nextId++, options, polylines::remove);
        polylines.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        if (options.getCenter() == null) {
            throw new IllegalArgumentException("no center in circle options");
        }
        Circle circle = new Circle("ci" + nextId++, options, circles::remove);
        circles.add(circle);
        return circle;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay("go" + nextId++, options, context, groundOverlays::remove);
        groundOverlays.add(overlay);
        return overlay;
    }

    public void clear() {
        markers.clear();
        polygons.clear();
        polylines.clear();
        circles.clear();
        groundOverlays.clear();
        infoWindowMarker = null;
        infoWindowView = null;
    }

    // ---- map type, style, my location, UI -------------------------------------------------------

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    /** Keeps the style when its JSON is a list of style rules; answers false otherwise. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style == null) {
            mapStyle = null;
            return true;
        }
        try {
            new JSONArray(style.getJson());
        } catch (JSONException e) {
            return false;
        }
        mapStyle = style.getJson();
        return true;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** As on a device, needs the fine or coarse location permission. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    /** The device position (standin.location.DeviceLocation), or null while it has no fix. */
    public Location getMyLocation() {
        if (!myLocationEnabled) {
            throw new IllegalStateException("MyLocation layer not enabled");
        }
        return DeviceLocation.get();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Hands the callback a picture of the map's view, on the main thread. */
    public void snapshot(SnapshotReadyCallback callback) {
        // The bitmap holds only what the map's view draws, and stays blank with no view, where the
        // real snapshot is the rendered map with its tiles and shapes.
        mainThread.post(() -> {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = view != null && view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
            int height = view != null && view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (view != null) {
                view.draw(new Canvas(bitmap));
            }
            callback.onSnapshotReady(bitmap);
        });
    }

    // ---- listeners --------------------------------------------------------------------------------

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        onPolygonClickListener = listener;
    }

    public void setOnGroundOverlayClickListener(OnGroundOverlayClickListener listener) {
        onGroundOverlayClickListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    private void showInfoWindow(Marker marker) {
        View window = null;
        // A view from getInfoContents is kept bare here, and with no adapter, or both methods
        // answering null, no view is made; a device wraps the contents in its default frame, or
        // shows its default window.
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        infoWindowMarker = marker;
        infoWindowView = window;
    }

    // ---- the user's taps and drags (stand-in only: tests and the start make them) ----------------

    /**
     * A tap on the map at this point. The clickable, visible ground overlay or polygon with the
     * highest z-index under the point gets it (its listener, if one is set); with none there, the
     * map's click listener gets the point. An info window that is open closes.
     */
    public void performClick(LatLng point) {
        infoWindowMarker = null;
        infoWindowView = null;
        GroundOverlay topOverlay = null;
        for (GroundOverlay overlay : groundOverlays) {
            if (overlay.isClickable() && overlay.isVisible() && covers(overlay, point)
                    && (topOverlay == null || overlay.getZIndex() >= topOverlay.getZIndex())) {
                topOverlay = overlay;
            }
        }
        Polygon topPolygon = null;
        for (Polygon polygon : polygons) {
            if (polygon.isClickable() && polygon.isVisible() && covers(polygon, point)
                    && (topPolygon == null || polygon.getZIndex() >= topPolygon.getZIndex())) {
                topPolygon = polygon;
            }
        }
        if (topOverlay != null && (topPolygon == null || topOverlay.getZIndex() >= topPolygon.getZIndex())) {
            if (onGroundOverlayClickListener != null) {
                onGroundOverlayClickListener.onGroundOverlayClick(topOverlay);
            }
        } else if (topPolygon != null) {
            if (onPolygonClickListener != null) {
                onPolygonClickListener.onPolygonClick(topPolygon);
            }
        } else if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    /**
     * A tap on a marker. When no listener takes it (none set, or it answers false), the map does
     * what a device does: the camera centres on the marker and its info window opens.
     */
    public void performMarkerClick(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    /** A long press and drag of a draggable marker to a new point; answers whether it moved. */
    public boolean performMarkerDrag(Marker marker, LatLng to) {
        if (!marker.isDraggable() || !markers.contains(marker)) {
            return false;
        }
        if (onMarkerDragListener != null) {
            onMarkerDragListener.onMarkerDragStart(marker);
        }
        marker.setPosition(to);
        if (onMarkerDragListener != null) {
            onMarkerDragListener.onMarkerDrag(marker);
            onMarkerDragListener.onMarkerDragEnd(marker);
        }
        return true;
    }

    /** A tap on the open info window of a marker. */
    public void performInfoWindowClick(Marker marker) {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    private static boolean covers(Polygon polygon, LatLng point) {
        List<LatLng> points = polygon.getPoints();
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    private static boolean covers(GroundOverlay overlay, LatLng point) {
        double distance = SphericalUtil.computeDistanceBetween(overlay.getPosition(), point);
        double angle = Math.toRadians(SphericalUtil.computeHeading(overlay.getPosition(), point) - overlay.getBearing());
        return Math.abs(distance * Math.sin(angle)) <= overlay.getWidth() / 2
                && Math.abs(distance * Math.cos(angle)) <= overlay.getHeight() / 2;
    }

    // ---- read back (stand-in only) ------------------------------------------------------------------

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    public List<GroundOverlay> getGroundOverlays() {
        return new ArrayList<>(groundOverlays);
    }

    /** The JSON of the style set last, or null. */
    public String getMapStyle() {
        return mapStyle;
    }

    /** The marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** The view the InfoWindowAdapter made for the open info window, or null. */
    public View getInfoWindowView() {
        return infoWindowView;
    }
}
