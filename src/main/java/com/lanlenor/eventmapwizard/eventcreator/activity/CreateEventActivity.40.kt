package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    com.google.android.gms.location.LocationListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener, ServiceCallbacks {

    private var eventDetailModel: EventDetailModel? = null
    private var isFieldNumbers = false
    internal var overlayModel: OverlayModel? = null
    internal val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()


    private val addLocationMarkerList: ArrayList<AddLocationModel> = ArrayList()

    private fun showSaveAsDialog() {

        val dialogSaveAs = Dialog(this@CreateEventActivity)
        dialogSaveAs.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside taps are ignored, so the dialog closes only through one of the three
        // options below.
        dialogSaveAs.setCancelable(false)
        dialogSaveAs.setContentView(R.layout.dialog_save_as_event)
        val window = dialogSaveAs.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // setLayout runs after setContentView so the dialog spans the screen width while its
        // height follows the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llSaveAsCurrentFile = dialogSaveAs.findViewById<View>(R.id.llSaveAsCurrentFile) as LinearLayout
        val llSaveAsNew = dialogSaveAs.findViewById<View>(R.id.llSaveAsNew) as LinearLayout
        val llCancel = dialogSaveAs.findViewById<View>(R.id.llCancel) as LinearLayout
        val tvEventName = dialogSaveAs.findViewById<View>(R.id.tvEventName) as TextView


        // eventDetailModel must already be set before this dialog is shown, or this line throws.
        tvEventName.text = eventDetailModel!!.eventname

        llSaveAsCurrentFile.setOnClickListener {
            navigateToEventDetailActivityUpdateMode()
            dialogSaveAs.dismiss()
        }

        llSaveAsNew.setOnClickListener {
            navigateToEventDetailActivityForSaveAs()
            dialogSaveAs.dismiss()
        }

        llCancel.setOnClickListener {
            dialogSaveAs.dismiss()
        }

        dialogSaveAs.show()
    }

    // Show select location dialog for a field number
    private fun showSelectLocationForFieldNumberDialog(position: Int) {

        val dialog = Dialog(this)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This replaces the transparent background set on the line above, so the rounded drawable
        // is the one shown.
        dialog.window!!.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_select_location_field_number)
        val spinner = dialog.findViewById<View>(R.id.spLocation) as Spinner
        val tvOK = dialog.findViewById<View>(R.id.tvOK) as TextView
        val tvCancel = dialog.findViewById<View>(R.id.tvCancel) as TextView
        val spinnerArray = ArrayList<String>()
        // The default destination is always at spinner index 0, so a location at
        // addLocationMarkerList[i] appears at index i + 1. With two locations the spinner holds
        // three entries, and picking index 2 reads addLocationMarkerList[1].
        spinnerArray.add(resources.getString(R.string.default_destination))
        // With an empty addLocationMarkerList the range 0..-1 is empty, and only the default
        // destination is offered.
        for (i in 0..addLocationMarkerList.size - 1) {
            spinnerArray.add(addLocationMarkerList[i].locationName)
        }
        val spinnerArrayAdapter = ArrayAdapter(
            this@CreateEventActivity,
            R.layout.spinner_item,
            R.id.txtSpinner,
            spinnerArray
        )
        spinner.adapter = spinnerArrayAdapter
        tvOK.setOnClickListener {
            dialog.dismiss()
            val strLocationName = spinner.selectedItem.toString()
            val selectedPosition = spinner.selectedItemPosition
            var strId = ""
            // Position 0 is the default destination, which has no location id
            if (selectedPosition != 0) {
                strId = addLocationMarkerList[selectedPosition - 1].locationId!!
            }
            // For the default destination strId stays empty and selectedPosition is 0.
            selectFieldNumber(position, strId, strLocationName, selectedPosition)
        }
        tvCancel.setOnClickListener {
            dialog.dismiss()
            Utils.hideSoftKeyboard(this)
            // Only Cancel clears isFieldNumbers. OK leaves it as it is and hands the choice to
            // selectFieldNumber.
            isFieldNumbers = false
        }
        dialog.show()
    }


    // symbol click
    private fun showSymbolSizeClickDialog(
        symbolMarker: Marker,
        groundOverlay: GroundOverlay,
        index: Int
    ) {

        val dialog = Dialog(this@CreateEventActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back or an outside tap closes the dialog without changing overlayModel's width.
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_size)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val ll10 = dialog.findViewById<View>(R.id.ll10) as LinearLayout
        val ll20 = dialog.findViewById<View>(R.id.ll20) as LinearLayout
        val ll30 = dialog.findViewById<View>(R.id.ll30) as LinearLayout
        val ll40 = dialog.findViewById<View>(R.id.ll40) as LinearLayout
        val ll50 = dialog.findViewById<View>(R.id.ll50) as LinearLayout
        val llCancel = dialog.findViewById<View>(R.id.llCancel) as LinearLayout
        val tvTitle = dialog.findViewById<View>(R.id.tvTitle) as TextView

        // Each size option writes 10, 20, 30, 40 or 50 into overlayModel.width before addSymbols
        // runs. overlayModel must be non-null when any option is tapped.
        ll10.setOnClickListener {
            overlayModel!!.width = 10
            // This option takes its position from overlayMarkerList[index], so index must be
            // within overlayMarkerList.
            addSymbols(LatLng(overlayMarkerList[index].overlayMarker.position.latitude, overlayMarkerList[index].overlayMarker.position.longitude))
            dialog.dismiss()
        }

        ll20.setOnClickListener {
            overlayModel!!.width = 20
            addSymbols(LatLng(overlayModel!!.groundOverlay.position.latitude, overlayModel!!.groundOverlay.position.longitude))
            dialog.dismiss()
        }

        ll30.setOnClickListener {
            overlayModel!!.width = 30
            addSymbols(LatLng(overlayModel!!.groundOverlay.position.latitude, overlayModel!!.groundOverlay.position.longitude))
            dialog.dismiss()
        }

        ll40.setOnClickListener {
            overlayModel!!.width = 40
            addSymbols(LatLng(overlayModel!!.groundOverlay.position.latitude, overlayModel!!.groundOverlay.position.longitude))
            dialog.dismiss()
        }

        ll50.setOnClickListener {
            overlayModel!!.width = 50
            addSymbols(LatLng(overlayModel!!.groundOverlay.position.latitude, overlayModel!!.groundOverlay.position.longitude))
            dialog.dismiss()
        }

        llCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }


    // add symbol
    private fun showSymbolSizeInfoDialog(
        symbolMarker: Marker,
        groundOverlay: GroundOverlay,
        index: Int
    ) {

        // Shows an info dialog first and then chains to showSymbolSizeClickDialog with the same
        // arguments.
        val dialogSymbolSizeInfo = Dialog(this@CreateEventActivity)
        dialogSymbolSizeInfo.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogSymbolSizeInfo.setCancelable(true)
        dialogSymbolSizeInfo.setContentView(R.layout.dialog_add_field_number_size_info)
        val window = dialogSymbolSizeInfo.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialogSymbolSizeInfo.findViewById<View>(R.id.llGotIt) as LinearLayout
        val cb = dialogSymbolSizeInfo.findViewById<View>(R.id.cbDialog) as CheckBox

        // Got it stores the checkbox state and then opens the size dialog. Dismissing with back or
        // an outside tap skips both.
        llGotIt.setOnClickListener {
            // The key "show_field_number_size_info_dialog" stores cb.isChecked exactly as it is,
            // with no inversion.
            MySharedPref.setBoolean(
                this@CreateEventActivity,
                "show_field_number_size_info_dialog",
                cb.isChecked
            )
            dialogSymbolSizeInfo.dismiss()
            showSymbolSizeClickDialog(symbolMarker, groundOverlay, index)
        }

        dialogSymbolSizeInfo.show()
    }

}
