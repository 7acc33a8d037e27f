package com.lanlenor.eventmapwizard.eventcreator.activity

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.others.MyPermissions
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.utilities.AdListAPI
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraMoveListener, View.OnClickListener,
        CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
        FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
        GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
        AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    private val fieldPolygonMarkerList: ArrayList<FieldModel> = ArrayList()
    private val areaMarkerList: ArrayList<AreaModel?> = ArrayList()
    private val circleMarkerList: ArrayList<CircleModel?> = ArrayList()
    internal val labelMarkerList: ArrayList<LabelModel?> = ArrayList()
    internal val overlayMarkerList: ArrayList<OverlayModel?> = ArrayList()
    private val boxMarkerList: ArrayList<BoxModel?> = ArrayList()
    private val lineMarkerList: ArrayList<LineModel?> = ArrayList()
    private val addLocationMarkerList: ArrayList<AddLocationModel?> = ArrayList()


    private lateinit var TAG: String
    internal var mContext: Context? = null
    internal var mMap: GoogleMap? = null
    private var mainParkingPointMarker: Marker? = null
    private var eventPointMarker: Marker? = null
    private val adMarkerList: ArrayList<Marker> = ArrayList()
    private var eventGraphicMarker: Marker? = null
    private var isEventGraphic = false
    private var eventDetailModel: EventDetailModel? = null
    private var isUpdate: Boolean = false
    private lateinit var addList: AdListAPI


    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.setOnCameraMoveListener(this)
        mMap!!.setOnMapClickListener(this)
        mMap!!.setOnMarkerClickListener(this)
        mMap!!.setOnMarkerDragListener(this)
        mMap!!.setOnGroundOverlayClickListener(this)
        mMap!!.setOnPolygonClickListener(this)
        mMap!!.setOnInfoWindowClickListener(this)
        mMap!!.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                        this, R.raw.map_style
                )
        )

        // With the initial value 0 no branch matches, so the map keeps its default type.
        when (mapType) {
            1 -> mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            2 -> mMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
            3 -> mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
        }
        mMap!!.uiSettings.isMyLocationButtonEnabled = false
        mMap!!.uiSettings.isMapToolbarEnabled = false
        mMap!!.uiSettings.isZoomControlsEnabled = false
        mMap!!.uiSettings.isCompassEnabled = true

        val target_lat = MySharedPref.getString(this, "target_latitude","28.347240").toDouble()
        val target_lng = MySharedPref.getString(this, "target_longitude","-81.552720").toDouble()

        val pos =  LatLng(target_lat, target_lng)

        // Zoom, bearing and tilt are stored as ints, so a zoom of 17.5 comes back as 17. The
        // defaults give zoom 18, north up, and a straight-down view.
        val cameraPosition = CameraPosition.Builder()
                .target(pos) // Center Set
                .zoom(MySharedPref.getInt(this, "map_zoom_level",18).toFloat())// Zoom
                .bearing(MySharedPref.getInt(this, "map_bearing",0).toFloat()) // Orientation of the camera
                .tilt(MySharedPref.getInt(this, "map_tilt",0).toFloat()) // Tilt of the camera
                .build() // Creates a CameraPosition from the builder
        mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

        // Below API 23 location permission is granted at install. From 23 on it is checked at
        // runtime, because enabling my-location without it throws a SecurityException.
        if (Build.VERSION.SDK_INT < 23 ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            buildGoogleApiClient()
            mMap!!.isMyLocationEnabled = true
        }



        // In update mode the ad list and event details load only when a model exists, but
        // pinDialog opens either way.
        if (isUpdate) {
            if (eventDetailModel != null) {
                // addList and TAG are lateinit and must be set before the map is ready in update
                // mode, or this line throws.
                addList.apiCallAdList(TAG, MyConstants.userId, eventDetailModel!!.eventid)
                setEventDetailData()
            }

            pinDialog()

        } else {
            initDestination()
        }

    }

    /**
     * Finds the shape that owns the clicked marker and opens its dialog. Lists are checked in a
     * fixed order and the first match wins, with isClick stopping the later searches.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        var isClick = false
        for (i in fieldPolygonMarkerList.indices) {
            if (marker == fieldPolygonMarkerList[i].centerMarker) {
                isClick = true
                showFieldMarkerClickDialog(marker, i)
                break
            }
        }
        if (!isClick) {
            for (i in overlayMarkerList.indices) {
                if (marker == overlayMarkerList[i]!!.overlayMarker) {
                    // Only the value "1" opens the field-number dialog; any other value opens the
                    // plain overlay dialog.
                    if (overlayMarkerList[i]!!.getisPoint().equals("1")){
                        showFieldNumberMarkerOverlayClickDialog(
                            overlayMarkerList[i]!!.overlayMarker,
                            overlayMarkerList[i]!!.groundOverlay, i
                        )
                    } else {
                        showOverlayClickDialog(i)
                    }

                    isClick = true
                    break
                }
            }
        }

        if (!isClick) {
            for (i in areaMarkerList.indices) {
                for (j in areaMarkerList[i]!!.markerList.indices) {
                    // Both halves of this test compare the same marker, so a vertex matches
                    // whether or not its polygon has been built yet.
                    if (areaMarkerList[i]!!.polygon != null && marker == areaMarkerList[i]!!.markerList[j] || areaMarkerList[i]!!.polygon == null && marker == areaMarkerList[i]!!.markerList[j]) {
                        isClick = true
                        showAreaMarkerClickDialog(
                            areaMarkerList[i]!!.markerList[j],
                            i,
                            j
                        )
                        // This break leaves only the vertex loop; the remaining areas are still
                        // scanned.
                        break
                    }
                }
            }
        }

        if (!isClick) {
            for (i in circleMarkerList.indices) {
                if (marker == circleMarkerList[i]!!.centerMarker) {
                    isClick = true
                    showCircleMarkerClickDialog(
                        circleMarkerList[i]!!.centerMarker,
                        i
                    )
                    break
                }
            }
        }

        if (!isClick) {
            for (i in lineMarkerList.indices) {
                for (j in lineMarkerList[i]!!.markerList.indices) {
                    if (marker == lineMarkerList[i]!!.markerList[j]) {
                        isClick = true
                        showLineMarkerClickDialog(
                            lineMarkerList[i]!!.markerList[j],
                            i,
                            j
                        )
                        // As with areas, only the inner loop stops here.
                        break
                    }
                }
            }
        }

        // label
        if (!isClick) {
            for (i in labelMarkerList.indices) {
                if (marker == labelMarkerList[i]!!.labelMarker) {
                    isClick = true
                    showLabelMarkerClickDialog(
                        labelMarkerList[i]!!.labelMarker,
                        i
                    )
                    break
                }
            }
        }

        if (!isClick) {
            for (i in boxMarkerList.indices) {
                if (marker == boxMarkerList[i]!!.centerMarker) {
                    isClick = true
                    showBoxMarkerClickDialog(
                        boxMarkerList[i]!!.centerMarker,
                        i
                    )
                    break
                }
            }
        }

        // locations
        if (!isClick) {
            for (i in addLocationMarkerList.indices) {
                if (marker == addLocationMarkerList[i]!!.locationMarker) {
                    isClick = true
                    showAddLocationMarkerClickDialog(
                        addLocationMarkerList[i]!!.locationMarker,
                        i
                    )
                    break
                }
            }
        }

        if (!isClick) {
            for (i in adMarkerList.indices) {
                if (marker == adMarkerList[i]) {
                    isClick = true
                    // Needed because the listener returns true, which stops the map from opening
                    // the info window on its own.
                    marker.showInfoWindow()
                    break
                }
            }
        }

        // The last three single-marker checks do not set isClick. Each compares against a
        // different marker, so at most one of them can match.
        if (!isClick && mainParkingPointMarker != null) {
            if (marker == mainParkingPointMarker) {
                showMainParkingClickDialog(mainParkingPointMarker!!)
            }
        }

        if (!isClick && eventPointMarker != null) {
            if (marker == eventPointMarker) {
                // If the permission check fails, the click has no further effect here.
                if (MyPermissions.checkCameraAllPermissions(this)) onSelectImageClick()
            }
        }

        if (!isClick && eventGraphicMarker != null) {
            if (marker == eventGraphicMarker) {
                if (MyPermissions.checkCameraAllPermissions(mContext)) {
                    isEventGraphic = true
                    showEventGraphicClickDialog()
                }
            }
        }

        // Returning true consumes every marker click, so the map never centers on the marker or
        // opens an info window by itself; ad markers open theirs explicitly above.
        return true
    }

    companion object {
        /**
         * Kept in the companion object, so it is shared by every instance of this activity for the
         * life of the process.
         */
        private var mapType = 0
    }

}
