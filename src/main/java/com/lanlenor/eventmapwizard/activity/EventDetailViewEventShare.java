/*
 * Shows one event's saved map layout as a read-only share screen and exports it as an image.
 * onCreate reads a cached JSON response from PrefManager, and parseDataResponse copies its shapes,
 * pins, overlays and labels into the list fields. onMapReady later turns those lists into Google
 * Maps polygons, polylines, circles, markers and ground overlays. Each camera move is written back
 * to PrefManager and passed to mapDataPins, which shows, hides or re-icons the per-type marker
 * lists by zoom level. Ad pins arrive through the getADList callback from AdListAPI, and the share
 * button takes a map snapshot, draws the screen's views over it, writes a file and opens a share
 * chooser.
 */
package com.lanlenor.eventmapwizard.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.AdListData;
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
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.others.MyPermissions;
import com.lanlenor.eventmapwizard.utilities.ADListListner;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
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
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

/**
 * The activity implements the map-ready, location-client, location, click, camera-move and ad-list
 * callbacks itself, so this one instance is handed to each API as its listener and all results
 * land in the methods below.
 */
@SuppressLint("StaticFieldLeak")
public class EventDetailViewEventShare extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener, GoogleMap.OnCameraMoveListener, ADListListner
{
	/**
	 * Passed as the caller tag to AdListAPI.apiCallAdList and to MyApplication.setScreenTracking.
	 */
	public static String TAG = "EventDetailViewEventShare";
	/**
	 * Request code used only by requestPermissionCamera; onRequestPermissionsResult acts on code
	 * 456 alone, so a result with this code is ignored.
	 */
	public static final int REQUEST_PERMISSION_CAMERA = 1;
	/**
	 * Set from the parsed response in parseDataResponse; a false value sends that method to its
	 * no-data toast.
	 */
	public boolean success;
	public Animation clickAnimation;
	public LocationRequest locationRequest;
	public GoogleApiClient googleApiClient;
	/**
	 * Read from PrefManager in onCreate and used by onMapReady: 1 is normal, 2 satellite, 3
	 * hybrid, and any other value keeps the map's default type. Being static, it is shared by
	 * every instance of the activity.
	 */
	public static int eventMapType;
	/**
	 * eventId through address are overwritten for every data entry in parseDataResponse, so the
	 * last entry wins; cityLine starts as "" so the city text view shows nothing if parsing fails.
	 */
	public String eventId, eventName, logoUrl, city, location, address, state, country, themeColorAlpha, cityLine;
	/**
	 * Holds only the most recently added highlighter vertex marker; onLocationChanged removes just
	 * that one.
	 */
	public Marker highlighterMarker;
	public ProgressDialog progressDialog;
	/**
	 * Reused scratch object: each line-drawing method overwrites it before adding its polyline, so
	 * it holds only the last options built.
	 */
	public PolylineOptions polylineOptions;
	public Marker lastMarker;
	/**
	 * These shape and pin lists are appended to by parseDataResponse and read by the draw methods
	 * in onMapReady; nothing clears them, so parsing a second response would add its items to the
	 * first.
	 */
	public ArrayList<EventDetail_Points> pointList = new ArrayList<>();
	public ArrayList<EWMarker> ewMarkerList = new ArrayList<>();
	public ArrayList<String> pinNames = new ArrayList<>();
	public ArrayList<EventDetail_Polygons> polygonList= new ArrayList<>();
	public ArrayList<EventDetail_Eventlines> eventLineList = new ArrayList<>();
	public ArrayList<EventDetail_Areas> areaList = new ArrayList<>();
	public ArrayList<EventDetail_Measurelines> measureLineList = new ArrayList<>();
	public ArrayList<EventDetail_Highlighterlines> highlighterLineList = new ArrayList<>();
	public ArrayList<EventOverlay> overlayList= new ArrayList<>();
	public ArrayList<EventLabels> labelList= new ArrayList<>();
	public ArrayList<EventDetail_Rectangles> rectangleList= new ArrayList<>();
	public ArrayList<EventDetail_Circles> circleList= new ArrayList<>();
	public ArrayList<EventDetail_Polylines> polylineList= new ArrayList<>();
	/**
	 * adList is replaced whole by getADList; bannerAdList only grows, gaining each type "3" ad
	 * every time displayAdPins runs.
	 */
	public ArrayList<AdListData> adList = new ArrayList<>();
	public ArrayList<AdListData> bannerAdList = new ArrayList<>();

	public PrefManager prefManager;
	public DatabaseHelper databaseHelper;
	public AdListAPI adListApi;

	/**
	 * Marker buckets chosen by the value of Utils.pinType when each point marker is added in
	 * onMapReady; mapDataPins walks these lists to set visibility and icons for the current zoom.
	 */
	public ArrayList<Marker> type1Markers;
	public ArrayList<Marker> type2Markers;
	/**
	 * Filled asynchronously by the Glide callbacks for ewMarkerList entries; mapDataPins swaps
	 * their icon between three bitmaps by zoom.
	 */
	public ArrayList<Marker> eventMarkers;
	/**
	 * Filled by the Glide callbacks for type "3" ads in displayAdPins; shown from zoom 13 and
	 * hidden below 12.
	 */
	public ArrayList<Marker> adMarkers;
	public ArrayList<Marker> type4Markers;
	public ArrayList<Marker> type5Markers;
	public ArrayList<Marker> type6Markers;
	public ArrayList<Marker> type7Markers;
	public ArrayList<Marker> type8Markers;
	public ArrayList<Marker> type9Markers;
	public ArrayList<Marker> type10Markers;

	/**
	 * Builds the helpers and empty marker lists at construction time, so every list is non-null
	 * before onCreate runs and the draw and zoom methods can iterate them without checks.
	 */
	public EventDetailViewEventShare() {
		new ConnectionDetector(this);
		prefManager = new PrefManager(this);
		databaseHelper=new DatabaseHelper(this);
		type1Markers = new ArrayList<>();
		type2Markers = new ArrayList<>();
		eventMarkers = new ArrayList<>();
		adMarkers = new ArrayList<>();
		type4Markers = new ArrayList<>();
		type5Markers = new ArrayList<>();
		type6Markers = new ArrayList<>();
		type7Markers = new ArrayList<>();
		type8Markers = new ArrayList<>();
		type9Markers = new ArrayList<>();
		type10Markers = new ArrayList<>();
		cityLine = "";
		// The activity is passed as both context and listener, so the ad list result comes back
		// through getADList.
		adListApi= new AdListAPI(this,this);
	}

	/**
	 * Asks for camera and both external-storage permissions in one dialog under
	 * REQUEST_PERMISSION_CAMERA.
	 */
	private void requestPermissionCamera() {
		ActivityCompat.requestPermissions(this,
				new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CAMERA);
	}

