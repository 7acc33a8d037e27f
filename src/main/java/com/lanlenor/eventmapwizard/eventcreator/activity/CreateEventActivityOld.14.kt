package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventAreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventCircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventComponentModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventRectangleModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil
import java.text.DecimalFormat
import java.util.Arrays

class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner,
    GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener {

    private lateinit var eventDetailModel: EventDetailModel
    private var isUpdate = false
    private lateinit var ivArrow: ImageView
    private lateinit var mMap: GoogleMap
    private var path: String? = null
    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    private val areaMarkerList = ArrayList<AreaModel>()
    private val circleMarkerList = ArrayList<CircleModel>()
    private val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    private val componentList = ArrayList<EventComponentModel>()
    private var isDestination = true
    private var isField = false
    private var isCircle = false
    private var isFieldNumbers = false
    private var isSymbols = false
    private var isArea = false
    private var isLine = false
    private var isLabel = false
    private var isOverlay = false
    private var isFreehandDraw = false
    private var isBox = false
    private var isAddLocation = false
    private var isEventPoint = false
    private var isMainParking = false

    private val symbolsListHexagon = ArrayList<String>();
    /**
     * This allows ten one-step z-index lowerings before colorLayout is disabled.
     */
    private var bringBackwordCountBox = 10

    // Static accessors for the private path and hexagon symbol list.
    companion object {
        @JvmStatic
        fun setPath(activity: CreateEventActivityOld, path: String?): String? {
            // The given path is returned unchanged, so a caller can use the value in the same
            // expression.
            activity.path = path
            return path
        }

        @JvmStatic
        fun getSymbolsListHexagon(activity: CreateEventActivityOld): ArrayList<String> {
            // This returns the activity's own list rather than a copy, so changes made through it
            // reach the activity.
            return activity.symbolsListHexagon
        }
    }

    /**
     * The cast throws ClassCastException for any drawable that is not a BitmapDrawable. The result
     * is a 32 dp square, so on a density of 2.0 it is 64 x 64 px. Filtering is off, so scaling
     * uses nearest-neighbour sampling.
     */
    private fun resizeSymbolMarker(drawable: Drawable): Bitmap {
        val bitmap: Bitmap = (drawable as BitmapDrawable).bitmap
        return Bitmap.createScaledBitmap(
            bitmap,
            (resources.displayMetrics.density * 32.0f).toInt(),
            (resources.displayMetrics.density * 32.0f).toInt(),
            false
        )
    }


    /**
     * This rebuilds the four corners from the center, width, height and angle, then writes them to
     * both the map polygon and the stored point list so the two stay in step.
     */
    private fun rotateBox(boxModel: BoxModel, position: Int) {
        val mlist: ArrayList<LatLng> = Utils.getLatLongListFromMeters(
            boxModel.centerMarker.position, boxModel.width.toString(), boxModel.height.toString(),
            0.0, boxModel.angle
        )
        boxMarkerList[position].centerMarker.position = boxModel.centerMarker.position
        boxMarkerList[position].angle = boxModel.angle
        boxMarkerList[position].polygon.points = mlist
        boxMarkerList[position].setPolygonList(mlist)

        // The handle follows the last recomputed corner. An empty list would throw here.
        if (boxMarkerList[position].bottomRightMarker != null) boxMarkerList[position].bottomRightMarker.position =
            mlist[mlist.size - 1]
    }


    private fun rotateCircle(circleModel: CircleModel, position: Int) {

        // Any exception is printed and swallowed. Steps that ran before the failing one stay
        // applied to circleMarkerList.
        try {
            val mlist: ArrayList<LatLng> = Utils.getLatLongListFromMeters(
                circleModel.centerMarker.position, circleModel.radius.toString(),
                circleModel.circle.toString(), 0.0, circleModel.radius.toInt()
            )
            circleMarkerList[position].centerMarker.position = circleModel.centerMarker.position
            circleMarkerList[position].radius = circleModel.radius
            circleMarkerList[position].setCircleList(mlist)
            if (circleMarkerList[position].bottomRightMarker != null) circleMarkerList[position].bottomRightMarker.position =
                mlist[mlist.size - 1]
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The overlay's bearing follows the stored angle. The marker, the stored LatLng and the ground
     * overlay are all moved to the same point so they stay together.
     */
    private fun rotateOverlay(overlayModel: OverlayModel, position: Int) {
        overlayMarkerList[position].angle = overlayModel.angle
        overlayMarkerList[position].groundOverlay.bearing = overlayModel.angle.toFloat()
        overlayMarkerList[position].overlayMarker.position = overlayModel.overlayLatLng
        overlayMarkerList[position].overlayLatLng = overlayModel.overlayLatLng
        overlayMarkerList[position].groundOverlay.position = overlayModel.overlayLatLng
    }

    /**
     * Both the map polygons and the stored lists are updated, outer first and then inner, so the
     * stored model matches what is drawn.
     */
    private fun rotatePolygon(fieldModel: FieldModel, position: Int) {
        val pList1 = ArrayList<LatLng>()
        val pList2 = ArrayList<LatLng>()
        fieldPolygonMarkerList[position].centerMarker.position =
            fieldModel.centerMarker.position
        fieldPolygonMarkerList[position].angle = fieldModel.angle
        fieldPolygonMarkerList[position].outerPolyGon.points =
            fieldModel.outerPolygonList
        fieldPolygonMarkerList[position].setOuterPolygonList(fieldModel.outerPolygonList)
        fieldPolygonMarkerList[position].innerPolygon.points = fieldModel.innerPolygonList
        fieldPolygonMarkerList[position].setInnerPolygonList(fieldModel.innerPolygonList)
    }


    // Moves the circle's center marker one step back until the allowed count is used up.
    private fun lowerCircleMarkerZIndex(
        position: Int,
        colorLayout: LinearLayout,
        mBottomSheetDialog: Dialog,
        view: View?
    ) {

        // Pre-decrement, so starting from 10 the first ten calls each lower the z-index by one
        // (the count goes 9 down to 0), and every later call disables colorLayout instead. The
        // counter keeps dropping below zero on those later calls and is never reset here. The
        // dialog is dismissed either way.
        if (--bringBackwordCountBox >= 0) {
            circleMarkerList[position].centerMarker.setZIndex(
                circleMarkerList[position].centerMarker.getZIndex() - 1
            )
        } else {
            colorLayout.isEnabled = false
        }
        mBottomSheetDialog.dismiss()
    }

    private fun setArea() {

        // One try wraps the whole loop, so a malformed entry stops every later area. Markers
        // already added for that entry stay on the map but are not recorded in areaMarkerList.
        try {
            for (i in 0 until eventDetailModel.areaList.size) {
                // Color.parseColor throws IllegalArgumentException if the converted string is not
                // a colour it understands. Inside this try, that ends the whole loop.
                val polyColor = getHexColor((eventDetailModel.areaList[i] as EventAreaModel).areaColor)
                val areaList: MutableList<LatLng> = ArrayList()
                // The area string holds vertices separated by commas, with latitude and longitude
                // separated by a space. For example, "1.5 2.5,1.6 2.6" gives two vertices.
                val areas = Arrays.asList(*(eventDetailModel.areaList[i] as EventAreaModel).area.split(",")
                    .toTypedArray())

                val marks: ArrayList<Marker> = java.util.ArrayList<Marker>()
                for (j in areas.indices) {
                    val latlon = Arrays.asList(*(areas[j] as String).split(" ").toTypedArray())
                    val lat1 = java.lang.Double.parseDouble((latlon[0] as String))
                    val lon1 = java.lang.Double.parseDouble((latlon[1] as String))

                    areaList.add(LatLng(lat1, lon1))
                    val markerOptions = MarkerOptions()
                    markerOptions.position(LatLng(lat1, lon1))
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
                    // Every vertex gets its own draggable yellow marker, kept in the same order as
                    // the polygon points.
                    marks.add(mMap.addMarker(markerOptions.draggable(true)))
                }
                val color: Int = getColorCode(polyColor, "area")
                // The comparison ignores case, and "0" is the only value that selects this branch.
                if ((eventDetailModel.areaList[i] as EventAreaModel).isBack.equals(
                        "0",
                        ignoreCase = true
                    )
                ) {
                    val polygonOptions = PolygonOptions()
                        .addAll(areaList)
                        .fillColor(Color.parseColor(polyColor))
                        .strokeColor(resources.getColor(R.color.white))
                        .strokeWidth(5f)
                        .zIndex(50f)
                    val polygon: Polygon = mMap.addPolygon(polygonOptions)
                    val areaModel = AreaModel()
                    areaModel.setPolygon(polygon)
                    areaModel.setMarkerList(marks)
                    areaModel.setColor(color)
                    // The alpha is rounded to at most two decimals before storing. For example,
                    // 0.498 is formatted as "0.5" and stored as 0.5f.
                    areaModel.setAlpha(
                        DecimalFormat("#.##").format(Utils.getAlphaFromColorInFloat(polyColor))
                            .toFloat()
                    )
                    areaMarkerList.add(areaModel)
                } else {
                    val polygonOptions = PolygonOptions().addAll(areaList)
                        .fillColor(Color.parseColor(polyColor))
                        .strokeColor(resources.getColor(R.color.white))
                        .strokeWidth(5f)
                        .zIndex(50f)
                    val polygon: Polygon = mMap.addPolygon(polygonOptions)
                    val areaModel = AreaModel()
                    areaModel.setPolygon(polygon)
                    areaModel.setMarkerList(marks)
                    areaModel.setColor(color)
                    areaModel.setAlpha(
                        DecimalFormat("#.##").format(
                            Utils.getAlphaFromColorInFloat(polyColor)
                        ).toFloat()
                    )
                    areaMarkerList.add(areaModel)
                }
            }
        } catch (e: Exception) {
          e.printStackTrace()
        }
    }

    private fun setBox() {
        for (i in 0 until eventDetailModel.rectangleList.size) {
            val areaList = ArrayList<LatLng>()
            val polyColor = getHexColor((eventDetailModel.rectangleList[i] as EventRectangleModel).rctColor)
            val bounds: String = (eventDetailModel.rectangleList[i] as EventRectangleModel).rctBounds
            // At least four comma-separated "lat lon" pairs are required, and any extra pairs are
            // ignored. Fewer pairs, or a pair without a space, throws. Nothing in this method
            // catches that, unlike setArea and setCircle.
            val strings: List<String> = bounds.split(",")
            val firstBound: String = strings[0]
            val secondBound: String = strings[1]
            val thirdBound: String = strings[2]
            val fourthBound: String = strings[3]
            val latlon1: List<String> = firstBound.split(" ")
            val latlon2: List<String> = secondBound.split(" ")
            val latlon3: List<String> = thirdBound.split(" ")
            val latlon4: List<String> = fourthBound.split(" ")
            val lat1: Double = latlon1[0].toDouble()
            val lon1: Double = latlon1[1].toDouble()
            val lat2: Double = latlon2[0].toDouble()
            val lon2: Double = latlon2[1].toDouble()
            val lat3: Double = latlon3[0].toDouble()
            val lon3: Double = latlon3[1].toDouble()
            val lat4: Double = latlon4[0].toDouble()
            val lon4: Double = latlon4[1].toDouble()
            areaList.add(LatLng(lat1, lon1))
            areaList.add(LatLng(lat2, lon2))
            areaList.add(LatLng(lat3, lon3))
            areaList.add(LatLng(lat4, lon4))
            val color: Int = getColorCode(polyColor, "area")
            val polygonOptions = PolygonOptions().addAll(areaList)
                .fillColor(Color.parseColor(polyColor)).strokeWidth(0f)
                .zIndex(50f)
            val polygon: Polygon = mMap.addPolygon(polygonOptions)
            val markerOptions1 = MarkerOptions()
            // The third corner, areaList[2], carries the bottom-right drag handle. rotateBox later
            // moves the same handle to the last point of the recomputed list.
            markerOptions1.position(areaList[2]).zIndex(50f)
            markerOptions1.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
            val bottomMarker = mMap.addMarker(
                markerOptions1.draggable(
                    true
                )
            )
            // The center marker sits at the center point computed from all four corners.
            val center = Utils.getCenterPointFromList(areaList)
            val centerAreaLatLng = LatLng(center.latitude, center.longitude)
            val markerOptions = MarkerOptions()
            markerOptions.position(centerAreaLatLng).zIndex(50f)
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
            val centerMarker = mMap.addMarker(
                markerOptions.draggable(
                    true
                )
            )
            // Both sides are measured in meters from corner 1. The height is the distance to
            // corner 2 and the width is the distance to corner 0, which is the order rotateBox
            // passes back into Utils.getLatLongListFromMeters.
            val height = SphericalUtil.computeDistanceBetween(areaList[1], areaList[2])
            val width = SphericalUtil.computeDistanceBetween(areaList[1], areaList[0])
            val boxModel = BoxModel()
            boxModel.setPolygonList(areaList)
            boxModel.setPolygon(polygon)
            boxModel.setAngle((eventDetailModel.rectangleList[i] as EventRectangleModel).rctAngle.toInt())
            boxModel.setBottomRightMarker(bottomMarker)
            boxModel.setCenterMarker(centerMarker)
            boxModel.setWidth(width)
            boxModel.setHeight(height)
            boxModel.setColor(color)
            boxModel.setAlpha(
                DecimalFormat(
                    "#.##"
                ).format(Utils.getAlphaFromColorInFloat(polyColor)).toFloat()
            )
            boxMarkerList.add(boxModel)
        }
    }


    private fun setCircle() {
        try {
            for (i in 0 until eventDetailModel.circleList.size) {
                val areaList = ArrayList<LatLng>()
                val polyColor = getHexColor((eventDetailModel.circleList[i] as EventCircleModel).circlecolor)
                val latitude: String = (eventDetailModel.circleList[i] as EventCircleModel).lat
                val longitude: String = (eventDetailModel.circleList[i] as EventCircleModel).lng
                // The center is stored four times so the circle's point list has the same
                // four-entry shape as a box. Because of this, the handle at areaList[2] and the
                // center marker both start on the circle's center.
                areaList.add(LatLng(latitude.toDouble(), longitude.toDouble()))
                areaList.add(LatLng(latitude.toDouble(), longitude.toDouble()))
                areaList.add(LatLng(latitude.toDouble(), longitude.toDouble()))
                areaList.add(LatLng(latitude.toDouble(), longitude.toDouble()))
                val color: Int = getColorCode(polyColor, "circle")
                // The drawn circle takes its radius from the saved event data, while circleModel
                // gets its own radius value below.
                val circle: Circle = mMap.addCircle(
                    CircleOptions().center(
                        LatLng(
                            latitude.toDouble(),
                            longitude.toDouble()
                        )
                    ).radius(
                        (eventDetailModel.circleList[i] as EventCircleModel).radius.toDouble()
                    ).fillColor(Color.parseColor(polyColor)).strokeWidth(0f).zIndex(50f)
                )
                val markerOptions1 = MarkerOptions()
                markerOptions1.position(areaList[2]).zIndex(50f)
                markerOptions1.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
                val bottomMarker = mMap.addMarker(
                    markerOptions1.draggable(
                        true
                    )
                )
                val center = Utils.getCenterPointFromList(areaList)
                val centerAreaLatLng = LatLng(center.latitude, center.longitude)
                val markerOptions = MarkerOptions()
                markerOptions.position(centerAreaLatLng).zIndex(50f)
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
                val centerMarker = mMap.addMarker(
                    markerOptions.draggable(
                        true
                    )
                )
                val radius = SphericalUtil.computeDistanceBetween(areaList[1], areaList[2]).toInt().toDouble()
                val circleModel = CircleModel()
                circleModel.setCircleList(areaList)
                circleModel.setCircle(circle)
                circleModel.setBottomRightMarker(bottomMarker)
                circleModel.setCenterMarker(centerMarker)
                circleModel.setRadius(radius)
                circleModel.setColor(color)
                circleModel.setAlpha(
                    DecimalFormat("#.##").format(
                        Utils.getAlphaFromColorInFloat(polyColor)
                    ).toFloat()
                )
                circleMarkerList.add(circleModel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every mode flag is overwritten on each call, so passing true for one tool and false for the
     * rest makes that tool the only active mode.
     */
    private fun setComponentFlags(
        destination: Boolean,
        field: Boolean,
        fieldNumbers: Boolean,
        symbols: Boolean,
        area: Boolean,
        line: Boolean,
        circle: Boolean,
        label: Boolean,
        overlay: Boolean,
        box: Boolean,
        freehandDraw: Boolean,
        addLocation: Boolean,
        eventPoint: Boolean,
        mainParking: Boolean,
    ) {
        isDestination = destination
        isField = field
        isFieldNumbers = fieldNumbers
        isSymbols = symbols
        isArea = area
        isLine = line
        isCircle = circle
        isLabel = label
        isOverlay = overlay
        isBox = box
        isFreehandDraw = freehandDraw
        isAddLocation = addLocation
        isEventPoint = eventPoint
        isMainParking = mainParking
        // The arrow is only shown for the area and line tools, and only while creating. In update
        // mode its visibility is left as it was.
        if (!isUpdate) {
            ivArrow.visibility =
                if (isArea || isLine) View.VISIBLE else View.GONE
        }
    }

    // Shows or hides the component that belongs to the given string resource.
    private fun setDisplay(stringId: Int, display: Boolean) {
        // Each string resource maps to a fixed index, so componentList must hold at least 16
        // entries in exactly this order. An unknown id is ignored.
        when (stringId) {
            R.string.event_point -> componentList[0].setDisplay(display)
            R.string.main_parking -> componentList[1].setDisplay(display)
            R.string.fields -> componentList[2].setDisplay(display)
            R.string.field_numbers -> componentList[3].setDisplay(display)
            R.string.symbols -> componentList[4].setDisplay(display)
            R.string.area_tool -> componentList[5].setDisplay(display)
            R.string.line_tool -> componentList[6].setDisplay(display)
            R.string.circle_tool -> componentList[7].setDisplay(display)
            R.string.labels -> componentList[8].setDisplay(display)
            R.string.overlays -> componentList[9].setDisplay(display)
            R.string.box_or_rectangle -> componentList[10].setDisplay(display)
            R.string.freehand_draw -> componentList[11].setDisplay(display)
            R.string.destination -> componentList[12].setDisplay(display)
            R.string.add_loactions -> componentList[13].setDisplay(display)
            R.string.event_details -> componentList[14].setDisplay(display)
            R.string.save -> componentList[15].setDisplay(display)
        }
    }
}
