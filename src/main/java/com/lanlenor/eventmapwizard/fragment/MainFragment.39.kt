package com.lanlenor.eventmapwizard.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.libraries.places.api.model.Place

class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener, SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener, BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {

    var lineModel: LineModel? = null
    private var isEventPoint = false
    private var isMainParking = false
    private var isDestination = true
    private var isAddLocation = false
    private var isArea = false
    private var isBackgroundArea = false
    private var isBox = false
    private var isBoxReturn = false
    private var isCircle = false
    private var isDashLine = false
    private var isEventGraphic = false
    private var isField = false
    var isFieldNumbers = false
    private var isFreehandDraw = false
    private var isLabel = false
    private var isLine = false
    private var isLiveRoadDraw = false
    private var isOverlay = false
    private var isSymbols = false
    private var dialogEventType: Dialog? = null
    private var dialogScoreType: Dialog? = null
    private var dialogLocation: Dialog? = null
    private var dialogSportType: Dialog? = null
    private var eventGraphicModel: OverlayModel? = null
    var addLocationModel: AddLocationModel? = null
    var mContext: Activity? = null
    var mMap: GoogleMap? = null

    companion object {
        /**
         * Shared by every instance and read in onMapReady, so set it before the map is ready.
         */
        var mapType = 0
    }

    /**
     * Closes any open picker dialog before the camera jumps to the chosen place.
     */
    override fun onLocationClick(position: Int, place: Place) {
        if (dialogEventType != null) {
            dialogEventType!!.dismiss()
        }
        if (dialogSportType != null) {
            dialogSportType!!.dismiss()
        }
        if (dialogScoreType != null) {
            dialogScoreType!!.dismiss()
        }
        if (dialogLocation != null) {
            dialogLocation!!.dismiss()
        }
        val target = place.latLng
        // Reuses the saved zoom, bearing and tilt, falling back to 18, 0 and 0, so the view
        // matches onMapReady. mMap must already be ready here.
        val cp = CameraPosition.Builder().target(target)
            .zoom(MySharedPref.getInt(mContext, "map_zoom_level", 18).toFloat())
            .bearing(MySharedPref.getInt(mContext, "map_bearing", 0).toFloat())
            .tilt(MySharedPref.getInt(mContext, "map_tilt", 0).toFloat())
            .build()
        mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cp))
        initDestination()
    }

    @SuppressLint("PotentialBehaviorOverride")
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.setOnCameraMoveListener(this)
        mMap!!.setOnMapClickListener(this)
        mMap!!.setOnMarkerClickListener(this)
        mMap!!.setOnMarkerDragListener(this)
        mMap!!.setOnGroundOverlayClickListener(this)
        mMap!!.setOnPolygonClickListener(this)

        mMap!!.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                mContext!!.applicationContext, R.raw
                    .map_style
            )
        )

        // Values other than 1, 2 or 3, including the default 0, leave the map's current type
        // unchanged.
        when (mapType) {
            1 -> mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            2 -> mMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
            3 -> mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
        }
        mMap!!.uiSettings.isMyLocationButtonEnabled = false
        mMap!!.uiSettings.isMapToolbarEnabled = false
        mMap!!.uiSettings.isZoomControlsEnabled = false
        mMap!!.uiSettings.isCompassEnabled = true
        // The fallback coordinates apply only when no target has been saved. A stored value that
        // is not numeric makes parseDouble throw.
        val lat = java.lang.Double.parseDouble(
            MySharedPref.getString(
                mContext, "target_latitude",
                "28.347240"
            )
        )
        val lng = java.lang.Double.parseDouble(
            MySharedPref.getString(
                mContext, "target_longitude",
                "-81.552720"
            )
        )
        val target = LatLng(
            lat, lng
        )
        val cp = CameraPosition.Builder().target(target)
            .zoom(MySharedPref.getInt(mContext, "map_zoom_level", 18).toFloat())
            .bearing(MySharedPref.getInt(mContext, "map_bearing", 0).toFloat())
            .tilt(MySharedPref.getInt(mContext, "map_tilt", 0).toFloat())
            .build()

        mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cp))
        // Before API 23, location permission is granted at install time, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(
                mContext!!, Manifest.permission
                    .ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            buildAndConnectGoogleApiClient()
            // Enabling the location layer without the fine-location permission throws, which is
            // why it sits inside the permission check. The button is turned off again because
            // enabling the layer can show it.
            mMap!!.isMyLocationEnabled = true
            mMap!!.uiSettings.isMyLocationButtonEnabled = false
        }
    }

    /**
     * Only the first raised flag in this chain handles a click, so when several are set, the
     * earlier branch wins. isDestination starts true, so until a tool clears it, every click adds
     * a destination and no later tool is reached.
     */
    override fun onMapClick(latLng: LatLng) {
        if (isDestination)
            addDestination(latLng)
        else if (isField)
            addField(latLng)
        else if (isFieldNumbers)
            addFieldNumbers(latLng)
        else if (isSymbols)
            addSymbols(latLng)
        else if (isArea || isBackgroundArea) addArea(latLng)
        else if (isEventGraphic) {
            // Resets the graphic width to 100 before each placement, so it never keeps an earlier
            // width. eventGraphicModel must be set whenever isEventGraphic is true, or this
            // throws.
            eventGraphicModel!!.width = 100
            addEventGraphic(latLng)
        } else if (isLiveRoadDraw)
            addRoadLine(latLng)
        else if (isLine) {
            // lineModel must be non-null whenever isLine or isDashLine is set. Solid lines get
            // type 0 and dashed lines get type 1.
            addLine(latLng)
            lineModel!!.lineType = 0
        } else if (isDashLine) {
            addLine(latLng)
            lineModel!!.lineType = 1
        } else if (isLabel)
            addLabel(latLng)
        else if (isCircle)
            addCircle(latLng)
        else if (isOverlay)
            addOverlay(latLng)
        else if (isBox) {
            // Within box mode, isBoxReturn decides whether the click adds a box field or a new
            // box.
            if (isBoxReturn)
                addBoxField(latLng)
            else
                addBox(latLng)
        } else if (isAddLocation) {
            // The first click without a model asks for a location name. Clicks after that place
            // the location directly.
            if (addLocationModel == null)
                showAddLocationNameDialog(latLng)
            else
                addLocation(latLng)
        } else if (isFreehandDraw)
            // In freehand mode a click places nothing. It only turns off scroll gestures so later
            // touches do not pan the map.
            mMap!!.uiSettings.isScrollGesturesEnabled = false
        else if (isEventPoint)
            addEventPoint(latLng)
        else if (isMainParking)
            addMainParkingPoint(latLng)
        else {
            Utils.dialogMessage(mContext, resources.getString(R.string.please_select_field))
        }
    }
}
