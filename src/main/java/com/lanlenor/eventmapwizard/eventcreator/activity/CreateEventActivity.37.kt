package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MySharedPref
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
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import java.text.DecimalFormat
import java.util.Locale

// This file shows part of the CreateEventActivity class: the line-marker click dialog
// handlers, the line tool info dialog, and the main parking marker click dialog.
// Members used here but declared in other parts of the class:
//   private fun navigateToRotateActivity()
//   private fun showColorDialog(text: String, isAlpha: Boolean, isLineWidth: Boolean)
//   private fun onMainParkingBringForwardClick(marker: Marker, tvBringForward: TextView, dialog: Dialog, view: View)
//   private fun onMainParkingSendToBackClick(marker: Marker, llSetToBack: LinearLayout, dialog: Dialog, view: View)
//   private fun onMainParkingDeleteClick(marker: Marker, dialog: Dialog, view: View)

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    private var isUpdate = false

    private var tvLatLong: TextView? = null

    var mMap: GoogleMap? = null

    private val lineMarkerList = ArrayList<LineModel?>()
    private var isNewLine = false
    var lineModel: LineModel? = null
    private var pattern : List<PatternItem>? = null


    /**
     * Shows Delete and Cancel for one point of a drawn line. position indexes lineMarkerList and
     * markerIndex indexes that line's markerList; both must match the clicked marker.
     */
    private fun showLineMarkerClickDialog(marker: Marker, position: Int, markerIndex: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_number_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
        val llDelete: LinearLayout = dialog.findViewById(R.id.llDelete)
        val llRotate: LinearLayout = dialog.findViewById(R.id.llRotate)
        val llCancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        val llCopy: LinearLayout = dialog.findViewById(R.id.llCopy)
        val llBringForward: LinearLayout = dialog.findViewById(R.id.llBringForward)
        val llSendToBack: LinearLayout = dialog.findViewById(R.id.llSendToBack)

        tvTitle.text = resources.getString(R.string.draw_line)

        // Copy, bring-forward, send-to-back and rotate are hidden, so only Delete and Cancel can
        // be tapped.
        llCopy.visibility = View.GONE
        llBringForward.visibility = View.GONE
        llSendToBack.visibility = View.GONE
        llRotate.visibility = View.GONE

        llDelete.setOnClickListener {
            marker.remove()
            // With two or fewer points, removing one leaves no segment. So the polyline, every
            // marker of the line and its list entry are dropped, and a fresh LineModel is started.
            if (lineMarkerList[position]!!.markerList.size <= 2) {
                lineMarkerList[position]!!.polyline.remove()
                for (i in 0..lineMarkerList[position]!!.markerList.size - 1) {
                    lineMarkerList[position]!!.markerList[i].remove()
                }
                // Entries after position shift down by one index.
                lineMarkerList.removeAt(position)
                isNewLine = true
                lineModel = null

                lineModel = LineModel()
                // The new line takes the stored color, or R.color.default_area_color when none is
                // stored.
                lineModel!!.setColor(MySharedPref.getInt(this, "selected_color", R.color.default_area_color))
            } else {
                val latLngList = ArrayList<LatLng>()
                // The old polyline is removed and a new one is built from the remaining marker
                // positions.
                lineMarkerList[position]!!.polyline.remove()
                lineMarkerList[position]!!.markerList.removeAt(markerIndex)
                for (i in 0..lineMarkerList[position]!!.markerList.size - 1) {
                    latLngList.add(lineMarkerList[position]!!.markerList[i].position)
                }
                val line: Polyline
                // This branch starts with three or more markers, so at least two remain after the
                // removal.
                if (lineMarkerList[position]!!.markerList.size >= 2) {
                    val polylineOptions = PolylineOptions().addAll(latLngList).color(resources.getColor(lineMarkerList[position]!!.color)).width(lineMarkerList[position]!!.lineWidth.toFloat())
                    // Line type 1 is drawn twice as wide and with the shared pattern.
                    if(lineMarkerList[position]!!.lineType == 1){
                        polylineOptions.width(lineMarkerList[position]!!.lineWidth.toFloat() * 2)
                        polylineOptions.pattern(pattern)
                    }
                    line = mMap!!.addPolyline(polylineOptions)
                    lineMarkerList[position]!!.polyline = line
                }
                // SphericalUtil returns meters. The length is stored as text rounded to at most
                // two decimals and read back for conversion, e.g. 1234.567 m is saved as
                // "1234.57".
                MySharedPref.setString(this, "length", DecimalFormat("##.##").format(SphericalUtil.computeLength(latLngList)))
                val distance = MySharedPref.getString(this, "length", "0").toDouble()
                val desiredLengthValue = Utils.unitConversionLength(distance, MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)))
                // The distance label is only refreshed while creating, not while updating.
                if (!isUpdate)
                    // Kilometers show as "km"; any other unit shows its name in lower case.
                    tvLatLong!!.text = "${resources.getString(R.string.distance)}${DecimalFormat("##.##").format(desiredLengthValue)} ${if (MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)) == resources.getString(R.string.kilometers)) "km" else MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)).lowercase(Locale.getDefault())}"
            }
            dialog.dismiss()
        }

        llCancel.setOnClickListener {
            dialog.dismiss()
        }

        llRotate.setOnClickListener {
            navigateToRotateActivity()
            dialog.dismiss()
        }

        // Copies the marker slightly to the west and appends it to the line
        llCopy.setOnClickListener {
            // Any failure is only printed, and the dialog is still dismissed.
            try {
                println("marker index is :::" + lineMarkerList[position]!!.markerList.size)
                // 0.001 degrees of longitude is about 111 m at the equator and shrinks with the
                // cosine of the latitude.
                val latLng = LatLng(marker.position.latitude, marker.position.longitude - 0.001)
                val markerOptions = MarkerOptions()
                // A z-index of 50 draws the pin above map objects with a lower z-index.
                markerOptions.position(latLng).zIndex(50.0f)
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))
                val newMarker: Marker = mMap!!.addMarker(markerOptions.draggable(true))!!
                // The copy is appended at the end of the line, not inserted next to the marker it
                // was copied from.
                lineMarkerList[position]!!.markerList.add(newMarker)
                val polylineList = ArrayList<LatLng>()
                for (i in 0..lineMarkerList[position]!!.markerList.size - 1) {
                    polylineList.add(lineMarkerList[position]!!.markerList[i].position)
                }
                // A polyline needs at least two points. With fewer, only the marker is added.
                if (lineMarkerList[position]!!.markerList.size >= 2) {
                    val polylineOptions = PolylineOptions()
                        .addAll(polylineList)
                        .color(resources.getColor(lineMarkerList[position]!!.color))
                        .width(lineMarkerList[position]!!.lineWidth.toFloat())
                    val line: Polyline = mMap!!.addPolyline(polylineOptions)
                    lineMarkerList[position]!!.polyline = line
                }
                MySharedPref.setString(this, "length", DecimalFormat("##.##").format(SphericalUtil.computeLength(polylineList)))
                val distance = MySharedPref.getString(this, "length", "0").toDouble()
                val desiredLengthValue = Utils.unitConversionLength(distance, MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)))
                if (!isUpdate)
                    tvLatLong!!.text = String.format(
                        "%s%s %s",
                        resources.getString(R.string.distance),
                        DecimalFormat("##.##").format(desiredLengthValue),
                        if (MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)) == resources.getString(R.string.kilometers)) "km" else MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters)).lowercase(Locale.getDefault())
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun showLineToolInfoDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_line_tool_info)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llGotIt: LinearLayout = dialog.findViewById(R.id.llGotIt)
        val cbDialog: CheckBox = dialog.findViewById(R.id.cbDialog)

        llGotIt.setOnClickListener {
            // Stores whether the checkbox was ticked under "show_line_tool_info_dialog" when the
            // user confirms. Closing the dialog any other way stores nothing.
            MySharedPref.setBoolean(this, "show_line_tool_info_dialog", cbDialog.isChecked)
            dialog.dismiss()
            // After confirming, the user goes straight to choosing line width and color (isAlpha
            // false, isLineWidth true).
            showColorDialog(resources.getString(R.string.line_width_and_color),false, true)
        }

        dialog.show()
    }

    /**
     * Reuses the number-marker layout with the title changed. Only Delete and Cancel are visible,
     * although handlers are also wired for the hidden buttons.
     */
    private fun showMainParkingClickDialog(marker: Marker) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        // Same layout as showLineMarkerClickDialog, so the view IDs below must exist in
        // dialog_number_marker_click.
        dialog.setContentView(R.layout.dialog_number_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llDelete: LinearLayout = dialog.findViewById(R.id.llDelete)
        val llRotate: LinearLayout = dialog.findViewById(R.id.llRotate)
        val llCancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        val llCopy: LinearLayout = dialog.findViewById(R.id.llCopy)
        val llBringForward: LinearLayout = dialog.findViewById(R.id.llBringForward)
        val llSendToBack: LinearLayout = dialog.findViewById(R.id.llSendToBack)
        val tvTitle: TextView = dialog.findViewById(R.id.tvTitle)
        val tvSendBack: TextView = dialog.findViewById(R.id.tvSendBack)
        val tvBringForward: TextView = dialog.findViewById(R.id.tvBringForward)

        tvTitle.text = resources.getString(R.string.manage_field)

        llBringForward.visibility = View.GONE
        llSendToBack.visibility = View.GONE
        llRotate.visibility = View.GONE
        llCopy.visibility = View.GONE

        llBringForward.setOnClickListener { view ->
            onMainParkingBringForwardClick(marker, tvBringForward, dialog, view)
        }

        llSendToBack.setOnClickListener { view ->
            onMainParkingSendToBackClick(marker, llSendToBack, dialog, view)
        }

        // Deleting is handed off together with the dialog, so dismissing it is up to
        // onMainParkingDeleteClick.
        llDelete.setOnClickListener { view ->
            onMainParkingDeleteClick(marker, dialog, view)
        }


        llCancel.setOnClickListener {
            dialog.dismiss()
        }


        llRotate.setOnClickListener {
            navigateToRotateActivity()
            dialog.dismiss()
        }

        dialog.show()
    }

}
