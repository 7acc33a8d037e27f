/*
 * Shows the event layout's saved components on a Google map so the user can rotate, move, resize
 * and delete them before going back. getBundleData points the working lists and the event graphic
 * at MyConstants static fields, so edits here change those same list objects, and onBackPressed
 * writes the references back. After onCreate sets up the views, onMapReady calls
 * addComponentsToMap, which redraws every model with new map objects on this map. Marker taps
 * either pick one rotation target for the slider and arrows or open delete dialogs, and the drag
 * callbacks keep shapes following their markers. Deleted positions are logged in public static
 * index lists.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.databinding.ActivityRotateBinding;
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel;
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel;
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel;
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel;
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel;
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel;
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel;
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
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
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as map, location-client, marker click and drag, and view click listener for itself: the map
 * and marker listeners are attached in onMapReady, the click listener on the arrow buttons in
 * bindWidgetEvents, and the location callbacks through connectGoogleApi and onConnected.
 */
public class RotateActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener, View.OnClickListener, GoogleMap.OnMarkerDragListener {

    /*
       contains: destinationMarker, eventPointMarker, mainParkingPointMarker, fieldPolygonMarkerRotateList,
       overlayMarkerRotateList, boxMarkerRotateList, areaMarkerRotateList, circleMarkerRotateList,lineMarkerRotateList, labelMarkerRotateList, *
       */
    private GoogleMap mMap;
    /**
     * Built only by connectGoogleApi, which onMapReady calls when location permission is held; it
     * stays null otherwise, which is why onDestroy checks it before use.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created anew in onConnected each time the client connects.
     */
    private LocationRequest mLocationRequest;
    /**
     * The three rotation controls are looked up in bindWidgetReference and start disabled and half
     * transparent; a marker tap that selects a rotation target enables them.
     */
    private ImageView ivPrevious;
    private ImageView ivNext;
    private SeekBar sbRotate;

    private double widthBox, heightBox;
    /**
     * Indexes of removed field-number overlays, one added per delete. These static lists outlive
     * the activity, so initData clears them at the start of each session. Each index is the item's
     * position at the moment it was removed, counted in the already shortened list: removing index
     * 2 and then the item that moved into index 2 records 2 twice.
     */
    public static ArrayList<Integer> fieldNumberDeleteIndexList = new ArrayList<>();
    /**
     * Positions removed from the symbol list by showSymbolMarkerClickDialog, counted the same way
     * as above.
     */
    public static ArrayList<Integer> symbolDeleteIndexList = new ArrayList<>();
    /**
     * Positions removed from the added-location list by deleteAddLocation.
     */
    public static ArrayList<Integer> addLocationDeleteIndexList = new ArrayList<>();
    /**
     * Positions of areas deleted whole because three markers or fewer were left.
     */
    public static ArrayList<Integer> areaDeleteIndexList = new ArrayList<>();
    /**
     * Positions of circles removed whole by deleteCircle when two or fewer positions remained.
     */
    public static ArrayList<Integer> circleDeleteIndexList = new ArrayList<>();
    /**
     * Maps an area's position to the marker position removed from it; put replaces any earlier
     * value for the same key, so after two removals from one area only the latest marker index is
     * kept.
     */
    public static SparseIntArray areaMarkerDeleteIndexList = new SparseIntArray();
    /**
     * The same area-to-marker mapping for circles, filled by deleteCircle.
     */
    public static SparseIntArray circleMarkerDeleteIndexList = new SparseIntArray();
    /**
     * Positions of lines removed whole by deleteLine.
     */
    public static ArrayList<Integer> lineDeleteIndexList = new ArrayList<>();
    /**
     * Maps a line's position to the marker position removed from it, the last removal per line
     * winning.
     */
    public static SparseIntArray lineMarkerDeleteIndexList = new SparseIntArray();
    /**
     * These start as empty lists, but getBundleData swaps in the MyConstants lists whenever the
     * intent has extras, so every add, remove and set made here acts on the shared lists.
     */
    private ArrayList<FieldModel> fieldPolygonMarkerRotateList = new ArrayList<>();
    private ArrayList<OverlayModel> overlayMarkerRotateList = new ArrayList<>();
    private ArrayList<BoxModel> boxMarkerRotateList = new ArrayList<>();
    /**
     * Consulted for the tap-to-delete dialog and for drag-end updates of symbol markers.
     */
    private ArrayList<OverlayModel> symbolMarkerRotateList = new ArrayList<>();
    private ArrayList<AreaModel> areaMarkerRotateList = new ArrayList<>();
    private ArrayList<CircleModel> circleMarkerRotateList = new ArrayList<>();
    private ArrayList<LineModel> lineMarkerRotateList = new ArrayList<>();
    private ArrayList<LabelModel> labelMarkerRotateList = new ArrayList<>();
    private ArrayList<AddLocationModel> addLocationMarkerRotateList = new ArrayList<>();
    /**
     * True between onMarkerDragStart and onMarkerDragEnd while an overlay marker is dragged;
     * dragOverlayIndex then names which one.
     */
    private boolean isOverlayMarkerDrag;
    /**
     * Event point icon: the logo or placeholder drawn through the custom marker layout by
     * getMarkerBitmapFromView.
     */
    private Bitmap eventPointBitmap, eventImageBitmap;
    /**
     * Set in onMarkerDragStart when the grabbed marker belongs to that kind of shape; onMarkerDrag
     * uses them to route each move. The box flag is not reset at drag end, so box dragging also
     * tests dragBoxCenterIndex.
     */
    private boolean isAreaMarkerDrag, isLineMarkerDrag, isCircleMarkerDrag, isBoxMarkerDrag;
    /**
     * Which area in areaMarkerRotateList is being dragged; -1 when none.
     */
    private int areaListIndex;
    /**
     * Position of the dragged vertex marker inside that area's marker list; -1 when none.
     */
    private int areaMarkerIndex;
    /**
     * Circle and position index of the dragged circle marker; onMarkerDrag writes the new position
     * into that slot.
     */
    private int circleListIndex;
    private int circleMarkerIndex;
    /**
     * Line and vertex index of the dragged line marker, -1 outside a drag.
     */
    private int lineListIndex;
    private int lineMarkerIndex;
    /**
     * Box whose centre marker is being dragged; put back to -1 at drag end and tested in
     * onMarkerDrag.
     */
    private int dragBoxCenterIndex;
    /**
     * Field whose centre marker is being dragged, paired with polygonFieldDrag; -1 when none.
     */
    private int dragPolygonIndex = -1;
    /**
     * Overlay being dragged; -1 outside a drag.
     */
    private int dragOverlayIndex;
    /**
     * Icon font loaded from assets in initData and applied to the help dialog's pin text.
     */
    private Typeface font;

    /**
     * View binding for the rotate layout; it also gives access to the size, opacity and ratio
     * controls used for the event graphic.
     */
    private ActivityRotateBinding binding;
    /**
     * Field centre marker chosen for rotation by the last tap. onMarkerClick clears it first, so
     * the slider acts on a field only when that tap selected it.
     */
    private Marker fieldRotateMarker;
    /**
     * Position in fieldPolygonMarkerRotateList of the selected field; meaningful only while
     * fieldRotateMarker is set.
     */
    private int indexField;
    /**
     * Overlay chosen for rotation; set only when the tap selected no field.
     */
    private Marker overlayRotateMarker;
    private int indexOverlay;
    /**
     * Box chosen for rotation; set only when the tap selected neither a field nor an overlay.
     */
    private Marker boxRotateMarker;
    private int indexBox;
    /**
     * Set when the tap hit the event graphic marker; the rotation slider then also turns the
     * graphic.
     */
    private Marker eventGraphicRotateMarker;
    /**
     * Marker of the event graphic. getBundleData copies it from eventGraphicData and
     * addEventGraphic replaces it with the marker it draws; null means there is no graphic to
     * show.
     */
    private Marker eventGraphicMarker;
    /**
     * Size, opacity, angle, marker and ground overlay of the event graphic. Width and height are
     * stored at twice the metre size shown on the map, since each place here that sizes the
     * overlay halves them.
     */
    private OverlayModel eventGraphicData;
    /**
     * True after the event graphic was tapped; it makes setBottomView show the size and opacity
     * rows.
     */
    private boolean isEventGraphicMarkerClick;
    /**
     * Inner polygon of the field whose centre is being dragged; only whether it is non-null is
     * tested, as a drag flag.
     */
    private Polygon polygonFieldDrag;
    /**
     * Rally point marker; its final drag position is saved to preferences in onMarkerDragEnd.
     */
    private Marker destinationMarker;
    /**
     * Event point marker. When several event markers exist, each Glide callback overwrites this
     * field, so it ends up holding the last one delivered.
     */
    private Marker eventPointMarker;
    /**
     * Main parking point; null after the user deletes it.
     */
    private Marker mainParkingPointMarker;
    /**
     * Graphic height and width captured when its marker is tapped; the maintain-ratio sliders add
     * changes to these rather than to the current values.
     */
    private int initHeight;
    private int initWidth;
    private boolean isEventGraphicMarkerDrag;
    /**
     * From the intent; an EventDetailModel is read only when this is true.
     */
    private boolean isUpdate;
    /**
     * Map type from the intent: 1 normal, 2 satellite, 3 hybrid; any other value leaves the map at
     * its own default.
     */
    private int mapType;
    /**
     * Existing event being edited; non-null only when isUpdate was set, and it decides in
     * addComponentsToMap where the event point comes from.
     */
    private EventDetailModel eventDetailModel;

    /**
     * Puts every drag index at -1 and every drag flag at false before any callback can run, so the
     * tests in onMarkerDrag do nothing until a drag starts. eventGraphicData begins as an empty
     * model that getBundleData replaces when extras are present.
     */
    public RotateActivity() {
        overlayMarkerRotateList = new ArrayList<>();
        polygonFieldDrag = null;
        isAreaMarkerDrag = false;
        isLineMarkerDrag = false;
        isCircleMarkerDrag = false;
        isOverlayMarkerDrag = false;
        dragOverlayIndex = -1;
        areaListIndex = -1;
        areaMarkerIndex = -1;
        lineListIndex = -1;
        lineMarkerIndex = -1;
        circleMarkerIndex = -1;
        circleListIndex = -1;
        isBoxMarkerDrag = false;
        dragBoxCenterIndex = -1;
        eventGraphicMarker = null;
        eventGraphicData = new OverlayModel();
        isEventGraphicMarkerDrag = false;
        isEventGraphicMarkerClick = false;
        initHeight = 0;
        initWidth = 0;
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        binding = ActivityRotateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Order matters: getBundleData fills the lists before anything draws them, the views must
        // be found before listeners attach and before initData disables them, and the map is
        // requested last because onMapReady draws the lists.
        getBundleData();
        bindWidgetReference();
        bindWidgetEvents();
        initData();
        initializeMap();
    }

