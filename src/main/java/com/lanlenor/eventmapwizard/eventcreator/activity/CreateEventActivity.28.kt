package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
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
import com.google.android.gms.maps.model.PolygonOptions
import java.util.ArrayList

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner,
    GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {
    /**
     * One tap count shared by every box and circle in this activity, not kept per marker. Once it
     * passes 10, bring-forward taps leave the z-index unchanged.
     */
    private var bringForwardCountBox = 0


    private var bringBackwordCountBox = 0

    internal var boxModel: BoxModel? = null
    private var fieldSize: String? = null
    internal var mMap: GoogleMap? = null
    private val circleMarkerList = arrayListOf<CircleModel>()
    private val boxMarkerList = arrayListOf<BoxModel>()
    /**
     * position must be a valid index into boxMarkerList, and every action below reads it. marker
     * is used only by Copy, to place the new box.
     */
    private fun showBoxMarkerClickDialog(marker: Marker, position: Int) {
        var dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_label_marker_click)
        val window = dialog.window
        // A transparent window background lets the layout draw its own shape. The dialog fills the
        // width and wraps the height of its content.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        var llDelete: LinearLayout = dialog.findViewById(R.id.llDelete)
        var llEdit: LinearLayout = dialog.findViewById(R.id.llEdit)
        var llCancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        var llBringForward: LinearLayout = dialog.findViewById(R.id.llBringForward)
        var llSetToBack: LinearLayout = dialog.findViewById(R.id.llSendToBack)
        var llCopy: LinearLayout = dialog.findViewById(R.id.llCopy)
        var tvSendBack: TextView = dialog.findViewById(R.id.tvSendBack)
        var tvBringForward: TextView = dialog.findViewById(R.id.tvBringForward)


        llBringForward.setOnClickListener {
            bringForwardCountBox++
            if (bringForwardCountBox <= 10) {
                println("coiunt is :::" + bringForwardCountBox)
                val zindexInner = boxMarkerList.get(position).centerMarker.zIndex + 1
                println("zindexInner :::" + zindexInner)
                boxMarkerList[position].centerMarker.zIndex = zindexInner
            } else {
                println("IIII")
                tvBringForward.isEnabled = false
            }


            dialog.dismiss()

        }

        llSetToBack.setOnClickListener {

            bringBackwordCountBox--
            if (bringBackwordCountBox >= 0) {
                println("coiunt is :::" + bringBackwordCountBox)
                val zindexInner = boxMarkerList.get(position).centerMarker.zIndex - 1
                println("zindexInner :::" + zindexInner)
                boxMarkerList[position].centerMarker.setZIndex(zindexInner)
            } else {
                println("IIII")
                llSetToBack.isEnabled = false

            }
            dialog.dismiss()
        }
        llDelete.setOnClickListener {
            // Map objects are removed while position still points at this entry. removeAt then
            // shifts every later entry down by one.
            boxMarkerList.get(position).centerMarker.remove()
            boxMarkerList.get(position).bottomRightMarker?.remove()
            boxMarkerList.removeAt(position)

            dialog.dismiss()
        }

        llCopy.setOnClickListener {
            // Replaces the shared boxModel field. The copy starts from BoxModel defaults, so its
            // color and alpha are not taken from the source box.
            boxModel = BoxModel()

            try {
                // Offset 0.001 degrees west of the tapped marker so the copy does not sit exactly
                // on top of it. That is about 111 m at the equator and shrinks with the cosine of
                // the latitude.
                var centerLatLng = LatLng(marker.position.latitude, marker.position.longitude - 0.001)
                var latLngs: ArrayList<LatLng> = ArrayList()

                // Set the center marker...
                val boxOptions = MarkerOptions().position(centerLatLng).zIndex(50F)
                boxOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))

                boxModel!!.centerMarker = mMap!!.addMarker(boxOptions.draggable(true))

                // fieldSize must look like "<width>x<height>", e.g. "30x20" gives width "30" and
                // height "20". It comes from this activity, not from the source box. A null value
                // or a missing "x" throws, the catch below swallows it, and nothing is added to
                // boxMarkerList.
                var splitFW = fieldSize!!.split("x")
                var width = splitFW[0]
                var height = splitFW[1]

                // Set the polygon
                latLngs = Utils.getLatLongListFromMeters(centerLatLng, width, height, 0.0)
                val midPolygonTest4 = "color is :::" + boxModel!!.color
                println(midPolygonTest4)
                val polygonOptions = PolygonOptions().addAll(latLngs).fillColor(
                        Utils.getColorWithFloatAlpha(
                                resources.getColor(boxModel!!.color), boxModel!!.alpha)).strokeWidth(0F).zIndex(50F)
                boxModel!!.polygon = mMap!!.addPolygon(polygonOptions)
                boxModel!!.polygon!!.isClickable = true
                boxModel!!.polygonList = latLngs
                // Copies have no bottom-right marker, which is why Delete removes it with a null
                // check.
                boxModel!!.bottomRightMarker = null

                // These conversions throw on non-numeric parts and end up in the same catch,
                // before the add below.
                boxModel!!.width = width.toDouble()
                boxModel!!.height = height.toDouble()

                boxMarkerList.add(boxModel as BoxModel)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            dialog.dismiss()
        }
        llCancel.setOnClickListener { dialog.dismiss() }
        // Send-to-back is hidden below z-index 40 and bring-forward above 60. A copy is placed at
        // z 50, so both options show for it. At z 61, bring-forward is hidden.
        if (boxMarkerList.get(position).centerMarker.zIndex < 40) {
            llSetToBack.visibility = View.GONE
        } else {
            llSetToBack.visibility = View.VISIBLE
        }
        if (boxMarkerList.get(position).centerMarker.zIndex > 60) {
            llBringForward.visibility = View.GONE
            // The row is both hidden and disabled above z 60, so it cannot be triggered while
            // invisible.
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true
        }

        dialog.show()
    }


    /**
     * Same dialog layout and rules as the box version, but it works on circleMarkerList. Only this
     * version wires up Edit, which opens the marker's info window.
     */
    private fun showCircleMarkerClickDialog(marker: Marker, position: Int) {

        var dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_label_marker_click)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        var llDelete: LinearLayout = dialog.findViewById(R.id.llDelete)
        var llEdit: LinearLayout = dialog.findViewById(R.id.llEdit)
        var llCancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        var llBringForward: LinearLayout = dialog.findViewById(R.id.llBringForward)
        var llSetToBack: LinearLayout = dialog.findViewById(R.id.llSendToBack)
        var llCopy: LinearLayout = dialog.findViewById(R.id.llCopy)

        var tvSendBack: TextView = dialog.findViewById(R.id.tvSendBack)
        var tvBringForward: TextView = dialog.findViewById(R.id.tvBringForward)

        llBringForward.setOnClickListener {

            bringForwardCountBox++
            if (bringForwardCountBox <= 10) {
                println("coiunt is :::" + bringForwardCountBox)
                val zindexInner = circleMarkerList.get(position).centerMarker.zIndex + 1
                println("zindexInner :::" + zindexInner)
                circleMarkerList[position].centerMarker.zIndex = zindexInner
            } else {
                println("IIII")
                tvBringForward.isEnabled = false
            }


            dialog.dismiss()

        }

        llSetToBack.setOnClickListener {

            bringBackwordCountBox--
            if (bringBackwordCountBox >= 0) {
                println("count is :::" + bringBackwordCountBox)
                val zindexInner = circleMarkerList.get(position).centerMarker.zIndex - 1
                println("zindexInner :::" + zindexInner)
                circleMarkerList[position].centerMarker.setZIndex(zindexInner)
            } else {
                println("IIII")
                llSetToBack.isEnabled = false

            }
            dialog.dismiss()
        }

        llCopy.setOnClickListener {
            try {
                val centerLatLng = LatLng(marker.position.latitude, marker.position.longitude - 0.001)
                val circleCopyModel = CircleModel()
                // A circle copy keeps the source's z-index, unlike a box copy, which always starts
                // at 50.
                val circleOptions = MarkerOptions().position(centerLatLng)
                        .zIndex(circleMarkerList.get(position).centerMarker.zIndex)
                circleCopyModel.centerMarker = mMap!!.addMarker(circleOptions.draggable(true))
                // The copy is a bare CircleModel whose only field set here is centerMarker.
                circleMarkerList.add(circleCopyModel)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            dialog.dismiss()
        }
        llDelete.setOnClickListener {
            circleMarkerList.get(position).centerMarker.remove()
            circleMarkerList.removeAt(position)

            dialog.dismiss()
        }
        llEdit.setOnClickListener {
            circleMarkerList.get(position).centerMarker.showInfoWindow()

            dialog.dismiss()
        }
        llCancel.setOnClickListener { dialog.dismiss() }

        if (circleMarkerList.get(position).centerMarker.zIndex < 40) {
            llSetToBack.visibility = View.GONE
        } else {
            llSetToBack.visibility = View.VISIBLE

        }
        if (circleMarkerList.get(position).centerMarker.zIndex > 60) {
            llBringForward.visibility = View.GONE
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true
        }

        dialog.show()
    }


}
