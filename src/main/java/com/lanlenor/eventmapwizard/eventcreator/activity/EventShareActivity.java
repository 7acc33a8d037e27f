/*
 * Builds a read-only share view of an event map and exports it as an image. On create it reads the
 * intent extras, binds the views, asks for the map asynchronously and points its shape lists at
 * the lists held in MyConstants. When onMapReady runs, it restores the camera from shared
 * preferences, fills in the event texts, loads the logo and draws markers, polygons, lines,
 * labels, overlays and boxes. Every camera move is written back to the same preference keys. The
 * share button snapshots the map, draws the activity's content over it, writes the result to a
 * file and hands that file to a share chooser.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel;
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel;
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel;
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel;
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel;
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel;
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.others.MyPermissions;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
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
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is its own map, Google API client, location and camera listener, so every callback
 * below reads and writes the fields of this one instance.
 */
public class EventShareActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        GoogleMap.OnCameraMoveListener {
    /**
     * Request code sent with the three-permission request in dialogMessage and matched in
     * onRequestPermissionsResult; storage grants are handled under 456 instead.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private ImageView ivBack;
    private ImageView ivShare;

    private ImageView ivImage;
    private TextView tvUrl;
    private TextView tvEventShareName;
    private TextView tvEventShareLocation;
    private TextView tvEventShareAddress;
    private TextView tvEventShareCity;
    /**
     * File of the latest screenshot, set through setImgScreenShot in the snapshot callback before
     * the bytes are written, then read back for the share intent.
     */
    private File imgScreenShot;
    /**
     * Null until onMapReady; every drawing method dereferences it, so none of them may run before
     * the map callback.
     */
    private GoogleMap mMap;
    /**
     * Created only by connectGoogleApi; the null check in onRequestPermissionsResult stops a
     * second client being built.
     */
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Holds the one fix delivered before onLocationChanged removes the updates.
     */
    private Location mLastLocation;
    /**
     * True when the extras mark an existing event; setOverlays draws server overlays only in that
     * case.
     */
    private boolean isUpdate;
    /**
     * Event read from the extras; null when isUpdate is false or there are no extras at all.
     */
    private EventDetailModel eventDetailModel;
    /**
     * The three markers are kept so mapDataPins can later change their icons or visibility by
     * zoom.
     */
    private Marker destinationMarker;
    private Marker eventPointMarker;
    private Marker mainParkingPointMarker;
    /**
     * Logo framed by the custom marker layout, used as the event point icon from zoom 10 to 16.
     */
    private Bitmap eventPointBitmap;
    /**
     * Plain 150x150 logo used as the event point icon above zoom 16; it stays null until its Glide
     * load finishes.
     */
    private Bitmap eventImageBitmap;
    /**
     * initData replaces these lists with the MyConstants lists, so the empty lists created here
     * matter only if a method reads them before that call.
     */
    private ArrayList<FieldModel> fieldPolygonMarkerList = new ArrayList<>();
    private ArrayList<OverlayModel> fieldNumberMarkerList = new ArrayList<>();
    private ArrayList<OverlayModel> symbolMarkerList = new ArrayList<>();
    private ArrayList<AreaModel> areaMarkerList = new ArrayList<>();
    private ArrayList<LineModel> lineMarkerList = new ArrayList<>();
    private ArrayList<LabelModel> labelMarkerList = new ArrayList<>();
    private ArrayList<OverlayModel> overlayMarkerList = new ArrayList<>();
    private ArrayList<BoxModel> boxMarkerList = new ArrayList<>();
    private ArrayList<AddLocationModel> addLocationMarkerList = new ArrayList<>();
    /**
     * Compared with "ON" ignoring case ("on" also matches) to decide whether editing pins are
     * shown; the empty default keeps them hidden when there are no extras.
     */
    private String pinStatus = "";

    /**
     * Replaces the alpha byte of color with factor, which runs from 0 to 255, and keeps the RGB
     * bytes: setPolygons passes 20, so opaque red 0xFFFF0000 becomes 0x14FF0000, about 8 percent
     * opacity.
     */
    public static int adjustAlpha(@ColorInt int color, int factor) {
        return ColorUtils.setAlphaComponent(color, factor);
    }

