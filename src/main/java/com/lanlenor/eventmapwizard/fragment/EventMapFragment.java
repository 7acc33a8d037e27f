/*
 * Reads the event kept in preferences as JSON, takes its first entry, and then waits for the map
 * before drawing anything. onMapReady sets the map type and runs one draw method per kind of
 * shape. Every coordinate string goes through latLngs/latLng, which also record the first point
 * parsed as a fallback camera target. drawPoints records the rally pin, so the camera moves only
 * after all drawing is done. Each shape is added inside its own try/catch, so one malformed entry
 * is skipped and the rest still draw. Logos and served pin pictures load later through loadPicture
 * and replace the placeholder or bundled picture already on the map.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.maps.android.SphericalUtil;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.EWMarker;
import com.lanlenor.eventmapwizard.bean.EventDetail_Areas;
import com.lanlenor.eventmapwizard.bean.EventDetail_Circles;
import com.lanlenor.eventmapwizard.bean.EventDetail_Data;
import com.lanlenor.eventmapwizard.bean.EventDetail_Eventlines;
import com.lanlenor.eventmapwizard.bean.EventDetail_Highlighterlines;
import com.lanlenor.eventmapwizard.bean.EventDetail_MainObjectBean;
import com.lanlenor.eventmapwizard.bean.EventDetail_Measurelines;
import com.lanlenor.eventmapwizard.bean.EventDetail_Points;
import com.lanlenor.eventmapwizard.bean.EventDetail_Polygons;
import com.lanlenor.eventmapwizard.bean.EventDetail_Polylines;
import com.lanlenor.eventmapwizard.bean.EventDetail_Rectangles;
import com.lanlenor.eventmapwizard.bean.EventLabels;
import com.lanlenor.eventmapwizard.bean.EventOverlay;
import com.lanlenor.eventmapwizard.database.DatabaseHelper;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.utilities.Utility;
import com.lanlenor.eventmapwizard.ws.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The event hub's map page (ViewEventMapActivity's default page): the event the hub keeps
 * (PrefManager EventDetailResponse) on the map with every shape its organiser drew, each drawn as
 * the map editor draws it from the same fields, in the event's map type and zoom. A tapped field,
 * area or box shows its size in the measure unit of Settings.
 */
