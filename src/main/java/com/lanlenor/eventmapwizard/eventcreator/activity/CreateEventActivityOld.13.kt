package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.location.Address
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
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
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.bumptech.glide.Glide
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import java.io.IOException
import java.text.DecimalFormat
import java.util.Locale

/**
 * Map editor that keeps every drawn shape in its own list of models and passes them on to the
 * detail and rotate screens.
 */
@Suppress("UNCHECKED_CAST")
class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {

    private lateinit var sportModel: SportModel
    private lateinit var eventDetailModel: EventDetailModel
    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    private val areaMarkerList = ArrayList<AreaModel>()
    private val circleMarkerList = ArrayList<CircleModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    private val labelMarkerList = ArrayList<LabelModel>()
    private val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    private val addLocationMarkerList = ArrayList<AddLocationModel>()

    private lateinit var mMap: GoogleMap

    private var eventPointMarker: Marker? = null
    private var mainParkingPointMarker: Marker? = null

    private var isUpdate = false
    private var isNewLine = true
    /**
     * -1 means no line is selected.
     */
    private var lineMarkerIndex = -1

    private var bringForwardCountBox = 0

    private var lineModel: LineModel? = null
    private var labelModel: LabelModel? = null
    private var overlayModel: OverlayModel? = null
    private var boxModel: BoxModel? = null

    private var path: String? = null

    private lateinit var etSearch: AutoCompleteTextView
    private lateinit var llSearch: LinearLayout
    private lateinit var tvLatLong: TextView
    private lateinit var switchPin: SwitchCompat

    private var eventImageBitmap: Bitmap? = null

    private var currentSymbolShape = "Rectangle"


    private val freehandList = ArrayList<LatLng>()

    companion object {
        // mapType is shared by every instance of this class and outlives any single activity, so
        // the chosen map type is kept when the screen is opened again.
        private var mapType = 0
    }

    private fun initializeMap() {
        val mapFragment =
            (supportFragmentManager.findFragmentById(R.id.mapCreateEvent) as SupportMapFragment)
        mapFragment.getMapAsync(this)
    }

    private fun confirmAreaToolInfo(checkBoxShowDialog: CheckBox, d: Dialog, v: View) {
        // The checkbox state is saved under the same key used to decide whether this info dialog
        // is shown again.
        MySharedPref.setBoolean(this, "show_area_tool_info_dialog", checkBoxShowDialog.isChecked)
        d.dismiss()
        showColorDialog(resources.getString(R.string.area_color), true, false)
    }


    /**
     * The index is stored before the colour dialog opens so the chosen width and colour can be
     * applied to that line.
     */
    private fun confirmLineWidthAndColor(lineMarkerIndex: Int, d: Dialog, v: View) {
        this.lineMarkerIndex = lineMarkerIndex
        showColorDialog(resources.getString(R.string.line_width_and_color), false, true)
        d.dismiss()
    }

    /**
     * The centre marker and polygon are taken off the map before the entry is dropped. The
     * bottom-right marker is optional and is removed only when present.
     */
    private fun removeBox(boxMarkerIndex: Int, dialog: Dialog, v: View) {
        this.boxMarkerList[boxMarkerIndex].centerMarker.remove()
        this.boxMarkerList[boxMarkerIndex].polygon.remove()
        if (this.boxMarkerList[boxMarkerIndex].bottomRightMarker != null) {
            this.boxMarkerList[boxMarkerIndex].bottomRightMarker?.remove()
        }
        this.boxMarkerList.removeAt(boxMarkerIndex)

        dialog.dismiss()
    }

    private fun addMarkerToLine(marker: Marker, lineMarkerIndex: Int, dialog: Dialog, v: View) {
        try {
            // The new point is placed 0.001 degrees of longitude west of the tapped marker so the
            // two do not overlap. That is about 111 m at the equator and less toward the poles
            // (times cos latitude).
            val position = LatLng(
                marker.position.latitude,
                marker.position.longitude - 0.001
            )

            val markerOptions = MarkerOptions()
            markerOptions.position(position).zIndex(50f)
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))

            val m = mMap.addMarker(markerOptions.draggable(true))
            lineMarkerList[lineMarkerIndex].markerList.add(m)

            val array = ArrayList<LatLng>()
            for (i in 0 until lineMarkerList[lineMarkerIndex].markerList.size) {
                array.add(lineMarkerList[lineMarkerIndex].markerList[i].position)
            }
            // A polyline needs at least two points, so a line with one marker has no polyline yet.
            if (lineMarkerList[lineMarkerIndex].markerList.size >= 2) {
                val po = PolylineOptions()
                    .addAll(array)
                    .color(resources.getColor(lineMarkerList[lineMarkerIndex].color))
                    .width(lineMarkerList[lineMarkerIndex].lineWidth)
                val p = mMap.addPolyline(po)
                lineMarkerList[lineMarkerIndex].polyline = p
            }

