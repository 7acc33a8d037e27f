package com.lanlenor.eventmapwizard.eventcreator.activity

import android.graphics.Color
import android.location.Location
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventComponentModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil
import java.text.DecimalFormat

// This file shows part of the class CreateEventActivity. This part builds the box and circle
// shapes on the map from the saved event details, and holds the flags and display state of the
// event components.
// Used here, declared in other parts:
//   private fun getColorCode(areaColor: String, component: String): Int
//   fun getHexColor(color: String): String
class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener,
    ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    private var eventDetailModel: EventDetailModel? = null
    var mMap: GoogleMap? = null
    private var ivArrow: ImageView? = null
    private val componentList = ArrayList<EventComponentModel>()

    private var isUpdate = false
    private var isDestination = false
    private var isField = false
    private var isFieldNumbers = false
    private var isSymbols = false
    private var isArea = false
    private var isLine = false
    private var isCircle = false
    private var isLabel = false
    private var isOverlay = false
    private var isBox = false
    private var isFreehandDraw = false
    private var isAddLocation = false
    private var isEventPoint = false
    private var isMainParking = false
    private var isDashLine = false
    private var isBackgroundArea = false
    private var isEventGraphic = false
    private var isLiveDraw = false
    private var isLiveRoadDraw = false

    private val circleMarkerList = ArrayList<CircleModel>()
    private val boxMarkerList = ArrayList<BoxModel>()

    /**
     * Expects eventDetailModel and mMap to be set already, or the !! calls throw. Any bad
     * rectangle throws out of this method, and boxes drawn before it stay on the map and in
     * boxMarkerList.
     */
    private fun setBox() {
        for (i in 0 until eventDetailModel!!.rectangleList.size) {
            val polygonOptions: PolygonOptions
            val color = getHexColor(eventDetailModel!!.rectangleList[i].rctColor)
            val latlngresultList: MutableList<LatLng> = ArrayList()
            // rctBounds is read as comma-separated "lat lng" pairs, e.g. "10.0 20.0,10.0 20.1,10.1
            // 20.1,10.1 20.0". Fewer than four pairs, or a pair without a space, throws
            // IndexOutOfBoundsException. Pairs past the fourth are ignored.
            val coordinateArrString = eventDetailModel!!.rectangleList[i].rctBounds.split(",")
                .toTypedArray()
            val str1 = coordinateArrString[0]
            val str2 = coordinateArrString[1]
            val str3 = coordinateArrString[2]
            val str4 = coordinateArrString[3]
            val strArr1 = str1.split(" ").toTypedArray()
            val lat1 = strArr1[0]
            val lng1 = strArr1[1]
            val strArr2 = str2.split(" ").toTypedArray()
            val lat2 = strArr2[0]
            val lng2 = strArr2[1]
            val strArr3 = str3.split(" ").toTypedArray()
            val lat3 = strArr3[0]
            val lng3 = strArr3[1]
            val strArr4 = str4.split(" ").toTypedArray()
            val lat4 = strArr4[0]
            val lng4 = strArr4[1]
            // The order of corners is kept, because index 2 places the drag pin and indexes 0, 1
            // and 2 give the side lengths below.
            latlngresultList.add(LatLng(lat1.toDouble(), lng1.toDouble()))
            latlngresultList.add(LatLng(lat2.toDouble(), lng2.toDouble()))
            latlngresultList.add(LatLng(lat3.toDouble(), lng3.toDouble()))
            latlngresultList.add(LatLng(lat4.toDouble(), lng4.toDouble()))
            val colorcode: Int = getColorCode(color, "area")
            polygonOptions = PolygonOptions()
                .addAll(latlngresultList)
                .fillColor(Color.parseColor(color))
                .strokeWidth(0f)
                .zIndex(50f)
            // Polygon and pins share z-index 50, so boxes and circles sit on one layer.
            val polygon = mMap!!.addPolygon(polygonOptions)
            val markerOptionsDrag = MarkerOptions()
            markerOptionsDrag
                .position(latlngresultList[2])
                .zIndex(50f)
            markerOptionsDrag.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
            val bottomRightMarker = mMap!!.addMarker(markerOptionsDrag.draggable(true))
            // The brown pin starts at the centre of the four corners.
            val centerPoint: Location =
                Utils.getCenterPointFromList(latlngresultList as ArrayList<LatLng?>?)
            val latlng1 = LatLng(centerPoint.getLatitude(), centerPoint.getLongitude())
            val markerOptionsRotate = MarkerOptions()
            markerOptionsRotate
                .position(latlng1)
                .zIndex(50f)
            markerOptionsRotate.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
            val centerMarker = mMap!!.addMarker(markerOptionsRotate.draggable(true))
            // Height is the side from corner 1 to corner 2, and width is the side from corner 1 to
            // corner 0, in metres. For example, with corners 1 and 2 about 111 m apart on the same
            // meridian (0.001° of latitude), height is about 111.
            val dis1 = SphericalUtil.computeDistanceBetween(latlngresultList[1], latlngresultList[2])
            val dis2 = SphericalUtil.computeDistanceBetween(latlngresultList[1], latlngresultList[0])
            val m = BoxModel()
            m.polygonList = latlngresultList as ArrayList<LatLng?>?
            m.polygon = polygon
            m.angle = eventDetailModel!!.rectangleList[i].rctAngle.toInt()
            m.bottomRightMarker = bottomRightMarker
            m.centerMarker = centerMarker
            m.width = dis2
            m.height = dis1
            m.color = colorcode
            // Alpha is rounded to at most two decimals, e.g. 0.498 becomes 0.5.
            m.alpha = DecimalFormat("#.##").format(
                Utils.getAlphaFromColorInFloat(
                    color
                )
            ).toFloat()
            // Entries follow the order of rectangleList, one per box drawn.
            boxMarkerList.add(m)
        }
    }

    private fun setCircle() {
        // Any parse or index failure stops the loop. Circles already added stay on the map and in
        // circleMarkerList, and the rest are skipped.
        try {
            for (i in 0 until eventDetailModel!!.circleList.size) {
                val color = getHexColor(eventDetailModel!!.circleList[i].circlecolor)
                val latlngresultList: MutableList<LatLng> = ArrayList()
                val lat = eventDetailModel!!.circleList[i].lat
                val lng = eventDetailModel!!.circleList[i].lng
                // Four copies of the centre give the list the same four-slot shape a box uses, so
                // indexes 1 and 2 below exist.
                latlngresultList.add(LatLng(lat.toDouble(), lng.toDouble()))
                latlngresultList.add(LatLng(lat.toDouble(), lng.toDouble()))
                latlngresultList.add(LatLng(lat.toDouble(), lng.toDouble()))
                latlngresultList.add(LatLng(lat.toDouble(), lng.toDouble()))
                val colorcode: Int = getColorCode(color, "circle")
                val circlecenter = LatLng(lat.toDouble(), lng.toDouble())
                // The drawn circle takes its radius from circleList, not from the points above.
                val circleOptions: CircleOptions =
                    CircleOptions().center(circlecenter).radius(eventDetailModel!!.circleList.get(i).radius.toDouble())
                        .fillColor(Color.parseColor(color)).strokeWidth(0f).zIndex(50f)
                val circle = mMap!!.addCircle(circleOptions)
                val markerOptionsDrag = MarkerOptions()
                markerOptionsDrag
                        .position(latlngresultList[2])
                        .zIndex(50f)
                markerOptionsDrag.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
                val bottomRightMarker = mMap!!.addMarker(markerOptionsDrag.draggable(true))
                // The centre of four equal points is that same point, so both pins start on the
                // circle centre.
                val centerPoint: Location =
                        Utils.getCenterPointFromList(latlngresultList as ArrayList<LatLng?>?)
                val latlng1 = LatLng(centerPoint.getLatitude(), centerPoint.getLongitude())
                val markerOptionsRotate = MarkerOptions()
                markerOptionsRotate
                        .position(latlng1)
                        .zIndex(50f)
                markerOptionsRotate.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
                val centerMarker = mMap!!.addMarker(markerOptionsRotate.draggable(true))
                val dis1 = SphericalUtil.computeDistanceBetween(latlngresultList[1], latlngresultList[2])
                val m = CircleModel()
                m.circleList = latlngresultList as ArrayList<LatLng?>?
                m.circle = circle
                m.bottomRightMarker = bottomRightMarker
                m.centerMarker = centerMarker
                m.radius = dis1.toFloat()
                m.color = colorcode
                m.alpha = DecimalFormat("#.##").format(
                    Utils.getAlphaFromColorInFloat(
                        color
                    )
                ).toFloat()
                circleMarkerList.add(m)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Every flag is written on each call, so any flag not passed as true is cleared.
     */
    private fun setComponentFlags(
        isDestination: Boolean,
        isField: Boolean,
        isFieldNumbers: Boolean,
        isSymbols: Boolean,
        isArea: Boolean,
        isLine: Boolean,
        isCircle: Boolean,
        isLabel: Boolean,
        isOverlay: Boolean,
        isBox: Boolean,
        isFreehandDraw: Boolean,
        isAddLocation: Boolean,
        isEventPoint: Boolean,
        isMainParking: Boolean,
        isDashLine: Boolean,
        isBackgroundArea: Boolean,
        isEventGraphic: Boolean,
        isLiveDraw: Boolean,
        isLiveRoadDraw: Boolean
    ) {
        this.isDestination = isDestination
        this.isField = isField
        this.isFieldNumbers = isFieldNumbers
        this.isSymbols = isSymbols
        this.isArea = isArea
        this.isLine = isLine
        this.isCircle = isCircle
        this.isLabel = isLabel
        this.isOverlay = isOverlay
        this.isBox = isBox
        this.isFreehandDraw = isFreehandDraw
        this.isAddLocation = isAddLocation
        this.isEventPoint = isEventPoint
        this.isMainParking = isMainParking
        this.isDashLine = isDashLine
        this.isBackgroundArea = isBackgroundArea
        this.isEventGraphic = isEventGraphic
        this.isLiveDraw = isLiveDraw
        this.isLiveRoadDraw = isLiveRoadDraw

        // In update mode the arrow's visibility is left as it was. Otherwise it is shown only for
        // the area and line tools. The check reads the parameters, which hold the same values just
        // stored.
        if (!isUpdate){
            if (isArea || isLine){
                ivArrow!!.visibility = View.VISIBLE
            }else{
                ivArrow!!.visibility = View.GONE
            }
        }
    }

    /**
     * Each string resource maps to a fixed slot in componentList, so the list must hold at least
     * 19 entries in this order or an IndexOutOfBoundsException follows. An id not listed here
     * changes nothing.
     */
    private fun setDisplay(name: Int, isDisplay: Boolean) {
        when (name) {
            R.string.add_loactions -> componentList[16].setDisplay(isDisplay)
            R.string.area_tool -> componentList[4].setDisplay(isDisplay)
            R.string.background_area -> componentList[8].setDisplay(isDisplay)
            R.string.box_or_rectangle -> componentList[12].setDisplay(isDisplay)
            R.string.circle_tool -> componentList[7].setDisplay(isDisplay)
            R.string.dashed_line -> componentList[6].setDisplay(isDisplay)
            R.string.event_details -> componentList[17].setDisplay(isDisplay)
            R.string.event_graphic -> componentList[9].setDisplay(isDisplay)
            R.string.field_numbers -> componentList[2].setDisplay(isDisplay)
            R.string.fields -> componentList[1].setDisplay(isDisplay)
            R.string.freehand_draw -> componentList[13].setDisplay(isDisplay)
            R.string.labels -> componentList[10].setDisplay(isDisplay)
            R.string.line_tool -> componentList[5].setDisplay(isDisplay)
            R.string.live_draw -> componentList[14].setDisplay(isDisplay)
            R.string.live_road_draw -> componentList[15].setDisplay(isDisplay)
            R.string.main_parking -> componentList[0].setDisplay(isDisplay)
            R.string.overlays -> componentList[11].setDisplay(isDisplay)
            R.string.save -> componentList[18].setDisplay(isDisplay)
            R.string.symbols -> componentList[3].setDisplay(isDisplay)
        }
    }
}