    /**
     * A thin wrapper; initData calls it after a one second delay.
     */
    private void showRotationHelp() {
        showRotationDialog();
    }

    /**
     * Deletes one circle position, or the whole circle when two or fewer positions remain, the
     * same test showCircleMarkerClickDialog uses for its warning. The tapped marker and the circle
     * shape leave the map in both branches; markerIndex must still match the position list, since
     * removal shifts later entries down.
     */
    private void deleteCircle(Marker marker, int circleIndex, int markerIndex, Dialog dialog, View view) {
        marker.remove();
        circleMarkerRotateList.get(circleIndex).getCircle().remove();
        if (circleMarkerRotateList.get(circleIndex).getCircleList().size() > 2) {
            circleMarkerDeleteIndexList.put(circleIndex, markerIndex);
            circleMarkerRotateList.get(circleIndex).getCircleList().remove(markerIndex);
            ArrayList points = new ArrayList();
            for (int i = 0; i < circleMarkerRotateList.get(circleIndex).getCircleList().size(); i++) {
                points.add(circleMarkerRotateList.get(circleIndex).getCircleList().get(i));
            }
            int size = circleMarkerRotateList.get(circleIndex).getCircleList().size();
        } else {
            // Whole-circle removal: its index is logged before the model leaves the list.
            circleDeleteIndexList.add(Integer.valueOf(circleIndex));
            for (int i = 0; i < circleMarkerRotateList.get(circleIndex).getCircleList().size(); i++) {
            }
            circleMarkerRotateList.remove(circleIndex);
        }
        dialog.dismiss();
    }

    /**
     * Deletes one line vertex or, at two markers or fewer, the whole line. Example: a line with
     * four markers and markerIndex 1 keeps markers 0, 2 and 3, and a new polyline is drawn through
     * their positions in that order with the model's colour and width. The old polyline is removed
     * in both branches, and only the kept-line branch draws a replacement.
     */
    private void deleteLine(Marker marker, int lineIndex, int markerIndex, Dialog dialog, View view) {
        marker.remove();
        lineMarkerRotateList.get(lineIndex).getPolyline().remove();
        if (lineMarkerRotateList.get(lineIndex).getMarkerList().size() > 2) {
            // Logged before the removal, so the recorded index is the vertex's position in the
            // list before it shrinks.
            lineMarkerDeleteIndexList.put(lineIndex, markerIndex);
            lineMarkerRotateList.get(lineIndex).getMarkerList().remove(markerIndex);
            ArrayList points = new ArrayList();
            for (int i = 0; i < lineMarkerRotateList.get(lineIndex).getMarkerList().size(); i++) {
                points.add(lineMarkerRotateList.get(lineIndex).getMarkerList().get(i).getPosition());
            }
            if (lineMarkerRotateList.get(lineIndex).getMarkerList().size() >= 2) {
                lineMarkerRotateList.get(lineIndex).setPolyline(mMap.addPolyline(new PolylineOptions().addAll(points).color(getResources().getColor(lineMarkerRotateList.get(lineIndex).color)).width((float) lineMarkerRotateList.get(lineIndex).lineWidth)));
            }
        } else {
            // Whole line: every remaining vertex marker is removed from the map, then the model
            // leaves the list, and its index is logged.
            lineDeleteIndexList.add(Integer.valueOf(lineIndex));
            for (int i = 0; i < lineMarkerRotateList.get(lineIndex).getMarkerList().size(); i++) {
                lineMarkerRotateList.get(lineIndex).getMarkerList().get(i).remove();
            }
            lineMarkerRotateList.remove(lineIndex);
        }
        dialog.dismiss();
    }

    /**
     * Clears both the local and the shared MyConstants reference, so neither addComponentsToMap on
     * a later visit nor onBackPressed brings the deleted point back.
     */
    private void removeMainParkingPoint(Marker marker, Dialog dialog, View view) {
        marker.remove();
        mainParkingPointMarker = null;
        MyConstants.mainParkingPointMarker = null;
        dialog.dismiss();
    }

    /**
     * Stores the checkbox under show_rotation_dialog; initData skips the delayed help dialog when
     * it reads true.
     */
    private void saveRotationDialogPreference(CheckBox checkBox, Dialog dialog, View view) {
        MySharedPref.setBoolean(this, "show_rotation_dialog", checkBox.isChecked());
        dialog.dismiss();
    }