    /**
     * Must run after bindWidgetReference, because the listeners are attached to the views it looks
     * up.
     */
    private void bindWidgetEvents() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture starts only when the storage check returns true; a later grant
                // reported under request code 456 starts it from onRequestPermissionsResult.
                if (MyPermissions.checkWriteStoragePermission(EventShareActivity.this)) {
                    captureMapScreen();
                }
            }
        });
    }

    /**
     * Looks up views of activity_event_share, so it must follow setContentView.
     */
    private void bindWidgetReference() {
        ivBack = findViewById(R.id.ivBack);
        ivImage = findViewById(R.id.ivImage);
        tvEventShareName = findViewById(R.id.tvEventShareName);
        tvEventShareLocation = findViewById(R.id.tvEventShareLocation);
        tvEventShareAddress = findViewById(R.id.tvEventShareAddress);
        tvEventShareCity = findViewById(R.id.tvEventShareCity);
        tvUrl = findViewById(R.id.tvUrl);
        ivShare = findViewById(R.id.ivShare);
    }

    /**
     * With no extras the fields keep their defaults: isUpdate false, pinStatus empty and
     * eventDetailModel null.
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isUpdate = bundle.getBoolean("isUpdate");
            pinStatus = bundle.getString("pinStatus");

            if (isUpdate) {
                // Read only when isUpdate is true, so an EventDetail extra sent with isUpdate
                // false is ignored.
                eventDetailModel = (EventDetailModel) bundle.getSerializable("EventDetail");
            }
        }
    }

    /**
     * Places bitmap inside the custom_destination_marker layout and renders that whole view into a
     * new ARGB_8888 bitmap, which gives a framed marker icon.
     */
    private Bitmap getMarkerBitmapFromView(Bitmap bitmap) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customMarkerView = inflater.inflate(R.layout.custom_destination_marker, null);
        ImageView markerImageView = customMarkerView.findViewById(R.id.ivImage);
        markerImageView.setImageBitmap(bitmap);
        markerImageView.setImageBitmap(bitmap);
        // UNSPECIFIED lets the view take its natural size. Measure and layout must both run before
        // drawing, because a view with zero size makes Bitmap.createBitmap throw.
        customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
        customMarkerView.buildDrawingCache();
        Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(),
                customMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // The background is drawn first so the view's own content is painted on top of it.
        Drawable drawable = customMarkerView.getBackground();
        if (drawable != null)
            drawable.draw(canvas);
        customMarkerView.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Assigns the shared MyConstants lists rather than copying them, so anything added here, such
     * as entries from setOverlays, goes into those lists. fieldNumberMarkerList and
     * overlayMarkerList both receive MyConstants.overlayMarkerList, so they are one and the same
     * list.
     */
    private void initData() {
        fieldPolygonMarkerList = MyConstants.fieldPolygonMarkerList;
        fieldNumberMarkerList = MyConstants.overlayMarkerList;
        symbolMarkerList = MyConstants.symbolMarkerList;
        areaMarkerList = MyConstants.areaMarkerList;
        lineMarkerList = MyConstants.lineMarkerList;
        labelMarkerList = MyConstants.labelMarkerList;
        overlayMarkerList = MyConstants.overlayMarkerList;
        boxMarkerList = MyConstants.boxMarkerList;
        addLocationMarkerList = MyConstants.addLocationMarkerList;
    }

    /**
     * The map arrives later through onMapReady, and all drawing starts there.
     */
    private void initializeMap() {
        // getting reference to map
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Getting GoogleMap object from the fragment
        supportMapFragment.getMapAsync(this);
    }

    /**
     * Starts a background Glide load of placeholeUrl whose listener only shows a toast on failure.
     * The bitmap that is returned comes from Utils.getBitmapFromURL, or is null.
     */
    private Bitmap resizeMarker(String placeUrl) {
        Bitmap bitmap = null;
        try {
            Resources resources = getResources();
            float scaleWidth = resources.getDisplayMetrics().density;
            float scaleHeight = resources.getDisplayMetrics().density;
            Glide.with(EventShareActivity.this)
                    .asBitmap()
                    .load(placeUrl)
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            Toast.makeText(EventShareActivity.this, "unexpected_error_occurred_try_again", Toast.LENGTH_SHORT).show();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).submit();
            // Only a value containing "http" produces a bitmap; any other value returns null.
            // Because getBitmapFromURL returns a Bitmap directly, the fetch finishes on the
            // calling thread before this method returns.
            if (placeUrl.contains("http")) {
                bitmap = Utils.getBitmapFromURL(placeUrl);
            }
        } catch (Exception e) {
            // Any exception is printed and the method returns null.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * For each area it puts a yellow pin on every vertex and, when possible, adds a white-outlined
     * polygon through the vertices in list order.
     */
    private void setArea() {
        for (int i = 0; i < areaMarkerList.size(); i++) {
            ArrayList<LatLng> polygonList = new ArrayList<>();
            for (int j = 0; j < areaMarkerList.get(i).getMarkerList().size(); j++) {
                final MarkerOptions markerSelectedField = new MarkerOptions();
                markerSelectedField.position(areaMarkerList.get(i).getMarkerList().get(j).getPosition());
                markerSelectedField.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow));

                Marker marker = mMap.addMarker(markerSelectedField);
                // Each pin is visible only when pinStatus is ON; these new markers are not stored,
                // so mapDataPins does not toggle them.
                marker.setVisible(pinStatus.equalsIgnoreCase("ON"));

                polygonList.add(areaMarkerList.get(i).getMarkerList().get(j).getPosition());
            }

            // Fewer than three vertices cannot enclose an area, so such an area shows only its
            // pins. With three or more, the map closes the ring from the last vertex back to the
            // first.
            if (areaMarkerList.get(i).getMarkerList().size() >= 3) {
                final PolygonOptions polygon = new
                        PolygonOptions()
                        .addAll(polygonList)
                        .fillColor(com.lanlenor.eventmapwizard.ws.Utils.getColorWithFloatAlpha(getResources().getColor(areaMarkerList.get(i).color), areaMarkerList.get(i).alpha))
                        .strokeColor(getResources().getColor(R.color.white)).strokeWidth(5);
                mMap.addPolygon(polygon);
            }
        }
    }

    /**
     * Adds a brown pin at the center and a yellow pin at the getBottomRightMarker position (a box
     * of a chosen size has none). The box polygon is filled and has no stroke.
     */
    private void setBox() {
        // Each box gets its pins and a filled polygon, with no outline.
        for (int i = 0; i < boxMarkerList.size(); i++) {

            MarkerOptions markerCenterOptions = new MarkerOptions();
            markerCenterOptions.position(boxMarkerList.get(i).getCenterMarker().getPosition());
            markerCenterOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown));
            // The marker returned by addMarker is hidden at once unless pinStatus is ON.
            mMap.addMarker(markerCenterOptions).setVisible(pinStatus.equalsIgnoreCase("ON"));

            if (boxMarkerList.get(i).getBottomRightMarker() != null) {
                MarkerOptions markerBottomLeftOptions = new MarkerOptions();
                markerBottomLeftOptions.position(boxMarkerList.get(i).getBottomRightMarker().getPosition());
                markerBottomLeftOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow));
                mMap.addMarker(markerBottomLeftOptions).setVisible(pinStatus.equalsIgnoreCase("ON"));
            }

            // The vertices come ready-made from getPolygonList, and the fill alpha comes from the
            // box's own alpha through getColorWithFloatAlpha.
            PolygonOptions polygonRectOptions = new
                    PolygonOptions()
                    .addAll(boxMarkerList.get(i).getPolygonList())
                    .fillColor(com.lanlenor.eventmapwizard.ws.Utils.getColorWithFloatAlpha(getResources().getColor(boxMarkerList.get(i).getColor()), boxMarkerList.get(i).getAlpha()))
                    .strokeWidth(0);
            mMap.addPolygon(polygonRectOptions);
        }
    }

    /**
     * Draws all content for the share view and needs mMap to be set, which is why onMapReady calls
     * it last. The order is destination, main parking point, event points, added locations, then
     * fields, areas, lines, labels, overlays and boxes.
     */
    private void setEventDetailData() {
        // Set destination Marker
        if (MyConstants.destinationMarker != null) {
            // When a destination exists, the camera moves again and is centred on it with the
            // stored zoom, bearing and tilt, which replaces the stored target used in onMapReady.
            LatLng destinationPoint = MyConstants.destinationMarker.getPosition();
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(destinationPoint) // Sets the center of the map
                    .zoom(MySharedPref.getInt(this, "map_zoom_level", 18)) // Sets the zoom
                    .bearing(MySharedPref.getInt(this, "map_bearing", 0))
                    .tilt(MySharedPref.getInt(this, "map_tilt", 0))
                    .build();

            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            // Formats to four decimals, so 12.345678 becomes "12.3457". String.format uses the
            // default locale, so the decimal separator can be a comma.
            String eventPointLatLng = String.format("%.04f", destinationPoint.latitude);
            eventPointLatLng = eventPointLatLng + "," + String.format("%.04f", destinationPoint.longitude);
            final MarkerOptions markerDestination = new MarkerOptions();
            markerDestination.position(destinationPoint);
            markerDestination.icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.rally));
            destinationMarker = mMap.addMarker(markerDestination);
        }

        // Set Main ParkingPoint Marker
        if (MyConstants.mainParkingPointMarker != null) {
            LatLng mainParkingPoint = MyConstants.mainParkingPointMarker.getPosition();
            final MarkerOptions markerParkingPoint = new MarkerOptions();
            markerParkingPoint.position(mainParkingPoint);
            // The icon is built from a drawable through Utils.getBitmap instead of fromResource.
            markerParkingPoint.icon(BitmapDescriptorFactory.fromBitmap(com.lanlenor.eventmapwizard.ws.Utils.getBitmap(this, R.drawable.ic_main_parking_point_2)));
            mainParkingPointMarker = mMap.addMarker(markerParkingPoint);
        }

        // Set Event Point Marker
        if (eventDetailModel != null) {
            // One marker is added per entry with a non-empty points string. eventPointMarker ends
            // up pointing at the marker of whichever Glide callback finishes last.
            for (int i = 0; i < eventDetailModel.getEventMarkerList().size(); i++) {
                if (!TextUtils.isEmpty(eventDetailModel.getEventMarkerList().get(i).getPoints())) {
                    String latLngStr = eventDetailModel.getEventMarkerList().get(i).getPoints();
                    // points holds "lat lng" separated by one space, so "12.5 77.25" gives 12.5
                    // and 77.25. Any other form makes parseDouble or the array index throw here,
                    // outside the try below.
                    String[] latLngArray = latLngStr.split(" ");
                    final double latitude = Double.parseDouble(latLngArray[0]);
                    final double longitude = Double.parseDouble(latLngArray[1]);

                    try {
                        // Glide loads the logo asynchronously at 120x120 and fits it. The marker
                        // is added in the callback rather than here, so it appears after this
                        // method has returned.
                        Glide.with(EventShareActivity.this)
                                .asBitmap()
                                .load(eventDetailModel.getEventlogo())
                                .apply(new RequestOptions().override(120, 120).fitCenter())
                                .into(new SimpleTarget<Bitmap>(120, 120) {
                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        eventPointBitmap = buildMarkerBitmapFromView(EventShareActivity.this,
                                                BitmapFactory.decodeResource(getResources(), R.drawable.addlogo_placeholder));
                                        final MarkerOptions markerDestination = new MarkerOptions();
                                        markerDestination.position(new LatLng(latitude, longitude));
                                        markerDestination.icon(BitmapDescriptorFactory
                                                .fromBitmap(getEventPointBitmap(EventShareActivity.this)));
                                        // The static helpers reach the outer instance's map and
                                        // bitmap from inside the anonymous target.
                                        eventPointMarker = getMap(EventShareActivity.this).addMarker(markerDestination);
                                    }

                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        eventPointBitmap = buildMarkerBitmapFromView(EventShareActivity.this,  resource);
                                        final MarkerOptions markerDestination = new MarkerOptions();
                                        markerDestination.position(new LatLng(latitude, longitude));
                                        markerDestination.icon(BitmapDescriptorFactory
                                                .fromBitmap(getEventPointBitmap(EventShareActivity.this)));
                                        eventPointMarker = getMap(EventShareActivity.this).addMarker(markerDestination);
                                    }
                                });

                    } catch (Exception e) {
                        // Only errors thrown while starting the request reach this block; it uses
                        // the same placeholder path as onLoadFailed, but synchronously.
                        eventPointBitmap = getMarkerBitmapFromView(BitmapFactory.decodeResource(getResources(), R.drawable.addlogo_placeholder));
                        final MarkerOptions markerDestination = new MarkerOptions();
                        markerDestination.position(new LatLng(latitude, longitude));
                        markerDestination.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap));
                        eventPointMarker = mMap.addMarker(markerDestination);
                    }
                }
            }
        } else if (MyConstants.eventPointMarker != null) {
            // Without an event model, the event point stored in MyConstants gets the framed
            // placeholder, and no logo is loaded.
            final Bitmap[] pinImageBm = {
                    BitmapFactory.decodeResource(getResources(), R.drawable.addlogo_placeholder)
            };
            eventPointBitmap = getMarkerBitmapFromView(pinImageBm[0]);
            final MarkerOptions markerDestination = new MarkerOptions();
            markerDestination.position(MyConstants.eventPointMarker.getPosition());
            markerDestination.icon(BitmapDescriptorFactory
                    .fromBitmap(eventPointBitmap));
            eventPointMarker = mMap.addMarker(markerDestination);
        }


        // Set Add Location Pin
        for (int i = 0; i < addLocationMarkerList.size(); i++) {
            // Added locations are shown as silver rally flags. These markers are new and separate
            // from the getLocationMarker markers that mapDataPins changes.
            LatLng eventPointPosition = addLocationMarkerList.get(i).getLocationMarker().getPosition();
            final MarkerOptions markerDestination = new MarkerOptions();
            markerDestination.position(eventPointPosition);
            markerDestination.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver));
            mMap.addMarker(markerDestination);
        }

        // Set PolyGons
        setPolygons();

        // Set Area
        setArea();

        // Set PolyLines
        setPolyLines();

        // Set Labels
        setLabels();

        // Set Overlays
        setOverlays();

        // Set Box
        setBox();
    }

    /**
     * For each overlay entry it adds a cyan pin at the overlay marker's position and a clickable
     * ground overlay centred on the stored overlay's position. The overlay is width by height
     * metres, so 30 and 20 give a 30 m by 20 m image.
     */
    private void setFieldNumber() {
        for (int i = 0; i < overlayMarkerList.size(); i++) {
            LatLng fieldMarker = overlayMarkerList.get(i).getOverlayMarker().getPosition();
            LatLng fieldMarkerCenter = overlayMarkerList.get(i).getGroundOverlay().getPosition();

            final MarkerOptions markerFieldNumber = new MarkerOptions();
            markerFieldNumber.position(fieldMarker);

            GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions();
            groundOverlayOptions.position(fieldMarkerCenter, overlayMarkerList.get(i).getWidth(), overlayMarkerList.get(i).getHeight());

            try {
                markerFieldNumber.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan));
                // Any exception here skips both adds for this entry, because both come after the
                // image is set.
                groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(resizeMarker(overlayMarkerList.get(i).getFieldImageName())));

                mMap.addMarker(markerFieldNumber);
                mMap.addGroundOverlay(groundOverlayOptions.clickable(true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each label becomes a single marker whose icon is its text drawn into a bitmap with a rounded
     * background; no editing pins are added for labels.
     */
    private void setLabels() {
        for (int i = 0; i < labelMarkerList.size(); i++) {
            int textSize = labelMarkerList.get(i).getLabelTextSize();
            Resources r = getResources();
            BitmapDescriptor icon =
                    BitmapDescriptorFactory.fromBitmap(
                            com.lanlenor.eventmapwizard.ws.Utils.setRoundedCornerBitmap(
                                    com.lanlenor.eventmapwizard.ws.Utils.textAsBitmap(
                                            labelMarkerList.get(i).getLabelText(),
                                            textSize * r.getDisplayMetrics().density,
                                            getResources().getColor(labelMarkerList.get(i).getLabelTextColor()),
                                            com.lanlenor.eventmapwizard.ws.Utils.setFonts(labelMarkerList.get(i).getLabelFontName(), this),
                                            com.lanlenor.eventmapwizard.ws.Utils.getColorWithFloatAlpha(getResources().getColor(labelMarkerList.get(i).getLabelBgColor()),
                                                    labelMarkerList.get(i).getBackgroundColorAlpha())),
                                    com.lanlenor.eventmapwizard.ws.Utils.getColorWithFloatAlpha(getResources().getColor(labelMarkerList.get(i).getLabelBgColor()),
                                            labelMarkerList.get(i).getBackgroundColorAlpha()),
                                    5, 0, this));
            MarkerOptions markerOptionsText = new MarkerOptions();
            markerOptionsText.position(labelMarkerList.get(i).getLabelLatLng());
            markerOptionsText.icon(icon);
            mMap.addMarker(markerOptionsText);
        }
    }

    /**
     * Runs only for an existing event. Each server overlay with a non-empty bounds string gets a
     * cyan pin at its point and is drawn either as rotated text, when its pin name is "overlay",
     * or as a symbol image; both are clickable ground overlays.
     */
    private void setOverlays() {
        if (isUpdate) {
            for (int i = 0; i < eventDetailModel.getOverlayList().size(); i++) {
                // Angle, width, height and font size arrive as strings and are parsed outside any
                // try, so a value such as "12.5" throws NumberFormatException out of this method.
                int rotation_angle = Integer.parseInt(eventDetailModel.getOverlayList().get(i).getOvr_angle());
                String overlayText = eventDetailModel.getOverlayList().get(i).getOvr_text().trim();
                int verticleWidth = Integer.parseInt(eventDetailModel.getOverlayList().get(i).getOvr_width());
                int verticleHeight = Integer.parseInt(eventDetailModel.getOverlayList().get(i).getOvr_height());
                int fontSize = Integer.parseInt(eventDetailModel.getOverlayList().get(i).getOvr_fontsize());
                String bgColor = eventDetailModel.getOverlayList().get(i).getOvr_bgcolor();
                String textColor = eventDetailModel.getOverlayList().get(i).getOvr_textcolor();
                String isPoint = eventDetailModel.getOverlayList().get(i).getisPoint();
                if (!eventDetailModel.getOverlayList().get(i).getOvrbounds().isEmpty()) {

                    // Is Pin Text
                    if ("overlay".equalsIgnoreCase(eventDetailModel.getOverlayList().get(i).getPinname())) {
                        DriverManager.println("textOverlay :::$angle");
                        String overLayBound = eventDetailModel.getOverlayList().get(i).getOvrbounds();
                        String[] latLngArray = overLayBound.split(",");
                        String overlayTextChange = eventDetailModel.getOverlayList().get(i).getOvr_text();
                        Resources r = getResources();
                        // Font size goes from dp to px for the text bitmap, so 12 at density 3.0
                        // gives 36 px.
                        float fontSizeDp = fontSize * r.getDisplayMetrics().density;
                        Typeface tyeFaceText = com.lanlenor.eventmapwizard.ws.Utils.setFonts(eventDetailModel.getOverlayList().get(i).getOvr_fontfamily(), this);
                        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and
                        // throws IllegalArgumentException for anything else; this call is outside
                        // the inner try.
                        Bitmap bitMapLabel = com.lanlenor.eventmapwizard.ws.Utils.textAsBitmap(overlayTextChange, fontSizeDp, Color.parseColor(textColor), tyeFaceText, Color.parseColor(bgColor));
                        if (!eventDetailModel.getOverlayList().get(i).getOvr_text().isEmpty()) {
                            try {
                                String latLngStrOverlay = eventDetailModel.getOverlayList().get(i).getPoint();
                                String[] latLngArrayOverlay = latLngStrOverlay.split(" ");

                                final Double latitude = Double.valueOf(latLngArrayOverlay[0]);
                                final Double longitude = Double.valueOf(latLngArrayOverlay[1]);

                                // Overlay marker
                                final MarkerOptions markerDestinationOverlay = new MarkerOptions();
                                markerDestinationOverlay.position(new LatLng(latitude, longitude));
                                markerDestinationOverlay.icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.pin_cyan));

                                mMap.addMarker(markerDestinationOverlay.draggable(true));

                                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                Typeface typeface = com.lanlenor.eventmapwizard.ws.Utils.setFonts(eventDetailModel.getOverlayList().get(i).getOvr_fontfamily(), this);
                                textPaint.setTypeface(typeface);
                                // The measuring paint uses the raw font size, not the
                                // density-scaled one, so the measured width is in unscaled pixels.
                                textPaint.setTextSize(fontSize);
                                Rect bounds = new Rect();
                                textPaint.getTextBounds(eventDetailModel.getOverlayList().get(i).getOvr_text(), 0, eventDetailModel.getOverlayList().get(i).getOvr_text().length(), bounds);
                                int imgWidth = bounds.width();
                                // The ground width in metres is a third of the measured text
                                // width, with integer division, so 100 px gives 33 m. Only a width
                                // is passed, so the map takes the height from the bitmap's aspect
                                // ratio.
                                verticleWidth = imgWidth / 3;

                                GroundOverlayOptions groundOption = new GroundOverlayOptions()
                                        .image(BitmapDescriptorFactory.fromBitmap(bitMapLabel))
                                        .position(new LatLng(latitude, longitude), (float) verticleWidth).bearing((float) rotation_angle).zIndex(1);
                                mMap.addGroundOverlay(groundOption.clickable(true));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Overlay is Not Pin Text
                        String latLngStrOverlay = eventDetailModel.getOverlayList().get(i).getPoint();
                        String[] latLngArrayOverlay = latLngStrOverlay.split(" ");

                        final Double latitude = Double.valueOf(latLngArrayOverlay[0]);
                        final Double longitude = Double.valueOf(latLngArrayOverlay[1]);

                        // Overlay marker
                        final MarkerOptions markerDestinationOverlay = new MarkerOptions();
                        markerDestinationOverlay.position(new LatLng(latitude, longitude));
                        markerDestinationOverlay.icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.pin_cyan));

                        // The pin is added before the try, so it stays on the map even when the
                        // overlay below fails.
                        Marker overlayMarker = mMap.addMarker(markerDestinationOverlay.draggable(true));

                        // Width is given in feet, the ground overlay expects meters
                        float width = (Integer.parseInt(eventDetailModel.getOverlayList().get(i).getOvr_width())) / 3.28084F;
                        // With the conversion above, 100 ft gives about 30.48 m.
                        double lat = latitude;
                        double lng = longitude;
                        String pinName = eventDetailModel.getOverlayList().get(i).getPinname();
                        // The pin name without ".png" is mapped to a drawable id by
                        // getImageFromPinName. Its string form is then parsed back to an int for
                        // decodeResource.
                        String strPinName = pinName.replace(".png", "");
                        String pinDrawableName = String.valueOf(com.lanlenor.eventmapwizard.ws.Utils.getImageFromPinName(strPinName));
                        String url = eventDetailModel.getOverlayList().get(i).getPinurl();

                        // Symbol overlay
                        GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions();
                        groundOverlayOptions.position(new LatLng(lat, lng), width)
                                .zIndex(70);

                        // Any exception from here on leaves the pin on the map with no overlay and
                        // no list entry.
                        try {
                            // Remote image or bundled drawable
                            groundOverlayOptions.image(BitmapDescriptorFactory
                                    .fromBitmap(eventDetailModel.getOverlayList().get(i).pinurl.contains("http") ? resizeMarker(eventDetailModel.getOverlayList().get(i).pinurl)
                                            : BitmapFactory.decodeResource(getResources(), Integer.parseInt(pinDrawableName))));
                            groundOverlayOptions.bearing(rotation_angle);
                            GroundOverlay groundOverlay = mMap.addGroundOverlay(groundOverlayOptions.clickable(true));

                            // The model goes into overlayMarkerList, which is the shared
                            // MyConstants list, so each run of onMapReady adds more entries to it.
                            OverlayModel overlayModel = new OverlayModel();
                            overlayModel.setOverlayLatLng(new LatLng(lat, lng));
                            // The stored width is the parsed ovr_width, not the metre value given
                            // to the ground overlay.
                            overlayModel.setWidth(verticleWidth);
                            overlayModel.setOverlayMarker(overlayMarker);
                            overlayModel.setGroundOverlay(groundOverlay);
                            overlayModel.setFieldPinImage(pinName);
                            overlayModel.setisPoint(isPoint);
                            overlayModel.setAngle(rotation_angle);
                            // A pinurl containing ".png" is recorded as a field image name, and
                            // any other value as a symbol name.
                            if (eventDetailModel.getOverlayList().get(i).getPinurl().contains(".png")) {
                                overlayModel.setFieldImageName(url);
                            } else {
                                overlayModel.setSymbolImageName(pinName);
                            }
                            overlayMarkerList.add(overlayModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Each line gets a magenta pin on every vertex. A polyline is added only when there are at
     * least two points, so a single point shows just its pin.
     */
    private void setPolyLines() {
        for (int i = 0; i < lineMarkerList.size(); i++) {
            ArrayList<LatLng> lineList = new ArrayList<>();
            for (int j = 0; j < lineMarkerList.get(i).getMarkerList().size(); j++) {
                final MarkerOptions markerSelectedField = new MarkerOptions();
                markerSelectedField.position(lineMarkerList.get(i).getMarkerList().get(j).getPosition());
                markerSelectedField.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta));

                Marker marker = mMap.addMarker(markerSelectedField);
                marker.setVisible(pinStatus.equalsIgnoreCase("ON"));

                lineList.add(lineMarkerList.get(i).getMarkerList().get(j).getPosition());
            }

            if (lineMarkerList.get(i).getMarkerList().size() >= 2) {
                final PolylineOptions line = new
                        PolylineOptions()
                        .addAll(lineList)
                        .color(getResources().getColor(lineMarkerList.get(i).color))
                        .width(lineMarkerList.get(i).lineWidth);
                mMap.addPolyline(line);
            }
        }
    }

    /**
     * Each field gets a white centre pin, an inner polygon with a white outline and an outer
     * polygon with a black outline, both filled with the field colour at alpha 20.
     */
    private void setPolygons() {
        for (int i = 0; i < fieldPolygonMarkerList.size(); i++) {
            LatLng centerMarker = fieldPolygonMarkerList.get(i).getCenterMarker().getPosition();

            final MarkerOptions markerFieldCenter = new MarkerOptions();
            markerFieldCenter.position(centerMarker);
            markerFieldCenter.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_white));
            mMap.addMarker(markerFieldCenter).setVisible(pinStatus.equalsIgnoreCase("ON"));

            // Inner field polygon
            final PolygonOptions polygon = new
                    PolygonOptions()
                    .addAll(fieldPolygonMarkerList.get(i).getInnerPolygonList())
                    .fillColor(adjustAlpha(fieldPolygonMarkerList.get(i).getColor(), 20))
                    .strokeColor(getResources().getColor(R.color.white)).strokeWidth(5);
            mMap.addPolygon(polygon);

            final PolygonOptions outerPolygon = new
                    PolygonOptions()
                    .addAll(fieldPolygonMarkerList.get(i).getOuterPolygonList())
                    .fillColor(adjustAlpha(fieldPolygonMarkerList.get(i).getColor(), 20))
                    .strokeColor(getResources().getColor(R.color.black)).strokeWidth(5);
            mMap.addPolygon(outerPolygon);
        }
    }

    /**
     * Shows a progress dialog and asks the map for a snapshot, which arrives asynchronously. The
     * dialog is hidden either in openShareImageDialog or in the callback's catch block.
     */
    public void captureMapScreen() {
        com.lanlenor.eventmapwizard.ws.Utils.showProgressDialog(EventShareActivity.this);
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            Bitmap bitmap;
            Bitmap overlayBitmap;
            Bitmap newBitmap;

            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                try {
                    bitmap = snapshot;
                    // The content view's drawing cache holds the activity's views as they are
                    // drawn, and it is laid over the map image.
                    EventShareActivity.this.getWindow().getDecorView().findViewById(android.R.id.content).setDrawingCacheEnabled(true);

                    overlayBitmap = EventShareActivity.this.getWindow().getDecorView().findViewById(android.R.id.content).getDrawingCache();
                    // The output takes the size of the content view. The snapshot is drawn at the
                    // origin with an identity matrix, and the content cache is drawn on top of it.
                    newBitmap = Bitmap.createBitmap(overlayBitmap.getWidth(), overlayBitmap.getHeight(), overlayBitmap.getConfig());

                    Canvas canvas = new Canvas(newBitmap);
                    canvas.drawBitmap(bitmap, new Matrix(), null);
                    canvas.drawBitmap(overlayBitmap, 0, 0, null);

                    final String mImageName;
                    final Random random = new Random();
                    final String dir = com.lanlenor.eventmapwizard.ws.Utils.createDirIfNotExists();
                    // nextInt(10000) gives 0 to 9999, so 42 makes EventWizard42.jpg. If a number
                    // repeats, the name is reused: createNewFile returns false and the stream
                    // overwrites the file.
                    final int nRandom = random.nextInt(10000);

                    mImageName = "EventWizard" + nRandom + ".jpg";

                    setImgScreenShot(EventShareActivity.this, new File(dir, mImageName));

                    getImgScreenShot(EventShareActivity.this).createNewFile();

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    newBitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bytes);
                    byte[] bitmapData = bytes.toByteArray();

                    FileOutputStream fos = new FileOutputStream(getImgScreenShot(EventShareActivity.this));
                    fos.write(bitmapData);
                    fos.flush();
                    fos.close();

                    // The saved path goes to the share chooser, which also hides the progress
                    // dialog.
                    openShareImageDialog(getImgScreenShot(EventShareActivity.this).getAbsolutePath());
                } catch (Exception e) {
                    com.lanlenor.eventmapwizard.ws.Utils.hideProgressDialog();
                    e.printStackTrace();
                }
            }
        };
        mMap.snapshot(callback);
    }

    /**
     * Returns true when fine location is granted. Otherwise it shows the explanation dialog and
     * returns false; the system request is made only when the user taps OK.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            dialogMessage();
            return false;
        } else {
            return true;
        }
    }

    public void dialogMessage() {

        // The dialog cannot be cancelled, so OK is the only way out. OK dismisses it and requests
        // location and both storage permissions under request code 99.
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);

        TextView txtMsg = dialog.findViewById(R.id.txtDialogMsg);
        txtMsg.setText(getResources().getString(R.string.gps_message));

        TextView btnOk = dialog.findViewById(R.id.txtDialogOk);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Only the first result, which is fine location, decides the outcome in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(EventShareActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_LOCATION);

            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Method to open intent to share image
     */
    public void openShareImageDialog(String filePath) {
        // The dialog from captureMapScreen is hidden first, so it goes away even if building the
        // chooser fails.
        com.lanlenor.eventmapwizard.ws.Utils.hideProgressDialog();
        File file = new File(filePath);
        // Above API 22, a FileProvider content URI is shared with a read grant. The authority is
        // the package name plus a fixed suffix and must match a provider declared for the app;
        // otherwise getUriForFile throws and the catch swallows the error.
        if (Build.VERSION.SDK_INT > 22) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name));
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", file);
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                // setFlags sets NEW_TASK first, and the read grant is then added with addFlags so
                // it is not overwritten.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, ""));
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    e.getMessage().contains("webview");
                }
            }
        } else {
            // At API 22 and below, a plain file URI is shared without a grant.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            startActivity(Intent.createChooser(intent, ""));
        }
    }

    /**
     * Builds a client with this activity as its callbacks and connects; onConnected then starts
     * the location updates.
     */
    public synchronized void connectGoogleApi() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }

    /**
     * Sets marker visibility and icons by whole-number zoom. With pins ON, detail markers and
     * overlays show at 16 and above and hide at 15 and below; at 13 and above field centres show
     * and rally flags are used, below 13 the logo icon replaces them. With pins OFF, editing pins
     * are always hidden.
     */
    public void mapDataPins(int currentZoomLevel) {
        if (pinStatus.equalsIgnoreCase("ON")) {
            // Zoom is an int, so each value falls into exactly one of the bands: 15 takes the hide
            // branch and 16 the show branch.
            if (currentZoomLevel >= 16) {
                for (int i = 0; i < lineMarkerList.size(); i++) {
                    for (int j = 0; j < lineMarkerList.get(i).getMarkerList().size(); j++) {
                        lineMarkerList.get(i).getMarkerList().get(j).setVisible(true);
                    }
                }

                for (int i = 0; i < symbolMarkerList.size(); i++) {
                    symbolMarkerList.get(i).getOverlayMarker().setVisible(true);
                    symbolMarkerList.get(i).getGroundOverlay().setVisible(true);
                }

                for (int i = 0; i < fieldNumberMarkerList.size(); i++) {
                    fieldNumberMarkerList.get(i).getOverlayMarker().setVisible(true);
                    fieldNumberMarkerList.get(i).getGroundOverlay().setVisible(true);
                }

                for (int i = 0; i < labelMarkerList.size(); i++) {
                    labelMarkerList.get(i).getLabelMarker().setVisible(true);
                }

                for (int i = 0; i < overlayMarkerList.size(); i++) {
                    overlayMarkerList.get(i).getOverlayMarker().setVisible(true);
                }

                for (int i = 0; i < areaMarkerList.size(); i++) {
                    for (int j = 0; j < areaMarkerList.get(i).getMarkerList().size(); j++) {
                        areaMarkerList.get(i).getMarkerList().get(j).setVisible(true);
                    }
                }

                for (int i = 0; i < boxMarkerList.size(); i++) {
                    boxMarkerList.get(i).getBottomRightMarker().setVisible(true);
                    boxMarkerList.get(i).getCenterMarker().setVisible(true);
                }

                if (mainParkingPointMarker != null) {
                    mainParkingPointMarker.setVisible(true);
                }
            }

            if (currentZoomLevel <= 15) {
                for (int i = 0; i < symbolMarkerList.size(); i++) {
                    symbolMarkerList.get(i).getOverlayMarker().setVisible(false);
                    symbolMarkerList.get(i).getGroundOverlay().setVisible(false);
                }

                for (int i = 0; i < fieldNumberMarkerList.size(); i++) {
                    fieldNumberMarkerList.get(i).getOverlayMarker().setVisible(false);
                    fieldNumberMarkerList.get(i).getGroundOverlay().setVisible(false);
                }

                for (int i = 0; i < labelMarkerList.size(); i++) {
                    labelMarkerList.get(i).getLabelMarker().setVisible(false);
                }

                for (int i = 0; i < overlayMarkerList.size(); i++) {
                    overlayMarkerList.get(i).getOverlayMarker().setVisible(false);
                }

                for (int i = 0; i < areaMarkerList.size(); i++) {
                    for (int j = 0; j < areaMarkerList.get(i).getMarkerList().size(); j++) {
                        areaMarkerList.get(i).getMarkerList().get(j).setVisible(false);
                    }
                }

                for (int i = 0; i < lineMarkerList.size(); i++) {
                    for (int j = 0; j < lineMarkerList.get(i).getMarkerList().size(); j++) {
                        lineMarkerList.get(i).getMarkerList().get(j).setVisible(false);
                    }
                }

                for (int i = 0; i < boxMarkerList.size(); i++) {
                    boxMarkerList.get(i).getBottomRightMarker().setVisible(false);
                    boxMarkerList.get(i).getCenterMarker().setVisible(false);
                }

                if (mainParkingPointMarker != null) {
                    mainParkingPointMarker.setVisible(false);
                }
            }

            // Worked example: at zoom 12, destination and added locations take the logo icon and
            // field centres hide; at zoom 13 the rally flags return.
            if (currentZoomLevel >= 13) {
                for (int i = 0; i < fieldPolygonMarkerList.size(); i++) {
                    fieldPolygonMarkerList.get(i).getCenterMarker().setVisible(true);
                }
                for (int i = 0; i < addLocationMarkerList.size(); i++) {
                    addLocationMarkerList.get(i).getLocationMarker().setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver));
                }
                if (destinationMarker != null) {
                    destinationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally));
                }
            }

            if (currentZoomLevel < 13) {
                if (destinationMarker != null) {
                    destinationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map));
                }

                for (int i = 0; i < addLocationMarkerList.size(); i++) {
                    addLocationMarkerList.get(i).getLocationMarker().setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map));
                }

                // Field center markers
                for (int i = 0; i < fieldPolygonMarkerList.size(); i++) {
                    fieldPolygonMarkerList.get(i).getCenterMarker().setVisible(false);
                }
            }

            // The event point uses eventImageBitmap above 16, eventPointBitmap from 10 to 16, and
            // the logo icon at 9 and below; a null bitmap keeps the current icon.
            if (currentZoomLevel > 16) {
                if (eventPointMarker != null) {
                    if (eventImageBitmap != null) {
                        eventPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap));
                    }
                    eventPointMarker.setVisible(true);
                }
            }

            if (currentZoomLevel >= 10 && currentZoomLevel <= 16) {
                if (eventPointMarker != null) {
                    if (eventPointBitmap != null) {
                        eventPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap));
                    }
                    eventPointMarker.setVisible(true);
                }
            }

            if (currentZoomLevel <= 9) {
                if (eventPointMarker != null) {
                    eventPointMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map));
                    eventPointMarker.setVisible(true);
                }
            }
        } else {
            // Field center markers
            for (int i = 0; i < fieldPolygonMarkerList.size(); i++) {
                fieldPolygonMarkerList.get(i).getCenterMarker().setVisible(false);
            }

            // With pins OFF, area, line, overlay and box pins are hidden whatever the zoom.
            for (int i = 0; i < areaMarkerList.size(); i++) {
                for (int j = 0; j < areaMarkerList.get(i).getMarkerList().size(); j++) {
                    areaMarkerList.get(i).getMarkerList().get(j).setVisible(false);
                }
            }

            for (int i = 0; i < lineMarkerList.size(); i++) {
                for (int j = 0; j < lineMarkerList.get(i).getMarkerList().size(); j++) {
                    lineMarkerList.get(i).getMarkerList().get(j).setVisible(false);
                }
            }

            for (int i = 0; i < overlayMarkerList.size(); i++) {
                overlayMarkerList.get(i).getOverlayMarker().setVisible(false);
            }

            for (int i = 0; i < boxMarkerList.size(); i++) {
                boxMarkerList.get(i).getCenterMarker().setVisible(false);
                boxMarkerList.get(i).getBottomRightMarker().setVisible(false);
            }

            // Symbols, field numbers and the main parking point still follow the 16 and 15 split
            // when pins are off.
            if (currentZoomLevel >= 16) {
                for (int i = 0; i < symbolMarkerList.size(); i++) {
                    symbolMarkerList.get(i).getOverlayMarker().setVisible(true);
                    symbolMarkerList.get(i).getGroundOverlay().setVisible(true);
                }

                for (int i = 0; i < fieldNumberMarkerList.size(); i++) {
                    fieldNumberMarkerList.get(i).getOverlayMarker().setVisible(true);
                    fieldNumberMarkerList.get(i).getGroundOverlay().setVisible(true);
                }

                if (mainParkingPointMarker != null) {
                    mainParkingPointMarker.setVisible(true);
                }
            }

            if (currentZoomLevel <= 15) {
                for (int i = 0; i < symbolMarkerList.size(); i++) {
                    symbolMarkerList.get(i).getOverlayMarker().setVisible(false);
                    symbolMarkerList.get(i).getGroundOverlay().setVisible(false);
                }

                for (int i = 0; i < fieldNumberMarkerList.size(); i++) {
                    fieldNumberMarkerList.get(i).getOverlayMarker().setVisible(false);
                    fieldNumberMarkerList.get(i).getGroundOverlay().setVisible(false);
                }

                if (mainParkingPointMarker != null) {
                    mainParkingPointMarker.setVisible(false);
                }
            }

            if (currentZoomLevel >= 13) {
                for (int i = 0; i < addLocationMarkerList.size(); i++) {
                    addLocationMarkerList.get(i).getLocationMarker().setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver));
                }
                if (destinationMarker != null) {
                    destinationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally));
                }
            }

            if (currentZoomLevel < 13) {
                if (destinationMarker != null) {
                    destinationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map));
                }

                for (int i = 0; i < addLocationMarkerList.size(); i++) {
                    addLocationMarkerList.get(i).getLocationMarker().setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map));
                }
            }

            if (currentZoomLevel > 16) {
                if (eventPointMarker != null) {
                    if (eventImageBitmap != null) {
                        eventPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap));
                    }
                    eventPointMarker.setVisible(true);
                }
            }

            if (currentZoomLevel >= 10 && currentZoomLevel <= 16) {
                if (eventPointMarker != null) {
                    if (eventPointBitmap != null) {
                        eventPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap));
                    }
                    eventPointMarker.setVisible(true);
                }
            }

            // Unlike the ON branch, at 9 and below the event point is hidden instead of being
            // given the logo icon.
            if (currentZoomLevel <= 9) {
                if (eventPointMarker != null) {
                    eventPointMarker.setVisible(false);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity, and the slide animations are then applied to
        // the transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onCameraMove() {

        // Writes the camera state on every move to the preference keys that onMapReady and
        // setEventDetailData read, so the next opening restores this view.
        CameraPosition cameraPosition = mMap.getCameraPosition();
        final float zoomLevel = cameraPosition.zoom;
        // Zoom, bearing and tilt are truncated to ints, so a zoom of 15.8 is stored as 15.
        MySharedPref.setInt(EventShareActivity.this, "map_zoom_level", (int) zoomLevel);

        LatLng latLngCenter = cameraPosition.target;
        int mapBearing = (int) cameraPosition.bearing;
        int mapTitle = (int) cameraPosition.tilt;

        MySharedPref.setInt(EventShareActivity.this, "map_bearing", mapBearing);
        // The target is stored as strings because onMapReady parses it back with parseDouble.
        MySharedPref.setString(EventShareActivity.this, "target_latitude", String.valueOf(latLngCenter.latitude));
        MySharedPref.setString(EventShareActivity.this, "target_longitude", String.valueOf(latLngCenter.longitude));
        MySharedPref.setInt(EventShareActivity.this, "map_tilt", mapTitle);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Asks for updates every 1000 ms at balanced power, and only when fine location is
        // granted; onLocationChanged stops them after the first fix.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        if (ContextCompat.checkSelfPermission(EventShareActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest,
                    this);
        }
    }

    /**
     * Connection failures and suspensions are ignored, so location simply stays unset.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bundle is read before the map is requested, so isUpdate and pinStatus are set by the
        // time onMapReady draws.
        setContentView(R.layout.activity_event_share);
        getBundleData();
        bindWidgetReference();
        bindWidgetEvents();

        initializeMap();
        // The drawing methods read these list fields, so they must be assigned before onMapReady
        // draws.
        initData();

        // Below Android M the permission is granted at install, so no dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asking user if explicit permission is required
            checkLocationPermission();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Keeps the fix and removes the updates, so only one location is taken per connection.
        mLastLocation = location;
        if (mGoogleApiClient != null)
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The built-in map controls are turned off so the snapshot shows only the event content.
        mMap = googleMap;
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.setOnCameraMoveListener(this);

        // The default coordinates apply only when onCameraMove has never saved a target.
        double latitude = Double.parseDouble(MySharedPref.getString(EventShareActivity.this, "target_latitude", "28.347240"));
        double longitude = Double.parseDouble(MySharedPref.getString(EventShareActivity.this, "target_longitude", "-81.552720"));

        LatLng centerCameraPosition = new LatLng(latitude, longitude);

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(centerCameraPosition) // Sets the center of the map
                .zoom(MySharedPref.getInt(EventShareActivity.this, "map_zoom_level", 18))
                .bearing(MySharedPref.getInt(EventShareActivity.this, "map_bearing", 0))
                .tilt(MySharedPref.getInt(EventShareActivity.this, "map_tilt", 0))
                .build();

        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // Connect location services and show the my-location layer when permission is available
        if (Build.VERSION.SDK_INT < 23) {
            // Below API 23 the location permission comes with install, so the client connects and
            // the my-location layer turns on without a check.
            connectGoogleApi();
            mMap.setMyLocationEnabled(true);
        } else if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(EventShareActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                connectGoogleApi();
                mMap.setMyLocationEnabled(true);
            }
        }

        // Texts and logo come from the event model; without a model the texts are blanked and the
        // placeholder logo is used.
        if (eventDetailModel != null) {

            // Set Event Name, Location, City, Address
            tvEventShareName.setText(eventDetailModel.getEventname());
            tvEventShareAddress.setText(eventDetailModel.getAddress());
            tvEventShareCity.setText(eventDetailModel.getEventcity());
            tvEventShareLocation.setText(eventDetailModel.getLocation());

            // Set Image
            if (!TextUtils.isEmpty(eventDetailModel.getEventlogo())) {
                // The header image shows the app logo as a placeholder while the event logo loads.
                Glide.with(this)
                        .load(eventDetailModel.getEventlogo())
                        .apply(new RequestOptions().placeholder(getResources().getDrawable(R.drawable.ic_action_logo)))
                        .into(ivImage);
            }

            if (eventDetailModel.getEventlogo() != null && !TextUtils.isEmpty(eventDetailModel.getEventlogo())) {
                // A second load at 150x150 fills eventImageBitmap asynchronously. Until it
                // finishes, or if it fails, the field stays null and mapDataPins keeps the current
                // icon above zoom 16.
                Glide.with(EventShareActivity.this)
                        .asBitmap()
                        .load(eventDetailModel.getEventlogo())
                        .apply(new RequestOptions().override(150, 150).fitCenter())
                        .into(new SimpleTarget<Bitmap>(150, 150) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                eventImageBitmap = resource;
                            }
                        });
            } else {
                Bitmap pinImageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.addlogo_placeholder);
                // The placeholder is scaled to 150x150 without filtering so it matches the size of
                // the loaded logo.
                eventImageBitmap = Bitmap.createScaledBitmap(pinImageBitmap, 150, 150, false);
            }

        } else {
            tvEventShareName.setText("");
            tvEventShareAddress.setText("");
            tvEventShareCity.setText("");
            tvEventShareLocation.setText("");

            Bitmap pinImageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.addlogo_placeholder);
            eventImageBitmap = Bitmap.createScaledBitmap(pinImageBitmap, 150, 150, false);
        }

        // Drawing comes last, after mMap and eventImageBitmap have been set.
        setEventDetailData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first grant result is read, which in the code 99 request is fine location.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Fine location is checked again before the client and the my-location layer
                    // are enabled.
                    if (ContextCompat.checkSelfPermission(EventShareActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        // The null check keeps a second client from being built when onMapReady
                        // has already connected one.
                        if (mGoogleApiClient == null) {
                            connectGoogleApi();
                        }
                        mMap.setMyLocationEnabled(true);
                    }

                } else {
                    com.lanlenor.eventmapwizard.ws.Utils.showPermissionDeniedDialog(getResources().getString(R.string.location_permission_is_necessary_to_display_map), this);
                }
                return;
            }

            // 456 is handled as the storage request; when it is granted, the capture runs at once.
            case 456: {
                // Storage permission request
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureMapScreen();
                } else {
                    com.lanlenor.eventmapwizard.ws.Utils.showPermissionDeniedDialog(getResources().getString(R.string.storage_permission_is_necessary_to_share_map), this);
                }

                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the app's tracking on every resume, not only the first.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_event_share_screen), "EventShareActivity");
    }

    /**
     * Static bridges to private members, called with the activity from inside the anonymous Glide
     * targets and the snapshot callback.
     */
    public static Bitmap buildMarkerBitmapFromView(EventShareActivity obj, Bitmap shareBitmap) {
        return obj.getMarkerBitmapFromView(shareBitmap);
    }

    public static Bitmap getEventPointBitmap(EventShareActivity obj) {
        return obj.eventPointBitmap;
    }

    public static File getImgScreenShot(EventShareActivity obj) {
        return obj.imgScreenShot;
    }

    /**
     * Each setter returns the value it assigns, so the call can be used inline.
     */
    public static File setImgScreenShot(EventShareActivity obj, File value) {
        obj.imgScreenShot = value;
        return value;
    }

    public static Bitmap setEventImageBitmap(EventShareActivity obj, Bitmap value) {
        obj.eventImageBitmap = value;
        return value;
    }

    public static Bitmap setEventPointBitmap(EventShareActivity obj, Bitmap value) {
        obj.eventPointBitmap = value;
        return value;
    }

    public static Marker setEventPointMarker(EventShareActivity obj, Marker value) {
        obj.eventPointMarker = value;
        return value;
    }

    /**
     * Returns null until onMapReady has run.
     */
    public static GoogleMap getMap(EventShareActivity obj) {
        return obj.mMap;
    }
}