	/**
	 * Loads every sports row into two parallel lists (column 1 as the name compared with sportId,
	 * column 4 as the color), then scans for matches. With duplicate names the last matching row
	 * wins. An empty table gives the fixed default "#1600FF00"; a non-empty table with no match
	 * gives "".
	 */
	public String getPolygonColor(String sportId) {
		String polygonColor="";
		ArrayList<String> sportNameList = new ArrayList<>();
		ArrayList<String> sportColorList = new ArrayList<>();
		Cursor cursor=databaseHelper.getAllSportsData();
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				String sportName=cursor.getString(1);
				String sportColor=cursor.getString(4);
				sportNameList.add(sportName);
				sportColorList.add(sportColor);
			} while (cursor.moveToNext());
		}
		// Closed once the rows are copied out, so the comparison loop below works only on the
		// in-memory lists.
		if(!cursor.isClosed())
		{
			cursor.close();
		}
		if(sportNameList.size()>0)
		{
			for (int i = 0; i < sportNameList.size(); i++) {
				if (sportNameList.get(i).equals(sportId)) {
					polygonColor = sportColorList.get(i);
				}
			}
		}
		else {
			polygonColor="#1600FF00";
		}
		return polygonColor;
	}
	/**
	 * Same row scan as getPolygonColor but over the size table, reading column 1 as the key and
	 * column 2 as the value. There is no default here: an empty table or no match returns "", and
	 * the last duplicate match wins.
	 */
	public String getPolygonSize(String sportId) {
		String polygonSize="";
		ArrayList<String> sportNameList = new ArrayList<>();
		ArrayList<String> sportColorList = new ArrayList<>();
		Cursor cursor=databaseHelper.getAllSizeData();
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				String sportName=cursor.getString(1);
				String sportColor=cursor.getString(2);
				sportNameList.add(sportName);
				sportColorList.add(sportColor);
			} while (cursor.moveToNext());
		}
		if(!cursor.isClosed())
		{
			cursor.close();
		}
		for (int i = 0; i < sportNameList.size(); i++) {
			if (sportNameList.get(i).equals(sportId)) {
				polygonSize = sportColorList.get(i);
			}
		}
		return polygonSize;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vieweventmap_share);
		// Window.setStatusBarColor exists only from API 21, so older devices keep the default
		// status bar.
		if(Build.VERSION.SDK_INT >= 21){
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor(MyConstants.THEME_COLOR));
		}
		eventMapType= prefManager.getEventDetailMapType();
		// The map arrives later through onMapReady, which draws from the lists that
		// parseDataResponse fills below.
		SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map_eventdetail_share);
		mapFragment.getMapAsync(EventDetailViewEventShare.this);
		clickAnimation = AnimationUtils.loadAnimation(EventDetailViewEventShare.this,R.anim.alpha);
		// Must run before the setText and Glide calls below, since the view fields stay null until
		// initUI looks them up.
		initUI();
		// Parsing has to come before the ad request on the next line, because it is what sets
		// eventId.
		parseDataResponse(prefManager.getEventDetailResponse());
		adListApi.apiCallAdList(TAG,prefManager.getUserId(), eventId);
		relativeShare.setVisibility(View.VISIBLE);
		// Inserts a fixed alpha pair after the "#": a theme color of "#1A2B3C" becomes
		// "#801A2B3C", which Color.parseColor reads as about half-transparent.
		themeColorAlpha=MyConstants.THEME_COLOR.replace("#","#80");
		relativeShare.setBackgroundColor(Color.parseColor(themeColorAlpha));
		txt_eventdetailshare_name.setText(eventName);
		txt_eventdetailshare_location.setText(location);
		txt_eventdetailshare_city.setText(cityLine);
		txt_eventdetailshare_Address.setText(address);
		RequestOptions options = new RequestOptions();
		// Shows the placeholder drawable until the logo loads, and keeps it when logoUrl is null
		// or empty.
		Glide.with(this).load(logoUrl).apply(options.placeholder(getResources().getDrawable(R.drawable.placeholder))).into(img_eventdetailshare_imageview);
		// eventImageBitmap is the marker icon mapDataPins uses above zoom 16. Without a logo it is
		// the placeholder scaled to 150x150. With a logo it is filled asynchronously, and
		// parseDataResponse has already started an equal 150x150 load into the same field, so
		// whichever finishes last is kept.
		if (logoUrl == null || TextUtils.isEmpty(logoUrl)) {
			eventImageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.addlogo_placeholder);
			eventImageBitmap = Bitmap.createScaledBitmap(eventImageBitmap, 150, 150, false);
		} else {
			Glide.with(this)
					.asBitmap().load(logoUrl)
					.apply(options.fitCenter()
							.override(150, 150))
					.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(150, 150) {
						@Override
						public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
							eventImageBitmap=resource;
						}
						});
		}
	}
	/**
	 * Stays null until a Glide load finishes, so mapDataPins checks for null before using it as an
	 * icon.
	 */
	private Bitmap eventImageBitmap;

	/**
	 * Parses the cached event JSON with Gson and copies every item of every sub-list, across all
	 * data entries, into fresh beans appended to the list fields. The event text fields are
	 * overwritten per entry, so only the last entry's name, logo and address remain. A false
	 * success flag or an empty data list shows the no-data toast. Any exception is swallowed,
	 * leaving the lists holding whatever was appended before the failure.
	 */
	public void parseDataResponse(String responseString) {
		try {
			Gson gson = new Gson();
			EventDetail_MainObjectBean getTopAdsObject = gson.fromJson(responseString, EventDetail_MainObjectBean.class);
			success = getTopAdsObject.getSuccess();
			if (getTopAdsObject.getData().size() > 0 && success) {
				for (int i = 0; i < getTopAdsObject.getData().size(); i++) {
					EventDetail_Data data = new EventDetail_Data();
					// The data bean only holds each sub-list long enough to iterate it; the copies
					// go into the activity's own lists.
					data.setHighlighterlines(getTopAdsObject.getData().get(i).getHighlighterlines());
					for (int j = 0; j < data.getHighlighterlines().size(); j++) {
						EventDetail_Highlighterlines highlighterObject = new EventDetail_Highlighterlines();
						highlighterObject.setHighlighterid(data.getHighlighterlines().get(j).getHighlighterid());
						highlighterObject.setHighlighterlines(data.getHighlighterlines().get(j).getHighlighterlines());
						highlighterLineList.add(highlighterObject);
					}
					data.setMeasurelines(getTopAdsObject.getData().get(i).getMeasurelines());
					for (int j = 0; j < data.getMeasurelines().size(); j++) {
						EventDetail_Measurelines measurelineObject = new EventDetail_Measurelines();
						measurelineObject.setMeasureid(data.getMeasurelines().get(j).getMeasureid());
						measurelineObject.setMeasurelines(data.getMeasurelines().get(j).getMeasurelines());
						measureLineList.add(measurelineObject);
					}
					data.setPolygons(getTopAdsObject.getData().get(i).getPolygons());
					for (int j = 0; j < data.getPolygons().size(); j++) {
						EventDetail_Polygons polygonObject = new EventDetail_Polygons();
						polygonObject.setPolygonid(data.getPolygons().get(j).getPolygonid());
						polygonObject.setSportid(data.getPolygons().get(j).getSportid());
						polygonObject.setSizeid(data.getPolygons().get(j).getSizeid());
						polygonObject.setPolygon(data.getPolygons().get(j).getPolygon());
						polygonObject.setDegree(data.getPolygons().get(j).getDegree());
						polygonList.add(polygonObject);
					}
					data.setAreas(getTopAdsObject.getData().get(i).getAreas());
					for (int j = 0; j < data.getAreas().size(); j++) {
						EventDetail_Areas areaObject = new EventDetail_Areas();
						areaObject.setAreaid(data.getAreas().get(j).getAreaid());
						areaObject.setArea(data.getAreas().get(j).getArea());
						areaObject.setAreacolor(data.getAreas().get(j).getAreacolor());
						areaObject.setIsback(data.getAreas().get(j).getIsback());
						areaList.add(areaObject);
					}
					data.setEventlines(getTopAdsObject.getData().get(i).getEventlines());
					for (int j = 0; j < data.getEventlines().size(); j++) {
						EventDetail_Eventlines eventlineObject = new EventDetail_Eventlines();
						eventlineObject.setLineid(data.getEventlines().get(j).getLineid());
						eventlineObject.setEventlines(data.getEventlines().get(j).getEventlines());
						eventLineList.add(eventlineObject);
					}
					data.setPoints(getTopAdsObject.getData().get(i).getPoints());
					for (int j = 0; j < data.getPoints().size(); j++) {
						EventDetail_Points pointObject = new EventDetail_Points();
						pointObject.setPointsid(data.getPoints().get(j).getPointsid());
						pointObject.setPoints(data.getPoints().get(j).getPoints());
						pointObject.setPinname(data.getPoints().get(j).getPinname());
						pointObject.setLocationid(data.getPoints().get(j).getLocationid());
						pointObject.setLocationname(data.getPoints().get(j).getLocationname());
						pointList.add(pointObject);
					}
					data.setEwMarkers(getTopAdsObject.getData().get(i).getEwMarkers());
					for (int j = 0; j < data.getEwMarkers().size(); j++) {
						EWMarker ewMarkerObject = new EWMarker();
						ewMarkerObject.setPointsid(data.getEwMarkers().get(j).getPointsid());
						ewMarkerObject.setPoints(data.getEwMarkers().get(j).getPoints());
						ewMarkerObject.setPinname(data.getEwMarkers().get(j).getPinname());
						ewMarkerList.add(ewMarkerObject);
					}
					// Overlay items keep their bounds, point, size, angle, colors, font and pin
					// fields; addOverLays uses them to build ground overlays.
					data.setOverlays(getTopAdsObject.getData().get(i).getOverlays());
					for (int j = 0; j < data.getOverlays().size(); j++) {
						EventOverlay labelObject = new EventOverlay();
						labelObject.setId(data.getOverlays().get(j).getId());
						labelObject.setOvrId(data.getOverlays().get(j).getOvrId());
						labelObject.setOvrText(data.getOverlays().get(j).getOvrText());
						labelObject.setOvrbounds(data.getOverlays().get(j).getOvrbounds());
						labelObject.setOvrWidth(data.getOverlays().get(j).getOvrWidth());
						labelObject.setOvrFontsize(data.getOverlays().get(j).getOvrFontsize());
						labelObject.setOvrBgcolor(data.getOverlays().get(j).getOvrBgcolor());
						labelObject.setOvrTextcolor(data.getOverlays().get(j).getOvrTextcolor());
						labelObject.setOvrShadowcolor(data.getOverlays().get(j).getOvrShadowcolor());
						labelObject.setOvrLatitude(data.getOverlays().get(j).getOvrLatitude());
						labelObject.setOvrLongitude(data.getOverlays().get(j).getOvrLatitude());
						labelObject.setOvrHeight(data.getOverlays().get(j).getOvrHeight());
						labelObject.setOvrAngle(data.getOverlays().get(j).getOvrAngle());
						labelObject.setPinname(data.getOverlays().get(j).getPinname());
						labelObject.setPinurl(data.getOverlays().get(j).getPinurl());
						labelObject.setPoint(data.getOverlays().get(j).getPoint());
						labelObject.setOvrShadowsize(data.getOverlays().get(j).getOvrShadowsize());
						labelObject.setOvr_fontfamily(data.getOverlays().get(j).getOvr_fontfamily());
						labelObject.setisPoint(data.getOverlays().get(j).getisPoint());
						overlayList.add(labelObject);
					}
					// Labels keep their text, colors, font and a "lat lng" point; addLabel turns
					// each one with a non-empty point into a text marker.
					data.setLabels(getTopAdsObject.getData().get(i).getLabels());
					for (int j = 0; j < data.getLabels().size(); j++) {
						EventLabels labelObject = new EventLabels();
						labelObject.setId(data.getLabels().get(j).getId());
						labelObject.setLblId(data.getLabels().get(j).getLblId());
						labelObject.setLblText(data.getLabels().get(j).getLblText());
						labelObject.setLblWidth(data.getLabels().get(j).getLblWidth());
						labelObject.setLblFontsize(data.getLabels().get(j).getLblFontsize());
						labelObject.setLblBgcolor(data.getLabels().get(j).getLblBgcolor());
						labelObject.setLblTextcolor(data.getLabels().get(j).getLblTextcolor());
						labelObject.setLblShadowcolor(data.getLabels().get(j).getLblShadowcolor());
						labelObject.setLblLatitude(data.getLabels().get(j).getLblLatitude());
						labelObject.setLblLongitude(data.getLabels().get(j).getLblLongitude());
						labelObject.setLblHeight(data.getLabels().get(j).getLblHeight());
						labelObject.setPinname(data.getLabels().get(j).getPinname());
						labelObject.setPoint(data.getLabels().get(j).getPoint());
						labelObject.setLblShadowsize(data.getLabels().get(j).getLblShadowsize());
						labelObject.setLbl_fontfamily(data.getLabels().get(j).getLbl_fontfamily());
						labelList.add(labelObject);
					}

					data.setRectangles(getTopAdsObject.getData().get(i).getRectangles());
					for (int j = 0; j < data.getRectangles().size(); j++) {
						EventDetail_Rectangles rectangleObject = new EventDetail_Rectangles();
						rectangleObject.setId(data.getRectangles().get(j).getId());
						rectangleObject.setRctid(data.getRectangles().get(j).getRctid());
						rectangleObject.setRctBounds(data.getRectangles().get(j).getRctBounds());
						rectangleObject.setRctAngle(data.getRectangles().get(j).getRctAngle());
						rectangleObject.setRctColor(data.getRectangles().get(j).getRctColor());
						rectangleList.add(rectangleObject);
					}
					// Circle lat, lng and radius stay strings here and are parsed with
					// Double.parseDouble in drawCircles.
					data.setCircles(getTopAdsObject.getData().get(i).getCircles());
					for (int j = 0; j < data.getCircles().size(); j++) {
						EventDetail_Circles circleObject = new EventDetail_Circles();
						circleObject.setId(data.getCircles().get(j).getId());
						circleObject.setCircleid(data.getCircles().get(j).getCircleid());
						circleObject.setLat(data.getCircles().get(j).getLat());
						circleObject.setLng(data.getCircles().get(j).getLng());
						circleObject.setRadius(data.getCircles().get(j).getRadius());
						circleObject.setCirclecolor(data.getCircles().get(j).getCirclecolor());
						circleList.add(circleObject);
					}
					// Polylines keep their line type, color and width as strings; drawPolyLines
					// parses the width as an int and compares the type with "dottedline".
					data.setPolylines(getTopAdsObject.getData().get(i).getPolylines());
					for (int j = 0; j < data.getPolylines().size(); j++) {
						EventDetail_Polylines polylineObject = new EventDetail_Polylines();
						polylineObject.setId(data.getPolylines().get(j).getId());
						polylineObject.setLineid(data.getPolylines().get(j).getLineid());
						polylineObject.setPolylines(data.getPolylines().get(j).getPolylines());
						polylineObject.setLinetype(data.getPolylines().get(j).getLinetype());
						polylineObject.setColor(data.getPolylines().get(j).getColor());
						polylineObject.setWidth(data.getPolylines().get(j).getWidth());
						polylineList.add(polylineObject);
					}
					data.setAdprice(getTopAdsObject.getData().get(i).getAdprice());
					data.setRegistrationfee(getTopAdsObject.getData().get(i).getRegistrationfee());
					data.setComissions(getTopAdsObject.getData().get(i).getComissions());
					eventId = getTopAdsObject.getData().get(i).getEventid();
					eventName = getTopAdsObject.getData().get(i).getEventname();
					logoUrl = getTopAdsObject.getData().get(i).getEventlogo();
					city = getTopAdsObject.getData().get(i).getEventcity();
					state = getTopAdsObject.getData().get(i).getEventstate();
					country = getTopAdsObject.getData().get(i).getEventcountry();
					location = getTopAdsObject.getData().get(i).getLocation();
					address = getTopAdsObject.getData().get(i).getAddress();
					// With city "A", state "B" and country "C" this gives "A, B C"; an empty state
					// gives "A C".
					if(state.length()>0)
					{
						cityLine=""+city+", "+state+" "+country;
					}
					else {
						cityLine=""+city+" "+country;
					}
					@SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
					String formattedStrartDate = formatter.format(getTopAdsObject.getData().get(i).getStartdate());
					String formattedEndDate = formatter.format(getTopAdsObject.getData().get(i).getEnddate());
					// Loads the logo into eventImageBitmap for each data entry, so with several
					// entries the result from the last request to finish is kept.
					Glide.with(this)
							.asBitmap().load(logoUrl)
							.apply(new RequestOptions()
									.override(150, 150).fitCenter())
							.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(150, 150) {
								@Override
								public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
									eventImageBitmap=resource;
								}
							});
				}
			} else {
				// Reached when the data list is empty or success is false; nothing is drawn later
				// because every list stays empty.
				Toast.makeText(EventDetailViewEventShare.this,getResources().getString(R.string.no_data_found),Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Converts stored colors to the "#AARRGGBB" form Color.parseColor accepts. A 9-character value
	 * has its trailing two hex digits moved to the front, so "#11223344" becomes "#44112233". A
	 * 7-character value gets the fixed alpha "9f", so "#112233" becomes "#9f112233". Any other
	 * length is returned unchanged.
	 */
	public String getHexColor(String color) {
		String hexColor = "";
		try {
			if (color.length() == 9) {
				List<String> items = Arrays.asList(color.split("#"));
				hexColor = "#" + items.get(1).substring(6, 8) + items.get(1).substring(0, 6);
			} else if (color.length() == 7) {
				List<String> items = Arrays.asList(color.split("#"));
				hexColor = "#9f" + items.get(1).substring(0, 6);
			} else {
				hexColor = color;
			}
		}catch (Exception e)
		{
			// A null color or a value without a "#" ends here, and the method returns "".
			e.printStackTrace();
		}
		return hexColor;
	}
	
	/**
	 * Draws each polygon as a four-corner filled shape with a white stroke, then calls
	 * drawOuterPolygon to add a black outline slightly outside it. The fill comes from the sport
	 * color looked up in getPolygonColor, and the center from Utils.getCenterPointFromList.
	 */
	public void drawPolygon() {
		if (polygonList.size() > 0) {
			for (int i = 0; i < polygonList.size(); i++) {
				ArrayList<LatLng> latLngs = new ArrayList<>();
				String polyColor = getPolygonColor(polygonList.get(i).getSportid());
				List<String> polyColorList= Arrays.asList(polyColor.split("#"));
				// Keeps the first six characters after the "#" and adds the fixed alpha "16", so a
				// sport color "#FF0000" gives the fill "#16FF0000".
				String fillColor ="#16"+polyColorList.get(1).substring(0,6);
				int color = Color.parseColor(fillColor);
				String polygonStrBounds = polygonList.get(i).getPolygon();
				// The polygon string is comma-separated "lat lng" pairs, for example "12.1
				// 77.5,12.2 77.5,12.2 77.6,12.1 77.6". Only the first four pairs are read.
				String[] coordinates = polygonStrBounds.split(",");
				String neCorner = coordinates[0];
				String swCorner = coordinates[1];
				String ssCorner = coordinates[2];
				String seCorner = coordinates[3];
				String[] latLong1 = neCorner.split(" ");
				String nelatitude = latLong1[0];
				String nelongitude = latLong1[1];
				String[] latLong2 = swCorner.split(" ");
				String swlatitude = latLong2[0];
				String swlongitude = latLong2[1];
				String[] latLong3 = ssCorner.split(" ");
				String sslatitude = latLong3[0];
				String sslongitude = latLong3[1];
				String[] latLong4 = seCorner.split(" ");
				String selatitude = latLong4[0];
				String selongitude = latLong4[1];
				double newNELongitude = Double.parseDouble(nelongitude);
				double newNELatitude = Double.parseDouble(nelatitude);
				double newSWLongitude = Double.parseDouble(swlongitude);
				double newSWLatitude = Double.parseDouble(swlatitude);
				double newSSLongitude = Double.parseDouble(sslongitude);
				double newSSLatitude = Double.parseDouble(sslatitude);
				double newSELongitude = Double.parseDouble(selongitude);
				double newSELatitude = Double.parseDouble(selatitude);
				latLngs.add(new LatLng(newNELatitude, newNELongitude));
				latLngs.add(new LatLng(newSWLatitude, newSWLongitude));
				latLngs.add(new LatLng(newSSLatitude, newSSLongitude));
				latLngs.add(new LatLng(newSELatitude, newSELongitude));
				PolygonOptions  rectOptions = new PolygonOptions()
						.addAll(latLngs)
						.fillColor(color)
						.strokeColor(getResources().getColor(R.color.white_color))
						.strokeWidth(5);
				mMap.addPolygon(rectOptions);
				// The corner values are also wrapped as Location objects because the Utils helpers
				// used by drawOuterPolygon take Locations.
				Location centerLocation = Utils.getCenterPointFromList(latLngs);
				Location firstCoordinatePoint = new Location("");
				firstCoordinatePoint.setLatitude(latLngs.get(0).latitude);
				firstCoordinatePoint.setLongitude(latLngs.get(0).longitude);
				Location secondCoordinatePoint = new Location("");
				secondCoordinatePoint.setLatitude(latLngs.get(1).latitude);
				secondCoordinatePoint.setLongitude(latLngs.get(1).longitude);
				Location thirdCoordinatePoint = new Location("");
				thirdCoordinatePoint.setLatitude(latLngs.get(2).latitude);
				thirdCoordinatePoint.setLongitude(latLngs.get(2).longitude);
				Location fourthCoordinatePoint = new Location("");
				fourthCoordinatePoint.setLatitude(latLngs.get(3).latitude);
				fourthCoordinatePoint.setLongitude(latLngs.get(3).longitude);
				drawOuterPolygon(i,firstCoordinatePoint,secondCoordinatePoint,thirdCoordinatePoint,fourthCoordinatePoint,centerLocation,color);
			}
		}
	}

/**
 * Draws a stroke-only outline just outside a polygon. For each corner, the angle from the center
 * given by Utils.angleFromLocation is cut to whole degrees and turned by 4 degrees, minus and plus
 * in turn. The corner is then moved along that angle by increamentFactor. For example, 45.7
 * becomes 41.0 for the first corner.
 */
public void drawOuterPolygon(int polygonIndex, Location firstCoordinatePoint, Location secondCoordinatePoint, Location thirdCoordinatePoint, Location fourthCoordinatePoint,
		Location centerLocation, int color) {
	// Points are added in the same order as the input corners, so the outline's vertex order
	// follows the inner polygon's.
	ArrayList<LatLng> latLngs = new ArrayList<>();
	LatLng centerLat = new LatLng(centerLocation.getLatitude(), centerLocation.getLongitude());
	LatLng point1 = new LatLng(firstCoordinatePoint.getLatitude(), firstCoordinatePoint.getLongitude());
	LatLng point2 = new LatLng(secondCoordinatePoint.getLatitude(), secondCoordinatePoint.getLongitude());
	LatLng point3 = new LatLng(thirdCoordinatePoint.getLatitude(), thirdCoordinatePoint.getLongitude());
	LatLng point4 = new LatLng(fourthCoordinatePoint.getLatitude(), fourthCoordinatePoint.getLongitude());
	double angle1 = Utils.angleFromLocation(centerLat,point1);
	double angle2 = Utils.angleFromLocation(centerLat,point2);
	double angle3 = Utils.angleFromLocation(centerLat,point3);
	double angle4 = Utils.angleFromLocation(centerLat,point4);
	// The int cast truncates toward zero, so a negative angle moves up: -45.7 becomes -45, and
	// then -49.0 after subtracting 4.
	double angleInDirection1 = (int) angle1 - 4.0;
	double angleInDirection2 = (int) angle2 + 4.0;
	double angleInDirection3 = (int) angle3 - 4.0;
	double angleInDirection4 = (int) angle4 + 4.0;
	// The same distance is passed to Utils.locationForAngle for all four corners.
	double increamentFactor = 4.2426;
	/*Finding Different Coordinates for outer Polygon*/
	Location locRight = Utils.locationForAngle(angleInDirection1, firstCoordinatePoint,increamentFactor);
	double rightLatitude = locRight.getLatitude();
	double rightLongitude = locRight.getLongitude();
	latLngs.add(new LatLng(rightLatitude, rightLongitude));

	Location locLeft = Utils.locationForAngle(angleInDirection2, secondCoordinatePoint,increamentFactor);
	double leftLatitude = locLeft.getLatitude();
	double leftLongitude = locLeft.getLongitude();
	latLngs.add(new LatLng(leftLatitude, leftLongitude));

	Location locTop = Utils.locationForAngle(angleInDirection3, thirdCoordinatePoint,increamentFactor);
	double topLatitude = locTop.getLatitude();
	double topLongitude = locTop.getLongitude();
	latLngs.add(new LatLng(topLatitude, topLongitude));

	Location locBottom = Utils.locationForAngle(angleInDirection4, fourthCoordinatePoint,increamentFactor);
	double bottomLatitude = locBottom.getLatitude();
	double bottomLongitude = locBottom.getLongitude();
	latLngs.add(new LatLng(bottomLatitude, bottomLongitude));
	PolygonOptions rectOptions = new PolygonOptions()
			.addAll(latLngs)
			.strokeColor(getResources().getColor(R.color.black_color))
			.strokeWidth(5);
	// No fill color is set, so only the black stroke shows around the filled inner polygon.
	mMap.addPolygon(rectOptions);
}


	/**
	 * Each event line string is comma-separated "lat lng" pairs; "12.5 77.6,12.6 77.7" gives a
	 * two-point line. Color and width are applied to the returned Polyline after it is added.
	 */
	public void drawEventLines() {
		if(eventLineList.size()>0) {
			for (int i = 0; i < eventLineList.size(); i++) {
				ArrayList<LatLng> latLngs = new ArrayList<>();
				// A pair without a space makes get(1) throw, and nothing in this method catches
				// it, so the exception goes up to onMapReady.
				List<String> eventLineFullList = Arrays.asList(eventLineList.get(i).getEventlines().split(","));
				for (int j = 0; j < eventLineFullList.size(); j++) {
					List<String> eachStringLatLongs = Arrays.asList(eventLineFullList.get(j).split(" "));
					String latitudeString = eachStringLatLongs.get(0);
					String longitudeString = eachStringLatLongs.get(1);
					double eventLineNELatLong = Double.parseDouble(latitudeString);
					double eventLineNELongLat = Double.parseDouble(longitudeString);
					LatLng eventLineLatLng = new LatLng(eventLineNELatLong,eventLineNELongLat);
					latLngs.add(eventLineLatLng);
				}
				polylineOptions = new PolylineOptions()
						.addAll(latLngs);
				Polyline eventLinesPolyLines = mMap.addPolyline(polylineOptions);
				eventLinesPolyLines.setColor(getResources().getColor(R.color.eventline_color));
				eventLinesPolyLines.setWidth(2);
			}
		}
	}

	/**
	 * Draws each area as a filled polygon with a white stroke. The color goes through getHexColor.
	 * Areas whose isback is "0" get zIndex 0 and all others get zIndex 1, so the latter draw above
	 * them. The whole loop sits in one try block, so one bad area stops the areas after it.
	 */
	public void drawArea() {
		try {
			if (areaList.size() > 0) {
				if (areaList.size() > 0) {
					// Zooms the camera to 19 only when there is at least one area to show.
					mMap.animateCamera(CameraUpdateFactory.zoomTo(19));
					for (int i = 0; i < areaList.size(); i++) {
						String hexColor = getHexColor(areaList.get(i).getAreacolor());
						ArrayList<LatLng> latLngs = new ArrayList<>();
						List<String> areaFullList = Arrays.asList(areaList.get(i).getArea().split(","));
						for (int j = 0; j < areaFullList.size(); j++) {
							List<String> eachStringLatLongs = Arrays.asList(areaFullList.get(j).split(" "));
							String latitudeString = eachStringLatLongs.get(0);
							String longitudeString = eachStringLatLongs.get(1);
							double eventLineNELatLong = Double.parseDouble(latitudeString);
							double eventLineNELongLat = Double.parseDouble(longitudeString);
							LatLng eventLineLatLng = new LatLng(eventLineNELatLong, eventLineNELongLat);
							latLngs.add(eventLineLatLng);
						}
						PolygonOptions polygonOptions = null;
						if(areaList.get(i).getIsback().equals("0")) {
							polygonOptions = new PolygonOptions()
									.addAll(latLngs)
									.fillColor(Color.parseColor(hexColor))
									.strokeColor(getResources().getColor(R.color.white_color))
									.strokeWidth(5)
									.zIndex(0);
							mMap.addPolygon(polygonOptions);
						}
						else
						{
							polygonOptions = new PolygonOptions()
									.addAll(latLngs)
									.fillColor(Color.parseColor(hexColor))
									.strokeColor(getResources().getColor(R.color.white_color))
									.strokeWidth(5)
									.zIndex(1);
							mMap.addPolygon(polygonOptions);
						}
					}
				}
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Same "lat lng,lat lng" format as event lines, drawn with measurelines_color at width 2.
	 */
	public void drawMeasurelines() {
		if(measureLineList.size()>0) {
			for (int i = 0; i < measureLineList.size(); i++) {
				ArrayList<LatLng> latLngs = new ArrayList<>();
				List<String> measureLineFullList = Arrays.asList(measureLineList.get(i).getMeasurelines().split(","));
				for (int j = 0; j < measureLineFullList.size(); j++) {
					List<String> eachStringLatLongs = Arrays.asList(measureLineFullList.get(j).split(" "));
					String latitudeString = eachStringLatLongs.get(0);
					String longitudeString = eachStringLatLongs.get(1);
					double eventLineNELatLong = Double.parseDouble(latitudeString);
					double eventLineNELongLat = Double.parseDouble(longitudeString);
					LatLng eventLineLatLng = new LatLng(eventLineNELatLong,eventLineNELongLat);
					latLngs.add(eventLineLatLng);
				}
				polylineOptions = new PolylineOptions()
						.addAll(latLngs);
				Polyline measureLinesPolyLines = mMap.addPolyline(polylineOptions);
				measureLinesPolyLines.setColor(getResources().getColor(R.color.measurelines_color));
				measureLinesPolyLines.setWidth(2);
			}
		}
	}
	/**
	 * Besides the polyline, every vertex gets an orange default marker. highlighterMarker is
	 * overwritten at each vertex, so it ends up holding only the final vertex marker of the final
	 * line.
	 */
	public void drawHlighterlines() {
		if(highlighterLineList.size()>0) {
			for (int i = 0; i < highlighterLineList.size(); i++) {
				ArrayList<LatLng> latLngs = new ArrayList<>();
				List<String> heighLineFullList = Arrays.asList(highlighterLineList.get(i).getHighlighterlines().split(","));
				for (int j = 0; j < heighLineFullList.size(); j++) {
					List<String> eachStringLatLongs = Arrays.asList(heighLineFullList.get(j).split(" "));
					String latitudeString = eachStringLatLongs.get(0);
					String longitudeString = eachStringLatLongs.get(1);
					double highLineNELatLong = Double.parseDouble(latitudeString);
					double highLineNELongLat = Double.parseDouble(longitudeString);
					LatLng highLineLatLng = new LatLng(highLineNELatLong,highLineNELongLat);
					latLngs.add(highLineLatLng);
					LatLng pointer = new LatLng(highLineNELatLong, highLineNELongLat);
					MarkerOptions markerOptions = new MarkerOptions();
					markerOptions.position(pointer);
					markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
					highlighterMarker = mMap.addMarker(markerOptions);
				}
				polylineOptions = new PolylineOptions()
						.addAll(latLngs);
				Polyline highLinesPolyLines = mMap.addPolyline(polylineOptions);
				highLinesPolyLines.setColor(getResources().getColor(R.color.highlighterlines_color));
				highLinesPolyLines.setWidth(5);
			}
		}
	}

	/**
	 * A dot followed by a 20-pixel gap, repeated along the line; drawPolyLines applies it to lines
	 * whose type is "dottedline".
	 */
	private List<PatternItem> pattern = Arrays.asList(
			new Dot(), new Gap(20));
	/**
	 * Each polyline's width is parsed as an int and its color goes through getHexColor. The dot
	 * pattern is used only when linetype equals "dottedline" exactly; every other type gives a
	 * solid line.
	 */
	public void drawPolyLines() {
		if(polylineList.size()>0) {
			for (int i = 0; i < polylineList.size(); i++) {
				String hexColor=getHexColor(polylineList.get(i).getColor());
				int width=Integer.parseInt(polylineList.get(i).getWidth());
				ArrayList<LatLng> latLngs = new ArrayList<>();
				List<String> polyLineFullList = Arrays.asList(polylineList.get(i).getPolylines().split(","));
				for (int j = 0; j < polyLineFullList.size(); j++) {
					List<String> eachStringLatLongs = Arrays.asList(polyLineFullList.get(j).split(" "));
					String latitudeString = eachStringLatLongs.get(0);
					String longitudeString = eachStringLatLongs.get(1);
					double polyLineLatLng = Double.parseDouble(latitudeString);
					double polyLineLntLng = Double.parseDouble(longitudeString);
					LatLng polyLinesPoint = new LatLng(polyLineLatLng,polyLineLntLng);
					latLngs.add(polyLinesPoint);
				}
				if(polylineList.get(i).getLinetype().equals("dottedline")) {
					polylineOptions = new PolylineOptions()
							.addAll(latLngs)
							.pattern(pattern);
				}
				else
				{
					polylineOptions = new PolylineOptions().addAll(latLngs);
				}
				Polyline polylineLines = mMap.addPolyline(polylineOptions);
				polylineLines.setColor(Color.parseColor(hexColor));
				polylineLines.setWidth(width);
			}
		}
	}
	/**
	 * Rectangle bounds are four comma-separated "lat lng" pairs in the order south-west,
	 * south-east, north-east, north-west, and are drawn as a four-point polygon. Only a fill color
	 * is set, so the 5-pixel stroke uses the library's default stroke color.
	 */
	public void drawRectangles()
	{
		if(rectangleList.size()>0)
		{
			for (int i = 0; i < rectangleList.size(); i++) {
				ArrayList<LatLng> latLngs = new ArrayList<>();
				String hexColor=getHexColor(rectangleList.get(i).getRctColor());
				String polygonStrBounds = rectangleList.get(i).getRctBounds();
				String[] coordinates = polygonStrBounds.split(",");
				String swStr = coordinates[0];
				String seStr = coordinates[1];
				String neStr = coordinates[2];
				String nwStr = coordinates[3];
				String[] latLongSW = swStr.split(" ");
				String swlatitude = latLongSW[0];
				String swlongitude = latLongSW[1];
				String[] latLongSE = seStr.split(" ");
				String selatitude = latLongSE[0];
				String selongitude = latLongSE[1];
				String[] latLongNE = neStr.split(" ");
				String nelatitude = latLongNE[0];
				String nelongitude = latLongNE[1];
				String[] latLongNW = nwStr.split(" ");
				String nwlatitude = latLongNW[0];
				String nwlongitude = latLongNW[1];
				double newswLongitude = Double.parseDouble(swlongitude);
				double newswLatitude = Double.parseDouble(swlatitude);
				double newseLongitude = Double.parseDouble(selongitude);
				double newseLatitude = Double.parseDouble(selatitude);
				double newneLongitude = Double.parseDouble(nelongitude);
				double newneLatitude = Double.parseDouble(nelatitude);
				double newnwLongitude = Double.parseDouble(nwlongitude);
				double newnwLatitude = Double.parseDouble(nwlatitude);
				latLngs.add(new LatLng(newswLatitude, newswLongitude));
				latLngs.add(new LatLng(newseLatitude, newseLongitude));
				latLngs.add(new LatLng(newneLatitude, newneLongitude));
				latLngs.add(new LatLng(newnwLatitude, newnwLongitude));
				PolygonOptions rectOptions = new PolygonOptions()
						.addAll(latLngs)
						.fillColor(Color.parseColor(hexColor))
						.strokeWidth(5);
				mMap.addPolygon(rectOptions);
			}
		}
	}
	/**
	 * Each circle is centered on its parsed lat and lng with the parsed radius. A stroke width of
	 * 0 leaves only the getHexColor fill visible.
	 */
	public void drawCircles()
	{
		if(circleList.size()>0)
		{
			for (int i = 0; i < circleList.size(); i++) {
				ArrayList<LatLng> latLngs = new ArrayList<>();
				String hexColor=getHexColor(circleList.get(i).getCirclecolor());
				String latitude = circleList.get(i).getLat();
				String longitude = circleList.get(i).getLng();
				double newswLongitude = Double.parseDouble(longitude);
				double newswLatitude = Double.parseDouble(latitude);
				double newneLatitude = Double.parseDouble(latitude);
				double newneLongitude = Double.parseDouble(longitude);
				double newseLatitude = Double.parseDouble(latitude);
				double newseLongitude = Double.parseDouble(longitude);
				double newnwLongitude = Double.parseDouble(longitude);
				double newnwLatitude = Double.parseDouble(latitude);
				latLngs.add(new LatLng(newswLatitude, newswLongitude));
				latLngs.add(new LatLng(newseLatitude, newseLongitude));
				latLngs.add(new LatLng(newneLatitude, newneLongitude));
				latLngs.add(new LatLng(newnwLatitude, newnwLongitude));
				CircleOptions circleOptions = new CircleOptions().center(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude))).radius(Double.parseDouble(circleList.get(i).getRadius())) // In meters
						.fillColor(Color.parseColor(hexColor))
						.strokeWidth(0);
				mMap.addCircle(circleOptions);
			}
		}
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
	}
	/**
	 * Asks for fused location updates every 1000 ms at balanced power, but only when fine location
	 * is granted; otherwise the client stays connected with no updates requested.
	 */
	@SuppressWarnings("MissingPermission")
	@SuppressLint("RestrictedApi")
	@Override
	public void onConnected(@Nullable Bundle bundle) {
		locationRequest = new LocationRequest();
		locationRequest.setInterval(1000);
		locationRequest.setFastestInterval(1000);
		locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
		}
	}
	@Override
	public void onConnectionSuspended(int cause) {
	}
	private ImageView backimageView_arrow;
	private ImageView img_eventdetail_MapShare;
	private ImageView img_eventdetailshare_imageview;
	private TextView txt_eventdetailshare_name;
	private TextView txt_eventdetailshare_Address;
	private TextView txt_eventdetailshare_location;
	private TextView txt_eventdetailshare_city;
	private TextView txt_eventdetailshare_url;
	private RelativeLayout relativeShare;
	/**
	 * Null until onMapReady, and the draw methods use it directly, so they run only from
	 * onMapReady or later.
	 */
	private GoogleMap mMap;
	/**
	 * Looks up the header and share views and routes clicks on the back arrow and share image to
	 * onClick.
	 */
	public void initUI() {
		backimageView_arrow = findViewById(R.id.backimageView_arrow);
		relativeShare = findViewById(R.id.relativeShare);
		img_eventdetailshare_imageview = findViewById(R.id.img_eventdetailshare_imageview);
		img_eventdetail_MapShare = findViewById(R.id.img_eventdetail_MapShare);
		txt_eventdetailshare_name = findViewById(R.id.txt_eventdetailshare_name);
		txt_eventdetailshare_location = findViewById(R.id.txt_eventdetailshare_location);
		txt_eventdetailshare_city = findViewById(R.id.txt_eventdetailshare_city);
		txt_eventdetailshare_Address = findViewById(R.id.txt_eventdetailshare_Address);
		txt_eventdetailshare_url = findViewById(R.id.txt_eventdetailshare_url);
		backimageView_arrow.setOnClickListener(this);
		img_eventdetail_MapShare.setOnClickListener(this);
	}
	// Registering google api
	public synchronized void connectGoogleApi() {
		googleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API)
				.build();
		googleApiClient.connect();
	}
	/**
	 * Removes the last highlighter marker and then stops updates, so each connection handles at
	 * most one location fix.
	 */
	@Override
	public void onLocationChanged(Location location) {
		if(highlighterMarker!=null)
		{
			highlighterMarker.remove();
		}
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		// googleApiClient is null if connectGoogleApi never ran.
		if(googleApiClient!=null){
			LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
		}
	}
	/**
	 * Sets the map style and type, restores the saved camera, then adds every layer. The order is
	 * lines, polygons, areas, point markers, event markers, overlays, labels, polylines,
	 * rectangles and circles. It ends by applying the zoom rules once with the saved zoom.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		mMap.setOnCameraMoveListener(this);
		mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style));
		switch (eventMapType) {
			case 1:
				mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				break;
			case 2:
				mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
				break;
			case 3:
				mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
				break;
		}

		mMap.getUiSettings().setMyLocationButtonEnabled(false);
		// These values are the ones onCameraMove stores, so the map reopens where it was last
		// moved.
		double lat = Double.parseDouble(prefManager.getTargetLatitude());
		double lng = Double.parseDouble(prefManager.getTargetLongitude());
		LatLng latLng = new LatLng(lat, lng);
		CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(latLng)      // Sets the center of the map to the saved target
				.zoom(prefManager.getMapZoomLevel())                // Sets the zoom
				.bearing(prefManager.getBearing())
				.tilt(prefManager.getTilt())
				.build();
		mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		// Below API 23 the permission is granted at install, so only newer versions need the
		// runtime check before enabling the location layer.
		if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (ContextCompat.checkSelfPermission(EventDetailViewEventShare.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
			connectGoogleApi();
			mMap.setMyLocationEnabled(true);
		}
		drawEventLines();
		drawMeasurelines();
		drawHlighterlines();
		drawPolygon();
		drawArea();
		if (pointList.size() > 0) {
			pinNames.clear();
			type5Markers.clear();
			for(int i = 0; i < pointList.size(); i++) {
				// Each point is a single "lat lng" string split on a space.
				List<String> eachPointString = Arrays.asList(pointList.get(i).getPoints().split(" "));
				String latitude = eachPointString.get(0);
				String longitude = eachPointString.get(1);
				double latValue = Double.parseDouble(latitude);
				double lngValue = Double.parseDouble(longitude);
				int pinId = 0;
				Bitmap pinIdBitmap=null;
				// The bucket below is chosen from the static Utils.pinType as it stands right
				// after this call.
				pinId = Utils.getImageFromPinName(pointList.get(i).getPinname());
				if (pointList.get(i).getPinname().contains("http")) {
					pinIdBitmap = Utils.getBitmapFromURL(pointList.get(i).getPinname());
				} else {
					pinIdBitmap = BitmapFactory.decodeResource(getResources(), pinId);
				}
				MarkerOptions marker = new MarkerOptions();
				marker.position(new LatLng(latValue, lngValue));
				// If the icon cannot be built from pinId, the marker keeps the default icon.
				try {
					marker.icon(BitmapDescriptorFactory.fromResource(pinId));
				} catch (Exception e) {
				}
				lastMarker = mMap.addMarker(marker);
				// A pinType not listed here, such as 3, puts the marker in no bucket, so
				// mapDataPins never changes it.
				if (Utils.pinType == 1) {
					type1Markers.add(lastMarker);
				} else if (Utils.pinType == 2) {
					type2Markers.add(lastMarker);
				} else if (Utils.pinType == 4) {
					type4Markers.add(lastMarker);
				} else if (Utils.pinType == 5) {
					// Only type 5 markers record their pin name, both in pinNames and as the
					// marker tag, and empty names are skipped.
					if(!pointList.get(i).getPinname().equals("")) {
						pinNames.add(pointList.get(i).getPinname());
						lastMarker.setTag(pointList.get(i).getPinname());
					}
					type5Markers.add(lastMarker);
				} else if (Utils.pinType == 6) {
					type6Markers.add(lastMarker);
				} else if (Utils.pinType == 7) {
					type7Markers.add(lastMarker);
				} else if (Utils.pinType == 8) {
					type8Markers.add(lastMarker);
				} else if (Utils.pinType == 9) {
					type9Markers.add(lastMarker);
				} else if (Utils.pinType == 10) {
					type10Markers.add(lastMarker);
				}
				// The camera moves to each point in turn, so it ends on the last point at the
				// saved zoom.
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latValue, lngValue), prefManager.getMapZoomLevel()));
			}
			if(pinNames.size()>0) {
				Utils.removeDuplicateRecords(pinNames);
				Utils.sortDataFieldMap(pinNames);
			}
		}
		//ewMarkers data
		if (ewMarkerList.size() > 0) {
			for(int i = 0; i < ewMarkerList.size(); i++) {
				List<String> eachPointString = Arrays.asList(ewMarkerList.get(i).getPoints().split(" "));
				String latitude = eachPointString.get(0);
				String longitude = eachPointString.get(1);
				// Declared final so the anonymous Glide target can capture them.
				final double latValue = Double.parseDouble(latitude);
				final double lngValue = Double.parseDouble(longitude);
				try {
					RequestOptions options = new RequestOptions();
					Glide.with(this)
							.asBitmap().load(logoUrl)
							.apply(options.fitCenter().override(120, 120))
							.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(120, 120) {
								@Override
								public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
									// Overwritten by every callback, so the field ends up as the
									// bitmap from the last load to finish.
									secondMarkerBitmap = getMarkerBitmapFromView(resource);
									MarkerOptions marker = new MarkerOptions();
									marker.position(new LatLng(latValue, lngValue));
									marker.icon(BitmapDescriptorFactory.fromBitmap(secondMarkerBitmap));
									lastMarker = mMap.addMarker(marker);
									eventMarkers.add(lastMarker);
								}
							});
				}catch (Exception e)
				{

				}
			}
		}
		addOverLays();
		addLabel();
		drawPolyLines();
		drawRectangles();
		drawCircles();
		mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
			}
		});
		// Applies the zoom visibility rules once with the saved zoom, since no camera move has
		// happened yet.
		mapDataPins(prefManager.getMapZoomLevel());
	}

	/**
	 * mapDataPins gives every event marker this bitmap between zoom 10 and 16; it stays null until
	 * the first ewMarker logo loads.
	 */
	private Bitmap secondMarkerBitmap;
	/**
	 * Renders the custom marker layout with the given image into a new bitmap. The view is
	 * measured with UNSPECIFIED so it takes its natural size, laid out at that size, and then
	 * drawn into an ARGB_8888 bitmap of the same dimensions.
	 */
	private Bitmap getMarkerBitmapFromView(Bitmap bitmap) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") View customMarkerView = inflater.inflate(R.layout.custom_destination_marker, null);
		ImageView markerImageView = customMarkerView.findViewById(R.id.ivImage);
		markerImageView.setImageBitmap(bitmap);
		markerImageView.setImageBitmap(bitmap);
		customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
		customMarkerView.buildDrawingCache();
		Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
		// The background drawable is drawn first so the view's own content paints over it.
		Drawable drawable = customMarkerView.getBackground();
		if (drawable != null)
			drawable.draw(canvas);
		customMarkerView.draw(canvas);
		return returnedBitmap;
	}
	/**
	 * Ads of type "3" become marker pins, loaded asynchronously at 120x120 with rounded corners.
	 * Ads of type "4" become ground overlays stretched over their bounds and rotated by their
	 * angle. Other types are skipped.
	 */
	public void displayAdPins() {
		for(int i=0;i<adList.size();i++)
		{
			if(adList.get(i).getAdtype().equals("3")) {
				// Added to bannerAdList even when the map is not ready; only the pin needs mMap.
				bannerAdList.add(adList.get(i));
				if(mMap!=null)
				{
					// Boxed Doubles that are effectively final, so the Glide callback can read
					// them.
					Double lat = Double.parseDouble(adList.get(i).getLat());
					Double lng = Double.parseDouble(adList.get(i).getLng());
					RequestOptions options = new RequestOptions();
					Glide.with(this)
							.asBitmap().load(adList.get(i).getAdbanner())
							.apply(options.fitCenter().override(120, 120))
							.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(120, 120) {
								@Override
								public void onResourceReady(@NotNull Bitmap resource, Transition<? super Bitmap> transition) {
									Bitmap pinIdBitmap = Utils.setRoundedCornerBitmap(resource,getResources().getColor(R.color.status_bar_color),10,5,EventDetailViewEventShare.this,1f);
									MarkerOptions marker = new MarkerOptions();
									marker.position(new LatLng(lat, lng));
									marker.icon(BitmapDescriptorFactory.fromBitmap(pinIdBitmap));
									Marker adMarker= mMap.addMarker(marker);
									adMarkers.add(adMarker);
								}
							});
				}
			}
			else if(adList.get(i).getAdtype().equals("4")) {
				Double lat = Double.parseDouble(adList.get(i).getLat());
				Double lng = Double.parseDouble(adList.get(i).getLng());
				Bitmap bitmap = Utils.getBitmapFromURL(adList.get(i).getAdbanner());
				LatLng centerLatLng = new LatLng(lat, lng);
				mMap.moveCamera(CameraUpdateFactory.newLatLng(centerLatLng));
				// Bounds are four comma-separated numbers in the order south-west latitude,
				// south-west longitude, north-east latitude, north-east longitude.
				List<String> mapBoundsList = Arrays.asList(adList.get(i).getBounds().split(","));
				Double swlatitude = Double.parseDouble(mapBoundsList.get(0));
				Double swlongitude = Double.parseDouble(mapBoundsList.get(1));
				Double nelatitude = Double.parseDouble(mapBoundsList.get(2));
				Double nelongitude = Double.parseDouble(mapBoundsList.get(3));
				int angle=Integer.parseInt(adList.get(i).getAngle());
				Utils.rotateImage(bitmap,angle);
				LatLngBounds latLngBound;
				GroundOverlayOptions groundOverlayOptions;
				// LatLngBounds requires the south-west latitude not to exceed the north-east one,
				// so the two corners are swapped when it does. For bounds "10.2,5,10.1,6" the call
				// becomes new LatLngBounds((10.1,6),(10.2,5)).
				if (swlatitude > nelatitude) {
					latLngBound = new LatLngBounds(
							new LatLng(nelatitude, nelongitude),
							new LatLng(swlatitude, swlongitude));
					groundOverlayOptions = new GroundOverlayOptions()
							.image(BitmapDescriptorFactory.fromBitmap(bitmap))
							.positionFromBounds(latLngBound)
							.bearing(angle)
							.zIndex(1);
					mMap.addGroundOverlay(groundOverlayOptions);
				} else {
					latLngBound = new LatLngBounds(
							new LatLng(swlatitude, swlongitude),
							new LatLng(nelatitude, nelongitude));
					groundOverlayOptions = new GroundOverlayOptions()
							.image(BitmapDescriptorFactory.fromBitmap(bitmap))
							.positionFromBounds(latLngBound)
							.bearing(angle)
							.zIndex(1);
					mMap.addGroundOverlay(groundOverlayOptions);
				}
			}
		}
	}
	/**
	 * Zooms to 19, then adds a ground overlay for each overlay whose bounds string is non-empty.
	 * The pinname "overlay", compared case-insensitively, selects a rendered text image sized from
	 * the measured text. Any other pinname selects a pin image sized from the stored width and
	 * height. Text overlays use zIndex 1 and pin overlays zIndex 70, so pins draw above text.
	 */
	public void addOverLays()
	{
		mMap.animateCamera(CameraUpdateFactory.zoomTo(19));
		for (int i = 0; i < overlayList.size(); i++) {
			int markerAngle = Integer.parseInt(overlayList.get(i).getOvrAngle());
			String ovrTextName = overlayList.get(i).getOvrText();
			String ovrWidthStr = overlayList.get(i).getOvrWidth();
			String ovrHeightStr = overlayList.get(i).getOvrHeight();
			int ovrWidthInt=Integer.parseInt(overlayList.get(i).getOvrWidth());
			int ovrHeightInt=Integer.parseInt(overlayList.get(i).getOvrHeight());
			String ovrFontsizeStr = overlayList.get(i).getOvrFontsize();
			int ovrFontsizeInt=Integer.parseInt(overlayList.get(i).getOvrFontsize());
			String ovrBgcolor = overlayList.get(i).getOvrBgcolor();
			String ovrTextcolor = overlayList.get(i).getOvrTextcolor();
			String bgColor=getHexColor(ovrBgcolor);
			String textColor=getHexColor(ovrTextcolor);
			// Overlays with empty bounds are skipped entirely, even though the placement below
			// uses the point and not the bounds.
			if (overlayList.get(i).getOvrbounds().length() > 0) {
				if(overlayList.get(i).getPinname().equalsIgnoreCase("overlay")) {
					List<String> mapBoundsList = Arrays.asList(overlayList.get(i).getOvrbounds().split(","));
					Double swlatitude = Double.parseDouble(mapBoundsList.get(0));
					Double swlongitude = Double.parseDouble(mapBoundsList.get(1));
					Double nelatitude = Double.parseDouble(mapBoundsList.get(2));
					Double nelongitude = Double.parseDouble(mapBoundsList.get(3));
					Bitmap pinIdBitmap = null;
					// The font size is scaled by screen density for the bitmap, so size 14 on a
					// density-2 screen renders 28-pixel text.
					pinIdBitmap = com.lanlenor.eventmapwizard.ws.Utils.textAsBitmap(ovrTextName, ovrFontsizeInt * this.getResources().getDisplayMetrics().density, Color.parseColor(textColor), com.lanlenor.eventmapwizard.ws.Utils.setFonts(overlayList.get(i).getOvr_fontfamily(), this), Color.parseColor(bgColor));
					Utils.rotateImage(pinIdBitmap, markerAngle);
					List<String> pointsList = Arrays.asList(overlayList.get(i).getPoint().split(" "));
					String latitude = pointsList.get(0);
					String longitude = pointsList.get(1);
					double latValue = Double.parseDouble(latitude);
					double lngValue = Double.parseDouble(longitude);
					// This measuring paint uses the unscaled font size, and a third of the
					// measured text width becomes the overlay width in meters. Text 90 pixels wide
					// gives a 30 m overlay, and the height follows the bitmap's aspect ratio.
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setTypeface(com.lanlenor.eventmapwizard.ws.Utils.setFonts(overlayList.get(i).getOvr_fontfamily(), this));
					paint.setTextSize(ovrFontsizeInt);
					Rect textBounds = new Rect();
					paint.getTextBounds(ovrTextName, 0, ovrTextName.length(), textBounds);
					int textWidth = textBounds.width() / 3;
					GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
							.image(BitmapDescriptorFactory.fromBitmap(pinIdBitmap))
							.position(new LatLng(latValue, lngValue), textWidth)
							.bearing(markerAngle)
							.zIndex(1);
					mMap.addGroundOverlay(groundOverlayOptions);
				}
				else
				{
					List<String> pointsList = Arrays.asList(overlayList.get(i).getPoint().split(" "));
					String latitude = pointsList.get(0);
					String longitude = pointsList.get(1);
					double latValue = Double.parseDouble(latitude);
					double lngValue = Double.parseDouble(longitude);
					int pinId = 0;
					// The ".png" suffix is stripped before the name is matched to a drawable.
					pinId = Utils.getImageFromPinName(overlayList.get(i).getPinname().replace(".png",""));
					Bitmap pinIdBitmap = null;
					// A pinurl containing "http" is fetched through resizeMarker; otherwise the
					// bundled drawable found from the pin name is used.
					if (overlayList.get(i).getPinurl().contains("http")) {
						pinIdBitmap = resizeMarker(overlayList.get(i).getPinurl());
					} else {
						pinIdBitmap = BitmapFactory.decodeResource(getResources(), pinId);
					}
					// Stored sizes are divided by 3.28084 to get the overlay's width and height in
					// meters, so a stored width of 10 gives about 3.05.
					float ovrHeight = (float) Integer.parseInt(overlayList.get(i).getOvrHeight())/3.28084f;
					float ovrWidth = (float) Integer.parseInt(overlayList.get(i).getOvrWidth())/3.28084f;
					GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
							.image(BitmapDescriptorFactory.fromBitmap(pinIdBitmap))
							.position(new LatLng(latValue, lngValue), ovrWidth, ovrHeight)
							.bearing(markerAngle)
							.zIndex(70);
					mMap.addGroundOverlay(groundOverlayOptions);
				}}
		}}
	/**
	 * Each label with a non-empty point becomes a marker whose icon is its text rendered with the
	 * label's font and colors and wrapped in a rounded background of the same background color.
	 * The markers are not kept in any list, so mapDataPins never hides them.
	 */
	public void addLabel()
	{
		for (int i = 0; i < labelList.size(); i++) {
			if (labelList.get(i).getPoint().length() > 0) {
				String ovrTextName = labelList.get(i).getLblText();
				int ovrFontsizeInt=Integer.parseInt(labelList.get(i).getLblFontsize());
				String ovrTextcolor = labelList.get(i).getLblTextcolor();
				String textColor=getHexColor(ovrTextcolor);
				List<String> pointsList = Arrays.asList(labelList.get(i).getPoint().split(" "));
				String latitude = pointsList.get(0);
				String longitude = pointsList.get(1);
				double latValue = Double.parseDouble(latitude);
				double lngValue = Double.parseDouble(longitude);
				String ovrBgcolor = labelList.get(i).getLblBgcolor();
				String bgColor=getHexColor(ovrBgcolor);
				BitmapDescriptor bmp = BitmapDescriptorFactory.fromBitmap(com.lanlenor.eventmapwizard.utilities.Utils.setRoundedCornerBitmap(com.lanlenor.eventmapwizard.ws.Utils.textAsBitmap(ovrTextName, ovrFontsizeInt * this.getResources().getDisplayMetrics().density, Color.parseColor(textColor), com.lanlenor.eventmapwizard.ws.Utils.setFonts(labelList.get(i).getLbl_fontfamily(),this), Color.parseColor(bgColor)), Color.parseColor(bgColor),5,0,this,1f));
				MarkerOptions marker = new MarkerOptions();
				marker.position(new LatLng(latValue, lngValue));
				marker.icon(bmp);
				Marker marker1 = mMap.addMarker(marker);
			}
		}
	}

	/**
	 * Fires repeatedly during a gesture. Each call stores zoom, bearing, tilt and target in
	 * PrefManager and reapplies the zoom rules.
	 */
	@Override
	public void onCameraMove() {
		CameraPosition cameraPosition = mMap.getCameraPosition();
		// The zoom is truncated before storing and comparing, so 16.8 counts as 16.
		int zoom = (int) cameraPosition.zoom;
		prefManager.setMapZoomLevel(zoom);
		LatLng target = cameraPosition.target;
		int bearing = (int) cameraPosition.bearing;
		int tilt = (int) cameraPosition.tilt;
		prefManager.setBearing(bearing);
		prefManager.setTargetLatitude(String.valueOf(target.latitude));
		prefManager.setTargetLongitude(String.valueOf(target.longitude));
		prefManager.setTilt(tilt);
		mapDataPins(zoom);
	}

	// Method for managing the markers
	public void mapDataPins(int zoom) {
		// From zoom 17, types 8 and 9 are shown here, but the zoom >= 16 block below also runs and
		// hides them again.
		if (zoom >= 17) {
			for (int i = 0; i < type8Markers.size(); i++) {
				type8Markers.get(i).setVisible(true);
			}
			for (int i = 0; i < type9Markers.size(); i++) {
				type9Markers.get(i).setVisible(true);
			}
		}
		if (zoom >= 16) {
			for (int i = 0; i < type4Markers.size(); i++) {
				type4Markers.get(i).setVisible(true);
			}
			for (int i = 0; i < type5Markers.size(); i++) {
				type5Markers.get(i).setVisible(true);
			}
			for (int i = 0; i < type6Markers.size(); i++) {
				type6Markers.get(i).setVisible(true);
			}
			for (int i = 0; i < type7Markers.size(); i++) {
				type7Markers.get(i).setVisible(true);
			}
			for (int i = 0; i < type8Markers.size(); i++) {
				type8Markers.get(i).setVisible(false);
			}
			for (int i = 0; i < type9Markers.size(); i++) {
				type9Markers.get(i).setVisible(false);
			}
		}
		// Types 4 to 7 are shown from zoom 16 and hidden at 15 and below.
		if (zoom <= 15) {
			for (int i = 0; i < type4Markers.size(); i++) {
				type4Markers.get(i).setVisible(false);
			}
			for (int i = 0; i < type5Markers.size(); i++) {
				type5Markers.get(i).setVisible(false);
			}
			for (int i = 0; i < type6Markers.size(); i++) {
				type6Markers.get(i).setVisible(false);
			}
			for (int i = 0; i < type7Markers.size(); i++) {
				type7Markers.get(i).setVisible(false);
			}
		}
		// From zoom 13, type 1 markers keep their visibility but change their icon to rally; below
		// 13 they change to the map logo instead.
		if (zoom >= 13) {
			if(adMarkers.size()>0)
			{
				for (int i = 0; i < adMarkers.size(); i++) {
					adMarkers.get(i).setVisible(true);
				}
			}
			for (int i = 0; i < type2Markers.size(); i++) {
				type2Markers.get(i).setVisible(true);
			}
			for (int i = 0; i < type1Markers.size(); i++) {
				type1Markers.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally));
			}
			for (int i = 0; i < type10Markers.size(); i++) {
				type10Markers.get(i).setVisible(true);
			}
		}
		if (zoom < 13) {
			for (int i = 0; i < type1Markers.size(); i++) {
				type1Markers.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map));
			}
			for (int i = 0; i < type2Markers.size(); i++) {
				type2Markers.get(i).setVisible(false);
			}
			for (int i = 0; i < type10Markers.size(); i++) {
				type10Markers.get(i).setVisible(false);
			}
		}
		if (zoom < 12) {
			if(adMarkers.size()>0) {
				for (int i = 0; i < adMarkers.size(); i++) {
					adMarkers.get(i).setVisible(false);
				}
			}
		}
		// Event markers change icon in three bands. Above 16 they use eventImageBitmap, from 10 to
		// 16 the composed secondMarkerBitmap, and at 9 or below the logo drawable. The bitmaps are
		// applied only when non-null, and the markers stay visible at every zoom.
		if(zoom>16)
		{
			for (int i = 0; i < eventMarkers.size(); i++) {
				if(eventImageBitmap!=null) {
					eventMarkers.get(i).setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap));
				}
				eventMarkers.get(i).setVisible(true);
			}
		}
		if(zoom>=10 && zoom<=16)
		{
			for (int i = 0; i < eventMarkers.size(); i++) {
				if(secondMarkerBitmap!=null) {
					eventMarkers.get(i).setIcon(BitmapDescriptorFactory.fromBitmap(secondMarkerBitmap));
				}
				eventMarkers.get(i).setVisible(true);
			}
		}
		if(zoom<=9)
		{
			for (int i = 0; i < eventMarkers.size(); i++) {
				eventMarkers.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map));
				eventMarkers.get(i).setVisible(true);
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MyApplication.setScreenTracking(EventDetailViewEventShare.this,getResources().getString(R.string.view_event_share_screen),TAG);
	}
	/**
	 * Finishes with the same slide transition as the back arrow in onClick.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backimageView_arrow:
				backimageView_arrow.startAnimation(clickAnimation);
				EventDetailViewEventShare.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
				finish();
				break;
			case R.id.img_eventdetail_MapShare:
				img_eventdetail_MapShare.startAnimation(clickAnimation);
				// The capture starts only when the permission check returns true; otherwise this
				// click does nothing more.
				if (MyPermissions.checkWriteStoragePermission(this)) {
					captureMapScreen();
				}
				break;
		}
	}
	/**
	 * Holds the most recently written share image.
	 */
	private File imgScreenShot;
	/**
	 * Shows a cancelable progress dialog and asks the map for a snapshot. The callback draws the
	 * snapshot first and the root view's drawing cache on top, so the screen's views cover the map
	 * image. It writes the result to a file and opens the share chooser. The dialog is dismissed
	 * only by openShareImageDialog, so after an exception it stays until the user cancels it.
	 */
	public void captureMapScreen() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		progressDialog.setCancelable(true);
		progressDialog.show();
		GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
			@Override
			public void onSnapshotReady(Bitmap snapshot) {
				try {
					View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
					rootView.setDrawingCacheEnabled(true);
					Bitmap backBitmap = rootView.getDrawingCache();
					// The output takes the root view's size and config, and the snapshot is drawn
					// at its top-left corner.
					Bitmap bmOverlay = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), backBitmap.getConfig());
					Canvas canvas = new Canvas(bmOverlay);
					canvas.drawBitmap(snapshot, new Matrix(), null);
					canvas.drawBitmap(backBitmap, 0, 0, null);
					String dirPath = Utils.createDirIfNotExists();
					// A random number below 10000 makes names such as "EventWizard4821.jpg",
					// written into the directory returned by Utils.createDirIfNotExists.
					String fileName = "EventWizard" + new Random().nextInt(10000) + ".jpg";
					imgScreenShot = new File(dirPath, fileName);
					imgScreenShot.createNewFile();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					// PNG is lossless, so the quality argument of 0 has no effect on the output.
					bmOverlay.compress(Bitmap.CompressFormat.PNG, 0, bytes);
					byte[] byteArray = bytes.toByteArray();
					FileOutputStream fo = new FileOutputStream(imgScreenShot);
					fo.write(byteArray);
					fo.flush();
					fo.close();
					openShareImageDialog(imgScreenShot.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		mMap.snapshot(callback);
	}

	/**
	 * Dismisses the progress dialog and sends the image through a share chooser. API 22 and below
	 * share a plain file Uri. Newer versions need a FileProvider content Uri plus a read grant
	 * flag.
	 */
	public void openShareImageDialog(String filePath) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		File file = new File(filePath);
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/jpeg");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			startActivity(Intent.createChooser(intent, ""));
		} else {
			try {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/jpeg");
				intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
				intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name));
				// The authority built here must match the provider authority declared in the
				// manifest, or getUriForFile throws and the catch below swallows it.
				intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", file));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(intent, ""));
			} catch (Exception e) {
				if(e.getMessage()!=null) {
					if(e.getMessage().contains("webview"))
					{
					}
				}
			}
		}
	}
	/**
	 * Only request code 456 is handled. A grant starts the capture again, and anything else shows
	 * the storage-permission dialog.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
		if (requestCode == 456) {
			// Received permission result for storage permission.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				captureMapScreen();
			} else {
				String message = getResources().getString(R.string.storage_permission_is_necessary_to_share_map);
				com.lanlenor.eventmapwizard.ws.Utils.showPermissionDeniedDialog(message, this);
			}
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Stops location updates while paused; updates are not requested again on resume.
		if(googleApiClient!=null){
			LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
		}
	}

	/**
	 * Starts a Glide request whose result is never read; its listener only shows a toast if the
	 * load fails. The returned bitmap comes from Utils.getBitmapFromURL when the URL contains
	 * "http", and any other URL, or an exception, returns null.
	 */
	private Bitmap resizeMarker(String imageUrl) {
		try {
			float density = getResources().getDisplayMetrics().density;
			float density1 = getResources().getDisplayMetrics().density;
			Glide.with(this)
					.asBitmap().load(imageUrl)
					.addListener(new RequestListener<Bitmap>() {
						@Override
						public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
							Toast.makeText(EventDetailViewEventShare.this, "unexpected_error_occurred_try_again", Toast.LENGTH_SHORT).show();
							return false;
						}
						@Override
						public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
							return false;
						}
					})
					.submit();
			if (imageUrl.contains("http")) {
				return Utils.getBitmapFromURL(imageUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Replaces the ad list with the API result and draws the pins right away. Because the type "4"
	 * branch of displayAdPins moves the camera through mMap, this path depends on the map being
	 * ready.
	 */
	@Override
	public void getADList(ArrayList<AdListData> getAdListArrayList) {
		adList = getAdListArrayList;
		displayAdPins();
	}
	@Override
	public void getADBanner(String bannerImage, String bannerURL) {

	}
}
