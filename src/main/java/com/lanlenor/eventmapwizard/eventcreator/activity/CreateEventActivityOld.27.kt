package com.lanlenor.eventmapwizard.eventcreator.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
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
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import java.util.ArrayList

/**
 * Acts as the listener for every map, adapter and network callback it uses, so all drawing state
 * lives in the fields below and is shared by those callbacks.
 */
class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner,
    GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {

    /**
     * Held in the companion object, so the value is shared by every instance of this activity and
     * outlives a single instance within the process. 0 leaves the map type unchanged in
     * onMapReady.
     */
    private companion object {
        private var mapType: Int = 0
    }

    var TAG = javaClass.simpleName
    private lateinit var tvLatLong: TextView

    private var mMap: GoogleMap? = null

    private var destinationMarker: Marker? = null
    private var mainParkingPointMarker: Marker? = null
    private var eventPointMarker: Marker? = null
    private var fieldMarkerOverlay: GroundOverlay? = null
    private var symbolOverlay: GroundOverlay? = null

    private var eventDetailModel: EventDetailModel? = null
    private var isUpdate: Boolean = false

    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    private val areaMarkerList = ArrayList<AreaModel>()
    private val circleMarkerList = ArrayList<CircleModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    private val labelMarkerList = ArrayList<LabelModel>()
    private val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    private val addLocationMarkerList = ArrayList<AddLocationModel>()
    private val adMarkerList = ArrayList<Marker>()

    /**
     * Mode flags for what a map tap does. Destination starts true so the first tap places the
     * destination. onMapClick tests them in a fixed order, and the first true flag wins.
     */
    private var isDestination: Boolean = true
    private var isField: Boolean = false
    private var isCircle: Boolean = false
    private var isFieldNumbers: Boolean = false
    private var isSymbols: Boolean = false
    private var isArea: Boolean = false
    private var isLine: Boolean = false
    private var isLabel: Boolean = false
    private var isOverlay: Boolean = false
    private var isBox: Boolean = false
    private var isAddLocation: Boolean = false
    private var isEventPoint: Boolean = false
    private var isMainParking: Boolean = false
    private var isAreaMarkerDrag: Boolean = false
    private var isLineMarkerDrag: Boolean = false
    private var isOverlayMarkerDrag: Boolean = false
    private var isBoxMarkerDrag: Boolean = false
    private var isCircleMarkerDrag: Boolean = false

    private var polygonFieldDrag: Polygon? = null
    /**
     * An index of -1 means no drag of that kind is in progress. onMarkerDragStart sets these and
     * onMarkerDragEnd clears them.
     */
    private var areaListIndex: Int = -1
    private var areaMarkerIndex: Int = -1
    private var lineListIndex: Int = -1
    private var lineMarkerIndex: Int = -1
    private var dragOverlayIndex: Int = -1
    private var dragBoxCenterIndex: Int = -1
    private var dragBoxBottomRightIndex: Int = -1

    private var dragCircleCenterIndex: Int = -1
    private var dragCircleBottomIndex: Int = -1

    private var dragPolygonIndex: Int = -1

    private var addLocationModel: AddLocationModel? = null

    /**
     * Built when the activity is constructed, with this activity as both context and result
     * listener.
     */
    private val addList: AdListAPI = AdListAPI(this, this)

    private var isBoxReturn: Boolean = false

    /**
     * The order of branches matters: if more than one mode flag is true, only the earliest one in
     * this list handles the tap. With no mode selected, the user is asked to pick one.
     */
    override fun onMapClick(lng: LatLng) {
        when {
            isDestination -> {
                addDestination(lng)
            }
            isField -> {
                addField(lng)
            }
            isFieldNumbers -> {
                addFieldNumbers(lng)
            }
            isSymbols -> {
                addSymbols(lng)
            }
            isArea -> {
                addArea(lng)
            }
            isLine -> {
                addLine(lng)
            }
            isCircle -> {
                addCircle(lng)
            }
            isLabel -> {
                addLabel(lng)
            }
            isOverlay -> {
                addOverlay(lng)
            }
            isBox -> {
                // The box mode has two steps, and isBoxReturn picks which one this tap feeds.
                if (isBoxReturn) {
                    addBoxField(lng)
                } else {
                    addBox(lng)
                }
            }
            isMainParking -> {
                addMainParkingPoint(lng)
            }
            isAddLocation -> {
                // The first tap in this mode asks for a name and creates the model. Later taps add
                // locations to that model.
                if (addLocationModel == null) {
                    showAddLocationNameDialog(lng)
                } else {
                    addLocation(lng)
                }
            }
            isEventPoint -> {
                addEventPoint(lng)
            }
            else -> {
                Utils.dialogMessage(this, resources.getString(R.string.please_select_field))
            }
        }
    }

    /**
     * Listeners are attached before the camera moves and before any markers are drawn, so taps and
     * drags on the restored items are handled.
     */
    override fun onMapReady(mMap: GoogleMap) {
        this.mMap = mMap

        this.mMap!!.setOnCameraMoveListener(this)
        this.mMap!!.setOnMapClickListener(this)
        this.mMap!!.setOnMarkerClickListener(this)
        this.mMap!!.setOnMarkerDragListener(this)
        this.mMap!!.setOnGroundOverlayClickListener(this)
        this.mMap!!.setOnPolygonClickListener(this)
        this.mMap!!.setOnInfoWindowClickListener(this)
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style))

        // Only 1, 2 and 3 are mapped. Any other value keeps the map's current type.
        when (mapType) {
            1 -> {
                this.mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            }
            2 -> {
                this.mMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
            }
            3 -> {
                this.mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
            }
        }

        this.mMap!!.uiSettings.isMyLocationButtonEnabled = false
        this.mMap!!.uiSettings.isMapToolbarEnabled = false
        this.mMap!!.uiSettings.isZoomControlsEnabled = false
        this.mMap!!.uiSettings.isCompassEnabled = true

        // The saved target is stored as text. parseDouble throws NumberFormatException if the
        // stored value is not a number.
        val target_latitude = java.lang.Double.parseDouble(
            MySharedPref.getString(
                this, "target_latitude",
                "28.347240"
            )
        )
        val target_longitude = java.lang.Double.parseDouble(
            MySharedPref.getString(
                this, "target_longitude",
                "-81.552720"
            )
        )

        val targetLatLng = LatLng(target_latitude, target_longitude)

        // Zoom, bearing and tilt are stored as Ints and widened to Float, so fractional values are
        // never restored. Defaults are zoom 18, bearing 0 and tilt 0.
        val cameraPosition = CameraPosition.Builder()
            .target(targetLatLng)
            .zoom((MySharedPref.getInt(this, "map_zoom_level", 18)).toFloat())
            .bearing((MySharedPref.getInt(this, "map_bearing", 0)).toFloat())
            .tilt((MySharedPref.getInt(this, "map_tilt", 0)).toFloat())
            .build()
        this.mMap!!.moveCamera(
            CameraUpdateFactory.newCameraPosition(cameraPosition)
        )

        // Below API 23 permissions are granted at install time. Setting isMyLocationEnabled
        // without ACCESS_FINE_LOCATION throws SecurityException, so it stays inside this check.
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            this.connectGoogleClient()
            this.mMap!!.isMyLocationEnabled = true
        }

        // When editing, the ad list and saved event data load only if eventDetailModel is set, and
        // eventid!! throws if its id is null. pinDialog runs either way.
        if (isUpdate) {
            eventDetailModel?.let {
                addList.apiCallAdList(TAG, MyConstants.userId, it.eventid!!)
                setEventDetailData()
            }
            pinDialog()
        } else {
            initDestination()
        }

        Log.e("setEventDetailData", "isUpdate:" + isUpdate)
    }

    /**
     * Marker lists are searched in a fixed order, and the first match handles the click. Returning
     * true always suppresses the map's default click behaviour, so ad markers open their info
     * window explicitly.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        var isMarkerFound = false

        for (i in fieldPolygonMarkerList.indices) {
            if (marker.equals(fieldPolygonMarkerList[i].getCenterMarker())) {
                showFieldMarkerClickDialog(marker, i)
                isMarkerFound = true
                break
            }
        }

        if (!isMarkerFound) {
            for (i in overlayMarkerList.indices) {
                if (marker.equals(overlayMarkerList[i].getOverlayMarker())) {
                    // An overlay whose point flag is "1" gets the field-number dialog, and it
                    // needs both its marker and its ground overlay to be non-null here.
                    if (overlayMarkerList[i].getisPoint().equals("1")) {
                        showFieldNumberMarkerOverlayClickDialog(
                            overlayMarkerList[i].getOverlayMarker()!!,
                            overlayMarkerList[i].getGroundOverlay()!!, i
                        )
                    } else {
                        showOverlayClickDialog(i)
                    }
                    isMarkerFound = true
                    break
                }
            }
        }

        if (!isMarkerFound) {
            for (i in areaMarkerList.indices) {
                for (j in 0 until areaMarkerList[i].getMarkerList().size) {
                    if (areaMarkerList[i].getPolygon() != null) {
                        showAreaMarkerClickDialog(areaMarkerList[i].getMarkerList()[j], i, j)
                        isMarkerFound = true
                        break
                    }
                }
            }
        }

        if (!isMarkerFound) {
            for (i in circleMarkerList.indices) {
                if (marker.equals(circleMarkerList[i].getCenterMarker())) {
                    showCircleMarkerClickDialog(circleMarkerList[i].getCenterMarker(), i)
                    isMarkerFound = true
                    break
                }
            }
        }

        if (!isMarkerFound) {
            for (i in lineMarkerList.indices) {
                for (j in 0 until lineMarkerList[i].getMarkerList().size) {
                    if (marker.equals(lineMarkerList[i].getMarkerList()[j])) {
                        showLineMarkerClickDialog(lineMarkerList[i].getMarkerList()[j], i, j)
                        isMarkerFound = true
                        break
                    }
                }
            }
        }

        if (!isMarkerFound) {
            for (i in labelMarkerList.indices) {
                if (marker.equals(labelMarkerList[i].getLabelMarker())) {
                    showLabelMarkerClickDialog(labelMarkerList[i].getLabelMarker()!!, i)
                    isMarkerFound = true
                    break
                }
            }
        }

        if (!isMarkerFound) {
            for (i in boxMarkerList.indices) {
                if (marker.equals(boxMarkerList[i].getCenterMarker())) {
                    showBoxMarkerClickDialog(boxMarkerList[i].getCenterMarker(), i)
                    isMarkerFound = true
                    break
                }
            }
        }

        if (!isMarkerFound) {
            for (i in addLocationMarkerList.indices) {
                if (marker.equals(addLocationMarkerList[i].getLocationMarker())) {
                    showAddLocationMarkerClickDialog(addLocationMarkerList[i].getLocationMarker()!!, i)
                    isMarkerFound = true
                    break
                }
            }
        }

        if (!isMarkerFound) {
            for (i in adMarkerList.indices) {
                if (marker.equals(adMarkerList[i])) {
                    marker.showInfoWindow()
                    isMarkerFound = true
                    break
                }
            }
        }

        // The parking and event point markers are handled only when no list above claimed the
        // click.
        if (!isMarkerFound && mainParkingPointMarker != null && marker.equals(mainParkingPointMarker)) {
            showMainParkingClickDialog(mainParkingPointMarker!!)
        }

        if (!isMarkerFound && eventPointMarker != null && marker.equals(eventPointMarker)) {
            // The image picker opens only when the camera permissions check passes. Otherwise the
            // click does nothing further.
            if (MyPermissions.checkCameraAllPermissions(this@CreateEventActivityOld)) {
                onSelectImageClick()
            }
        }

        return true
    }

    /**
     * Dispatches on the drag state recorded in onMarkerDragStart. Each check is independent, so
     * one drag event can update more than one shape if several states are set.
     */
    override fun onMarkerDrag(marker: Marker) {
        if (polygonFieldDrag != null) {
            dragPolygon(marker, dragPolygonIndex)
        }

        if (isAreaMarkerDrag) {
            dragArea(marker)
        }

        if (isLineMarkerDrag) {
            dragLine(marker)
        }

        if (isOverlayMarkerDrag) {
            dragOverlay(marker, dragOverlayIndex)
        }

        if (isCircleMarkerDrag) {
            // Dragging the centre moves the circle, while dragging the bottom marker resizes it.
            // onMarkerDragStart sets exactly one of these two indices to -1.
            if (dragCircleCenterIndex != -1) {
                dragCircle(marker, dragCircleCenterIndex)
            }

            if (dragCircleBottomIndex != -1) {
                drawCircle(marker, dragCircleBottomIndex)
            }
        }

        if (isBoxMarkerDrag) {
            // Same split as circles: the centre moves the box and the bottom-right marker resizes
            // it.
            if (dragBoxCenterIndex != -1) {
                dragBox(marker, dragBoxCenterIndex)
            }

            if (dragBoxBottomRightIndex != -1) {
                drawBox(marker, dragBoxBottomRightIndex)
            }
        }
    }

    /**
     * Position changes are saved only when the drag ends, not on each intermediate move.
     */
    override fun onMarkerDragEnd(marker: Marker) {
        if (marker.equals(destinationMarker)) {
            val mapMarker = marker.position
            // Stored as "lat,lng" with six decimals, for example "28.347240,-81.552720".
            MySharedPref.setString(
                this,
                "destination_lat_long",
                String.format("%.06f", mapMarker.latitude) + "," + String.format("%.06f", mapMarker.longitude)
            )
            if (!isUpdate) {
                // The on-screen readout uses four decimals and updates only while creating, not
                // when editing.
                tvLatLong.text = String.format("lat: %.04f long: %.04f", mapMarker.latitude, mapMarker.longitude)
            }
        }

        if (marker.equals(mainParkingPointMarker)) {
            val mapMarker = marker.position
            val latLang = String.format("%.06f", mapMarker.latitude) + "," + String.format("%.06f", mapMarker.longitude)
            if (!isUpdate) {
                tvLatLong.text = String.format("lat: %.04f long: %.04f", mapMarker.latitude, mapMarker.longitude)
            }
        }

        for (i in overlayMarkerList.indices) {
            if (marker.equals(overlayMarkerList[i].getOverlayMarker()) && marker.equals(overlayMarkerList[i].getGroundOverlay())) {
                val mapMarker = marker.position
                overlayMarkerList[i].setOverlayMarker(marker)
                overlayMarkerList[i].setGroundOverlay(fieldMarkerOverlay)

                if (!isUpdate) {
                    tvLatLong.text = String.format("lat: %.04f long: %.04f", mapMarker.latitude, mapMarker.longitude)
                }
                break
            }
        }

        // Only the first overlay whose marker matches is updated, and it is paired with
        // symbolOverlay.
        for (i in overlayMarkerList.indices) {
            if (marker.equals(overlayMarkerList[i].getOverlayMarker())) {
                val mapMarker = marker.position
                overlayMarkerList[i].setOverlayMarker(marker)
                overlayMarkerList[i].setGroundOverlay(symbolOverlay)

                if (!isUpdate) {
                    tvLatLong.text = String.format("lat: %.04f long: %.04f", mapMarker.latitude, mapMarker.longitude)
                }
                break
            }
        }

        // Writes the final position back so the label's stored LatLng follows the dragged marker.
        for (i in labelMarkerList.indices) {
            if (marker.equals(labelMarkerList[i].getLabelMarker())) {
                val mapMarker = marker.position
                labelMarkerList[i].setLabelMarker(marker)
                labelMarkerList[i].setLabelLatLng(marker.position)
                break
            }
        }

        for (i in addLocationMarkerList.indices) {
            if (marker.equals(addLocationMarkerList[i].getLocationMarker())) {
                val mapMarker = marker.position
                addLocationMarkerList[i].setLocationMarker(marker)

                if (!isUpdate) {
                    tvLatLong.text = String.format("lat: %.04f long: %.04f", mapMarker.latitude, mapMarker.longitude)
                }
                break
            }
        }

        // Drag state is cleared here so the next drag starts with no stale index.
        if (isCircleMarkerDrag) {
            isCircleMarkerDrag = false
        }

        if (polygonFieldDrag != null) {
            polygonFieldDrag = null
            dragPolygonIndex = -1
        }

        if (isAreaMarkerDrag) {
            isAreaMarkerDrag = false
            areaListIndex = -1
            areaMarkerIndex = -1
        }

        if (isLineMarkerDrag) {
            isLineMarkerDrag = false
            lineListIndex = -1
            lineMarkerIndex = -1
        }

        if (isOverlayMarkerDrag) {
            isOverlayMarkerDrag = false
            dragOverlayIndex = -1
        }

        if (isBoxMarkerDrag) {
            dragBoxCenterIndex = -1
            dragBoxBottomRightIndex = -1
        }
    }

    /**
     * Records which shape and which handle the dragged marker belongs to, so onMarkerDrag can
     * reshape it on each move.
     */
    override fun onMarkerDragStart(marker: Marker) {
        if (fieldPolygonMarkerList.size > 0) {
            for (i in fieldPolygonMarkerList.indices) {
                if (marker.equals(fieldPolygonMarkerList[i].getCenterMarker())) {
                    polygonFieldDrag = fieldPolygonMarkerList[i].getInnerPolygon()
                    dragPolygonIndex = i
                    break
                }
            }
        }

        if (circleMarkerList.size > 0) {
            for (i in circleMarkerList.indices) {
                // The centre match is checked before the bottom-right match, and each branch
                // resets the other index so only one handle is active.
                if (marker.equals(circleMarkerList[i].getCenterMarker())) {
                    isCircleMarkerDrag = true
                    dragCircleCenterIndex = i
                    dragCircleBottomIndex = -1
                    break
                }

                if (marker.equals(circleMarkerList[i].getBottomRightMarker())) {
                    isCircleMarkerDrag = true
                    dragCircleBottomIndex = i
                    dragCircleCenterIndex = -1
                    break
                }
            }
        }

        if (areaMarkerList.size > 0) {
            for (i in areaMarkerList.indices) {
                // break leaves only the inner loop, so the outer loop goes on scanning the
                // remaining areas.
                for (j in 0 until areaMarkerList[i].getMarkerList().size) {
                    if (marker.equals(areaMarkerList[i].getMarkerList()[j])) {
                        isAreaMarkerDrag = true
                        areaListIndex = i
                        areaMarkerIndex = j
                        break
                    }
                }
            }
        }

        if (lineMarkerList.size > 0) {
            for (i in lineMarkerList.indices) {
                for (j in 0 until lineMarkerList[i].getMarkerList().size) {
                    if (marker.equals(lineMarkerList[i].getMarkerList()[j])) {
                        isLineMarkerDrag = true
                        lineListIndex = i
                        lineMarkerIndex = j
                        break
                    }
                }
            }
        }

        if (overlayMarkerList.size > 0) {
            for (i in overlayMarkerList.indices) {
                if (marker.equals(overlayMarkerList[i].getOverlayMarker())) {
                    isOverlayMarkerDrag = true
                    dragOverlayIndex = i
                    break
                }
            }
        }

        if (boxMarkerList.size > 0) {
            // The box lookup mirrors the circle lookup: the centre is checked first, and the other
            // index is reset to -1.
            for (i in 0 until boxMarkerList.size) {
                if (marker.equals(boxMarkerList[i].getCenterMarker())) {
                    isBoxMarkerDrag = true
                    dragBoxCenterIndex = i
                    dragBoxBottomRightIndex = -1
                    break
                }

                if (marker.equals(boxMarkerList[i].getBottomRightMarker())) {
                    isBoxMarkerDrag = true
                    dragBoxBottomRightIndex = i
                    dragBoxCenterIndex = -1
                    break
                }
            }
        }
    }

}
