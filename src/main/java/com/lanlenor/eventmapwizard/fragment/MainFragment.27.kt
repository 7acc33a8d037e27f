package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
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
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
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
import com.google.gson.Gson
import java.util.ArrayList

// Click dialogs for the main parking marker and for overlay markers, and their button handlers.
class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener, View.OnClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersMainAdapter.ItemClickListener, SymbolsMainAdapter.ItemClickListener,
    ColorsMainAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>,
    ServiceCallbacks {

    var mContext: Activity? = null
    var mMap: GoogleMap? = null // Google Maps API

    /**
     * Each entry holds its marker and ground overlay; its index is the position passed to
     * showOverlayClickDialog.
     */
    val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()
    var overlayModel: OverlayModel? = null

    private var isOverlayEdit: Boolean = false
    /**
     * -1 while no overlay is being edited.
     */
    private var overlayEditIndex: Int = -1

    private var latitude: Double = 0.0
    private var longitude: Double = 0.0


    private fun showMainParkingClickDialog_sendBackward(
        that: MainFragment,
        mainParkingMarker: Marker,
        sendToBack: LinearLayout,
        dialog: Dialog,
        view: View
    ) {
        // Decrement comes first, so a count of 0 here becomes -1 and the marker is not moved.
        that.bringBackwordCountMainParking -= 1
        if (that.bringBackwordCountMainParking >= 0) {
            println("coiunt is :::${that.bringBackwordCountMainParking}")
            var zindexInner = mainParkingMarker.zIndex
            zindexInner -= 1
            println("zindexInner :::$zindexInner")
            mainParkingMarker.zIndex = zindexInner
        } else {
            println("IIII")
            sendToBack.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun showMainParkingClickDialog_removeMarker(
        mainParkingMarker: Marker,
        that: MainFragment,
        dialog: Dialog,
        view: View
    ) {
        mainParkingMarker.remove()
        // The reference is cleared with the marker removed so nothing keeps using a removed
        // marker.
        that.mainParkingPointMarker = null
        // Marks the main parking option as displayed again after its marker is removed.
        that.setDisplay(R.string.main_parking, isDisplay = true)
        dialog.dismiss()
    }

    private fun showMainParkingClickDialog_rotate(that: MainFragment, dialog: Dialog, view: View) {
        that.navigateToRotateActivity()
        dialog.dismiss()
    }

    private fun showMainParkingClickDialog_dismiss(dialog: Dialog, view: View) {
        dialog.dismiss()
    }


    /**
     * position must be a valid index into overlayMarkerList when the dialog opens and again when
     * any button is tapped, since each listener reads the list at click time.
     */
    private fun showOverlayClickDialog(position: Int) {
        // Throws if mContext is null.
        val dialog: Dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_overlay_click)
        val window: Window? = dialog.window
        // Transparent window background lets the layout's own background show; the width then
        // fills the screen.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val delete: LinearLayout = dialog.findViewById(R.id.llDelete)
        val edit: LinearLayout = dialog.findViewById(R.id.llEdit)
        val rotate: LinearLayout = dialog.findViewById(R.id.llRotate)
        val cancel: LinearLayout = dialog.findViewById(R.id.llCancel)
        val bringToFront: LinearLayout = dialog.findViewById(R.id.llBringForward)
        val sendToBack: LinearLayout = dialog.findViewById(R.id.llSendToBack)
        val bringToFrontText: TextView = dialog.findViewById(R.id.tvBringForward)
        val copy: LinearLayout = dialog.findViewById(R.id.llCopy)
        // Both map objects go before the list entry; once removed, every later entry's index drops
        // by one.
        delete.setOnClickListener {
            overlayMarkerList[position].overlayMarker.remove()
            overlayMarkerList[position].groundOverlay.remove()
            overlayMarkerList.removeAt(position)
            dialog.dismiss()
        }
        edit.setOnClickListener {
            // Records which entry is being edited before showAddOverlayDialog is opened with that
            // same position.
            isOverlayEdit = true
            overlayEditIndex = position
            showAddOverlayDialog(true, position)
            dialog.dismiss()
        }
        copy.setOnClickListener {
            val model: OverlayModel = OverlayModel()
            println("model for overlay is:::" + Gson().toJson(overlayModel))
            println("model for overlay is:::" + Gson().toJson(overlayMarkerList[position].overlayLatLng))
            // The copy sits 0.001 degrees west of the source, e.g. longitude 77.5000 becomes
            // 77.4990, so it does not cover the original.
            val latlng = LatLng(
                overlayMarkerList[position].overlayLatLng.latitude, overlayMarkerList[position]
                    .overlayLatLng.longitude - 0.001
            )
            val overlaySize = overlayMarkerList[position].overlayTextSize
            val overlayText = overlayMarkerList[position].overlayText
            // Bitmap text is drawn in pixels: size 20 on a density-2.0 screen gives 40 px.
            val textSize = overlaySize.toFloat() * this@MainFragment.resources.displayMetrics.density
            val overlayColor = resources.getColor(overlayMarkerList[position].overlayTextColor)
            val overlayFont = Utils.setFonts(overlayMarkerList[position].overlayFontName, mContext)
            val overlayBgColor = resources.getColor(overlayMarkerList[position].overlayBgColor)
            val bitmap: Bitmap = Utils.textAsBitmap(
                overlayText,
                textSize,
                overlayColor,
                overlayFont,
                Utils.getColorWithFloatAlpha(
                    overlayBgColor,
                    overlayMarkerList[position].backgroundColorAlpha
                )
            )
            // Measures at the unscaled text size, unlike the bitmap above, so the overlay's map
            // width does not depend on screen density.
            val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.typeface = Utils.setFonts(overlayMarkerList[position].overlayFontName, mContext)
            paint.textSize = overlaySize.toFloat()
            val bounds: Rect = Rect()
            paint.getTextBounds(
                overlayMarkerList[position].overlayText, 0, overlayMarkerList[position].overlayText.length,
                bounds
            )
            // Despite the name, this becomes the ground overlay's width in meters: text bounds 300
            // px wide give 100 m. The height follows from the bitmap's aspect ratio.
            val height: Int = bounds.width() / 3

            model.overlayText = overlayMarkerList[position].overlayText
            model.overlayTextSize = overlayMarkerList[position].overlayTextSize
            model.overlayTextColor = overlayMarkerList[position].overlayTextColor
            model.overlayBgColor = overlayMarkerList[position].overlayBgColor
            model.overlayFontName = overlayMarkerList[position].overlayFontName
            model.backgroundColorAlpha = overlayMarkerList[position].backgroundColorAlpha
            model.overlayLatLng = latlng
            val markerOption = MarkerOptions()
            markerOption.position(latlng)
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))
            model.overlayMarker = mMap!!.addMarker(
                markerOption
                    .draggable(true)
            )
            val overlayOption = GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(latlng, height.toFloat())
                .bearing(overlayMarkerList[position].angle)
                .zIndex(50.toFloat())
            model.angle = overlayMarkerList[position].angle
            model.groundOverlay = mMap!!.addGroundOverlay(
                overlayOption
                    .clickable(true)
            )
            // Appended at the end, so the copy's index is the list size before this call.
            overlayMarkerList.add(model)
            dialog.dismiss()
        }
        rotate.setOnClickListener {
            navigateToRotateActivity()
            dialog.dismiss()
        }
        bringToFront.setOnClickListener {
            // One counter for all overlays, not per entry, and it still grows after passing 10.
            bringForwardCountOverlay += 1
            if (bringForwardCountOverlay <= 10) {
                println("coiunt is :::$bringForwardCountOverlay")
                var zindexInner = overlayMarkerList[position].groundOverlay.zIndex
                zindexInner = zindexInner + 1
                println("zindexInner :::$zindexInner")
                overlayMarkerList[position].groundOverlay.zIndex = zindexInner
            } else {
                println("stop :::")
                bringToFrontText.isEnabled = false
            }

            dialog.dismiss()
        }
        sendToBack.setOnClickListener {
            // Decremented even when already negative; below zero the button is only disabled.
            bringBackwordCountOverlay -= 1
            if (bringBackwordCountOverlay >= 0) {
                println("count is :::$bringBackwordCountOverlay")
                var zindexInner = overlayMarkerList[position].groundOverlay.zIndex
                zindexInner = zindexInner - 1
                println("zindexInner :::$zindexInner")
                overlayMarkerList[position].groundOverlay.zIndex = zindexInner
            } else {
                println("stop :::")
                sendToBack.isEnabled = false
            }

            dialog.dismiss()
        }
        cancel.setOnClickListener { dialog.dismiss() }
        // Dialog opens with both layer buttons shown only while the overlay's zIndex is between 40
        // and 60; copies start at 50, so there are ten steps either way before a button hides.
        if (overlayMarkerList[position].groundOverlay.zIndex < 40) {
            sendToBack.visibility = View.GONE
            sendToBack.isEnabled = false
        } else {
            sendToBack.visibility = View.VISIBLE
            sendToBack.isEnabled = true
        }

        if (overlayMarkerList[position].groundOverlay.zIndex > 60) {
            bringToFront.visibility = View.GONE
            bringToFront.isEnabled = false
        } else {
            bringToFront.visibility = View.VISIBLE
            bringToFront.isEnabled = true
        }
        dialog.show()
    }
}
