package com.lanlenor.eventmapwizard.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult

import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.bean.FiledNumbers.FieldNumberModel
import com.lanlenor.eventmapwizard.bean.FiledNumbers.Hex
import com.lanlenor.eventmapwizard.bean.FiledNumbers.Round
import com.lanlenor.eventmapwizard.bean.FiledNumbers.Square
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.Utility
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.lanlenor.libs.Utils.Utils.Companion.e
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList

class MainFragment : BaseFragment(),
    OnMapReadyCallback,

    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    View.OnClickListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener,

    FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener,
    ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface,
    EventLocationAdapter.OnItemClickListener,
    CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>,
    ServiceCallbacks {

    var mContext: Activity? = null
    private var frameMap: FrameLayout? = null

    private var isMainParking = false

    private var tvLatLong: TextView? = null
    var mMap: GoogleMap? = null

    private val lineMarkerList = ArrayList<LineModel>()
    val labelMarkerList = ArrayList<LabelModel>()
    val addLocationMarkerList = ArrayList<AddLocationModel>()

    var lineModel: LineModel? = null
    var labelModel: LabelModel? = null
    var addLocationModel: AddLocationModel? = null

    private var addLocationMarker: Marker? = null
    private var latitude = 0.0
    private var longitude = 0.0

    private var isUpdate = false

    /**
     * Stays true until the first point of a stroke is added.
     */
    private var isNewLine = true
    private var isLabelEdit = false
    /**
     * -1 means no label is being edited.
     */
    private var labelEditIndex = -1

    private var mainParkingPointMarker: Marker? = null

    private fun addFreehandDraw() {
        e("FreehandDraw", "addFreehandDraw")
        if (frameMap != null)
            frameMap?.visibility = View.VISIBLE
        PolygonOptions()
        if (frameMap != null) {
            // Every touch is turned into map coordinates; ACTION_UP finishes the drawing.
            frameMap!!.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    // Each touch point is rounded to whole pixels because
                    // Projection.fromScreenLocation takes an integer Point, for example (120.6,
                    // 45.2) becomes (121, 45).
                    val x = event.x
                    val y = event.y
                    val midx = Math.round(x)
                    val midy = Math.round(y)
                    val point = Point(midx, midy)
                    val geoCoordinate = mMap!!.projection.fromScreenLocation(point)
                    latitude = geoCoordinate.latitude
                    longitude = geoCoordinate.longitude
                    val action = event.action
                    e("FreehandDraw", "addFreehandDraw: $action")
                    // Only ACTION_MOVE records points, so the ACTION_DOWN position never enters
                    // the freehand list or the line.
                    when (action) {
                        MotionEvent.ACTION_MOVE -> {
                            e("ACTION_MOVE", "ACTION_MOVE")
                            getFreehandList().add(LatLng(latitude, longitude))
                            addLine(LatLng(latitude, longitude))
                        }

                        MotionEvent.ACTION_UP -> {
                            Draw_Map()
                            enableMap()
                            // Returning true for every other action keeps the gesture stream
                            // coming, while this branch ends the stroke after the path is drawn
                            // and the map is re-enabled.
                            return false
                        }
                    }
                    return true
                }
            })
        }
    }

    /*Add Label*/
    private fun addLabel(latLng: LatLng) {
        try {
            if (labelModel != null) {
                labelModel!!.labelLatLng = latLng
                showAddLabelDialog(false, 0)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun addLabelToMap(isEdit: Boolean, position: Int) {
        // A new label is always the one appended last, so it sits at size - 1, while an edit
        // targets the given position.
        var index: Int = if (!isEdit) labelMarkerList.size - 1 else position
        val textsize = labelMarkerList[index].labelTextSize
        val labelName = labelMarkerList[index].labelText


        val scale: Float = resources.displayMetrics.density
        // Converts the stored size into pixels for the bitmap, for example 14 at density 2.0 gives
        // 28.
        val textSize = (textsize * scale)

        val textColor = resources.getColor(labelMarkerList[index].labelTextColor)
        val typeface = Utils.setFonts(labelMarkerList[index].labelFontName, mContext)
        val textAsBitmap = Utils.textAsBitmap(labelName, textSize, textColor, typeface, Utils.getColorWithFloatAlpha(resources.getColor(labelMarkerList[index].labelBgColor), labelMarkerList[index].backgroundColorAlpha))

        val resource: Bitmap = Utils.setRoundedCornerBitmap(
            textAsBitmap,
            Utils.getColorWithFloatAlpha(resources.getColor(labelMarkerList[index].labelBgColor), labelMarkerList[index].backgroundColorAlpha), 5, 0, mContext
        )

        val icon = BitmapDescriptorFactory.fromBitmap(resource)

        if (isEdit) {
            // Editing only swaps the icon, so the existing marker must already be set, and the
            // edit state goes back to none (-1).
            labelMarkerList[index].labelMarker!!.setIcon(icon)
            isLabelEdit = false
            labelEditIndex = -1
        } else {
            val markerOption = MarkerOptions()
            // The z-index of 50 keeps labels above line pins, which use myZindex (0).
            markerOption.position(labelMarkerList[index].labelLatLng!!).zIndex(50f)
            markerOption.icon(icon)
            val marker = mMap!!.addMarker(markerOption.draggable(true))
            labelMarkerList[index].labelMarker = marker
        }
    }

    private fun addLine(latLng: LatLng?) {
        try {
            if (lineModel != null) {
                val options = MarkerOptions()

                options.position(latLng!!).zIndex(myZindex)
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))
                // The distance stays 0.0 for the first pin when there is no line yet or the last
                // line has no markers.
                var distancee = 0.0

                val i = lineMarkerList.size - 1
                if (i >= 0) {
                    if (lineMarkerList[i].markerList.size > 0) {
                        val latii =
                            (lineMarkerList[i].markerList[lineMarkerList[i].markerList.size - 1] as Marker).position.latitude
                        val lngii =
                            (lineMarkerList[i].markerList[lineMarkerList[i].markerList.size - 1] as Marker).position.longitude
                        val previousLatLong = LatLng(latii, lngii)
                        distancee = Utils.CalculationByDistance(previousLatLong, LatLng(latLng.latitude, latLng.longitude))
                    }
                }
                // The first point of a stroke registers lineModel as a new entry. Later points
                // extend the last entry until isNewLine is set again.
                if (isNewLine) {
                    drawLine(lineModel!!, options, distancee)
                    lineMarkerList.add(lineModel!!)
                    isNewLine = false
                } else {
                    drawLine(lineMarkerList[lineMarkerList.size - 1], options, distancee)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun addLocation(latLng: LatLng) {
        try {
            if (addLocationMarkerList.size > 0) {
                var markerExistID = -1
                if (addLocationMarker != null) {
                    (addLocationMarkerList.indices).forEach {
                        if (addLocationMarker == (addLocationMarkerList[it].locationMarker)) {
                            markerExistID = it
                        }
                    }
                }
                if(0 <= markerExistID){
                    addLocationMarkerList[markerExistID].locationMarker.position = latLng
                }else{
                    val options = MarkerOptions()
                    options.position(latLng)
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                    val locationMarker = mMap!!.addMarker(options.draggable(true))
                    addLocationMarker = locationMarker
                    (addLocationModel as AddLocationModel).locationMarker = locationMarker
                    addLocationMarkerList.add(addLocationModel as AddLocationModel)
                }
            } else {
                val options = MarkerOptions()
                options.position(latLng)
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                val locationMarker = mMap!!.addMarker(options.draggable(true))
                addLocationMarker = locationMarker
                (addLocationModel as AddLocationModel).locationMarker = locationMarker
                addLocationMarkerList.add(addLocationModel as AddLocationModel)
            }

            if (!isUpdate) {
                // Four decimals are shown, for example 12.345678 reads as 12.3457. String.format
                // uses the default locale, so the separator may be a comma.
                tvLatLong!!.text = ("" + "lat: " + String.format("%.04f", latLng.latitude) + " long: " + String.format("%.04f", latLng.longitude))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    private fun addMainParkingPoint(latLng: LatLng) {
        if (mMap == null) return
        try {

            // Only one main parking marker exists. Later calls move it instead of adding another.
            if (this.mainParkingPointMarker == null) {
                val markerTitle: String = String.format("%.06f", latLng.latitude) + "," + String.format("%.06f", latLng.longitude)

                val markerOptions = MarkerOptions()
                markerOptions.position(latLng)
                val context = requireContext().applicationContext
                val bitmap = Utility.getBitmap(context, R.drawable.ic_main_parking_point_2)
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap!!))

                this.mainParkingPointMarker = mMap!!.addMarker(markerOptions.draggable(true))
            } else {
                this.mainParkingPointMarker!!.setPosition(latLng)
            }


            setDisplay(R.string.main_parking, false)
            // Placing the point ends main-parking mode, so the next map tap is not taken as a
            // parking point.
            isMainParking = false

            if (!isUpdate) {
                tvLatLong!!.text = ("" + "lat: " + String.format("%.04f", latLng.latitude) + " long: " + String.format("%.04f", latLng.longitude))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun addOverlay(latLng: LatLng) {
        try {
            if (overlayModel != null) {
                overlayModel!!.overlayLatLng = latLng
                showAddOverlayDialog(false, 0)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // This runs outside the try, so overlayModel must be non-null here or the call throws.
        if (overlayModel!!.groundOverlay != null) {
            overlayModel!!.setisPoint("0")
        }

    }

    var overlayModel: OverlayModel? = null

    private var fieldNumbersData: FieldNumberModel? = null
    val fieldNumbersRectangle: MutableList<String> = ArrayList()
    val fieldNumbersRound: MutableList<String> = ArrayList()
    val fieldNumbersHexagon: MutableList<String> = ArrayList()
    private fun addFieldNumbersInListNew() {
        // Clearing first keeps repeated calls from duplicating URLs. Each list then follows the
        // order of its source, and every url must be non-null.
        fieldNumbersRectangle.clear()
        fieldNumbersRound.clear()
        fieldNumbersHexagon.clear()
        for (objData in (fieldNumbersData!!.square)) {
            fieldNumbersRectangle.add((objData as Square).url!!)
        }
        for (objData in (fieldNumbersData!!.round)) {
            fieldNumbersRound.add((objData as Round).url!!)
        }
        for (objData in (fieldNumbersData!!.hex)) {
            fieldNumbersHexagon.add((objData as Hex).url!!)
        }
    }


    /**
     * Line pins use this z-index, which keeps them below labels at 50.
     */
    private val myZindex = 0f


    companion object {

        /**
         * This is a blocking network call, and Android forbids network I/O on the main thread. The
         * exception it raises there is not an IOException, so this catch does not handle it.
         */
        fun getBitmapFromURL(src: String?): Bitmap? {
            return try {
                val url = URL(src)
                val connection = url.openConnection() as HttpURLConnection
                connection.setDoInput(true)
                connection.requestMethod
                connection.connect()
                val input = connection.getInputStream()
                // This is null when the stream cannot be decoded as an image, as well as when an
                // IOException occurs.
                BitmapFactory.decodeStream(input)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }
    }
}
