package com.lanlenor.eventmapwizard.eventcreator.activity

import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.bean.FiledNumbers.FieldNumberModel
import com.lanlenor.eventmapwizard.bean.Symbol.Symbols
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.utilities.Utility
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.io.IOException

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener,ADListListner,
GoogleMap.OnInfoWindowClickListener,CompleteTaskListener,ServiceCallbacks{

    internal var mMap: GoogleMap? = null
    internal var labelModel: LabelModel? = null
    internal var lineModel: LineModel? = null
    internal var overlayModel: OverlayModel? = null

    private var addLocationModel: AddLocationModel? = null
    private var fieldNumbersData: FieldNumberModel? = null
    private var symbolsData: Symbols? = null
    private var isLabelEdit = false
    private var isUpdate = false
    private var labelEditIndex = 0
    private var tvLatLong: TextView? = null
    private var frameMap: FrameLayout? = null
    private var mainParkingPointMarker: Marker?=null
    private var addLocationMarker: Marker? = null
    /**
     * The same 50f is used as a literal for labels and the parking point, so all these markers
     * share one z-layer.
     */
    private val myZindex = 50f
    private val lineMarkerList = ArrayList<LineModel>()
    internal val labelMarkerList = ArrayList<LabelModel>()
    private val addLocationMarkerList = ArrayList<AddLocationModel>()
    private var isNewLine = false
    private val fieldNumbers: MutableList<String> = ArrayList()
    private val fieldNumbersRectangle: MutableList<String> = ArrayList()
    private val fieldNumbersRound: MutableList<String> = ArrayList()
    private val fieldNumbersHexagon: MutableList<String> = ArrayList()
    private val symbolsListRectangle = arrayListOf<String>()
    private val freehandList = ArrayList<LatLng>()


    /**
     * Both asset folders are sorted separately, so blue field numbers always follow the regular
     * ones. An IOException leaves whatever was added before it, since the list was cleared first.
     */
    private fun addFieldNumbersInList() {
        fieldNumbers.clear()
        try {
            fieldNumbers.addAll(assets.list("field_numbers")!!.toList())
            val blueList = assets.list("blue_field_numbers")!!.toList()
            Utils.sortDataFieldMap(fieldNumbers)
            Utils.sortDataFieldMap(blueList)
            fieldNumbers.addAll(blueList)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }


    /**
     * symbolsData and fieldNumbersData must be loaded before this runs, or !! throws.
     */
    private fun addFieldNumbersInListNew() {
        fieldNumbersRectangle.clear()
        fieldNumbersRound.clear()
        fieldNumbersHexagon.clear()

        for (groupa in symbolsData!!.square.groupa)
            symbolsListRectangle.add(groupa.url)

        for (square in fieldNumbersData!!.square)
            fieldNumbersRectangle.add(square.url)

        for (round in fieldNumbersData!!.round)
            fieldNumbersRound.add(round.url)

        for (hex in fieldNumbersData!!.hex)
            fieldNumbersHexagon.add(hex.url)

    }

    /**
     * Drawing happens on the frame laid over the map, so touches go to this listener and not to
     * the map. Nothing is set up when frameMap is null.
     */
    private fun addFreehandDraw() {
        if (frameMap != null) {
            frameMap!!.visibility = View.VISIBLE
            frameMap!!.setOnTouchListener(object : View.OnTouchListener {
                // Returning true consumes DOWN and MOVE so the map does not pan mid-stroke. UP
                // returns false after DrawMap() and enableMap() have run.
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    val x = event.x
                    val y = event.y

                    // Round the touch coordinates to whole pixels
                    val converted_x = Math.round(x)
                    val converted_y = Math.round(y)

                    val point = Point(converted_x, converted_y)
                    val swLatLng = mMap!!.projection.fromScreenLocation(point)
                    when (event.action) {
                        MotionEvent.ACTION_UP -> {
                            DrawMap()
                            enableMap()

                            return false
                        }
                        // Only MOVE events record points. The DOWN position is never added to
                        // freehandList or drawn.
                        MotionEvent.ACTION_MOVE -> {
                            freehandList.add(LatLng(swLatLng.latitude,swLatLng.longitude))
                            addLine(LatLng(swLatLng.latitude,swLatLng.longitude))
                        }
                    }

                    return true

                }
            })
        }
    }



    private fun addLabel(latLng: LatLng) {
        try {
            if (labelModel != null) {
                labelModel!!.labelLatLng = latLng
                showAddLabelDialog(false, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    //isEdit = true : update
    private fun addLabelToMap(isEdit: Boolean, position: Int) {
        // In add mode the label being placed must already be the last entry of labelMarkerList. An
        // empty list throws here.
        val index=if (isEdit)position else labelMarkerList.size-1
        val labelModel=labelMarkerList[index]
        val textSize = labelModel.labelTextSize
        val text = labelModel.labelText
        val textColor = resources.getColor(labelModel.labelTextColor)
        val textTypeFace = Utils.setFonts(labelModel.labelFontName, this)
        val bgColor =
            Utils.getColorWithFloatAlpha(resources.getColor(labelModel.labelBgColor), labelModel.backgroundColorAlpha)
        // Text size is scaled by screen density, e.g. 14 at density 2.0 gives a 28 px bitmap.
        val bitmap = Utils.textAsBitmap(text, textSize * this.resources.displayMetrics.density, textColor, textTypeFace, bgColor)
        val icon = BitmapDescriptorFactory
            .fromBitmap(
                Utils.setRoundedCornerBitmap(bitmap,
                    Utils.getColorWithFloatAlpha(resources.getColor(labelModel.labelBgColor), labelModel.backgroundColorAlpha), 5,0,this))
        // An edit swaps the icon on the existing marker instead of adding a new one. Edit state is
        // then reset, and -1 marks no label in edit.
        if (isEdit){
            labelModel.labelMarker!!.setIcon(icon)
            isLabelEdit=false
            labelEditIndex=-1
        }else {
            val labelMarker = MarkerOptions()
            labelMarker.position(labelModel.labelLatLng).zIndex(50f)
            labelMarker.icon(icon)
            labelModel.labelMarker = mMap!!.addMarker(labelMarker.draggable(true))
        }
    }

    /**
     * Distance is measured from the last marker of the last line in lineMarkerList to the new
     * point. It is 0.0 when there is no earlier marker. A new line's first point is therefore
     * measured from the previous line's end.
     */
    private fun addLine(latLng: LatLng) {
        try {
            if (lineModel != null) {
                val marker = MarkerOptions()
                marker.position(latLng).zIndex(myZindex)
                marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))

                var distance=0.0
                if (lineMarkerList.isNotEmpty()){
                    val lastMarkerData=lineMarkerList[lineMarkerList.lastIndex]
                    if (lastMarkerData.markerList.isNotEmpty()){
                        val latitude=lastMarkerData.markerList[lastMarkerData.markerList.lastIndex].position.latitude
                        val longitude=lastMarkerData.markerList[lastMarkerData.markerList.lastIndex].position.longitude
                        distance=Utils.CalculationByDistance(LatLng(latitude,longitude),LatLng(latLng.latitude,latLng.longitude))

                    }
                }
                // A new line is drawn first and only then appended. Clearing isNewLine makes later
                // points extend that last entry.
                if (isNewLine) {
                    this.drawLine(lineModel!!, marker, distance)
                    lineMarkerList.add(lineModel!!)
                    isNewLine = false
                } else {
                    this.drawLine(lineMarkerList[lineMarkerList.size-1], marker, distance)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * addLocationMarker is searched for in the list, and the last match wins. A match only moves
     * that marker. Otherwise a new draggable marker is added, tied to this.addLocationModel, and
     * appended.
     */
    private fun addLocation(latLng: LatLng) {
        try {
            if (addLocationMarkerList.size > 0) {
                var f = -1
                if (addLocationMarker != null) {

                    for (addLocation in addLocationMarkerList.indices) {
                        if (addLocationMarker == addLocationMarkerList[addLocation].locationMarker) {
                            f = addLocation
                        }
                    }
                }

                if (f != -1) {
                    addLocationMarkerList[f].locationMarker.position = latLng
                } else {
                    val addLocationModel = MarkerOptions()
                    addLocationModel.position(latLng)
                    addLocationModel.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                    addLocationMarker = mMap!!.addMarker(addLocationModel.draggable(true))
                    this.addLocationModel!!.locationMarker = addLocationMarker!!
                    addLocationMarkerList.add(this.addLocationModel!!)
                }
            } else {
                val addLocationModel = MarkerOptions()
                addLocationModel.position(latLng)
                addLocationModel.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                addLocationMarker = mMap!!.addMarker(addLocationModel.draggable(true))
                this.addLocationModel!!.locationMarker = addLocationMarker!!
                addLocationMarkerList.add(this.addLocationModel!!)
            }

            // Coordinates show four decimals, e.g. "lat: 12.3457 long: 77.1234". The text is left
            // unchanged while isUpdate is set.
            if (!isUpdate) tvLatLong!!.text = "lat: " + String.format("%.04f", latLng.latitude) + " long: " + String.format("%.04f", latLng.longitude)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only one main parking point marker exists. Later calls just move it.
     */
    private fun addMainParkingPoint(latLng: LatLng) {
        if (mMap == null) return
        try {

            if (mainParkingPointMarker == null) {
                val mainPointData = (String.format("%.06f", latLng.latitude) + "," + String.format("%.06f", latLng.longitude))
                val marker = MarkerOptions()
                marker.position(latLng).zIndex(50f)
                marker.icon(BitmapDescriptorFactory.fromBitmap(Utility.getBitmap(this, R.drawable.ic_main_parking_point_2)!!))
                mainParkingPointMarker = mMap!!.addMarker(marker.draggable(true))
            } else {
                mainParkingPointMarker!!.position = latLng
            }
            if (!isUpdate) tvLatLong!!.text = "lat: " + String.format("%.04f", latLng.latitude) + " long: " + String.format("%.04f", latLng.longitude)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun addOverlay(latLng: LatLng) {
        try {
            if (overlayModel != null) {
                overlayModel!!.overlayLatLng = latLng
                showAddOverlayDialog(false, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (overlayModel!!.groundOverlay!=null)overlayModel!!.setisPoint("0")

    }




}
