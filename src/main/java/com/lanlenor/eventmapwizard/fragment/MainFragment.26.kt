package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter.SportInterface
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraMoveListener
import com.google.android.gms.maps.GoogleMap.OnGroundOverlayClickListener
import com.google.android.gms.maps.GoogleMap.OnMapClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerDragListener
import com.google.android.gms.maps.GoogleMap.OnPolygonClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale

// This excerpt holds one section of the MainFragment class: the dialogs for line markers,
// the line tool info screen and the parking marker menu, with their button actions.
// Used here, declared in other parts:
//   private fun addLine(latLng: LatLng)
//   private fun showColorDialog(text: String, isAlpha: Boolean, isLineWidth: Boolean)
//   private fun handleSendToBackClick(fragment: MainFragment, marker: Marker, llSetToBack: LinearLayout, dialog: Dialog, view: View)
//   private fun handleDeleteClick(marker: Marker, fragment: MainFragment, dialog: Dialog, view: View)
//   private fun handleRotateClick(fragment: MainFragment, dialog: Dialog, view: View)
//   private fun handleCancelClick(dialog: Dialog, view: View)
//   var bringForwardCountLine: Int
//   var bringForwardCountMainParking: Int
class MainFragment : BaseFragment(), OnMapReadyCallback, ConnectionCallbacks, OnConnectionFailedListener, LocationListener, OnClickListener, OnMarkerClickListener, OnCameraMoveListener,
        CreateEventComponentMainAdapter.ItemClickListener, OnMapClickListener, OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener, SymbolsMainAdapter.ItemClickListener,
        ColorsMainAdapter.ItemClickListener, OnGroundOverlayClickListener, OnPolygonClickListener, SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
        BetterActivityResult.OnActivityResult<ActivityResult>,ServiceCallbacks {
    var mContext: Activity? = null

    var mMap: GoogleMap? = null

    var lineModel: LineModel? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    private var isAddMyMAp = false
    private val lineMarkerList = ArrayList<LineModel>()
    private var isNewLine = true
    private var tvLatLong: TextView? = null
    private var labelEditIndex = -1

    private var isLineEdit = false

    private var isUpdate = false

    /**
     * position indexes lineMarkerList and markerIndex indexes that line's markerList. Every action
     * reads lineMarkerList[position], so the entry must still be there when a button is pressed.
     */
    private fun showLineMarkerClickDialog(marker: Marker, position: Int, markerIndex: Int) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_line_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llDeleteLine = dialog.findViewById<LinearLayout>(R.id.llDeleteLine)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val llEdit = dialog.findViewById<LinearLayout>(R.id.llEdit)
        val llCopy = dialog.findViewById<LinearLayout>(R.id.llCopy)

        llCopy.setOnClickListener {
            println("llCopy:::" + bringForwardCountLine)
            // Setting isNewLine and a fresh LineModel before the loop means addLine receives the
            // copied points without touching the source entry.
            isNewLine = true
            lineModel = null;

            lineModel = LineModel()
            // Copy of the line, shifted slightly east
            if (lineMarkerList[position].markerList.size - 1 >= 0)
                // Each point is shifted 0.0005 degrees of longitude, about 55 m at the equator and
                // less toward the poles. Latitude is kept, so the copy sits beside the original.
                for (i in 0..lineMarkerList[position].markerList.size - 1) {
                    val latLong = LatLng(lineMarkerList[position].markerList[i]!!.position.latitude, lineMarkerList[position].markerList[i]!!.position.longitude + 0.0005)
                    // Style fields are copied from the source before each addLine call, so every
                    // added point carries the source's type, color, width and isAddMyMAp.
                    lineModel!!.lineType = lineMarkerList[position].lineType
                    lineModel!!.color = lineMarkerList[position].color
                    lineModel!!.lineWidth = lineMarkerList[position].lineWidth
                    lineModel!!.isAddMyMAp = lineMarkerList[position].isAddMyMAp
                    addLine(latLong)
                }
            dialog.dismiss()
        }

        llDelete.setOnClickListener {
            marker!!.remove()
            // The old polyline is always removed, because a new one is built from the remaining
            // points further down.
            lineMarkerList[position].polyline.remove()
            // With more than 2 points, one can be dropped and a line of at least 2 points still
            // remains. With 2 or fewer points, the whole line is deleted instead.
            if (lineMarkerList[position].markerList.size > 2) {
                lineMarkerList[position].markerList.removeAt(markerIndex)

                val pointList: ArrayList<LatLng> = ArrayList()
                if (lineMarkerList[position].markerList.size - 1 >= 0)
                    for (i in 0..lineMarkerList[position].markerList.size - 1) {
                        pointList.add(lineMarkerList[position].markerList[i]!!.position)
                    }
                if (lineMarkerList[position].markerList.size >= 2) {
                    val polylineOption = PolylineOptions()
                            .addAll(pointList)
                            .color(resources.getColor(lineMarkerList[position].color))
                            .width(lineMarkerList[position].lineWidth.toFloat())
                    val polyline = mMap?.addPolyline(polylineOption)
                    lineMarkerList[position].polyline = polyline!!
                }

                // SphericalUtil.computeLength returns meters. The value is stored as text rounded
                // by "##.##" (1234.567 becomes "1234.57") and then read back for unit conversion.
                MySharedPref.setString(mContext, "length" , DecimalFormat("##.##").format(SphericalUtil.computeLength(pointList)))
                var length=MySharedPref.getString(mContext, "length" , "0")!!
                length=Utils.unitConversionLength(length.toDouble(),MySharedPref.getString(mContext,"unit_of_conversion",resources.getString(R.string.meters))).toString()
                if (!isUpdate) {
                    // The suffix is "km" when the unit is kilometers; otherwise it is the unit
                    // name in lower case. The label only changes when isUpdate is false.
                    tvLatLong!!.text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(length.toDouble()) + " " + if (MySharedPref.getString(mContext,"unit_of_conversion",resources.getString(R.string.meters)) == resources.getString(R.string.kilometers)) "km" else MySharedPref.getString(mContext,"unit_of_conversion",resources.getString(R.string.meters)).lowercase(Locale.getDefault())
                }
            } else {

                // Every remaining marker of the line is removed from the map before the entry is
                // dropped. After removeAt, every later line moves down one index.
                if (lineMarkerList[position].markerList.size - 1 >= 0)
                    for (i in 0..lineMarkerList[position].markerList.size - 1) {
                        lineMarkerList[position].markerList[i]!!.remove()
                    }
                lineMarkerList.removeAt(position)
                isNewLine = true
                lineModel = null;

                // The next line starts from a fresh model using the saved "selected_color", or
                // default_area_color if none is saved.
                lineModel = LineModel()
                lineModel!!.color = MySharedPref.getInt(mContext, "selected_color", R.color.default_area_color)
            }
            dialog.dismiss()
        }

        llDeleteLine.setOnClickListener {
            lineMarkerList[position].polyline.remove()
            if (lineMarkerList[position].markerList.size - 1 >= 0)
                for (i in 0..lineMarkerList[position].markerList.size - 1) {
                    lineMarkerList[position].markerList[i]!!.remove()
                }

            // The label uses the last stored "length" value. It is not recomputed for the line
            // being deleted.
            var length=MySharedPref.getString(mContext, "length" , "0")!!
            length=Utils.unitConversionLength(length.toDouble(),MySharedPref.getString(mContext,"unit_of_conversion",resources.getString(R.string.meters))).toString()
            if (!isUpdate) {
                tvLatLong!!.text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(length.toDouble()) + " " + if (MySharedPref.getString(mContext,"unit_of_conversion",resources.getString(R.string.meters)) == resources.getString(R.string.kilometers)) "km" else MySharedPref.getString(mContext,"unit_of_conversion",resources.getString(R.string.meters)).lowercase(Locale.getDefault())
            }
            // This runs after the polyline and markers are removed, since those steps read the
            // entry through position.
            lineMarkerList.removeAt(position)
            isNewLine = true
            lineModel=null
            lineModel = LineModel()
            lineModel!!.color = MySharedPref.getInt(mContext, "selected_color", R.color.default_area_color)
            dialog.dismiss()
        }

        llEdit.setOnClickListener {
            // labelEditIndex records which list entry the color dialog is editing.
            labelEditIndex = position
            dialog.dismiss()
            // This is the same LineModel object held in the list, not a copy. Changes made in the
            // color dialog apply to the existing line, and isLineEdit marks that mode.
            lineModel = lineMarkerList[position]
            isLineEdit = true
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            showColorDialog(resources.getString(R.string.line_width_and_color), false, true)

        }

        llCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showLineToolInfoDialog() {

        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_line_tool_info)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)


        llGotIt.setOnClickListener {
            // The checkbox state is saved under "show_line_tool_info_dialog". The color dialog
            // opens whether or not it is checked.
            MySharedPref.setBoolean(mContext,"show_line_tool_info_dialog",cbDialog.isChecked)
            dialog.dismiss()

            showColorDialog(resources.getString(R.string.line_width_and_color), false, true)

        }
        dialog.show()
    }

    /**
     * This reuses the number-marker layout. Bring forward, send to back and rotate are hidden, so
     * only delete and cancel are visible.
     */
    private fun showMainParkingClickDialog(marker: Marker) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_number_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = dialog.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = dialog.findViewById<LinearLayout>(R.id.llBringForward)
        val llSetToBack = dialog.findViewById<LinearLayout>(R.id.llSendToBack)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val tvSendToBack = dialog.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = dialog.findViewById<TextView>(R.id.tvBringForward)
        tvTitle.text = resources.getString(R.string.manage_label)
        llBringForward.visibility=View.GONE
        llSetToBack.visibility=View.GONE
        llRotate.visibility=View.GONE
        llBringForward.setOnClickListener {
                // The counter is a fragment field, not per marker, and it grows on every click.
                // The increment happens before the check, so clicks 1 to 10 raise zIndex and the
                // 11th disables tvBringForward.
                bringForwardCountMainParking=bringForwardCountMainParking+1

                if(bringForwardCountMainParking<=10) {
                    System.out.println("coiunt is :::"+bringForwardCountMainParking)

                    // zIndex is a Float, and each allowed click adds 1.0 to this marker's current
                    // value.
                    var zindexInner= marker.zIndex
                        zindexInner=zindexInner+1
                    System.out.println("zindexInner :::"+zindexInner)


                    marker!!.zIndex=zindexInner
                }else{
                    println("IIII")
                    tvBringForward.isEnabled=false
                }

            dialog.dismiss()
        }
        // Send-to-back, delete, rotate and cancel are handled by shared handlers that receive this
        // fragment and the dialog.
        llSetToBack.setOnClickListener {
            handleSendToBackClick(this, marker, llSetToBack, dialog, it)
        }
        llDelete.setOnClickListener {
            handleDeleteClick(marker, this, dialog, it)
        }
        llRotate.setOnClickListener {
            handleRotateClick(this, dialog, it)
        }

        llCancel.setOnClickListener {
            handleCancelClick(dialog, it)
        }
        dialog.show()
    }

}