    /**
     * Draws everything once the map is ready. Fixed markers come first, then each component list
     * in turn; each draw method reads positions from the model's existing map objects and stores
     * the newly added ones in the model, so the models end up pointing at objects on this map.
     */
    private void addComponentsToMap() {
        LatLng latLng;
        // The destination is stored as latitude and longitude joined by a comma, the form
        // onMarkerDragEnd writes: "12.500000,-3.250000" gives LatLng(12.5, -3.25). An empty or
        // malformed value makes parseDouble or the array index throw, and nothing here catches it.
        String[] destinationParts = MySharedPref.getString(this, "destination_lat_long", "").split(",");
        latLng = new LatLng(Double.parseDouble(destinationParts[0]), Double.parseDouble(destinationParts[1]));

        destinationMarker = mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.rally)).draggable(true));
        // Editing an existing event: each event marker whose points string is set gets an event
        // point with the event logo. Glide delivers the bitmap later on the main thread, so these
        // markers appear after this method returns.
        if (eventDetailModel != null) {
            for (int i = 0; i < eventDetailModel.getEventMarkerList().size(); i++) {
                if (!TextUtils.isEmpty(eventDetailModel.getEventMarkerList().get(i).getPoints())) {
                    // Points hold latitude and longitude separated by one space: "12.5 -3.25"
                    // becomes 12.5 and -3.25.
                    String[] pointParts = eventDetailModel.getEventMarkerList().get(i).getPoints().split(" ");
                    double latitude = Double.parseDouble(pointParts[0]);
                    double longitude = Double.parseDouble(pointParts[1]);
                    try {
                        // The logo is scaled to fit 120 by 120 pixels before being drawn into the
                        // custom marker layout.
                        Glide.with(this).asBitmap().load(eventDetailModel.getEventlogo()).apply(new RequestOptions().override(120, 120).fitCenter())
                                .into(new SimpleTarget<Bitmap>(120, 120) {
                                    // A failed load still places the marker, using the placeholder
                                    // logo in the same layout.
                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        eventPointBitmap = getMarkerBitmapFromView(BitmapFactory.decodeResource(getResources(), R.drawable.addlogo_placeholder));
                                        MarkerOptions markerOptionsEventPoint = new MarkerOptions();
                                        markerOptionsEventPoint.position(new LatLng(latitude, longitude));
                                        markerOptionsEventPoint.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap));
                                        eventPointMarker = mMap.addMarker(markerOptionsEventPoint.draggable(true));
                                    }

                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        eventPointBitmap = getMarkerBitmapFromView(resource);
                                        MarkerOptions markerOptionsEventPoint = new MarkerOptions();
                                        markerOptionsEventPoint.position(new LatLng(latitude, longitude));
                                        markerOptionsEventPoint.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap));
                                        eventPointMarker = mMap.addMarker(markerOptionsEventPoint.draggable(true));
                                    }
                                });
                    } catch (final Exception e) {
                        eventPointBitmap = getMarkerBitmapFromView(BitmapFactory.decodeResource(getResources(), R.drawable.addlogo_placeholder));
                        MarkerOptions markerOptionsEventPoint = new MarkerOptions();
                        markerOptionsEventPoint.position(new LatLng(latitude, longitude));
                        markerOptionsEventPoint.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap));
                        eventPointMarker = mMap.addMarker(markerOptionsEventPoint.draggable(true));
                    }
                }
            }
        } else {
            // New event: the event point is copied from the shared marker's position and drawn
            // with the placeholder logo.
            if (MyConstants.eventPointMarker != null) {
                Bitmap[] bitmaps = new Bitmap[1];
                getResources().getString(R.string.event_point);
                bitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.addlogo_placeholder);
                eventPointBitmap = getMarkerBitmapFromView(bitmaps[0]);
                MarkerOptions markerOptionsEventPoint = new MarkerOptions();
                markerOptionsEventPoint.position(MyConstants.eventPointMarker.getPosition());
                markerOptionsEventPoint.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap));
                eventPointMarker = mMap.addMarker(markerOptionsEventPoint.draggable(true));
            }
        }
        // A new marker is added at the shared marker's position and kept locally; after
        // removeMainParkingPoint the shared one is null and this is skipped.
        if (MyConstants.mainParkingPointMarker != null) {
            mainParkingPointMarker = mMap.addMarker(new MarkerOptions().position(MyConstants.mainParkingPointMarker.getPosition()).icon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmap(this, R.drawable.ic_main_parking_point_2))).draggable(true));
        }

        // Components are drawn in a fixed order of fields, overlays, boxes, areas, circles, lines,
        // labels and added locations; the null and size tests only skip empty or missing lists.
        if (fieldPolygonMarkerRotateList != null && fieldPolygonMarkerRotateList.size() > 0) {
            for (int i = 0; i < fieldPolygonMarkerRotateList.size(); i++) {
                drawFieldPolygon(fieldPolygonMarkerRotateList.get(i));
            }
        }

        if (overlayMarkerRotateList != null && overlayMarkerRotateList.size() > 0) {
            for (int i = 0; i < overlayMarkerRotateList.size(); i++) {
                drawOverlay(overlayMarkerRotateList.get(i));
            }
        }

        if (boxMarkerRotateList != null && boxMarkerRotateList.size() > 0) {
            for (int i = 0; i < boxMarkerRotateList.size(); i++) {
                drawBox(boxMarkerRotateList.get(i));
            }
        }

        if (areaMarkerRotateList != null && areaMarkerRotateList.size() > 0) {
            for (int i = 0; i < areaMarkerRotateList.size(); i++) {
                drawArea(areaMarkerRotateList.get(i));
            }
        }

        if (circleMarkerRotateList != null && circleMarkerRotateList.size() > 0) {
            for (int i = 0; i < circleMarkerRotateList.size(); i++) {
                drawCircle(circleMarkerRotateList.get(i));
            }
        }

        if (lineMarkerRotateList != null && lineMarkerRotateList.size() > 0) {
            for (int i = 0; i < lineMarkerRotateList.size(); i++) {
                drawLine(lineMarkerRotateList.get(i));
            }
        }

        if (labelMarkerRotateList != null && labelMarkerRotateList.size() > 0) {
            for (int i = 0; i < labelMarkerRotateList.size(); i++) {
                drawLabel(labelMarkerRotateList.get(i));
            }
        }
        if (addLocationMarkerRotateList != null && addLocationMarkerRotateList.size() > 0) {
            for (int i = 0; i < addLocationMarkerRotateList.size(); i++) {
                drawAddLocation(addLocationMarkerRotateList.get(i));
            }
        }


        // The graphic is drawn only when getBundleData found a marker for it in eventGraphicData.
        if (eventGraphicMarker != null) {
            addEventGraphic();
        }

    }

    /**
     * Redraws the event graphic from eventGraphicData: a draggable pin at the old marker position
     * and a clickable ground overlay at the old overlay position, then stores both back into
     * eventGraphicData and eventGraphicMarker so later taps and drags match these new objects.
     */
    private void addEventGraphic() {
        GroundOverlayOptions groundOverlayOptions;
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(eventGraphicData.getOverlayMarker().getPosition());
        groundOverlayOptions = new GroundOverlayOptions();
        // GroundOverlayOptions takes width and height in metres, and the stored values are halved:
        // width 100 and height 80 give a 50 by 40 metre overlay. The zIndex 70 here is replaced by
        // the zIndex 50 set in the try block whenever that call runs.
        groundOverlayOptions.position(eventGraphicData.getGroundOverlay().getPosition(), eventGraphicData.getWidth() / 2, eventGraphicData.getHeight() / 2).zIndex(70.0f);
        try {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta));
                // The stored transparency holds the opacity chosen on the slider, so it is
                // inverted: 0.8 gives an overlay transparency of 0.2. The image is the shared
                // bitmap in MyConstants and the bearing is the stored angle.
                groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(MyConstants.eventGraphicBitmap)).transparency(1.0f - eventGraphicData.transparency).bearing(eventGraphicData.getAngle()).zIndex(50.0f);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pin is draggable so onMarkerDragStart can start moving the graphic, and the overlay
        // is clickable.
        eventGraphicMarker = mMap.addMarker(markerOptions.draggable(true));
        eventGraphicData.setOverlayMarker(eventGraphicMarker);
        GroundOverlay groundOverlay = mMap.addGroundOverlay(groundOverlayOptions.clickable(true));
        eventGraphicData.setGroundOverlay(groundOverlay);
    }

    /**
     * Attaches the arrow click handler and four slider listeners. The rotation slider acts on
     * whatever onMarkerClick selected; the width, height and opacity sliders always act on the
     * event graphic, so eventGraphicData must hold a ground overlay before they are moved.
     */
    private void bindWidgetEvents() {
        ivPrevious.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        // The progress is the angle in degrees handed to each selected target; the arrows change
        // it through setProgress, which also lands here because fromUser is not checked. Each
        // rotate method stores the angle in its model, so later drags and arrow steps start from
        // it.
        sbRotate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fieldRotateMarker != null) {
                    rotatePolygon(indexField, progress);
                }
                if (overlayRotateMarker != null) {
                    rotateOverlay(indexOverlay, progress);
                }
                if (boxRotateMarker != null) {
                    rotateBox(indexBox, progress);
                }
                if (eventGraphicRotateMarker != null) {
                    rotateEventGraphic(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Width slider for the event graphic; its progress is twice the overlay width in metres.
        binding.sbWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // On Android 8.0 and later a move onto either end of either size slider is dropped
                // here.
                if (sliderWidthAndHeighIsMaxOrMin()) {
                    if (binding.cbMaintainRatio.isChecked()) {
                        int tempProgress = progress - initWidth;
                        // The single-argument setDimensions keeps the image's aspect ratio. The
                        // width change is measured from initWidth and added to initHeight: initWidth
                        // 100, initHeight 80 and progress 130 set the height slider and stored height to 110.
                        eventGraphicData.getGroundOverlay().setDimensions(progress / 2);
                        // Moving the height slider calls its listener, which with the ratio box
                        // checked computes the width as initWidth plus the same difference, the
                        // value the width slider already has; SeekBar ignores setting an equal
                        // progress, so the two listeners do not loop.
                        binding.sbHeight.setProgress(initHeight + tempProgress);
                        binding.txtHeight.setText(getResources().getString(R.string.heighttext) + (initHeight + tempProgress));
                        eventGraphicData.setHeight(initHeight + tempProgress);
                    } else {
                        // Free resize: the width follows the slider and the height keeps the
                        // stored value, both halved into metres; progress 120 with stored height
                        // 80 gives 60 by 40 metres.
                        eventGraphicData.getGroundOverlay().setDimensions(progress / 2, eventGraphicData.getHeight() / 2);
                    }
                    binding.txtWidth.setText(getResources().getString(R.string.widthtext) + progress);
                    // Width is stored at the slider value, twice the metre width set above.
                    eventGraphicData.setWidth(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Mirror of the width listener with the roles of width and height swapped.
        binding.sbHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (sliderWidthAndHeighIsMaxOrMin()) {
                    if (binding.cbMaintainRatio.isChecked()) {
                        // The height change since the tap is applied to initWidth: initWidth 100,
                        // initHeight 80 and progress 90 set the width to 110.
                        int tempProgress = progress - initHeight;
                        eventGraphicData.getGroundOverlay().setDimensions(progress / 2);
                        binding.sbWidth.setProgress(initWidth + tempProgress);
                        binding.txtWidth.setText(getResources().getString(R.string.widthtext) + (initWidth + tempProgress));
                        eventGraphicData.setWidth(initWidth + tempProgress);
                    } else {
                        // Free resize: stored width halved and slider height halved, so width 120
                        // and progress 70 give 60 by 35 metres.
                        eventGraphicData.getGroundOverlay().setDimensions(eventGraphicData.getWidth() / 2, progress / 2);
                    }
                    binding.txtHeight.setText(getResources().getString(R.string.heighttext) + progress);
                    eventGraphicData.setHeight(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Opacity slider: progress divided by 100.0 gives the opacity, so 75 gives 0.75.
        binding.sbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dividing by 100.0 rather than 100 avoids integer division, which would turn 75
                // into 0.
                float alpha = (float) (progress / 100.0);
                binding.txtOpacity.setText("Opacity: " + alpha);
                // The map takes transparency, the inverse, so 0.75 opacity becomes 0.25
                // transparency; the model keeps the opacity, which addEventGraphic inverts and
                // onMarkerClick scales back to a progress.
                eventGraphicData.getGroundOverlay().setTransparency(1.0f - alpha);
                eventGraphicData.setTransparency(alpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Looked up by id rather than through binding; since the binding root is the content view,
     * these are the same views the binding exposes under those ids, which onMarkerClick uses for
     * sbRotate.
     */
    private void bindWidgetReference() {
        this.ivPrevious = findViewById(R.id.ivPrevious);
        this.sbRotate = findViewById(R.id.sbRotate);
        this.ivNext = findViewById(R.id.ivNext);
    }

    /**
     * Runs on each drag step of an area vertex. The dragged marker is put back in its slot, the
     * polygon is reshaped through every vertex marker's position when there are at least three,
     * and the area in square metres is saved under "area".
     */
    private void dragArea(Marker marker) {
        areaMarkerRotateList.get(areaListIndex).getMarkerList().set(areaMarkerIndex, marker);
        ArrayList points = new ArrayList();
        for (int i = 0; i < areaMarkerRotateList.get(areaListIndex).getMarkerList().size(); i++) {
            points.add(areaMarkerRotateList.get(areaListIndex).getMarkerList().get(i).getPosition());
        }
        if (areaMarkerRotateList.get(areaListIndex).getMarkerList().size() >= 3) {
            areaMarkerRotateList.get(areaListIndex).getPolygon().setPoints(points);
        }
        // The "##.##" pattern with US symbols keeps at most two decimals and a dot separator, so
        // parseDouble reads it back on any device locale: 1234.567 square metres is stored as
        // "1234.57".
        String format = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(SphericalUtil.computeArea(points));
        MySharedPref.setString(this, "area", format);
        double area = Double.parseDouble(MySharedPref.getString(this, "area", "0"));
        // Converts into the unit stored under unit_of_conversion, defaulting to the meters string.
        Utils.unitConversionArea(area, MySharedPref.getString(this, "unit_of_conversion", getResources().getString(R.string.meters)));
    }

    /**
     * Rebuilds a box around the dragged centre at its stored size and angle with offset 0, and
     * keeps the optional corner marker on the fourth returned vertex.
     */
    private void dragBox(Marker marker, int boxIndex) {
        LatLng position = marker.getPosition();
        boxMarkerRotateList.get(boxIndex).setCenterMarker(marker);
        ArrayList<LatLng> arrayListOfVertices = Utils.getLatLongListFromMeters(position, String.valueOf(boxMarkerRotateList.get(boxIndex).getWidth()), String.valueOf(boxMarkerRotateList.get(boxIndex).getHeight()), 0.0d, boxMarkerRotateList.get(boxIndex).getAngle());
        boxMarkerRotateList.get(boxIndex).getPolygon().setPoints(arrayListOfVertices);
        boxMarkerRotateList.get(boxIndex).setPolygonList(arrayListOfVertices);
        if (boxMarkerRotateList.get(boxIndex).getBottomRightMarker() != null) {
            boxMarkerRotateList.get(boxIndex).getBottomRightMarker().setPosition(arrayListOfVertices.get(3));
        }
    }

    /**
     * Moves the graphic's ground overlay to follow its marker and records the new position in
     * eventGraphicData.
     */
    private void dragEventGraphic(Marker marker) {
        eventGraphicData.setOverlayMarker(marker);
        eventGraphicData.setOverlayLatLng(marker.getPosition());
        eventGraphicData.getGroundOverlay().setPosition(marker.getPosition());
        eventGraphicData.setGroundOverlay(eventGraphicData.getGroundOverlay());
    }

    /**
     * Line counterpart of dragArea: at least two markers are needed to reshape the polyline, and
     * the length in metres is saved under "length", so 1000.456 is stored as "1000.46".
     */
    private void dragLine(Marker marker) {
        lineMarkerRotateList.get(lineListIndex).getMarkerList().set(lineMarkerIndex, marker);
        ArrayList points = new ArrayList();
        for (int i = 0; i < lineMarkerRotateList.get(lineListIndex).getMarkerList().size(); i++) {
            points.add(lineMarkerRotateList.get(lineListIndex).getMarkerList().get(i).getPosition());
        }
        if (lineMarkerRotateList.get(lineListIndex).getMarkerList().size() >= 2) {
            lineMarkerRotateList.get(lineListIndex).getPolyline().setPoints(points);
        }
        String format = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(SphericalUtil.computeLength(points));
        MySharedPref.setString(this, "length", format);
        Utils.unitConversionLength(Double.parseDouble(MySharedPref.getString(this, "length", "0")), MySharedPref.getString(this, "unit_of_conversion", getResources().getString(R.string.meters)));
    }

    /**
     * Rebuilds a field's outer ring around the given centre at the stored angle; the only argument
     * that differs from the inner ring's call is 4.2426 in place of 0.
     */
    private void dragOuterPolygon(int fieldIndex, String width, String height, LatLng center) {
        ArrayList<LatLng> arrayListOfVertices = Utils.getLatLongListFromMeters(center, width, height, 4.2426d, fieldPolygonMarkerRotateList.get(fieldIndex).getAngle());
        fieldPolygonMarkerRotateList.get(fieldIndex).getOuterPolyGon().setPoints(arrayListOfVertices);
        fieldPolygonMarkerRotateList.get(fieldIndex).setOuterPolygonList(arrayListOfVertices);
    }

    /**
     * Moves an overlay's ground image with its marker; size and bearing stay as they were.
     */
    private void dragOverlay(Marker marker) {
        overlayMarkerRotateList.get(dragOverlayIndex).setOverlayMarker(marker);
        overlayMarkerRotateList.get(dragOverlayIndex).setOverlayLatLng(marker.getPosition());
        overlayMarkerRotateList.get(dragOverlayIndex).getGroundOverlay().setPosition(marker.getPosition());
    }

    /**
     * Called on each drag step of a field centre. fieldSize holds width and height around an "x",
     * so "100x60" gives "100" and "60"; without an "x" the second index throws. Both rings are
     * rebuilt at the field's stored angle, so a rotated field stays rotated while it moves.
     */
    private void dragPolygon(Marker marker, int fieldIndex) {
        LatLng position = marker.getPosition();
        fieldPolygonMarkerRotateList.get(fieldIndex).setCenterMarker(marker);
        String[] sizeParts = fieldPolygonMarkerRotateList.get(fieldIndex).getFieldSize().split("x");
        String width = sizeParts[0];
        String height = sizeParts[1];
        dragOuterPolygon(fieldIndex, width, height, position);
        ArrayList<LatLng> arrayListOfVertices = Utils.getLatLongListFromMeters(position, width, height, 0.0d, fieldPolygonMarkerRotateList.get(fieldIndex).getAngle());
        fieldPolygonMarkerRotateList.get(fieldIndex).getInnerPolygon().setPoints(arrayListOfVertices);
        fieldPolygonMarkerRotateList.get(fieldIndex).setInnerPolygonList(arrayListOfVertices);
    }

    /**
     * Replaces the location's marker with a new silver rally pin at the same position.
     */
    private void drawAddLocation(AddLocationModel addLocationModel) {
        MarkerOptions markerOptionsLocation = new MarkerOptions();
        markerOptionsLocation.position(addLocationModel.getLocationMarker().getPosition());
        markerOptionsLocation.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver));
        addLocationModel.setLocationMarker(mMap.addMarker(markerOptionsLocation.draggable(true)));
    }

    /**
     * Redraws an area only when it has at least three markers, the minimum for a polygon; smaller
     * areas keep their old map objects. The new polygon takes the old polygon's points, while new
     * yellow pins replace the vertex markers one for one in the same order.
     */
    private void drawArea(AreaModel areaModel) {
        if (areaModel.getMarkerList().size() >= 3) {
            ArrayList markers = new ArrayList();
            for (int i = 0; i < areaModel.getMarkerList().size(); i++) {
                MarkerOptions markerOptionsArea = new MarkerOptions();
                markerOptionsArea.position(areaModel.getMarkerList().get(i).getPosition());
                markerOptionsArea.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow));
                markers.add(mMap.addMarker(markerOptionsArea.draggable(true)));
            }
            areaModel.setPolygon(mMap.addPolygon(new PolygonOptions().addAll(areaModel.getPolygon().getPoints()).fillColor(Utils.getColorWithFloatAlpha(getResources().getColor(areaModel.color), areaModel.alpha)).strokeColor(getResources().getColor(R.color.white)).strokeWidth(5.0f)));
            areaModel.setMarkerList(markers);
        }
    }

    /**
     * Adds a new centre pin and a polygon from the stored polygonList, copying the old polygon's
     * visibility; the fill uses the box colour at its stored alpha with no stroke.
     */
    private void drawBox(BoxModel boxModel) {

        MarkerOptions markerOptionsBox = new MarkerOptions();
        markerOptionsBox.position(boxModel.getCenterMarker().getPosition());
        markerOptionsBox.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown));
        Marker addMarker = mMap.addMarker(markerOptionsBox.draggable(true));
        addMarker.setVisible(true);
        boxModel.setCenterMarker(addMarker);
        Polygon addPolygon = mMap.addPolygon(new PolygonOptions().addAll(boxModel.polygonList).fillColor(Utils.getColorWithFloatAlpha(getResources().getColor(boxModel.getColor()), boxModel.getAlpha())).strokeWidth(0.0f));
        addPolygon.setVisible(boxModel.getPolygon().isVisible());
        boxModel.setPolygon(addPolygon);

    }

    /**
     * Adds a new centre pin and a circle at the old circle's centre, 50 metres in radius whatever
     * the model holds, with the old circle's visibility.
     */
    private void drawCircle(CircleModel circleModel) {
        MarkerOptions markerOptionsCircle = new MarkerOptions();
        markerOptionsCircle.position(circleModel.getCenterMarker().getPosition());
        markerOptionsCircle.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown));
        Marker addMarker = mMap.addMarker(markerOptionsCircle.draggable(true));
        addMarker.setVisible(true);
        circleModel.setCenterMarker(addMarker);
        Circle addCircle = mMap.addCircle(new CircleOptions().center(circleModel.getCircle().getCenter()).radius(50.0d).fillColor(Utils.getColorWithFloatAlpha(getResources().getColor(circleModel.getColor()), circleModel.getAlpha())).strokeWidth(0.0f));
        addCircle.setVisible(circleModel.getCircle().isVisible());
        circleModel.setCircle(addCircle);
    }

    private void drawFieldNumber(OverlayModel overlayModel) {
        GroundOverlayOptions groundOverlayOptions;
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(overlayModel.getOverlayMarker().getPosition());
        groundOverlayOptions = new GroundOverlayOptions();
        // Width is in metres; with no height given the overlay keeps the image's proportions.
        groundOverlayOptions.position(overlayModel.getGroundOverlay().getPosition(), overlayModel.getWidth()).zIndex(70.0f);
        try {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan));
            groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(resizeMarker(overlayModel.getFieldImageName())));

        } catch (Exception e) {
            e.printStackTrace();
        }
        overlayModel.setOverlayMarker(mMap.addMarker(markerOptions.draggable(true)));
        overlayModel.setGroundOverlay(mMap.addGroundOverlay(groundOverlayOptions.clickable(true)));
    }

    /**
     * Adds a new centre pin and two polygons from the stored vertex lists: the outer ring with a
     * black stroke and the inner one with a white stroke, both filled with the field colour at
     * reduced alpha.
     */
    private void drawFieldPolygon(FieldModel fieldModel) {
        MarkerOptions markerOptionsField = new MarkerOptions();
        markerOptionsField.position(fieldModel.getCenterMarker().getPosition());
        markerOptionsField.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_white));
        fieldModel.setCenterMarker(mMap.addMarker(markerOptionsField.draggable(true)));
        fieldModel.setOuterPolyGon(mMap.addPolygon(new PolygonOptions().addAll(fieldModel.outerPolygonList).fillColor(Utils.adjustAlpha(fieldModel.getColor(), 20)).strokeColor(getResources().getColor(R.color.black)).strokeWidth(5.0f)));
        fieldModel.setInnerPolygon(mMap.addPolygon(new PolygonOptions().addAll(fieldModel.innerPolygonList).fillColor(Utils.adjustAlpha(fieldModel.getColor(), 20)).strokeColor(getResources().getColor(R.color.white)).strokeWidth(5.0f)));
    }

    /**
     * The label is drawn as a marker whose icon is the rendered text, placed at the stored label
     * LatLng rather than at an old marker's position.
     */
    private void drawLabel(LabelModel labelModel) {
        MarkerOptions markerOptionsLabel = new MarkerOptions();
        markerOptionsLabel.position(labelModel.getLabelLatLng());
        markerOptionsLabel.icon(getLabelBitmap(labelModel));
        labelModel.setLabelMarker(mMap.addMarker(markerOptionsLabel.draggable(true)));
    }

    /**
     * Line counterpart of drawArea: at least two markers are needed, magenta pins replace the
     * vertices, and the new polyline takes the old polyline's points.
     */
    private void drawLine(LineModel lineModel) {
        if (lineModel.getMarkerList().size() >= 2) {
            ArrayList markers = new ArrayList();
            for (int i = 0; i < lineModel.getMarkerList().size(); i++) {
                MarkerOptions markerOptionsPolyline = new MarkerOptions();
                markerOptionsPolyline.position(lineModel.getMarkerList().get(i).getPosition());
                markerOptionsPolyline.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta));
                markers.add(mMap.addMarker(markerOptionsPolyline.draggable(true)));
            }
            lineModel.setPolyline(mMap.addPolyline(new PolylineOptions().addAll(lineModel.getPolyline().getPoints()).color(getResources().getColor(lineModel.color)).width((float) lineModel.lineWidth)));
            lineModel.setMarkerList(markers);
        }
    }

    /**
     * Picks one of three overlay kinds in order: field-number image, symbol image, then text. The
     * first two share the marker and overlay code at the end; the text branch adds its own and
     * returns early.
     */
    private void drawOverlay(OverlayModel overlayModel) {
        final MarkerOptions markerOptions;
        final GroundOverlayOptions groundOverlayOptions;
        // OverlayModel starts fieldImageName as "", so only a non-empty name is a field-number image.
        if (overlayModel.getFieldImageName() != null && !overlayModel.getFieldImageName().isEmpty()) {
            markerOptions = new MarkerOptions();
            markerOptions.position(overlayModel.getOverlayMarker().getPosition());

            groundOverlayOptions = new GroundOverlayOptions();
            groundOverlayOptions.position(overlayModel.getGroundOverlay().getPosition(), overlayModel.getWidth()).zIndex(70.0f);
            try {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan));
                groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(resizeMarker(overlayModel.getFieldImageName())));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!overlayModel.getSymbolImageName().isEmpty()) {
            markerOptions = new MarkerOptions();
            markerOptions.position(overlayModel.getOverlayMarker().getPosition());
            groundOverlayOptions = new GroundOverlayOptions();
            groundOverlayOptions.position(overlayModel.getGroundOverlay().getPosition(), overlayModel.getWidth()).zIndex(70.0f);
            try {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan));
                groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), com.lanlenor.eventmapwizard.utilities.Utils.getImageFromPinName(overlayModel.getSymbolImageName().replace(".png", "")))));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // Text overlay: the text is measured with the model's font and size, and a third of
            // its pixel width becomes the overlay width in metres, so text 150 pixels wide gives a
            // 50 metre overlay. zIndex 1 keeps it under the image overlays at 70.
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTypeface(Utils.setFonts(overlayModel.getOverlayFontName(), this));
            textPaint.setTextSize(overlayModel.getOverlayTextSize());
            Rect textBounds = new Rect();
            textPaint.getTextBounds(overlayModel.getOverlayText(), 0, overlayModel.getOverlayText().length(), textBounds);
            int textWidth = textBounds.width() / 3;
            MarkerOptions markerOptionsOverlay = new MarkerOptions();
            markerOptionsOverlay.position(overlayModel.getOverlayLatLng());
            markerOptionsOverlay.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan));
            overlayModel.setOverlayMarker(mMap.addMarker(markerOptionsOverlay.draggable(true)));
            GroundOverlayOptions groundOverlayOptions2 = new GroundOverlayOptions()
                    .image(BitmapDescriptorFactory.fromBitmap(getOverLayBitmap(false, overlayModel)))
                    .position(overlayModel.getOverlayLatLng(), textWidth)
                    .bearing(overlayModel.getAngle())
                    .zIndex(1.0f);
            GroundOverlay createComponent = this.mMap.addGroundOverlay(groundOverlayOptions2.clickable(true));
            overlayModel.setGroundOverlay(createComponent);
            return;
        }

        overlayModel.setOverlayMarker(mMap.addMarker(markerOptions.draggable(true)));
        GroundOverlay addGroundOverlay = mMap.addGroundOverlay(groundOverlayOptions.clickable(true));
        overlayModel.setGroundOverlay(addGroundOverlay);
    }


    /**
     * Reads the map type, update flag and event detail from the intent, then points the working
     * lists and the event graphic at the MyConstants statics. Without extras nothing is read and
     * the lists stay empty.
     */
    private void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mapType = extras.getInt("mapType");
            isUpdate = extras.getBoolean("isUpdate");
            if (isUpdate) {
                eventDetailModel = (EventDetailModel) extras.getSerializable("EventDetail");
            }
            fieldPolygonMarkerRotateList = MyConstants.fieldList;
            overlayMarkerRotateList = MyConstants.overlayList;
            boxMarkerRotateList = MyConstants.boxList;
            symbolMarkerRotateList = MyConstants.symbolList;
            areaMarkerRotateList = MyConstants.areaList;
            circleMarkerRotateList = MyConstants.circleList;
            lineMarkerRotateList = MyConstants.lineList;
            labelMarkerRotateList = MyConstants.labelList;
            addLocationMarkerRotateList = MyConstants.addLocationList;
            // MyConstants.eventGraphicData must be non-null whenever extras exist, since its
            // marker is read on the next line.
            eventGraphicData = MyConstants.eventGraphicData;
            eventGraphicMarker = eventGraphicData.overlayMarker;
        }
    }



    /**
     * Renders the label text to a bitmap with its colour, font and translucent background, then
     * rounds the corners. Text size is multiplied by display density: size 14 at density 2.0 is
     * drawn at 28 pixels.
     */
    private BitmapDescriptor getLabelBitmap(LabelModel labelModel) {
        int labelSize = labelModel.getLabelTextSize();
        Bitmap labelBitmap = Utils.textAsBitmap(labelModel.getLabelText(), labelSize * getResources().getDisplayMetrics().density, getResources().getColor(labelModel.getLabelTextColor()), Utils.setFonts(labelModel.getLabelFontName(), this), Utils.getColorWithFloatAlpha(getResources().getColor(labelModel.getLabelBgColor()), labelModel.getBackgroundColorAlpha()));
        return BitmapDescriptorFactory.fromBitmap(Utils.setRoundedCornerBitmap(labelBitmap, Utils.getColorWithFloatAlpha(getResources().getColor(labelModel.getLabelBgColor()), labelModel.getBackgroundColorAlpha()), 5, 0, this));
    }

    /**
     * Puts the image into the custom destination marker layout, measures it with no size limit,
     * lays it out at the measured size and draws it into a new ARGB_8888 bitmap of that size,
     * which becomes the marker icon.
     */
    private Bitmap getMarkerBitmapFromView(Bitmap image) {
        View customMarkerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_destination_marker, null);
        ImageView ivImage = customMarkerView.findViewById(R.id.ivImage);
        ivImage.setImageBitmap(image);
        ivImage.setImageBitmap(image);
        customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
        customMarkerView.buildDrawingCache();
        Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        Drawable background = customMarkerView.getBackground();
        if (background != null)
            background.draw(canvas);
        customMarkerView.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Renders overlay text the same way as getLabelBitmap, with size scaled by density, but
     * without rounded corners.
     */
    private Bitmap getOverLayBitmap(boolean z, OverlayModel overlayModel) {
        int overlayTextSize = overlayModel.getOverlayTextSize();
        return Utils.textAsBitmap(overlayModel.getOverlayText(), overlayTextSize * getResources().getDisplayMetrics().density, getResources().getColor(overlayModel.getOverlayTextColor()), Utils.setFonts(overlayModel.getOverlayFontName(), this), Utils.getColorWithFloatAlpha(getResources().getColor(overlayModel.getOverlayBgColor()), overlayModel.getBackgroundColorAlpha()));
    }

    /**
     * The rotation controls start disabled and dimmed until a rotatable marker is tapped.
     */
    private void initData() {
        // Replaces the plain title with a centred custom title view that shows the rotation
        // string.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.rotation));
            View actionBarView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            ((TextView) actionBarView.findViewById(R.id.textviewtitle)).setText(getResources().getString(R.string.rotation));
            this.getSupportActionBar().setCustomView(actionBarView, layoutParams);
            this.getSupportActionBar().setDisplayShowCustomEnabled(true);
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The static delete lists survive between visits, so each new session empties them before
        // any delete can add to them.
        fieldNumberDeleteIndexList.clear();
        symbolDeleteIndexList.clear();
        addLocationDeleteIndexList.clear();
        areaDeleteIndexList.clear();
        areaMarkerDeleteIndexList.clear();
        lineDeleteIndexList.clear();
        lineMarkerDeleteIndexList.clear();
        circleDeleteIndexList.clear();
        circleMarkerDeleteIndexList.clear();

        font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        this.ivNext.setEnabled(false);
        this.ivPrevious.setEnabled(false);
        this.sbRotate.setEnabled(false);
        this.ivPrevious.setAlpha(0.5f);
        this.ivNext.setAlpha(0.5f);
        this.sbRotate.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        this.sbRotate.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // The help dialog appears one second after launch unless the user opted out in it; the
        // delay is posted on the main looper.
        if (!MySharedPref.getBoolean(this, "show_rotation_dialog", false)) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                showRotationHelp();
            }, 1000);
        }
    }

    /**
     * The map loads asynchronously; onMapReady runs later and does all drawing. The layout must
     * contain a map fragment with id mapRotate.
     */
    private void initializeMap() {
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapRotate)).getMapAsync(this);
    }

    /**
     * Logs the location's current position before removing it, so the index matches the list
     * before it shrinks.
     */
    private void deleteAddLocation(Marker marker, int locationIndex, Dialog dialog, View view) {
        marker.remove();
        addLocationDeleteIndexList.add(Integer.valueOf(locationIndex));
        addLocationMarkerRotateList.remove(locationIndex);
        dialog.dismiss();
    }

    /**
     * Builds a client with only the location API and connects it; onConnected follows on success.
     */
    public synchronized void connectGoogleApi() {
        this.mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        this.mGoogleApiClient.connect();
    }

    /**
     * Publishes the edited lists, markers and event graphic back through MyConstants, reports
     * RESULT_OK with an empty intent and finishes with a slide transition. The Up arrow in
     * onOptionsItemSelected comes here too.
     */
    @Override
    public void onBackPressed() {
        MyConstants.fieldList = this.fieldPolygonMarkerRotateList;
        MyConstants.overlayList = this.overlayMarkerRotateList;
        MyConstants.boxList = this.boxMarkerRotateList;
        MyConstants.eventPointMarker = eventPointMarker;
        MyConstants.mainParkingPointMarker = mainParkingPointMarker;
        MyConstants.areaList = this.areaMarkerRotateList;
        MyConstants.circleList = this.circleMarkerRotateList;
        MyConstants.eventGraphicMarker = eventGraphicMarker;
        MyConstants.eventGraphicData = eventGraphicData;
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }


    /**
     * The arrows step the selected target's stored angle by one degree through the rotation
     * slider, whose listener does the turning: a field at 45 degrees goes to 46 with next.
     * setProgress clamps to the slider's range, so stepping past an end changes nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivNext:
                if (fieldRotateMarker != null) {
                    sbRotate.setProgress(fieldPolygonMarkerRotateList.get(indexField).getAngle() + 1);
                }
                if (overlayRotateMarker != null) {
                    sbRotate.setProgress(overlayMarkerRotateList.get(indexOverlay).getAngle() + 1);
                }
                if (boxRotateMarker != null) {
                    sbRotate.setProgress(boxMarkerRotateList.get(indexBox).getAngle() + 1);
                }
                break;
            case R.id.ivPrevious:
                try {
                    if (fieldRotateMarker != null) {
                        sbRotate.setProgress(fieldPolygonMarkerRotateList.get(indexField).getAngle() - 1);
                    }
                    if (overlayRotateMarker != null) {
                        sbRotate.setProgress(overlayMarkerRotateList.get(indexOverlay).getAngle() - 1);
                    }
                    if (boxRotateMarker != null) {
                        sbRotate.setProgress(boxMarkerRotateList.get(indexBox).getAngle() - 1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onConnected(@Nullable Bundle bundle) {
        this.mLocationRequest = new LocationRequest();
        this.mLocationRequest.setInterval(1000);
        this.mLocationRequest.setFastestInterval(1000);
        // Balanced power accuracy, with updates at most once a second. Updates are requested only
        // when fine location permission is held.
        this.mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(this.mGoogleApiClient, this.mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }


    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Sets the click and drag listeners and the raw map style before any marker exists, then
     * applies the map type and turns off the map's UI controls.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        this.mMap.setOnMarkerClickListener(this);
        this.mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style));
        this.mMap.setOnMarkerDragListener(this);
        switch (this.mapType) {
            case 1:
                this.mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case 2:
                this.mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
            case 3:
                this.mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;
        }
        this.mMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.mMap.getUiSettings().setMapToolbarEnabled(false);
        this.mMap.getUiSettings().setZoomControlsEnabled(false);
        this.mMap.getUiSettings().setCompassEnabled(false);

        // Before API 23 permissions are granted at install, so only newer versions need the
        // runtime check; without permission neither the location client nor the my-location layer
        // is turned on.
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            connectGoogleApi();
            this.mMap.setMyLocationEnabled(true);
        }
        try {
            // The camera goes to the target, zoom, bearing and tilt saved in preferences, with the
            // shown defaults; a malformed saved number is caught and leaves the camera where it
            // was.
            double latitude = Double.parseDouble(MySharedPref.getString(this, "target_latitude", "28.347240"));
            double longitude = Double.parseDouble(MySharedPref.getString(this, "target_longitude", "-81.552720"));
            LatLng latLng = new LatLng(latitude, longitude);
            this.mMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(MySharedPref.getInt(this, "map_zoom_level", 18)).bearing(MySharedPref.getInt(this, "map_bearing", 0)).tilt(MySharedPref.getInt(this, "map_tilt", 0)).build()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drawing happens here, after the listeners are in place, whether or not the camera move
        // succeeded.
        addComponentsToMap();
    }

    /**
     * Handles every marker tap. It first clears the previous rotation selection, then opens a
     * delete dialog for a matching parking, overlay, symbol, area, line, box or location marker,
     * and finally picks at most one rotation target with fields first, then overlays, then boxes,
     * plus the event graphic. The same tap on an overlay or box can therefore both open its delete
     * dialog and select it.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (fieldRotateMarker != null) {
            this.fieldRotateMarker = null;
        }
        if (isEventGraphicMarkerClick) {
            isEventGraphicMarkerClick = false;
        }
        if (overlayRotateMarker != null) {
            this.overlayRotateMarker = null;
        }
        if (boxRotateMarker != null) {
            this.boxRotateMarker = null;
        }
        if (eventGraphicRotateMarker != null) {
            eventGraphicRotateMarker = null;
        }
        if (mainParkingPointMarker != null && marker.equals(mainParkingPointMarker)) {
            showMainParkingClickDialog(mainParkingPointMarker);
        }
        for (int i = 0; i < overlayMarkerRotateList.size(); i++) {
            if (marker.equals(overlayMarkerRotateList.get(i).getOverlayMarker())) {
                showFieldNumberMarkerClickDialog(overlayMarkerRotateList.get(i).getOverlayMarker(), overlayMarkerRotateList.get(i).getGroundOverlay(), i);
                break;
            }
        }
        for (int i = 0; i < symbolMarkerRotateList.size(); i++) {
            if (marker.equals(symbolMarkerRotateList.get(i).getOverlayMarker())) {
                showSymbolMarkerClickDialog(symbolMarkerRotateList.get(i).getOverlayMarker(), symbolMarkerRotateList.get(i).getGroundOverlay(), i);
                break;
            }
        }
        for (int i = 0; i < areaMarkerRotateList.size(); i++) {
            for (int j = 0; j < areaMarkerRotateList.get(i).getMarkerList().size(); j++) {
                if (marker.equals(areaMarkerRotateList.get(i).getMarkerList().get(j))) {
                    showAreaMarkerClickDialog(areaMarkerRotateList.get(i).getMarkerList().get(j), i, j);
                    break;
                }
            }
        }
        for (int i = 0; i < circleMarkerRotateList.size(); i++) {
            for (int j = 0; j < circleMarkerRotateList.get(i).getCircleList().size()
                    && !marker.equals(circleMarkerRotateList.get(i).getCircleList().get(j)); j++) {
            }
        }
        for (int i = 0; i < lineMarkerRotateList.size(); i++) {
            for (int j = 0; j < lineMarkerRotateList.get(i).getMarkerList().size(); j++) {
                if (marker.equals(lineMarkerRotateList.get(i).getMarkerList().get(j))) {
                    showLineMarkerClickDialog(lineMarkerRotateList.get(i).getMarkerList().get(j), i, j);
                    break;
                }
            }
        }
        for (int i = 0; i < this.boxMarkerRotateList.size(); i++) {
            if (marker.equals(this.boxMarkerRotateList.get(i).getCenterMarker())) {
                showBoxMarkerClickDialog(this.boxMarkerRotateList.get(i).getCenterMarker(), i);
                break;
            }
        }
        for (int i = 0; i < addLocationMarkerRotateList.size(); i++) {
            if (marker.equals(addLocationMarkerRotateList.get(i).getLocationMarker())) {
                showAddLocationMarkerClickDialog(addLocationMarkerRotateList.get(i).getLocationMarker(), i);
                break;
            }
        }
        // Highlights the tapped field and restores every other field's own fill, so only one field
        // looks selected.
        if (fieldPolygonMarkerRotateList.size() > 0) {
            for (int i = 0; i < fieldPolygonMarkerRotateList.size(); i++) {
                if (marker.equals(fieldPolygonMarkerRotateList.get(i).centerMarker)) {
                    fieldRotateMarker = marker;
                    indexField = i;

                    fieldPolygonMarkerRotateList.get(i).innerPolygon.setFillColor(Utils.adjustAlpha(getResources().getColor(R.color.selected_marker_color), 20));
                    fieldPolygonMarkerRotateList.get(i).outerPolyGon.setFillColor(Utils.adjustAlpha(getResources().getColor(R.color.selected_marker_color), 20));
                    this.ivPrevious.setAlpha(1.0f);
                    this.ivNext.setAlpha(1.0f);
                    this.ivNext.setEnabled(true);
                    this.ivPrevious.setEnabled(true);
                    this.sbRotate.setEnabled(true);
                } else {
                    fieldPolygonMarkerRotateList.get(i).innerPolygon.setFillColor(Utils.adjustAlpha(fieldPolygonMarkerRotateList.get(i).getColor(), 20));
                    fieldPolygonMarkerRotateList.get(i).outerPolyGon.setFillColor(Utils.adjustAlpha(fieldPolygonMarkerRotateList.get(i).getColor(), 20));
                }
            }
        }
        // Overlays are considered only if no field was selected; the selected one goes half
        // transparent and the others opaque.
        if (fieldRotateMarker == null && overlayMarkerRotateList.size() > 0) {
            for (int i = 0; i < overlayMarkerRotateList.size(); i++) {
                if (marker.equals(overlayMarkerRotateList.get(i).getOverlayMarker())) {
                    overlayRotateMarker = marker;
                    indexOverlay = i;
                    overlayMarkerRotateList.get(i).getGroundOverlay().setTransparency(0.5f);
                    this.ivPrevious.setAlpha(1.0f);
                    this.ivNext.setAlpha(1.0f);
                    this.ivNext.setEnabled(true);
                    this.ivPrevious.setEnabled(true);
                    this.sbRotate.setEnabled(true);
                } else {
                    overlayMarkerRotateList.get(i).getGroundOverlay().setTransparency(0.0f);
                }
            }
        }
        // Boxes are considered only when neither a field nor an overlay was picked; the selected
        // box gets the highlight colour and the others their stored colour and alpha.
        if (fieldRotateMarker == null && overlayRotateMarker == null && boxMarkerRotateList.size() > 0) {
            for (int i = 0; i < boxMarkerRotateList.size(); i++) {
                if (marker.equals(boxMarkerRotateList.get(i).getCenterMarker())) {
                    boxRotateMarker = marker;
                    indexBox = i;
                    boxMarkerRotateList.get(i).getPolygon().setFillColor(Utils.adjustAlpha(getResources().getColor(R.color.selected_marker_color), 40));
                    this.ivPrevious.setAlpha(1.0f);
                    this.ivNext.setAlpha(1.0f);
                    this.ivNext.setEnabled(true);
                    this.ivPrevious.setEnabled(true);
                    this.sbRotate.setEnabled(true);
                } else {
                    boxMarkerRotateList.get(i).getPolygon().setFillColor(Utils.getColorWithFloatAlpha(getResources().getColor(boxMarkerRotateList.get(i).getColor()), boxMarkerRotateList.get(i).getAlpha()));
                }
            }
        }
        if (eventGraphicMarker != null && marker.equals(eventGraphicMarker)) {
            isEventGraphicMarkerClick = true;
            eventGraphicRotateMarker = marker;
            // The baseline must be set before the sliders move: setProgress fires their listeners,
            // and with maintain-ratio checked they compute from initWidth and initHeight. With the
            // fresh baseline the difference is 0 and the stored size is written back unchanged.
            initHeight = eventGraphicData.getHeight();
            initWidth = eventGraphicData.getWidth();
            binding.sbWidth.setProgress(eventGraphicData.getWidth());
            binding.sbHeight.setProgress(eventGraphicData.getHeight());
            // Opacity 0.75 becomes progress 75; the cast drops any further fraction.
            binding.sbOpacity.setProgress((int) (eventGraphicData.getTransparency() * 100));
            // This fires the rotation listener, which reapplies the stored angle to the graphic
            // because eventGraphicRotateMarker is already set.
            binding.sbRotate.setProgress(eventGraphicData.getAngle());
            binding.txtOpacity.setText("Opacity: " + eventGraphicData.getTransparency());
            binding.txtWidth.setText(getResources().getString(R.string.widthtext) + eventGraphicData.getWidth());
            binding.txtHeight.setText(getResources().getString(R.string.heighttext) + eventGraphicData.getHeight());
            setBottomView(isEventGraphicMarkerClick);
        }
        // Returning true consumes the tap, so the map skips its default camera move and info
        // window.
        return true;
    }

    /**
     * Enables the rotation controls and shows or hides the width, height, opacity and ratio rows
     * together.
     */
    private void setBottomView(boolean isVisible) {
        ivPrevious.setAlpha(1.0f);
        ivNext.setAlpha(1.0f);
        ivNext.setEnabled(true);
        ivPrevious.setEnabled(true);
        this.sbRotate.setEnabled(true);
        binding.cbMaintainRatio.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.llwidth.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.txtWidth.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.llHeight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.txtHeight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.llOpacity.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.txtOpacity.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on each drag step and forwards to the handler chosen in onMarkerDragStart.
     */
    @Override
    public void onMarkerDrag(Marker marker) {
        if (polygonFieldDrag != null) {
            dragPolygon(marker, dragPolygonIndex);
        }
        if (isAreaMarkerDrag) {
            dragArea(marker);
        }
        if (isCircleMarkerDrag) {
            circleMarkerRotateList.get(circleListIndex).getCircleList().set(circleMarkerIndex, marker.getPosition());
        }
        if (isLineMarkerDrag) {
            dragLine(marker);
        }
        if (isOverlayMarkerDrag) {
            dragOverlay(marker);
        }
        // isBoxMarkerDrag stays true after a box drag ends and only dragBoxCenterIndex goes back
        // to -1, so this index test keeps a later drag of another kind of marker from moving a
        // box.
        if (isBoxMarkerDrag && dragBoxCenterIndex != -1) {
            dragBox(marker, dragBoxCenterIndex);
        }
        if (isEventGraphicMarkerDrag) {
            dragEventGraphic(marker);
        }
    }

    /**
     * Saves or records final positions for the markers that need it, then clears every drag flag
     * and index so onMarkerDrag does nothing until a new drag starts.
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
        if (marker.equals(destinationMarker)) {
            LatLng position = marker.getPosition();
            // Locale.US keeps a dot decimal separator so addComponentsToMap can split on the comma
            // and parse: 12.5 and -3.25 are saved as "12.500000,-3.250000".
            MySharedPref.setString(this, "destination_lat_long", String.format(Locale.US, "%.06f", position.latitude) + ',' + String.format(Locale.US, "%.06f", position.longitude));
        }
        if (marker.equals(mainParkingPointMarker)) {
            LatLng latLng = marker.getPosition();
            String latitude1 = String.format("%.06f", latLng.latitude) + ',' + String.format("%.06f", latLng.longitude);

        }
        int i = 0;
        while (true) {
            if (i >= overlayMarkerRotateList.size()) {
                break;
            } else if (marker.equals(overlayMarkerRotateList.get(i).getOverlayMarker())) {
                LatLng position = marker.getPosition();
                overlayMarkerRotateList.get(i).setOverlayMarker(marker);

                break;
            } else {
                i++;
            }
        }
        for (int symbolIndex = 0; symbolIndex < symbolMarkerRotateList.size(); symbolIndex++) {
            if (marker.equals(symbolMarkerRotateList.get(symbolIndex).getOverlayMarker())) {
                LatLng position2 = marker.getPosition();
                symbolMarkerRotateList.get(symbolIndex).setOverlayMarker(marker);

                break;
            }
        }
        for (int labelIndex = 0; labelIndex < labelMarkerRotateList.size(); labelIndex++) {
            if (marker.equals(labelMarkerRotateList.get(labelIndex).getLabelMarker())) {
                marker.getPosition();
                labelMarkerRotateList.get(labelIndex).setLabelMarker(marker);
                // Labels are redrawn from labelLatLng, so the new position is stored there.
                labelMarkerRotateList.get(labelIndex).setLabelLatLng(marker.getPosition());
                break;
            }
        }
        for (int locationIndex = 0; locationIndex < addLocationMarkerRotateList.size(); locationIndex++) {
            if (marker.equals(addLocationMarkerRotateList.get(locationIndex).getLocationMarker())) {
                LatLng position3 = marker.getPosition();
                addLocationMarkerRotateList.get(locationIndex).setLocationMarker(marker);

                break;
            }
        }
        // The resets come after the position updates above, which do not depend on these flags.
        if (polygonFieldDrag != null) {
            this.polygonFieldDrag = null;
            dragPolygonIndex = -1;
        }
        if (isAreaMarkerDrag) {
            isAreaMarkerDrag = false;
            areaListIndex = -1;
            areaMarkerIndex = -1;
        }
        if (isCircleMarkerDrag) {
            isCircleMarkerDrag = false;
            circleListIndex = -1;
            circleMarkerIndex = -1;
        }
        if (isLineMarkerDrag) {
            isLineMarkerDrag = false;
            lineListIndex = -1;
            lineMarkerIndex = -1;
        }
        if (isOverlayMarkerDrag) {
            isOverlayMarkerDrag = false;
            dragOverlayIndex = -1;
        }
        if (isBoxMarkerDrag) {
            dragBoxCenterIndex = -1;
        }
        if (isEventGraphicMarkerDrag) {
            isEventGraphicMarkerDrag = false;
        }
    }

    /**
     * Finds which shape the grabbed marker belongs to and records its kind and indexes for
     * onMarkerDrag. Field and box searches stop at the first match; the area, circle, line and
     * overlay searches keep scanning, so a marker found in two entries leaves the last one
     * recorded.
     */
    @Override
    public void onMarkerDragStart(Marker marker) {
        if (fieldPolygonMarkerRotateList.size() > 0) {
            for (int i = 0; i < fieldPolygonMarkerRotateList.size(); i++) {
                if (marker.equals(fieldPolygonMarkerRotateList.get(i).centerMarker)) {
                    this.polygonFieldDrag = fieldPolygonMarkerRotateList.get(i).getInnerPolygon();
                    dragPolygonIndex = i;
                    break;
                }
            }
        }
        if (areaMarkerRotateList.size() > 0) {
            for (int i = 0; i < areaMarkerRotateList.size(); i++) {
                int j = 0;
                while (true) {
                    if (j >= areaMarkerRotateList.get(i).getMarkerList().size()) {
                        break;
                    } else if (marker.equals(areaMarkerRotateList.get(i).getMarkerList().get(j))) {
                        this.isAreaMarkerDrag = true;
                        this.areaListIndex = i;
                        this.areaMarkerIndex = j;
                        break;
                    } else {
                        j++;
                    }
                }
            }
        }
        if (circleMarkerRotateList.size() > 0) {
            for (int i = 0; i < circleMarkerRotateList.size(); i++) {
                int j = 0;
                while (true) {
                    if (j >= circleMarkerRotateList.get(i).getCircleList().size()) {
                        break;
                    } else if (marker.equals(circleMarkerRotateList.get(i).getCircleList().get(j))) {
                        this.isCircleMarkerDrag = true;
                        this.circleListIndex = i;
                        this.circleMarkerIndex = j;
                        break;
                    } else {
                        j++;
                    }
                }
            }
        }
        if (lineMarkerRotateList.size() > 0) {
            for (int i = 0; i < lineMarkerRotateList.size(); i++) {
                int j = 0;
                while (true) {
                    if (j >= lineMarkerRotateList.get(i).getMarkerList().size()) {
                        break;
                    } else if (marker.equals(lineMarkerRotateList.get(i).getMarkerList().get(j))) {
                        isLineMarkerDrag = true;
                        lineListIndex = i;
                        lineMarkerIndex = j;
                        break;
                    } else {
                        j++;
                    }
                }
            }
        }
        if (overlayMarkerRotateList.size() > 0) {
            for (int i = 0; i < overlayMarkerRotateList.size(); i++) {
                if (marker.equals(overlayMarkerRotateList.get(i).getOverlayMarker())) {
                    this.isOverlayMarkerDrag = true;
                    this.dragOverlayIndex = i;
                }
            }
        }
        if (this.boxMarkerRotateList.size() > 0) {
            for (int i = 0; i < this.boxMarkerRotateList.size(); i++) {
                if (marker.equals(this.boxMarkerRotateList.get(i).getCenterMarker())) {
                    this.isBoxMarkerDrag = true;
                    this.dragBoxCenterIndex = i;
                    break;
                }
            }
        }
        // Compared with equals, so a null eventGraphicMarker never matches.
        if (marker.equals(eventGraphicMarker)) {
            isEventGraphicMarkerDrag = true;
        }
    }

    /**
     * The Up arrow goes through onBackPressed so the edited data is published the same way; true
     * is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Reports this screen to MyApplication's screen tracking each time it comes to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(this,
                getResources().getString(R.string.creator_rotate_components_screen), "RotateActivity");
    }

    /**
     * Location updates are removed only while connected, then the client disconnects; the client
     * is null when onMapReady never connected it.
     */
    @Override
    protected void onDestroy() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }


    /**
     * Confirms and deletes a box: its marker, polygon and optional corner marker leave the map and
     * the model leaves the list. Clearing boxRotateMarker stops the slider and arrows from using
     * the removed index, since onMarkerClick selected the box on the same tap.
     */
    private void showBoxMarkerClickDialog(final Marker marker, final int boxIndex) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_number_marker_click_rotation);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvYes = dialog.findViewById(R.id.tvYes);
        ((TextView) dialog.findViewById(R.id.tvNo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marker.remove();
                boxMarkerRotateList.get(boxIndex).getCenterMarker().remove();
                boxMarkerRotateList.get(boxIndex).getPolygon().remove();
                if (boxMarkerRotateList.get(boxIndex).getBottomRightMarker() != null) {
                    boxMarkerRotateList.get(boxIndex).getBottomRightMarker().remove();
                }
                boxMarkerRotateList.remove(boxIndex);
                boxRotateMarker = null;
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The whole-shape warning is shown when two or fewer positions remain, the same test
     * deleteCircle uses to remove the whole circle.
     */
    private void showCircleMarkerClickDialog(final Marker marker, final int circleListIndex, final int circleMarkerIndex) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_number_marker_click_rotation);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView tvYes = dialog.findViewById(R.id.tvYes);
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        TextView tvDeleteArea = dialog.findViewById(R.id.tvDeleteArea);
        tvDeleteArea.setText(getResources().getString(R.string.this_will_delete_whole_poliline));
        if (circleMarkerRotateList.get(circleListIndex).getCircleList().size() <= 2) {
            tvDeleteArea.setVisibility(View.VISIBLE);
        } else {
            tvDeleteArea.setVisibility(View.GONE);
        }
        tvYes.setOnClickListener(v -> deleteCircle(marker, circleListIndex, circleMarkerIndex, dialog, v));
        tvNo.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Shows the whole-line warning exactly when deleteLine would remove the entire line, at two
     * markers or fewer.
     */
    private void showLineMarkerClickDialog(final Marker marker, final int lineListIndex, final int lineMarkerIndex) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_number_marker_click_rotation);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView tvYes = dialog.findViewById(R.id.tvYes);
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        TextView tvDeleteArea = dialog.findViewById(R.id.tvDeleteArea);
        tvDeleteArea.setText(getResources().getString(R.string.this_will_delete_whole_poliline));
        if (lineMarkerRotateList.get(lineListIndex).getMarkerList().size() <= 2) {
            tvDeleteArea.setVisibility(View.VISIBLE);
        } else {
            tvDeleteArea.setVisibility(View.GONE);
        }
        tvYes.setOnClickListener(v -> deleteLine(marker, lineListIndex, lineMarkerIndex, dialog, v));
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks before removing the main parking point through removeMainParkingPoint.
     */
    private void showMainParkingClickDialog(final Marker marker) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_number_marker_click_rotation);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView tvYes = dialog.findViewById(R.id.tvYes);
        final TextView tvNo = dialog.findViewById(R.id.tvNo);
        tvYes.setOnClickListener(v -> removeMainParkingPoint(marker, dialog, v));
        tvNo.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Explains how to select a pin for rotation; the pin text uses the icon font, and tapping the
     * got-it row saves the checkbox and closes the dialog.
     */
    private void showRotationDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_rotate_component_info);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final LinearLayout linearLayout = dialog.findViewById(R.id.llGotIt);
        final TextView textView = dialog.findViewById(R.id.tvTouchPin);
        final CheckBox checkBox = dialog.findViewById(R.id.cbDoNotShowThis);
        textView.setTypeface(font);
        linearLayout.setOnClickListener(v -> {
            saveRotationDialogPreference(checkBox, dialog, v);
        });
        dialog.show();
    }

    /**
     * Deletes a symbol marker and its image from the map and the list, and logs its list position.
     */
    private void showSymbolMarkerClickDialog(final Marker marker, final GroundOverlay groundOverlay, final int symbolIndex) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_number_marker_click_rotation);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvYes = dialog.findViewById(R.id.tvYes);
        ((TextView) dialog.findViewById(R.id.tvNo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marker.remove();
                groundOverlay.remove();
                symbolDeleteIndexList.add(Integer.valueOf(symbolIndex));
                symbolMarkerRotateList.remove(symbolIndex);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Deletes a field-number overlay from the map and overlayMarkerRotateList, and logs its list
     * position.
     */
    private void showFieldNumberMarkerClickDialog(final Marker marker, final GroundOverlay groundOverlay, final int overlayIndex) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_number_marker_click_rotation);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvYes = dialog.findViewById(R.id.tvYes);
        ((TextView) dialog.findViewById(R.id.tvNo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marker.remove();
                groundOverlay.remove();
                fieldNumberDeleteIndexList.add(Integer.valueOf(overlayIndex));
                overlayMarkerRotateList.remove(overlayIndex);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Keeps the area when more than three markers exist, removing one vertex and redrawing the
     * polygon from the rest: five markers with index 2 deleted leave four. At three or fewer the
     * whole area is removed, since a polygon needs three points; the warning shows under the same
     * condition.
     */
    private void showAreaMarkerClickDialog(final Marker marker, final int areaIndex, final int areaMarkerIndex) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_number_marker_click_rotation);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvYes = dialog.findViewById(R.id.tvYes);
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        TextView tvDeleteArea = dialog.findViewById(R.id.tvDeleteArea);
        if (areaMarkerRotateList.get(areaIndex).getMarkerList().size() <= 3) {
            tvDeleteArea.setVisibility(View.VISIBLE);
        } else {
            tvDeleteArea.setVisibility(View.GONE);
        }
        tvYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                marker.remove();
                areaMarkerRotateList.get(areaIndex).getPolygon().remove();
                if (areaMarkerRotateList.get(areaIndex).getMarkerList().size() > 3) {
                    // Logged before the removal, as in deleteLine.
                    areaMarkerDeleteIndexList.put(areaIndex, areaMarkerIndex);
                    areaMarkerRotateList.get(areaIndex).getMarkerList().remove(areaMarkerIndex);
                    ArrayList points = new ArrayList();
                    for (int i = 0; i < areaMarkerRotateList.get(areaIndex).getMarkerList().size(); i++) {
                        points.add(areaMarkerRotateList.get(areaIndex).getMarkerList().get(i).getPosition());
                    }
                    if (areaMarkerRotateList.get(areaIndex).getMarkerList().size() >= 3) {
                        PolygonOptions polygonOptions = new PolygonOptions()
                                .addAll(points)
                                .fillColor(Utils.getColorWithFloatAlpha(getResources().getColor(areaMarkerRotateList.get(areaIndex).color), areaMarkerRotateList.get(areaIndex).alpha)).strokeColor(getResources().getColor(R.color.white)).strokeWidth(5.0f);
                        Polygon addPolygon = mMap.addPolygon(polygonOptions);
                        areaMarkerRotateList.get(areaIndex).setPolygon(addPolygon);
                    }
                } else {
                    areaDeleteIndexList.add(Integer.valueOf(areaIndex));
                    for (int i = 0; i < areaMarkerRotateList.get(areaIndex).getMarkerList().size(); i++) {
                        areaMarkerRotateList.get(areaIndex).getMarkerList().get(i).remove();
                    }
                    areaMarkerRotateList.remove(areaIndex);
                }
                dialog.dismiss();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks before deleting an added location through deleteAddLocation.
     */
    private void showAddLocationMarkerClickDialog(final Marker marker, final int locationIndex) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_number_marker_click_rotation);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView tvYes = dialog.findViewById(R.id.tvYes);
        final TextView tvNo = dialog.findViewById(R.id.tvNo);
        tvYes.setOnClickListener(view -> deleteAddLocation(marker, locationIndex, dialog, view));
        tvNo.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Loads a field-number image from assets and scales it to a 32 dp square: at density 2.0 that
     * is 64×64 px. Names containing "_white" come from blue_field_numbers, all others from
     * field_numbers, each picture by the pin's name (the picture's address or name goes through
     * Utils.getImageName). On IOException it returns null, so callers call it inside a try block.
     */
    private Bitmap resizeMarker(String imageName) {
        Bitmap result = null;
        imageName = Utils.getImageName(imageName) + ".png";
        try {
            AssetManager assetManager = getAssets();
            InputStream istr = null;

            if (imageName.contains("_white")) {
                istr = assetManager.open("blue_field_numbers/" + imageName);
            } else {
                istr = assetManager.open("field_numbers/" + imageName);
            }
            int width = 0, height = 0;
            width = (int) (32 * getResources().getDisplayMetrics().density);
            height = (int) (32 * getResources().getDisplayMetrics().density);
            result = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(istr), width, height, false);
        } catch (final IOException e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Rebuilds both rings around the centre marker at the given angle and stores it, so later
     * drags keep the rotation. The flag marks the field as rotated.
     */
    private void rotatePolygon(int fieldIndex, int angle) {
        String[] sizeParts = fieldPolygonMarkerRotateList.get(fieldIndex).fieldSize.split("x");
        String width = sizeParts[0];
        String height = sizeParts[1];
        LatLng center = fieldPolygonMarkerRotateList.get(fieldIndex).centerMarker.getPosition();
        ArrayList<LatLng> outerVertices = Utils.getLatLongListFromMeters(center, width, height, 4.2426d, angle);
        ArrayList<LatLng> innerVertices = Utils.getLatLongListFromMeters(center, width, height, 0.0d, angle);
        fieldPolygonMarkerRotateList.get(fieldIndex).setAngle(angle);
        fieldPolygonMarkerRotateList.get(fieldIndex).getOuterPolyGon().setPoints(outerVertices);
        fieldPolygonMarkerRotateList.get(fieldIndex).setOuterPolygonList(outerVertices);
        fieldPolygonMarkerRotateList.get(fieldIndex).getInnerPolygon().setPoints(innerVertices);
        fieldPolygonMarkerRotateList.get(fieldIndex).setInnerPolygonList(innerVertices);
        fieldPolygonMarkerRotateList.get(fieldIndex).setSetRotation(true);
    }

    /**
     * Turns the overlay image to the angle, in degrees clockwise from north, and stores it for
     * later arrow steps.
     */
    private void rotateOverlay(int overlayIndex, int angle) {
        overlayMarkerRotateList.get(overlayIndex).setAngle(angle);
        overlayMarkerRotateList.get(overlayIndex).getGroundOverlay().setBearing(angle);
    }

    /**
     * Rebuilds the box polygon around its centre at the new angle and stores the angle and
     * vertices, as dragBox does for moves.
     */
    private void rotateBox(int boxIndex, int angle) {
        ArrayList<LatLng> arrayListOfVertices = Utils.getLatLongListFromMeters(boxMarkerRotateList.get(boxIndex).getCenterMarker().getPosition(), String.valueOf(boxMarkerRotateList.get(boxIndex).getWidth()), String.valueOf(boxMarkerRotateList.get(boxIndex).getHeight()), 0.0d, angle);
        boxMarkerRotateList.get(boxIndex).setAngle(angle);
        boxMarkerRotateList.get(boxIndex).getPolygon().setPoints(arrayListOfVertices);
        boxMarkerRotateList.get(boxIndex).setPolygonList(arrayListOfVertices);
    }

    /**
     * Returns false when either size slider sits at its minimum or maximum, which makes the size
     * listeners drop that change. The listener runs after the progress updates, so only a move
     * onto an end value is dropped and moving back off it works again. SeekBar.getMin exists only
     * from API 26, so older versions return true every time.
     */
    private boolean sliderWidthAndHeighIsMaxOrMin() {
        if (Build.VERSION.SDK_INT < 26) {
            return true;
        } else if (binding.sbWidth.getProgress() == binding.sbWidth.getMax()
                || binding.sbHeight.getProgress() == binding.sbHeight.getMax()
                || binding.sbWidth.getMin() == binding.sbWidth.getProgress()
                || binding.sbHeight.getMin() == binding.sbHeight.getProgress()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Turns the event graphic overlay to the angle and stores it in eventGraphicData.
     */
    private void rotateEventGraphic(int angle) {
        eventGraphicData.setAngle(angle);
        eventGraphicData.getGroundOverlay().setBearing(angle);
    }

}