            // SphericalUtil.computeLength returns metres. "##.##" keeps at most two decimals, e.g.
            // 1234.567 becomes "1234.57". The stored string is read back and converted to the
            // user's unit.
            MySharedPref.setString(
                this,
                "length",
                DecimalFormat("##.##").format(SphericalUtil.computeLength(array))
            )
            val distance =
                Utils.unitConversionLength(
                    MySharedPref.getString(this, "length", "0").toDouble(),
                    MySharedPref.getString(
                        this,
                        "unit_of_conversion",
                        resources.getString(R.string.meters)
                    )
                )
            // The running distance is shown only while creating, never in update mode.
            if (!isUpdate) {
                tvLatLong.text = String.format(
                    "%s%s %s",
                    resources.getString(R.string.distance),
                    DecimalFormat("##.##").format(distance),
                    if (MySharedPref.getString(
                            this,
                            "unit_of_conversion",
                            resources.getString(R.string.meters)
                        ) == resources.getString(R.string.kilometers)
                    ) {
                        "km"
                    } else {
                        MySharedPref.getString(
                            this,
                            "unit_of_conversion",
                            resources.getString(R.string.meters)
                        ).lowercase(Locale.getDefault())
                    }
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog.dismiss()
    }

    private fun proceedToRotateFromDialog(dialog: Dialog, v: View) {
        navigateToRotateActivity()
        dialog.dismiss()
    }

    private fun navigateToEventDetailActivity() {
        // The live lists are handed over by reference through static fields, not copied into the
        // Intent, so EventDetailActivity sees the same objects this screen edits.
        MyConstants.fieldPolygonMarkerList = fieldPolygonMarkerList
        MyConstants.areaMarkerList = areaMarkerList
        MyConstants.circleMarkerList = circleMarkerList
        MyConstants.lineMarkerList = lineMarkerList
        MyConstants.labelMarkerList = labelMarkerList
        MyConstants.overlayMarkerList = overlayMarkerList
        MyConstants.boxMarkerList = boxMarkerList
        MyConstants.addLocationMarkerList = addLocationMarkerList
        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker
        val eventDetailIntent = Intent(this, EventDetailActivity::class.java)
        eventDetailIntent.putExtra("SportModel", sportModel)
        eventDetailIntent.putExtra("isUpdate", false)
        eventDetailIntent.putExtra("THEMECOLOR", eventDetailModel.themecolor)
        eventDetailIntent.putExtra("eventlogo", path)
        // The pin switch travels as the string "on" or "off", not as a boolean.
        eventDetailIntent.putExtra("PinStatus", if (switchPin.isChecked) "on" else "off")
        startActivity(eventDetailIntent)
    }

    private fun navigateToEventDetailActivityForSaveAs() {
        MyConstants.fieldPolygonMarkerList = fieldPolygonMarkerList
        MyConstants.areaMarkerList = areaMarkerList
        MyConstants.lineMarkerList = lineMarkerList
        MyConstants.labelMarkerList = labelMarkerList
        MyConstants.overlayMarkerList = overlayMarkerList
        MyConstants.boxMarkerList = boxMarkerList
        MyConstants.addLocationMarkerList = addLocationMarkerList
        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker
        val eventDetailIntent = Intent(this, EventDetailActivity::class.java)
        eventDetailIntent.putExtra("EventDetail", eventDetailModel)
        eventDetailIntent.putExtra("SportModel", sportModel)
        eventDetailIntent.putExtra("isUpdate", false)
        eventDetailIntent.putExtra("saveAs", true)
        eventDetailIntent.putExtra("THEMECOLOR", eventDetailModel.themecolor)
        eventDetailIntent.putExtra("eventType", eventDetailModel.eventmethod)
        eventDetailIntent.putExtra("scoreType", eventDetailModel.scoreType)
        // A newly picked logo path wins; an empty or null path falls back to the logo already on
        // the event.
        eventDetailIntent.putExtra("eventlogo", if (path != null && !path!!.isEmpty()) path else eventDetailModel.eventlogo)
        eventDetailIntent.putExtra("PinStatus", if (switchPin.isChecked) "on" else "off")
        startActivity(eventDetailIntent)
    }

    private fun navigateToEventDetailActivityUpdateMode() {
        MyConstants.fieldPolygonMarkerList = fieldPolygonMarkerList
        MyConstants.areaMarkerList = areaMarkerList
        MyConstants.circleMarkerList = circleMarkerList
        MyConstants.lineMarkerList = lineMarkerList
        MyConstants.labelMarkerList = labelMarkerList
        MyConstants.overlayMarkerList = overlayMarkerList
        MyConstants.boxMarkerList = boxMarkerList
        MyConstants.addLocationMarkerList = addLocationMarkerList
        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker
        val eventDetailIntent = Intent(this, EventDetailActivity::class.java)
        eventDetailIntent.putExtra("EventDetail", eventDetailModel)
        eventDetailIntent.putExtra("isUpdate", true)
        eventDetailIntent.putExtra("fromFooter", true)
        eventDetailIntent.putExtra("THEMECOLOR", eventDetailModel.themecolor)
        eventDetailIntent.putExtra("eventlogo", path)
        eventDetailIntent.putExtra("PinStatus", if (switchPin.isChecked) "on" else "off")
        startActivity(eventDetailIntent)
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
    }

    private fun navigateToRotateActivity() {
        val rotateIntent = Intent(this, RotateActivity::class.java)
        rotateIntent.putExtra("mapType", mapType)
        rotateIntent.putExtra("isUpdate", isUpdate)
        // The existing event goes along only in update mode.
        if (isUpdate) {
            rotateIntent.putExtra("EventDetail", eventDetailModel)
        }
        MyConstants.eventPointMarker = eventPointMarker
        MyConstants.mainParkingPointMarker = mainParkingPointMarker
        // Each shared list is cleared before refilling so repeated trips to RotateActivity do not
        // pile up entries. The lists are filled with new model objects built from each entry, not
        // with the entries themselves.
        MyConstants.fieldList.clear()
        for (i in 0 until fieldPolygonMarkerList.size) {
            MyConstants.fieldList.add(
                FieldModel(
                    fieldPolygonMarkerList[i]
                )
            )
        }

        MyConstants.overlayList.clear()
        for (i in 0 until overlayMarkerList.size) {
            MyConstants.overlayList.add(
                OverlayModel(
                    overlayMarkerList[i]
                )
            )
        }

        MyConstants.boxList.clear()
        for (i in 0 until boxMarkerList.size) {
            MyConstants.boxList.add(BoxModel(boxMarkerList[i]))
        }

        MyConstants.circleList.clear()
        for (i in 0 until circleMarkerList.size) {
            MyConstants.circleList.add(CircleModel(circleMarkerList[i]))
        }

        MyConstants.overlayList.clear()
        for (i in 0 until overlayMarkerList.size) {
            MyConstants.overlayList.add(
                OverlayModel(
                    overlayMarkerList[i]
                )
            )
        }

        MyConstants.overlayList.clear()
        for (i in 0 until overlayMarkerList.size) {
            MyConstants.overlayList.add(
                OverlayModel(
                    overlayMarkerList[i]
                )
            )
        }

        MyConstants.areaList.clear()
        for (i in 0 until areaMarkerList.size) {
            MyConstants.areaList.add(AreaModel(areaMarkerList[i]))
        }

        MyConstants.lineList.clear()
        for (i in 0 until lineMarkerList.size) {
            MyConstants.lineList.add(LineModel(lineMarkerList[i]))
        }

        MyConstants.labelList.clear()
        for (i in 0 until labelMarkerList.size) {
            MyConstants.labelList.add(LabelModel(labelMarkerList[i]))
        }

        MyConstants.addLocationList.clear()
        for (i in 0 until addLocationMarkerList.size) {
            MyConstants.addLocationList.add(
                AddLocationModel(addLocationMarkerList[i])
            )
        }
        // Request code 102 identifies the result coming back from RotateActivity.
        startActivityForResult(rotateIntent, 102)
    }

    /**
     * The line's polyline is always taken off the map first. With more than two points, only the
     * chosen point is dropped and the line is redrawn. With two or fewer, no line could remain, so
     * every marker and the whole entry are removed.
     */
    private fun removeLineMarker(marker: Marker, lineMarkerIndex: Int, markerIndex: Int, dialog: Dialog, v: View) {
        marker.remove()
        lineMarkerList[lineMarkerIndex].polyline.remove()
        if (lineMarkerList[lineMarkerIndex].markerList.size > 2) {
            lineMarkerList[lineMarkerIndex].markerList.removeAt(markerIndex)

            val array = ArrayList<LatLng>()
            for (i in 0 until lineMarkerList[lineMarkerIndex].markerList.size) {
                array.add(lineMarkerList[lineMarkerIndex].markerList[i].position)
            }
            if (lineMarkerList[lineMarkerIndex].markerList.size >= 2) {
                val po = PolylineOptions()
                    .addAll(array)
                    .color(resources.getColor(lineMarkerList[lineMarkerIndex].color))
                    .width(lineMarkerList[lineMarkerIndex].lineWidth)
                val p = mMap.addPolyline(po)
                lineMarkerList[lineMarkerIndex].polyline = p
            }

            MySharedPref.setString(
                this,
                "length",
                DecimalFormat("##.##").format(SphericalUtil.computeLength(array))
            )
            val distance =
                Utils.unitConversionLength(
                    MySharedPref.getString(this, "length", "0").toDouble(),
                    MySharedPref.getString(
                        this,
                        "unit_of_conversion",
                        resources.getString(R.string.meters)
                    )
                )
            if (!isUpdate) {
                tvLatLong.text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(distance) + " " +
                        if (MySharedPref.getString(
                                this,
                                "unit_of_conversion",
                                resources.getString(R.string.meters)
                            ) == resources.getString(R.string.kilometers)
                        ) {
                            "km"
                        } else {
                            MySharedPref.getString(
                                this,
                                "unit_of_conversion",
                                resources.getString(R.string.meters)
                            ).lowercase(Locale.getDefault())
                        }
            }
        } else {
            for (i in 0 until lineMarkerList[lineMarkerIndex].markerList.size) {
                lineMarkerList[lineMarkerIndex].markerList[i].remove()
            }
            // Removing an entry shifts the indices of later lines, so any index saved for them no
            // longer points at the same line.
            lineMarkerList.removeAt(lineMarkerIndex)
            // Resetting to a fresh LineModel with the saved colour makes the next map tap start a
            // new line, not extend the deleted one.
            isNewLine = true
            lineModel = null
            lineModel = LineModel()
            lineModel!!.setColor(
                MySharedPref.getInt(
                    this,
                    "selected_color",
                    R.color.default_area_color
                )
            )
        }
        dialog.dismiss()
    }

    private fun performLocationSearch() {
        val location: String = etSearch.text.toString().trim()

        // Check if Geocoder is available
        if (Geocoder.isPresent()) {
            var fromLocationName: List<Address>? = null
            try {
                // At most five matches are requested. The first one that has coordinates decides
                // the camera target.
                fromLocationName = Geocoder(this).getFromLocationName(location, 5)
                // The geocoder may return null when nothing matches
                val addressList = fromLocationName ?: emptyList()

                val latLngList = ArrayList<LatLng>(addressList.size)
                for (address in addressList) {
                    if (address.hasLatitude() && address.hasLongitude()) {
                        val latLng = LatLng(address.latitude, address.longitude)
                        latLngList.add(latLng)
                    }
                }

                if (latLngList.size > 0) {

                    val latLng = latLngList[0]
                    val position = CameraPosition.Builder()
                        .target(latLng)
                        .zoom(MySharedPref.getInt(this, "map_zoom_level", 18).toFloat())
                        .bearing(MySharedPref.getInt(this, "map_bearing", 0).toFloat()) // Set bearing
                        .tilt(MySharedPref.getInt(this, "map_tilt", 0).toFloat()) // Set tilt
                        .build()
                    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
                }
                // The search box is cleared and hidden even when no address matched.
                etSearch.setText("")
                llSearch.visibility = View.GONE
                Utils.hideProgressDialog()
            } catch (e: IOException) {
                e.printStackTrace()
                Utils.hideProgressDialog()
            }
        }
    }

    private fun pinDialog() {
        if (!MySharedPref.getBoolean(this, "show_pin_info_dialog", false)) {
            // The info dialog appears one second after this call, and only while
            // "show_pin_info_dialog" is false. The isFinishing check stops a dialog being shown on
            // an activity that is closing.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isFinishing) {
                    showPinDialog()
                }
            }, 1000L)
        }
    }

    private fun confirmRotateFromDialog(dialog: Dialog, v: View) {
        navigateToRotateActivity()
        dialog.dismiss()
    }

    private fun bringCircleForward(circleMarkerIndex: Int, tvBringForward: TextView, dialog: Dialog, v: View) {
        // The counter is shared by every circle and is never reset here. Ten raises are allowed,
        // and the eleventh press disables the button instead.
        bringForwardCountBox += 1
        if (bringForwardCountBox <= 10) {
            circleMarkerList[circleMarkerIndex].centerMarker.zIndex =
                circleMarkerList[circleMarkerIndex].centerMarker.zIndex + 1
        } else {
            tvBringForward.isEnabled = false
        }
        dialog.dismiss()
    }

    /**
     * Glide's get() blocks until the image is loaded and must not run on the main thread. The
     * result is 100 by 100 pixels, and any failure returns null.
     */
    private fun resizeMarker(placeName: String?): Bitmap? {
        val density = resources.displayMetrics.density
        val density2 = resources.displayMetrics.density
        var mBitmap: Bitmap?
        try {
            mBitmap = Glide.with(this).asBitmap().load(placeName).into(
                100,
                100
            ).get()
        } catch (e: Exception) {
            e.printStackTrace()
            mBitmap = null
        }
        return mBitmap
    }
}
