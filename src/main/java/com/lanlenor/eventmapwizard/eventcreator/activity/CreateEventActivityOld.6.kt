package com.lanlenor.eventmapwizard.eventcreator.activity

import android.graphics.Bitmap
import android.graphics.Point
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.bean.FiledNumbers.FieldNumberModel
import com.lanlenor.eventmapwizard.bean.Symbol.Groupa
import com.lanlenor.eventmapwizard.bean.Symbol.Symbols
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.EventComponentModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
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
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.io.IOException
import java.util.Arrays

/**
 * Activity behind the event map editor. It handles map, marker, overlay, location and list
 * callbacks, and the adapters' item clicks, through the interfaces it implements.
 */
class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    AsyncTaskListener,
    ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {

    private val componentList: ArrayList<EventComponentModel> = ArrayList()
    private var eventPointBitmap: Bitmap? = null
    private val fieldNumbers: MutableList<String> = ArrayList()
    private val fieldNumbersRectangle: MutableList<String> = ArrayList()
    private val fieldNumbersRound: MutableList<String> = ArrayList()
    private val fieldNumbersHexagon: MutableList<String> = ArrayList()
    private var fieldNumbersData: FieldNumberModel? = null
    private var symbolsData: Symbols? = null
    private var fieldNumberMarker: Marker? = null
    private var fieldMarkerOverlay: GroundOverlay? = null
    /**
     * When true, addField and addFieldNumbers leave the tvLatLong label as it is instead of
     * writing new venue or coordinate text.
     */
    private var isUpdate = false
    private var eventDetailModel: EventDetailModel? = null
    private var eventPointMarker: Marker? = null
    private val symbolsListRectangle: ArrayList<String> = ArrayList()
    /**
     * -1 means no field number is picked, and addFieldNumbers then only shows a dialog. Any other
     * value indexes whichever of the three shape lists matches currentFieldNumberShape.
     */
    private var fieldNumberIndex = -1
    private val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()
    private var fieldSize: String? = null
    private var fieldDisplaySize: String? = null

    private var overlayModel: OverlayModel? = null
    private var mMap: GoogleMap? = null

    /**
     * Compared ignoring case against "Rectangle", "Round" and "Hexagon". Any other value still
     * places the pin marker, but adds no ground overlay and sets no fieldImageName.
     */
    private var currentFieldNumberShape = "Rectangle"
    private var frameMap: FrameLayout? = null
    private var tvLatLong: TextView? = null

    /**
     * Clears first so repeated calls rebuild the list instead of appending duplicates. The add
     * order is the order the entries appear in.
     */
    private fun addEventComponents() {
        componentList.clear()
        componentList.add(
            EventComponentModel(
                R.drawable.eventmap_marker,
                getString(R.string.event_point),
                false
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.ic_main_parking_point_2,
                getString(R.string.main_parking),
                true
            )
        )
        componentList.add(
            EventComponentModel(R.drawable.field_icon, getString(R.string.fields), false)
        )
        componentList.add(
            EventComponentModel(
                R.drawable.symbols_icon,
                getString(R.string.field_numbers),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.symbols_icon,
                getString(R.string.symbols),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.area_icon,
                getString(R.string.area_tool),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.line_icon,
                getString(R.string.line_tool),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.circle_icon,
                getString(R.string.circle_tool),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.label_icon,
                getString(R.string.labels),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.label_rotate_icon,
                getString(R.string.overlays),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.rectangle_icon,
                getString(R.string.box_or_rectangle),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.icon_freehanddraw,
                getString(R.string.freehand_draw),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.rally,
                getString(R.string.destination),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.rally_silver_icon,
                getString(R.string.add_loactions),
                false
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.event_detail,
                getString(R.string.event_details),
                false
            )
        )
        componentList.add(EventComponentModel(R.drawable.ic_save, getString(R.string.save), false))

        // eventmethod.equals here is Kotlin's nullable String extension, so a null method simply
        // fails to match. For an event whose method matches the "other" string, ignoring case, the
        // fields and field-number entries are switched off.
        if (eventDetailModel != null &&
            eventDetailModel?.eventmethod.equals(
                resources.getString(R.string.other),
                ignoreCase = true
            )
        ) {
            setDisplay(R.string.fields, false)
            setDisplay(R.string.field_numbers, false)
        }
    }

    /**
     * Only one event point exists. The first tap creates a draggable marker and turns off the "add
     * locations" entry; later taps just move that marker. Any exception, including a null mMap, is
     * printed and swallowed.
     */
    private fun addEventPoint(lng: LatLng) {
        try {
            if (eventPointMarker == null) {
                val markerOptions = MarkerOptions()
                markerOptions.position(lng).zIndex(50f)
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap))
                eventPointMarker = mMap!!.addMarker(markerOptions.draggable(true))
                setDisplay(R.string.add_loactions, false)
            } else {
                eventPointMarker!!.position = lng
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * TextUtils.isEmpty also covers null, so an unset or empty fieldSize always leads to the
     * dialog. With no map, nothing happens.
     */
    private fun addField(lng: LatLng) {

        if (fieldSize == null || TextUtils.isEmpty(fieldSize)) {
            Utils.dialogMessage(
                this,
                resources.getString(R.string.please_select_field)
            )
        } else if (mMap != null) {
            try {
                // Without braces this if guards only the label update; drawFieldPolygon runs in
                // both create and update mode.
                if (!isUpdate)

                    tvLatLong!!.text =
                        resources.getString(R.string.last_venue) + fieldDisplaySize


                drawFieldPolygon(lng)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Places the selected field-number image as a ground overlay with a draggable pin on top. If
     * the held pin matches an entry in overlayMarkerList, that entry is replaced in place.
     * Otherwise, or when the list is empty, a new entry is appended.
     */
    private fun addFieldNumbers(lng: LatLng) {
        try {
            if (fieldNumberIndex == -1) {
                Utils.dialogMessage(
                    this,
                    resources.getString(R.string.please_select_field)
                )
            } else {
                val latLngText = String.format("%.04f", lng.latitude) + "," +
                        String.format("%.04f", lng.longitude)
                overlayModel!!.overlayLatLng = lng
                overlayModel!!.setisPoint("1")
                if (overlayMarkerList.size > 0) {
                    var addOnPlace = -1

                    // The search runs only when a field-number pin is currently held. If none is,
                    // the tap always appends.
                    if (fieldNumberMarker != null) {
                        for (i in overlayMarkerList.indices) {
                            // The loop does not break, so if several entries hold the same marker,
                            // the last index wins.
                            if (fieldNumberMarker!!.equals(overlayMarkerList[i].overlayMarker)) {
                                addOnPlace = i
                            }
                        }
                    }
                    if (addOnPlace != -1) {
                        // The old pin and overlay are taken off the map before the new ones are
                        // added, so the slot never shows two copies.
                        fieldNumberMarker!!.remove()
                        fieldMarkerOverlay!!.remove()
                        val markerOptions = MarkerOptions()
                        markerOptions.position(lng)
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                        // position(LatLng, float) takes the overlay width in meters, and the
                        // height follows from the image's aspect ratio. For a width of 100 ft: 100
                        // / 3.28084 ≈ 30.48 m. A null width throws here and is caught below.
                        val bearing =
                            overlayModel!!.width!! / 3.28084f // overlay width, converted from feet to meters
                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            val overSize = GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            fieldNumbersRectangle[fieldNumberIndex]
                                        )
                                    )
                                ).zIndex(70f).position(lng, bearing)
                            // Clickable, so taps reach onGroundOverlayClick.
                            val overlay = mMap!!.addGroundOverlay(
                                overSize.clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            fieldMarkerOverlay = overlay
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            val overSize = GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            fieldNumbersRound[fieldNumberIndex]
                                        )
                                    )
                                ).zIndex(70f).position(lng, bearing)
                            val overlay = mMap!!.addGroundOverlay(
                                overSize.clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            fieldMarkerOverlay = overlay
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            val overSize = GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            fieldNumbersHexagon[fieldNumberIndex]
                                        )
                                    )
                                ).zIndex(70f).position(lng, bearing)
                            val overlay = mMap!!.addGroundOverlay(
                                overSize.clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            fieldMarkerOverlay = overlay
                        }
                        // Draggable, so the marker drag callbacks can move the field number after
                        // placement.
                        val marker = mMap!!.addMarker(markerOptions.draggable(true))
                        fieldNumberMarker = marker
                        overlayModel!!.overlayMarker = marker
                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                        }
                        // Writing back at the same index keeps the entry's list position.
                        overlayMarkerList[addOnPlace] = overlayModel!!
                    } else {
                        val markerOptions = MarkerOptions()
                        markerOptions.position(lng)
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                        val bearing =
                            overlayModel!!.width!! / 3.28084f // overlay width, converted from feet to meters
                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            val overSize = GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            fieldNumbersRectangle[fieldNumberIndex]
                                        )
                                    )
                                ).zIndex(70f).position(lng, bearing)
                            val overlay = mMap!!.addGroundOverlay(
                                overSize.clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            fieldMarkerOverlay = overlay
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            val overSize = GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            fieldNumbersRound[fieldNumberIndex]
                                        )
                                    )
                                ).zIndex(70f).position(lng, bearing)
                            val overlay = mMap!!.addGroundOverlay(
                                overSize.clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            fieldMarkerOverlay = overlay
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            val overSize = GroundOverlayOptions()
                                .image(
                                    BitmapDescriptorFactory.fromBitmap(
                                        resizeMarker(
                                            fieldNumbersHexagon[fieldNumberIndex]
                                        )
                                    )
                                ).zIndex(70f).position(lng, bearing)
                            val overlay = mMap!!.addGroundOverlay(
                                overSize.clickable(true)
                            )
                            overlayModel!!.groundOverlay = overlay
                            fieldMarkerOverlay = overlay
                        }
                        val marker = mMap!!.addMarker(markerOptions.draggable(true))
                        fieldNumberMarker = marker
                        overlayModel!!.overlayMarker = marker
                        if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                        } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                            overlayModel!!.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                        }
                        overlayMarkerList.add(overlayModel!!)
                    }
                } else {
                    val markerOptions = MarkerOptions()
                    markerOptions.position(lng)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                    val bearing =
                        overlayModel!!.width!! / 3.28084f // overlay width, converted from feet to meters
                    if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                        val overSize = GroundOverlayOptions()
                            .image(
                                BitmapDescriptorFactory.fromBitmap(
                                    resizeMarker(
                                        fieldNumbersRectangle[fieldNumberIndex]
                                    )
                                )
                            ).zIndex(70f).position(lng, bearing)
                        val overlay = mMap!!.addGroundOverlay(
                            overSize.clickable(true)
                        )
                        overlayModel!!.groundOverlay = overlay
                        fieldMarkerOverlay = overlay
                    } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                        val overSize = GroundOverlayOptions()
                            .image(
                                BitmapDescriptorFactory.fromBitmap(
                                    resizeMarker(
                                        fieldNumbersRound[fieldNumberIndex]
                                    )
                                )
                            ).zIndex(70f).position(lng, bearing)
                        val overlay = mMap!!.addGroundOverlay(
                            overSize.clickable(true)
                        )
                        overlayModel!!.groundOverlay = overlay
                        fieldMarkerOverlay = overlay
                    } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                        val overSize = GroundOverlayOptions()
                            .image(
                                BitmapDescriptorFactory.fromBitmap(
                                    resizeMarker(
                                        fieldNumbersHexagon[fieldNumberIndex]
                                    )
                                )
                            ).zIndex(70f).position(lng, bearing)
                        val overlay = mMap!!.addGroundOverlay(
                            overSize.clickable(true)
                        )
                        overlayModel!!.groundOverlay = overlay
                        fieldMarkerOverlay = overlay
                    }
                    val marker = mMap!!.addMarker(markerOptions.draggable(true))
                    fieldNumberMarker = marker
                    overlayModel!!.overlayMarker = marker
                    if (currentFieldNumberShape.equals("Rectangle", ignoreCase = true)) {
                        overlayModel!!.fieldImageName = fieldNumbersRectangle[fieldNumberIndex]
                    } else if (currentFieldNumberShape.equals("Round", ignoreCase = true)) {
                        overlayModel!!.fieldImageName = fieldNumbersRound[fieldNumberIndex]
                    } else if (currentFieldNumberShape.equals("Hexagon", ignoreCase = true)) {
                        overlayModel!!.fieldImageName = fieldNumbersHexagon[fieldNumberIndex]
                    }
                    overlayMarkerList.add(overlayModel!!)
                }


                // Brace-less: only the label text depends on isUpdate.
                if (!isUpdate)
                    tvLatLong!!.text = "lat: " + String.format(
                        "%.04f",
                        lng.latitude
                    ) + " long: " + String.format("%.04f", lng.longitude)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Outside the try, so this runs even if the placement above threw partway. Whenever an
        // image name is set, the model is marked as a point.
        if (overlayModel!!.fieldImageName != null) {
            overlayModel!!.setisPoint("1")
        }

    }

    /**
     * Loads image names from the two asset folders. Each group is sorted on its own, and the blue
     * names are appended after all regular ones, so they always come last. An IOException leaves
     * whatever was loaded before it in fieldNumbers.
     */
    private fun addFieldNumbersInList() {
        fieldNumbers.clear()
        try {
            val array = assets.list("field_numbers")
            fieldNumbers.addAll(Arrays.asList(*array!!))
            val array2 = assets.list("blue_field_numbers")
            val asList: List<String> = Arrays.asList(*array2!!)

            // Sort lists...
            Utils.sortDataFieldMap(fieldNumbers)
            // Arrays.asList gives a fixed-size view over array2. Setting elements works, but
            // adding or removing throws.
            Utils.sortDataFieldMap(asList)
            // Add them to master list
            fieldNumbers.addAll(asList)

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Requires symbolsData and fieldNumbersData to be loaded, and the !! throws if either is null.
     * Each shape list keeps the server order, which is the order fieldNumberIndex refers to.
     */
    private fun addFieldNumbersInListNew() {
        fieldNumbersRectangle.clear()
        fieldNumbersRound.clear()
        fieldNumbersHexagon.clear()
        // symbolsListRectangle is not cleared above, so every call appends its urls again.
        for (model: Groupa in symbolsData!!.square.groupa) {
            symbolsListRectangle.add(model.url)
        }

        for (model: com.lanlenor.eventmapwizard.bean.FiledNumbers.Square in fieldNumbersData!!.square) {
            fieldNumbersRectangle.add(model.url)
        }
        for (model: com.lanlenor.eventmapwizard.bean.FiledNumbers.Round in fieldNumbersData!!.round) {
            fieldNumbersRound.add(model.url)
        }
        for (model: com.lanlenor.eventmapwizard.bean.FiledNumbers.Hex in fieldNumbersData!!.hex) {
            fieldNumbersHexagon.add(model.url)
        }
    }

    /**
     * Shows the overlay frame and routes its touches into freehand drawing. Each touch is
     * converted to a map coordinate through the current projection. Nothing happens while frameMap
     * is null.
     */
    private fun addFreehandDraw() {
        if (frameMap != null) {
            frameMap!!.visibility = View.VISIBLE
            frameMap!!.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View, event: MotionEvent): Boolean {
                    val x = event.x
                    val y = event.y

                    // Point needs integer pixels, so the float touch position is rounded: 120.6
                    // becomes 121.
                    val nativeX = Math.round(x)
                    val nativeY = Math.round(y)
                    val coords = Point(nativeX, nativeY)
                    val latlng = getMap().getProjection()
                        .fromScreenLocation(coords)
                    Log.e("FreehandDraw", "addFreehandDraw: " + event.action)
                    when (event.action) {
                        // Lifting the finger ends the stroke: the drawing is finished first, then
                        // the map is re-enabled.
                        MotionEvent.ACTION_UP -> {
                            triggerDrawMap()
                            triggerEnableMap()
                            return false
                        }
                        MotionEvent.ACTION_MOVE -> {
                            (Log.e("ACTION_MOVE", "ACTION_MOVE"))
                            // Each move adds one vertex to the freehand list and draws the segment
                            // up to it, so the stroke grows while the finger moves.
                            getFreehandList().add(LatLng(latlng.latitude, latlng.longitude))
                            triggerAddLine(LatLng(latlng.latitude, latlng.longitude))
                        }
                        MotionEvent.ACTION_CANCEL -> {
                        }
                        MotionEvent.ACTION_DOWN -> {
                        }
                    }
                    // Returning true, ACTION_DOWN included, is what keeps the MOVE and UP events
                    // of the same gesture coming to this listener.
                    return true
                }
            })
        }
    }


}
