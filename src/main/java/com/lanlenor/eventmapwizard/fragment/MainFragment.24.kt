package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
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
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

/**
 * The fragment is its own listener for map, location, adapter and activity-result callbacks, so
 * the fields below are shared state across all of them.
 */
class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener,
    CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>,
    ServiceCallbacks {

    /**
     * Overwritten each time the size dialog opens, so it always reflects the overlay at the index
     * last passed in.
     */
    var isFieldNumbers = false
    /**
     * Must be non-null before any size option is tapped, or the width assignment throws.
     */
    var overlayModel: OverlayModel? = null
    private var latitude = 0.0
    private var longitude = 0.0
    private var mContext: Activity? = null
    /**
     * Indexed by the position passed to the size dialogs; that index must be in range and its
     * overlayMarker non-null.
     */
    val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()

    /**
     * DIALOG FOR IMAGE SIZE
     */
    private fun showFieldNumberSizeInfoDialog(
        fieldMarker: Marker,
        groundOverlay: GroundOverlay,
        i: Int
    ) {
        // mContext must already be set here; the `!!` throws otherwise.
        val dialog = Dialog(mContext!!)
        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested after content exists.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back or an outside tap closes the dialog without saving the checkbox and without opening
        // the size picker.
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_field_number_size_info)
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt.setOnClickListener {
            // Stores the checkbox state, then always moves on to the size picker whether or not it
            // was ticked.
            MySharedPref.setBoolean(mContext, "show_field_number_size_info_dialog", cbDialog.isChecked)
            showFieldNumberSizeClickDialog(fieldMarker, groundOverlay, i)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showFieldNumberSizeClickDialog(
        fieldMarker: Marker,
        groundOverlay: GroundOverlay,
        i: Int
    ) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_size)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val ll10: LinearLayout = dialog.findViewById<View>(R.id.ll10) as LinearLayout
        val ll20: LinearLayout = dialog.findViewById<View>(R.id.ll20) as LinearLayout
        val ll30: LinearLayout = dialog.findViewById<View>(R.id.ll30) as LinearLayout
        val ll40: LinearLayout = dialog.findViewById<View>(R.id.ll40) as LinearLayout
        val ll50: LinearLayout = dialog.findViewById<View>(R.id.ll50) as LinearLayout
        val ll100: LinearLayout = dialog.findViewById<View>(R.id.ll100) as LinearLayout
        val ll200: LinearLayout = dialog.findViewById<View>(R.id.ll200) as LinearLayout
        val llCancel: LinearLayout = dialog.findViewById<View>(R.id.llCancel) as LinearLayout
        val tvDialogText = dialog.findViewById<TextView>(R.id.tvTitle)
        // A null or empty symbolImageName marks the overlay as a field number; anything else is
        // resized as a symbol.
        isFieldNumbers = overlayMarkerList[i].symbolImageName == null || overlayMarkerList[i].symbolImageName!!.isEmpty()

        //set width for images
        ll10.setOnClickListener { view ->
            showFieldNumberSizeTenClick(this, i, fieldMarker, groundOverlay, dialog, view)
        }
        // Width is set before the resize call, and the anchor is taken from the stored marker at
        // index i rather than from fieldMarker. For example, tapping this option gives width 20 at
        // that marker's current position.
        ll20.setOnClickListener {
            overlayModel!!.width = 20
            val lat = overlayMarkerList[i].overlayMarker!!.position.latitude
            var longitude1 = overlayMarkerList[i].overlayMarker!!.position.longitude
            val latLng = LatLng(lat, longitude1)
            if (isFieldNumbers) {
                resizeFieldNumbers(latLng, fieldMarker, groundOverlay, i)
            } else {
                resizeSymbols(latLng, fieldMarker, groundOverlay, i)
            }
            dialog.dismiss()
        }
        ll30.setOnClickListener {
            overlayModel!!.width = 30
            val lat = overlayMarkerList[i].overlayMarker!!.position.latitude
            var longitude1 = overlayMarkerList[i].overlayMarker!!.position.longitude
            val latLng = LatLng(lat, longitude1)
            if (isFieldNumbers) {
                resizeFieldNumbers(latLng, fieldMarker, groundOverlay, i)
            } else {
                resizeSymbols(latLng, fieldMarker, groundOverlay, i)
            }
            dialog.dismiss()
        }
        ll40.setOnClickListener {
            overlayModel!!.width = 40
            val lat = overlayMarkerList[i].overlayMarker!!.position.latitude
            var longitude1 = overlayMarkerList[i].overlayMarker!!.position.longitude
            val latLng = LatLng(lat, longitude1)
            if (isFieldNumbers) {
                resizeFieldNumbers(latLng, fieldMarker, groundOverlay, i)
            } else {
                resizeSymbols(latLng, fieldMarker, groundOverlay, i)
            }
            dialog.dismiss()
        }
        ll50.setOnClickListener {
            overlayModel!!.width = 50
            val lat = overlayMarkerList[i].overlayMarker!!.position.latitude
            var longitude1 = overlayMarkerList[i].overlayMarker!!.position.longitude
            val latLng = LatLng(lat, longitude1)
            if (isFieldNumbers) {
                resizeFieldNumbers(latLng, fieldMarker, groundOverlay, i)
            } else {
                resizeSymbols(latLng, fieldMarker, groundOverlay, i)
            }
            dialog.dismiss()
        }
        ll100.setOnClickListener {
            overlayModel!!.width = 100
            var longitude1 = 0.0
            val lat = overlayMarkerList[i].overlayMarker!!.position.latitude
            longitude1 = overlayMarkerList[i].overlayMarker!!.position.longitude
            val latLng = LatLng(lat, longitude1)
            if (isFieldNumbers) {
                resizeFieldNumbers(latLng, fieldMarker, groundOverlay, i)
            } else {
                resizeSymbols(latLng, fieldMarker, groundOverlay, i)
            }
            dialog.dismiss()
        }
        ll200.setOnClickListener(View.OnClickListener {
            overlayModel!!.width = 200
            var longitude1 = 0.0
            val lat = overlayMarkerList[i].overlayMarker!!.position.latitude
            longitude1 = overlayMarkerList[i].overlayMarker!!.position.longitude
            val latLng = LatLng(lat, longitude1)
            if (isFieldNumbers) {
                resizeFieldNumbers(latLng, fieldMarker, groundOverlay, i)
            } else {
                resizeSymbols(latLng, fieldMarker, groundOverlay, i)
            }
            dialog.dismiss()
        })
        // Closes without touching the width or the overlay.
        llCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * This uses a different preference key from the size info dialog, and it only dismisses, with
     * nothing chained after it.
     */
    private fun showFieldNumbersInfoDialog() {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_numbers_info)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MySharedPref.setBoolean(mContext, "show_field_number_dialog", cbDialog.isChecked)
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    companion object {
        /**
         * The companion has no instance, so the fragment is passed in explicitly. It follows the
         * same steps as the other size options, with width 10.
         */
        private fun showFieldNumberSizeTenClick(
            mainFragment: MainFragment,
            i: Int,
            fieldMarker: Marker,
            groundOverlay: GroundOverlay,
            dialog: Dialog,
            view: View
        ) {
            mainFragment.overlayModel!!.width = 10
            val lat = mainFragment.overlayMarkerList[i].overlayMarker!!.position.latitude
            val longitude1 = mainFragment.overlayMarkerList[i].overlayMarker!!.position.longitude
            val latLng = LatLng(lat, longitude1)
            if (mainFragment.isFieldNumbers) {
                mainFragment.resizeFieldNumbers(latLng, fieldMarker, groundOverlay, i)
            } else {
                mainFragment.resizeSymbols(latLng, fieldMarker, groundOverlay, i)
            }
            dialog.dismiss()
        }
    }
}
