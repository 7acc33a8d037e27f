package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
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
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {
    var mMap: GoogleMap? = null
    private var mainParkingPointMarker: Marker? = null
    var overlayModel: OverlayModel? = null

    val lineMarkerList: ArrayList<LineModel> = ArrayList<LineModel>()
    val overlayMarkerList: ArrayList<OverlayModel> = ArrayList<OverlayModel>()
    private var overlayEditIndex: Int = 0
    private var isOverlayEdit: Boolean = false
    /**
     * These counters belong to the activity, not to one marker, so every main parking marker
     * shares the same step limit.
     */
    private var bringForwardCountMainParking: Int = 0

    private var bringBackwordCountMainParking: Int = 0

    /**
     * Shared by every overlay in the list, so steps taken on one overlay reduce the steps left for
     * the others.
     */
    private var bringForwardCountOverlay: Int = 0

    private var bringBackwordCountOverlay: Int = 0

    private fun bringMainParkingForward(
        marker: Marker,
        tvBringForward: TextView,
        dialog: Dialog,
        view: View
    ) {
        // The counter is raised before the check, so ten steps succeed and the eleventh disables
        // the control.
        bringForwardCountMainParking++
        if (bringForwardCountMainParking <= 10) {
            println("coiunt is :::$bringForwardCountMainParking")
            // Each step moves the marker one z level relative to the other map items.
            val zIndexInner = marker.zIndex + 1
            println("zindexInner :::$zIndexInner")
            marker.zIndex = zIndexInner
        } else {
            println("IIII")
            tvBringForward.isEnabled = false
        }

        dialog.dismiss()
    }

    private fun bringMainParkingBackward(
        marker: Marker,
        llSetToBack: LinearLayout,
        dialog: Dialog,
        view: View
    ) {
        bringBackwordCountMainParking--
        if (bringBackwordCountMainParking >= 0) {
            println("coiunt is :::$bringBackwordCountMainParking")
            val zIndexInner = marker.zIndex - 1
            println("zindexInner :::$zIndexInner")
            marker.zIndex = zIndexInner
        } else {
            println("IIII")
            llSetToBack.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun removeMainParkingMarker(marker: Marker, dialog: Dialog, view: View) {
        marker.remove()
        // Clearing the field keeps a removed marker from being reached through it later.
        mainParkingPointMarker = null
        dialog.dismiss()
    }

    private fun sendMainParkingToRotate(
        dialog: Dialog,
        view: View
    ) {
        navigateToRotateActivity()
        dialog.dismiss()
    }

    private fun dismissMainParkingDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Builds the action dialog for the overlay at position. Each action reads
     * overlayMarkerList[position] when clicked, so position must still be valid then.
     */
    private fun showOverlayClickDialog(position: Int) {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_overlay_click)
            // A transparent window background leaves only the layout's own drawing visible. Full
            // width is applied after setContentView so the layout gets that width.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val llDelete = dialog.findViewById<View>(R.id.llDelete) as LinearLayout
            llDelete.setOnClickListener {
                // Both map objects are removed before the list entry, because after removeAt the
                // index points at the next entry.
                overlayMarkerList[position].getOverlayMarker().remove()
                overlayMarkerList[position].getGroundOverlay().remove()
                overlayMarkerList.removeAt(position)
                dialog.dismiss()
            }

            val llEdit = dialog.findViewById<View>(R.id.llEdit) as LinearLayout
            llEdit.setOnClickListener {
                isOverlayEdit = true
                // Remembers which entry is being edited until showAddOverlayDialog finishes with
                // it.
                overlayEditIndex = position
                showAddOverlayDialog(true, position)
                dialog.dismiss()
            }

            val llCopy = dialog.findViewById<View>(R.id.llCopy) as LinearLayout
            llCopy.setOnClickListener {
                try {
                    overlayModel = OverlayModel()
                    println("model for overlay is:::$overlayModel")
                    val fontSize = overlayMarkerList[position].getOverlayTextSize()
                    // The bitmap text is scaled by screen density (fontSize 20 at density 3 gives
                    // 60 px), but the measurement below uses the unscaled fontSize, so the
                    // overlay's map width does not depend on the device.
                    val textSize: Float =
                        (fontSize * resources.displayMetrics.density)
                    val textColor = resources.getColor(overlayMarkerList[position].getOverlayTextColor())
                    val typeFace = Utils.setFonts(overlayMarkerList[position].getOverlayFontName(), this@CreateEventActivity)
                    val bgColor = resources.getColor(overlayMarkerList[position].getOverlayBgColor())
                    val overlayBook = Utils.textAsBitmap(overlayMarkerList[position].getOverlayText(), textSize, textColor, typeFace, Utils.getColorWithFloatAlpha(bgColor, overlayMarkerList[position].getBackgroundColorAlpha()))
                    //finding best position for oevrlay
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    paint.typeface = Utils.setFonts(overlayMarkerList[position].getOverlayFontName(), this@CreateEventActivity)
                    paint.textSize = fontSize.toFloat()
                    val bounds = Rect()
                    paint.getTextBounds(overlayMarkerList[position].getOverlayText(), 0, overlayMarkerList[position].getOverlayText().length, bounds)
                    // ground overlay width derived from the measured text width
                    val tempWidth = bounds.width() / 3
                    // Places the copy 0.001 degrees of longitude west of the source, about 111 m
                    // at the equator and less toward the poles, so it does not sit exactly on top
                    // of the source.
                    val overlayLatLng = LatLng(overlayMarkerList[position].getOverlayLatLng().latitude, overlayMarkerList[position].getOverlayLatLng().longitude - .001)

                    val markerOptions = MarkerOptions()
                    markerOptions.position(overlayLatLng)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
                    val marker = mMap!!.addMarker(markerOptions.draggable(true))

                    overlayMarkerList[position].setOverlayMarker(marker)

                    val groundOverlayOptions = GroundOverlayOptions()
                        .image(BitmapDescriptorFactory.fromBitmap(overlayBook))
                        .position(overlayLatLng, tempWidth.toFloat())
                        .bearing(overlayMarkerList[position].getAngle()).zIndex(50f)
                    val groundOverlay = mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
                    overlayMarkerList[position].setGroundOverlay(groundOverlay)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                dialog.dismiss()
            }

            val llRotate = dialog.findViewById<View>(R.id.llRotate) as LinearLayout

            llRotate.setOnClickListener {
                navigateToRotateActivity()
                dialog.dismiss()
            }


            val llCancel = dialog.findViewById<View>(R.id.llCancel) as LinearLayout
            llCancel.setOnClickListener { dialog.dismiss() }
            val llBringForward = dialog.findViewById<View>(R.id.llBringForward) as LinearLayout
            val tvBringForward = dialog.findViewById<View>(R.id.tvBringForward) as TextView
            llBringForward.setOnClickListener {
                bringForwardCountOverlay++
                if (bringForwardCountOverlay <= 10) {
                    println("coiunt is :::$bringForwardCountOverlay")
                    val zIndexInner = overlayMarkerList[position].getGroundOverlay().zIndex + 1

                    println("zindexInner :::$zIndexInner")
                    overlayMarkerList[position].getGroundOverlay().zIndex = zIndexInner
                } else {
                    println("stop :::")
                    tvBringForward.isEnabled = false
                }
                dialog.dismiss()
            }
            val llSetToBack = dialog.findViewById<View>(R.id.llSendToBack) as LinearLayout

            llSetToBack.setOnClickListener {
                bringBackwordCountOverlay--
                if (bringBackwordCountOverlay >= 0) {
                    println("coiunt is :::$bringBackwordCountOverlay")
                    val zIndexInner = overlayMarkerList[position].getGroundOverlay().zIndex - 1
                    println("zindexInner :::$zIndexInner")
                    overlayMarkerList[position].getGroundOverlay().zIndex = zIndexInner
                } else {
                    println("stop :::")
                    llSetToBack.isEnabled = false
                }
                dialog.dismiss()
            }
            // Checked once when the dialog opens. Each click dismisses the dialog, so the next
            // opening re-evaluates both buttons.
            if (overlayMarkerList[position].getGroundOverlay().zIndex < 40) {
                llSetToBack.visibility = View.GONE
                llSetToBack.isEnabled = false
            } else {
                llSetToBack.visibility = View.VISIBLE
                llSetToBack.isEnabled = true
            }
            // Starting from 50, ten forward steps reach 60, which still passes this check; only a
            // zIndex above 60 hides the button.
            if (overlayMarkerList[position].getGroundOverlay().zIndex > 60) {
                llBringForward.visibility = View.GONE
                llBringForward.isEnabled = false
            } else {
                llBringForward.visibility = View.VISIBLE
                llBringForward.isEnabled = true
            }
            dialog.show()


    }

}
