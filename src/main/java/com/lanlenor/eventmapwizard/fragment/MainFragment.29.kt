package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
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
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class MainFragment : BaseFragment(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, CreateEventComponentMainAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener,
    ColorsMainAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface,EventLocationAdapter.OnItemClickListener,CompleteTaskListener, BetterActivityResult.OnActivityResult<ActivityResult>,ServiceCallbacks {
    internal var mContext: Activity? = null

    private var latitude = 0.0
    private var longitude = 0.0
    internal val overlayMarkerList: ArrayList<OverlayModel> = arrayListOf()
    internal val addLocationMarkerList: ArrayList<AddLocationModel> = arrayListOf()

    /**
     * Renames the location at `position` in addLocationMarkerList, which must be a valid index.
     * Overlays are linked to a location by locationId, so each overlay with the same id gets the
     * new name as well.
     */
    private fun showRenameLocationNameDialog(position: Int) {
        val dialog = Dialog(activity!!)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_add_location_name)

        val etLocationName = dialog.findViewById<View>(R.id.etLocationName) as EditText
        val tvOK = dialog.findViewById<View>(R.id.tvOK) as TextView
        val tvCancel = dialog.findViewById<View>(R.id.tvCancel) as TextView
        etLocationName.setText(addLocationMarkerList[position].locationName)
        tvOK.setOnClickListener {
            dialog.dismiss()
            Utils.hideSoftKeyboard(activity)
            // The predicate trims every char at or below a space, control characters included,
            // just as Java's String.trim does.
            val strDestinationName = etLocationName.text.toString().trim { it <= ' ' }
            // A blank or all-whitespace entry leaves the existing names as they are. The dialog
            // closes either way.
            if (!TextUtils.isEmpty(strDestinationName)) {
                addLocationMarkerList[position].locationName = etLocationName.text.toString().trim { it <= ' ' }
                // Every overlay that matches is renamed, not just the first one, because several
                // overlays can share one locationId.
                for (i in overlayMarkerList.indices) {
                    if (overlayMarkerList[i].locationId == addLocationMarkerList[position].locationId) {
                        overlayMarkerList[i].locationName = etLocationName.text.toString().trim { it <= ' ' }
                    }
                }
            } else {
                dialog.dismiss()
                Utils.hideSoftKeyboard(activity)
            }
        }
        tvCancel.setOnClickListener {
            dialog.dismiss()
            Utils.hideSoftKeyboard(activity)
        }
        dialog.show()
    }

    internal var isFieldNumbers = false
    /**
     * Lists the locations in a spinner. Cancel clears isFieldNumbers; OK only closes the dialog.
     */
    private fun showSelectLocationForFieldNumberDialog(position: Int) {
        val dialog = Dialog(activity!!)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_select_location_field_number)

        val spLocation = dialog.findViewById<View>(R.id.spLocation) as Spinner
        val tvOK = dialog.findViewById<View>(R.id.tvOK) as TextView
        val tvCancel = dialog.findViewById<View>(R.id.tvCancel) as TextView

        val locationList = ArrayList<String?>()
        // Index 0 is the default destination, so spinner index i maps to addLocationMarkerList[i -
        // 1]. For example, spinner item 2 is list entry 1.
        locationList.add(resources.getString(R.string.default_destination))
        for (i in addLocationMarkerList.indices) {
            locationList.add(addLocationMarkerList[i].locationName)
        }
        val locationAdapter = ArrayAdapter(mContext!!, R.layout.spinner_item, R.id.txtSpinner, locationList)
        spLocation.adapter = locationAdapter

        tvOK.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
                Utils.hideSoftKeyboard(activity)
            }
        })

        tvCancel.setOnClickListener {
            dialog.dismiss()
            Utils.hideSoftKeyboard(activity)
            isFieldNumbers = false
        }
        dialog.show()
    }

    /**
     * Each option stores its size in the width of overlayMarkerList[position], then calls
     * addSymbols at that overlay marker's current position. The size has to be set before
     * addSymbols runs.
     */
    private fun showSymbolSizeClickDialog(symbolMarker: Marker, groundOverlay: GroundOverlay, position: Int) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_size)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Stretches the dialog across the screen while keeping its height no taller than its
        // content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val ll10 = dialog.findViewById<View>(R.id.ll10) as LinearLayout
        val ll20 = dialog.findViewById<View>(R.id.ll20) as LinearLayout
        val ll30 = dialog.findViewById<View>(R.id.ll30) as LinearLayout
        val ll40 = dialog.findViewById<View>(R.id.ll40) as LinearLayout
        val ll50 = dialog.findViewById<View>(R.id.ll50) as LinearLayout
        val llCancel = dialog.findViewById<View>(R.id.llCancel) as LinearLayout

        val tvTitle = dialog.findViewById<View>(R.id.tvTitle) as TextView
        // Choosing a size and then dismissing means addSymbols runs while the dialog is still
        // showing.
        ll10.setOnClickListener {
            overlayMarkerList[position].width = 10
            addSymbols(LatLng(overlayMarkerList[position].overlayMarker.position.latitude, overlayMarkerList[position].overlayMarker.position.longitude))
            dialog.dismiss()
        }
        ll20.setOnClickListener {
            overlayMarkerList[position].width = 20
            addSymbols(LatLng(overlayMarkerList[position].overlayMarker.position.latitude, overlayMarkerList[position].overlayMarker.position.longitude))
            dialog.dismiss()
        }
        ll30.setOnClickListener {
            overlayMarkerList[position].width = 30
            addSymbols(LatLng(overlayMarkerList[position].overlayMarker.position.latitude, overlayMarkerList[position].overlayMarker.position.longitude))
            dialog.dismiss()
        }
        ll40.setOnClickListener {
            overlayMarkerList[position].width = 40
            addSymbols(LatLng(overlayMarkerList[position].overlayMarker.position.latitude, overlayMarkerList[position].overlayMarker.position.longitude))
            dialog.dismiss()
        }
        ll50.setOnClickListener {
            overlayMarkerList[position].width = 50
            addSymbols(LatLng(overlayMarkerList[position].overlayMarker.position.latitude, overlayMarkerList[position].overlayMarker.position.longitude))
            dialog.dismiss()
        }
        llCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Info screen shown ahead of the size picker. "Got it" saves the checkbox state and then moves
     * on to showSymbolSizeClickDialog with the same arguments.
     */
    private fun showSymbolSizeInfoDialog(symbolMarker: Marker, groundOverlay: GroundOverlay, position: Int) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_field_number_size_info)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val llGotIt = dialog.findViewById<View>(R.id.llGotIt) as LinearLayout
        val cbDialog = dialog.findViewById<View>(R.id.cbDialog) as CheckBox

        llGotIt.setOnClickListener {
            // Saved under "show_field_number_size_info_dialog" with the checkbox value as it
            // stands when tapped. An unchecked box stores false.
            MySharedPref.setBoolean(mContext, "show_field_number_size_info_dialog", cbDialog.isChecked)
            showSymbolSizeClickDialog(symbolMarker, groundOverlay, position)
            dialog.dismiss()
        }
        dialog.show()
    }

}
