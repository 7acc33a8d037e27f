package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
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
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.libs.CompleteTaskListener
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

/**
 * Map editing screen. It receives the map, location, marker, overlay and adapter callbacks itself
 * and restores editor state from other screens' results.
 */
class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, CreateEventComponentMainAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener,
    CompleteTaskListener, BetterActivityResult.OnActivityResult<ActivityResult> , ServiceCallbacks {

    var mContext: Activity? = null
    var mMap: GoogleMap? = null
    private var destinationMarker: Marker? = null
    private var mainParkingPointMarker: Marker? = null
    private var eventPointMarker: Marker? = null
    private var eventGraphicMarker : Marker? = null
    private var eventImageUri: Uri? = null
    private var isUpdate = false
    private var isEventPoint = false
    private var isDestination = true
    private var sportModel: SportModel? = null
    private var path: String? = null

    private var isBoxReturn = false
    private var fieldSize: String? = null
    private var fieldDisplaySize: String? = null
    private var fieldSizeId: String? = null
    private var sportColor: String? = null
    private var eventGraphicModel: OverlayModel? = null
    private var eventGraphicImageUri: Uri? = null

    /**
     * Handles results by request code. Only RESULT_OK is handled; cancelled or failed results
     * leave the state unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                // Field-size selection. Missing string extras become null and a missing "isBox"
                // reads as false.
                101 -> {
                    if (data != null) {
                        isBoxReturn = data.getBooleanExtra("isBox", false)
                        fieldSize = data.getStringExtra("field_size")
                        fieldDisplaySize = data.getStringExtra("field_display_size")
                        fieldSizeId = data.getStringExtra("field_size_id")
                        sportColor = data.getStringExtra("sport_color")
                    }
                }

                102 -> {
                    // Expects a saved "lat,lng" pair. For example, "12.5,77.25" gives LatLng(12.5,
                    // 77.25).
                    val markerString: String =
                        MySharedPref.getString(mContext, "destination_lat_long", "")!!
                    val splitMarkerString = markerString.split(",").toTypedArray()
                    val destinationCoordinate =
                        LatLng(splitMarkerString[0].toDouble(), splitMarkerString[1].toDouble())
                    destinationMarker!!.position = destinationCoordinate

                    // assigned event marker and position
                    eventPointMarker?.let {
                        // Updates only markers that exist here and whose shared counterpart in
                        // MyConstants is set.
                        if (MyConstants.eventPointMarker != null) {
                            eventPointMarker!!.position = MyConstants.eventPointMarker!!.position
                        }
                    }
                    // assigned main parking marker and position
                    mainParkingPointMarker?.let {
                        if (MyConstants.mainParkingPointMarker != null) {
                            mainParkingPointMarker!!.position = MyConstants.mainParkingPointMarker!!.position
                        }
                    }

                    // assigned event graphic marker and position
                    eventGraphicMarker?.let {
                        if (MyConstants.eventGraphicMarker != null) {
                            // Kept locally so that a later crop result re-adds the graphic at the
                            // rotated position.
                            eventGraphicModel = MyConstants.eventGraphicData
                            drawEventGraphic(
                                MyConstants.eventGraphicData.overlayLatLng,
                                MyConstants.eventGraphicData.width,
                                MyConstants.eventGraphicData.height
                            )
                        }
                    }

                    // Runs before the loops below, which address each shared list item by its
                    // index.
                    deleteComponentsIfDeletedFromRotate()
                    for (i in MyConstants.fieldList.indices) {
                        rotatePolygon(MyConstants.fieldList[i], i)
                    }

                    for (index in MyConstants.overlayList.indices) {
                        rotateOverlay(MyConstants.overlayList[index], index)
                    }

                    for (i in MyConstants.boxList.indices) {
                        rotateBox(MyConstants.boxList[i], i)
                    }

                    for (i in MyConstants.fieldNumberList.indices) {
                        changeFieldNumberFromRotate(MyConstants.fieldNumberList[i], i)
                    }

                    for (i in MyConstants.symbolList.indices) {
                        changeSymbolFromRotate(MyConstants.symbolList[i], i)
                    }

                    for (i in MyConstants.areaList.indices) {
                        changeAreaFromRotate(MyConstants.areaList[i], i)
                    }

                    for (i in MyConstants.lineList.indices) {
                        changeLineFromRotate(MyConstants.lineList[i], i)
                    }

                    for (i in MyConstants.labelList.indices) {
                        changeLabelFromRotate(MyConstants.labelList[i], i)
                    }
                    for (i in MyConstants.addLocationList.indices) {
                        changeAddLocationFromRotate(MyConstants.addLocationList[i], i)
                    }
                }

                // A sport was picked. The steps shown next depend on whether a destination has
                // already been saved.
                1000 -> {
                    sportModel = data!!.getSerializableExtra("SportModel") as SportModel?
                    isUpdate = data.getBooleanExtra("isUpdate", false)
                    setDisplay(R.string.event_type, false)
                    setDisplay(R.string.fields, true)
                    var markerString = MySharedPref.getString(mContext, "destination_lat_long", "")
                    // TextUtils.isEmpty treats both null and "" as no destination.
                    if (!TextUtils.isEmpty(markerString)) {
                        setDisplay(R.string.map_center, false)
                        setDisplay(R.string.add_loactions, true)
                        // The event point step stays offered only while no event point marker
                        // exists.
                        setDisplay(R.string.event_point, eventPointMarker == null)
                        setDisplay(R.string.event_details, true)
                        setDisplay(R.string.save, true)
                    } else {
                        // Without a saved destination, the map center must be set first. Later
                        // steps stay hidden until then.
                        isDestination = true
                        setDisplay(R.string.map_center, true)
                        setDisplay(R.string.add_loactions, false)
                        setDisplay(R.string.event_details, false)
                        setDisplay(R.string.save, false)
                        initDestination()
                    }
                }

                // Crop result. The image goes either to the event point or to the event graphic,
                // depending on isEventPoint.
                203 -> {
                    val result: CropImageView.CropResult? =
                        CropImage.getActivityResult(data)
                    if (result!!.isSuccessful) {
                        // Get the URI of the cropped image
                        val croppedImageUri: Uri? = result.uriContent
                        result.getUriFilePath(mContext!!.applicationContext)

                        if (isEventPoint) {
                            path = croppedImageUri.toString()
                            eventImageUri = result.uriContent;
                            createEventPointBitmap()
                        } else {
                            eventGraphicImageUri = result.uriContent
                            // The graphic is rebuilt only if one is already on the map. The old
                            // marker is removed first so that two do not stay drawn.
                            eventGraphicMarker?.let {
                                eventGraphicMarker!!.remove()
                                addEventGraphic(eventGraphicModel!!.overlayLatLng)
                            }
                        }

                    } else {
                        result.error
                    }
                }

            }
        }
    }

    /**
     * Result path used by BetterActivityResult. It reads the same extras as request 101.
     */
    override fun onActivityResult(result: ActivityResult?) {
        result!!.let {
            if (it.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    isBoxReturn = data.getBooleanExtra("isBox", false)
                    fieldSize = data.getStringExtra("field_size")
                    fieldDisplaySize = data.getStringExtra("field_display_size")
                    fieldSizeId = data.getStringExtra("field_size_id")
                    sportColor = data.getStringExtra("sport_color")
                }
            }
        }
    }

    /**
     * Runs on every camera move and saves the current view so it can be restored later.
     */
    override fun onCameraMove() {
        val cameraPosition: CameraPosition = mMap!!.cameraPosition
        // Zoom, bearing and tilt are floats cut down to Int. For example, zoom 15.8 is stored as
        // 15 and bearing 359.6 as 359.
        val zoomLevel =
            cameraPosition.zoom.toInt()
        MySharedPref.setInt(mContext, "map_zoom_level", zoomLevel)

        val target: LatLng = cameraPosition.target
        val mapBearing =
            cameraPosition.bearing.toInt()
        val mapTilt = cameraPosition.tilt.toInt()

        MySharedPref.setInt(mContext, "map_bearing", mapBearing)
        // Latitude and longitude are stored as the Double's full string form rather than truncated
        // like the other values.
        MySharedPref.setString(mContext, "target_latitude", target.latitude.toString())
        MySharedPref.setString(mContext, "target_longitude", target.longitude.toString())
        MySharedPref.setInt(mContext, "map_tilt", mapTilt)

        // Pins are refreshed with the truncated zoom level, not the raw float.
        mapDataPins(zoomLevel)
    }

}