public class EventMapFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnPolygonClickListener {
    /**
     * Set only in onMapReady; loadPicture's callback checks it so a picture arriving before the
     * map exists is dropped.
     */
    public GoogleMap mMap;
    private PrefManager prefManager;
    private EventDetail_Data event;
    /**
     * Starts hidden in the layout as far as this code goes; the first polygon tap makes it
     * visible, and each later tap only replaces its text.
     */
    private TextView tvMeasure;
    /**
     * firstPoint is the first coordinate any draw method parses, so with fields present it is the
     * first field's first vertex. rallyPoint is the position of the last rally pin drawn.
     */
    private LatLng firstPoint, rallyPoint;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_map, container, false);
        tvMeasure = view.findViewById(R.id.tvEventMapMeasure);
        prefManager = new PrefManager(getActivity());
        try {
            // Malformed JSON or an empty data list leaves event null, and onMapReady then styles
            // the map but draws nothing and moves no camera.
            EventDetail_MainObjectBean detail = new Gson().fromJson(prefManager.getEventDetailResponse(), EventDetail_MainObjectBean.class);
            if (detail != null && detail.getData() != null && detail.getData().size() > 0) {
                event = detail.getData().get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The map is a child fragment of this layout; getMapAsync calls onMapReady later, and by
        // then event has already been set above.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_event);
        mapFragment.getMapAsync(this);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The raw style resource is applied first, then the Settings map type on top of it.
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.map_style));
        // Map types as Settings and the hub keep them: 1 normal, 2 satellite, 3 hybrid, 4 terrain.
        switch (prefManager.getEventDetailMapType()) {
            case 2:
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
            case 3:
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;
            case 4:
                mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                break;
            default:
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
        }
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Only polygons added with clickable(true) (fields, areas and boxes) reach onPolygonClick.
        mMap.setOnPolygonClickListener(this);
        if (event == null) {
            return;
        }
        // The order of these calls decides which shape supplies firstPoint: fields first, then
        // areas, lines and so on. It also ensures rallyPoint is known before the camera step
        // below.
        drawFields();
        drawAreas();
        drawLines();
        drawCircles();
        drawBoxes();
        drawLabels();
        drawOverlays();
        drawPoints();
        drawEventMarkers();
        // On the event's rally (destination) point, as the editor opens it, else on its first shape.
        LatLng target = rallyPoint != null ? rallyPoint : firstPoint;
        if (target != null) {
            // The zoom comes from the saved map zoom level, not from the shapes' extent.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, prefManager.getMapZoomLevel()));
        }
    }

    /** A tapped field, area or box: its size in the unit chosen in Settings. */
    @Override
    public void onPolygonClick(Polygon polygon) {
        String unit = measureUnit();
        // SphericalUtil gives the polygon's area in square metres, which Utils.unitConversionArea
        // converts into the Settings unit.
        double area = Utils.unitConversionArea(SphericalUtil.computeArea(polygon.getPoints()), unit);
        // The format keeps at most two decimals, for example 1234.567 becomes 1234.57 and 2.0
        // becomes 2. Kilometres are shown as "km", and any other unit as its name in lower case,
        // directly after "sq.".
        tvMeasure.setText(getString(R.string.area) + new DecimalFormat("##.##").format(area) + " sq."
                + (unit.equals(getString(R.string.kilometers)) ? "km" : unit.toLowerCase()));
        tvMeasure.setVisibility(View.VISIBLE);
    }

    /** Settings' measure type (1 feet, 2 yards, 3 meters, 4 kilometers, 5 miles) as the unit name. */
    private String measureUnit() {
        int[] units = {R.string.feet, R.string.yards, R.string.meters, R.string.kilometers, R.string.miles};
        int type = prefManager.getMeasureType();
        // The measure type is 1-based, so type 3 picks units[2] (meters). Any value outside 1..5,
        // such as 0 from an unset preference, falls back to feet.
        return getString(type >= 1 && type <= 5 ? units[type - 1] : R.string.feet);
    }

    /** "lat lng,lat lng,..." as points; the first point of the map is kept for the camera. */
    private List<LatLng> latLngs(String path) {
        // A null or empty path gives an empty list. A bad pair throws out of this method, and the
        // caller's try/catch then skips the whole shape.
        List<LatLng> points = new ArrayList<>();
        if (!TextUtils.isEmpty(path)) {
            for (String pair : path.split(",")) {
                points.add(latLng(pair));
            }
        }
        return points;
    }

    private LatLng latLng(String pair) {
        // trim drops the space after each comma. Part 0 is the latitude and part 1 the longitude,
        // so "40.1 -75.2" becomes LatLng(40.1, -75.2).
        String[] parts = pair.trim().split(" ");
        LatLng point = new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
        // Every parsed point passes through here, including circle centres, label points and pins,
        // so firstPoint is simply the earliest one in draw order.
        if (firstPoint == null) {
            firstPoint = point;
        }
        return point;
    }

    private static <T> List<T> list(List<T> items) {
        // A missing list from the JSON becomes empty, so the draw loops need no null check.
        return items == null ? new ArrayList<>() : items;
    }

    /**
     * The text is trimmed first, so " 8 " gives 8. Null, "8.5" or any other text that is not a
     * whole number gives def.
     */
    private static int parseInt(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * The stored value is first normalised by Utility.Companion.getHexColor. If that value fails
     * to parse, or either call throws, the default colour is used instead.
     */
    private static int color(String stored, int def) {
        try {
            return Color.parseColor(Utility.Companion.getHexColor(stored));
        } catch (Exception e) {
            return def;
        }
    }

    /** The sport's colour as the sports table keeps it (white for a sport it does not hold). */
    private int sportColor(DatabaseHelper sports, String sportId) {
        // Every row of the sports table is scanned with no early exit. Column 1 is matched against
        // the id and column 4 holds the colour, so the last matching row wins. The cursor is
        // closed once the scan ends.
        int color = Color.WHITE;
        Cursor cursor = sports.getAllSportsData();
        while (cursor.moveToNext()) {
            if (cursor.getString(1).equals(sportId)) {
                color = color(cursor.getString(4), Color.WHITE);
            }
        }
        cursor.close();
        return color;
    }

    /** Fields: the sport's colour at alpha 20 inside a white outline, as the editor draws them. */
    private void drawFields() {
        // One helper serves all fields and is closed after the loop. Each field still re-queries
        // the whole sports table through sportColor.
        DatabaseHelper sports = new DatabaseHelper(getActivity());
        for (EventDetail_Polygons field : list(event.getPolygons())) {
            try {
                // A field with no sport id of its own takes the event's sport.
                String sportId = TextUtils.isEmpty(field.getSportid()) ? event.getEventsportid() : field.getSportid();
                mMap.addPolygon(new PolygonOptions().addAll(latLngs(field.getPolygon()))
                        .fillColor(Utils.adjustAlpha(sportColor(sports, sportId), 20))
                        .strokeColor(getResources().getColor(R.color.white)).strokeWidth(5f).zIndex(50f).clickable(true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sports.close();
    }

    /** Areas in their colour; one sent to the back ("isback" not "0") lies under the others. */
    private void drawAreas() {
        for (EventDetail_Areas area : list(event.getAreas())) {
            try {
                mMap.addPolygon(new PolygonOptions().addAll(latLngs(area.getArea()))
                        .fillColor(color(area.getAreacolor(), Color.TRANSPARENT))
                        .strokeColor(getResources().getColor(R.color.white)).strokeWidth(5f)
                        .zIndex("0".equals(area.getIsback()) || area.getIsback() == null ? 50f : 1f).clickable(true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The organiser's lines (dotted ones dotted), and the event, measure and highlighter lines. */
    private void drawLines() {
        for (EventDetail_Polylines line : list(event.getPolylines())) {
            try {
                // A missing or unparseable colour draws black, and a width that is not a whole
                // number draws at 5.
                PolylineOptions options = new PolylineOptions().addAll(latLngs(line.getPolylines()))
                        .color(color(line.getColor(), Color.BLACK)).width(parseInt(line.getWidth(), 5)).zIndex(50f);
                if ("dottedline".equals(line.getLinetype())) {
                    // The pattern is one dot followed by a 20-pixel gap, repeated along the line.
                    options.pattern(Arrays.asList(new Dot(), new Gap(20)));
                }
                mMap.addPolyline(options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (EventDetail_Eventlines line : list(event.getEventlines())) {
            // These three kinds share fixed resource colours and set no z-index, so they lie at
            // the map's default level, under the shapes drawn at 50.
            addLine(line.getEventlines(), R.color.eventline_color, 2);
        }
        for (EventDetail_Measurelines line : list(event.getMeasurelines())) {
            addLine(line.getMeasurelines(), R.color.measurelines_color, 2);
        }
        for (EventDetail_Highlighterlines line : list(event.getHighlighterlines())) {
            addLine(line.getHighlighterlines(), R.color.highlighterlines_color, 5);
        }
    }

    /**
     * Its own try/catch means one bad path loses only that line, not the rest of its kind.
     */
    private void addLine(String path, int colorId, int width) {
        try {
            mMap.addPolyline(new PolylineOptions().addAll(latLngs(path)).color(getResources().getColor(colorId)).width(width));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Circles: centre and radius in metres, in their colour without an outline. */
    private void drawCircles() {
        for (EventDetail_Circles circle : list(event.getCircles())) {
            try {
                // The centre is rebuilt as "lat lng" so it goes through latLng and can become
                // firstPoint. A radius that does not parse throws, and that circle is skipped.
                mMap.addCircle(new CircleOptions().center(latLng(circle.getLat() + " " + circle.getLng()))
                        .radius(Double.parseDouble(circle.getRadius())).fillColor(color(circle.getCirclecolor(), Color.TRANSPARENT))
                        .strokeWidth(0f).zIndex(50f));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Boxes: the four corners of rct_bounds in their colour, without an outline. */
    private void drawBoxes() {
        for (EventDetail_Rectangles box : list(event.getRectangles())) {
            try {
                // rct_bounds uses the same "lat lng,..." format as the other paths.
                mMap.addPolygon(new PolygonOptions().addAll(latLngs(box.getRctBounds()))
                        .fillColor(color(box.getRctColor(), Color.TRANSPARENT)).strokeWidth(0f).zIndex(50f).clickable(true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Labels: the text in its font, size and colours as a rounded picture at its point. */
    private void drawLabels() {
        for (EventLabels label : list(event.getLabels())) {
            try {
                int background = color(label.getLblBgcolor(), Color.WHITE);
                // The stored size is scaled by screen density, so size 12 on a density-2 screen
                // renders at 24 pixels.
                float textSize = parseInt(label.getLblFontsize(), 12) * getResources().getDisplayMetrics().density;
                Bitmap text = Utils.textAsBitmap(label.getLblText().trim(), textSize, color(label.getLblTextcolor(), Color.BLACK),
                        Utils.setFonts(label.getLbl_fontfamily(), getActivity()), background);
                // Labels carry either one "lat lng" point string or separate latitude and
                // longitude, which are joined into the same form.
                String point = TextUtils.isEmpty(label.getPoint()) ? label.getLblLatitude() + " " + label.getLblLongitude() : label.getPoint();
                Marker marker = mMap.addMarker(new MarkerOptions().position(latLng(point)).zIndex(50f)
                        .icon(BitmapDescriptorFactory.fromBitmap(Utils.setRoundedCornerBitmap(text, background, 5, 0, getActivity()))));
                // The trimmed text is also the marker's title, which the map's default info window
                // shows on tap.
                marker.setTitle(label.getLblText().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overlays: a text overlay ("overlay") as its text picture turned by its angle; a symbol or
     * field number as its pin's picture (the bundled one, then the served one once loaded), its
     * width given in feet.
     */
    private void drawOverlays() {
        for (EventOverlay overlay : list(event.getOverlays())) {
            try {
                // The point is parsed first; if it fails, the whole overlay is skipped.
                LatLng point = latLng(overlay.getPoint());
                // The angle must be a whole number of degrees: "45" turns the picture 45°
                // clockwise, while "45.5" or a missing value leaves it at 0.
                float angle = parseInt(overlay.getOvrAngle(), 0);
                if ("overlay".equalsIgnoreCase(overlay.getPinname())) {
                    int fontSize = parseInt(overlay.getOvrFontsize(), 12);
                    Bitmap text = Utils.textAsBitmap(overlay.getOvrText(), fontSize * getResources().getDisplayMetrics().density,
                            color(overlay.getOvrTextcolor(), Color.BLACK), Utils.setFonts(overlay.getOvr_fontfamily(), getActivity()),
                            color(overlay.getOvrBgcolor(), Color.WHITE));
                    // its width in metres a third of the text's width at the font size, as the editor sizes it
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setTypeface(Utils.setFonts(overlay.getOvr_fontfamily(), getActivity()));
                    // The width is measured at the unscaled font size, even though the picture
                    // itself uses the density-scaled size.
                    paint.setTextSize(fontSize);
                    Rect bounds = new Rect();
                    paint.getTextBounds(overlay.getOvrText(), 0, overlay.getOvrText().length(), bounds);
                    mMap.addGroundOverlay(new GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(text))
                            .position(point, Math.max(1, bounds.width() / 3)).bearing(angle).zIndex(1f));
                } else {
                    // The pin name without ".png" selects the bundled drawable. The width is read
                    // in feet with a default of 30 and divided by 3.28084, so 30 ft spans about
                    // 9.14 m. z-index 70 puts symbols above the shapes.
                    int pin = Utility.Companion.getImageFromPinName(overlay.getPinname().replace(".png", ""));
                    GroundOverlay symbol = mMap.addGroundOverlay(new GroundOverlayOptions()
                            .image(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), pin)))
                            .position(point, parseInt(overlay.getOvrWidth(), 30) / 3.28084f).bearing(angle).zIndex(70f));
                    String url = overlay.getPinurl();
                    // Only a URL containing "http" is fetched. When it loads, it replaces the
                    // image on this same ground overlay, keeping its position, size and angle.
                    if (url != null && url.contains("http")) {
                        loadPicture(url, bitmap -> symbol.setImage(BitmapDescriptorFactory.fromBitmap(bitmap)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The event's rally (destination) point, its parking point and its named locations. */
    private void drawPoints() {
        for (EventDetail_Points point : list(event.getPoints())) {
            try {
                // Every pin is drawn from its bundled drawable. The parking pin alone is rebuilt
                // through Utility.Companion.getBitmap and raised to z-index 50.
                int pin = Utility.Companion.getImageFromPinName(point.getPinname());
                MarkerOptions options = new MarkerOptions().position(latLng(point.getPoints()))
                        .icon(BitmapDescriptorFactory.fromResource(pin));
                if (pin == R.drawable.ic_main_parking_point_2) {
                    options.icon(BitmapDescriptorFactory.fromBitmap(Utility.Companion.getBitmap(getActivity(), pin))).zIndex(50f);
                }
                Marker marker = mMap.addMarker(options);
                marker.setTitle(point.getLocationname());
                // With several rally pins, the last one drawn becomes the camera target.
                if (pin == R.drawable.rally) {
                    rallyPoint = marker.getPosition();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The event point: the event's logo (a placeholder until it is loaded). */
    private void drawEventMarkers() {
        for (EWMarker ewMarker : list(event.getEwMarkers())) {
            try {
                // Each event marker shows the placeholder until the logo arrives. Every marker
                // gets the same logo and the event's name as its title.
                Marker marker = mMap.addMarker(new MarkerOptions().position(latLng(ewMarker.getPoints()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.placeholder)));
                marker.setTitle(event.getEventname());
                if (!TextUtils.isEmpty(event.getEventlogo())) {
                    loadPicture(event.getEventlogo(), bitmap -> marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the bitmap once Glide has delivered it, so each caller decides which map object to
     * update.
     */
    private interface PictureLoaded {
        void loaded(Bitmap bitmap);
    }

    private void loadPicture(String url, PictureLoaded then) {
        // The request is tied to this fragment's lifecycle and the picture is fitted into 120×120.
        // onResourceReady passes it on only while the map exists.
        Glide.with(this).asBitmap().load(url).override(120, 120).fitCenter().into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (mMap != null) {
                    then.loaded(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
