package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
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
import java.util.ArrayList

/**
 * Event editor screen that acts as its own listener for map, location, adapter and task callbacks.
 */
class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner,
    GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {

    /**
     * Kept as a property so dismissFieldNumberDialog can close it. It must be set before that
     * call.
     */
    private var dialogFieldNumber: Dialog? = null

    private var ivEventImage: ImageView? = null

    private var venueLong: String? = null

    private val areaMarkerList: ArrayList<AreaModel> = ArrayList()
    private val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()
    private val boxMarkerList: ArrayList<BoxModel> = ArrayList()
    private val addLocationMarkerList: ArrayList<AddLocationModel> = ArrayList()

    private var isFieldNumbers = false
    private val fieldNumbersRectangle: List<String> = ArrayList()
    private val fieldNumbersRound: List<String> = ArrayList()
    private val fieldNumbersHexagon: List<String> = ArrayList()

    private var fieldNumberMarker: Marker? = null

    /**
     * -1 means no field number is selected.
     */
    private var fieldNumberIndex = -1

    /**
     * Capped at 10 by bringAreaForward.
     */
    private var bringForwardCountArea = 0
    private var bringForwardCountBox = 0
    private var bringBackwordCountBox = 10

    private var bringBackwordCountLabel = 10

    private var addLocationModel: AddLocationModel? = null
    private var overlayModel: OverlayModel? = null

    private var currentFieldNumberShape = "Rectangle"
    private var filePath: String = ""

    private fun onUpdateModeDialogClick(dialog: Dialog, v: View) {
        navigateToEventDetailActivityUpdateMode()
        dialog.dismiss()
    }

    private fun loadEventImage() {
        // The progress dialog is hidden before decoding, so it is gone even if the image fails to
        // load.
        Utils.hideProgressDialog()
        val bitmap = Utils.decodeSampledBitmapFromPath(filePath, 512, 512)
        // An exception from the null assertion or from building the marker is only printed, and
        // the screen carries on without the image.
        try {
            ivEventImage!!.setImageBitmap(bitmap)
            getMarkerBitmapFromView(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun selectHexagonFieldNumbers(
        fieldNumbersAdapter: Array<FieldNumbersAdapter?>,
        rvFieldNumbers: RecyclerView,
        ivRectangle: ImageView,
        ivRound: ImageView,
        ivHexagon: ImageView,
        vRectangleSelector: View,
        vRoundSelector: View,
        vHexagonSelector: View,
        vRemoveSelector: View
    ) {
        // The shape is recorded so later steps know which list is active. A fresh adapter is bound
        // each time the shape is picked.
        currentFieldNumberShape = "Hexagon"
        fieldNumbersAdapter[0] =
            FieldNumbersAdapter(this, fieldNumbersHexagon, "Hexagon")
        rvFieldNumbers.adapter = fieldNumbersAdapter[0]
        fieldNumbersAdapter[0]!!.notifyDataSetChanged()
        ivRectangle.setImageResource(R.drawable.ic_rectangle)
        ivRound.setImageResource(R.drawable.ic_round)
        ivHexagon.setImageResource(R.drawable.ic_hexagon_selected)
        vRectangleSelector.visibility = View.GONE
        vRoundSelector.visibility = View.GONE
        vHexagonSelector.visibility = View.VISIBLE
    }

    private fun onSaveAsDialogClick(dialog: Dialog, v: View) {
        navigateToEventDetailActivityForSaveAs()
        dialog.dismiss()
    }

    private fun saveNewLocation(
        dialog: Dialog,
        etNewLocationBookmark: EditText,
        latLng: LatLng,
        view: View
    ) {
        dialog.dismiss()
        Utils.hideSoftKeyboard(this@CreateEventActivityOld)
        // The trim drops spaces and control characters, so a blank or whitespace-only name adds no
        // bookmark.
        if (!TextUtils.isEmpty(etNewLocationBookmark.text.toString().trim { it <= ' ' })) {
            addLocationModel = AddLocationModel()
            addLocationModel!!.locationName =
                etNewLocationBookmark.text.toString().trim { it <= ' ' }
            // Math.random() is in [0, 1), so the suffix is 1000000..9999999, always seven digits,
            // e.g. 0.5 gives "slvr5500000".
            addLocationModel!!.locationId = "slvr" + (Math.random() * 9000000 + 1000000).toInt()
            addLocation(latLng)
        } else {
            dialog.dismiss()
            Utils.hideSoftKeyboard(this@CreateEventActivityOld)
        }
    }

    private fun dismissFieldNumberDialog(view: View) {
        dialogFieldNumber!!.dismiss()
    }

    private fun onDialogCancelClick(dialog: Dialog, v: View) {
        dialog.dismiss()
        Utils.hideSoftKeyboard(this@CreateEventActivityOld)
    }

    private fun addFieldNumberOverlay(
        dialog: Dialog,
        spLocation: Spinner,
        fieldNumberIndex: Int,
        view: View
    ) {
        dialog.dismiss()
        val fieldNumberName = spLocation.selectedItem.toString()
        val selectedLocationPosition = spLocation.selectedItemPosition
        var locationId = ""
        // Spinner position 0 has no bookmark behind it. Later positions map to
        // addLocationMarkerList shifted by one, e.g. position 3 reads index 2.
        if (selectedLocationPosition != 0) {
            locationId = addLocationMarkerList[selectedLocationPosition - 1].locationId
        }
        var position = -1
        if (overlayMarkerList.size > 0) {
            for (i in overlayMarkerList.indices) {
                // A duplicate is an overlay with the same locationId whose image name equals the
                // rectangle, round or hexagon entry at fieldNumberIndex, either exactly or once a
                // "_white" suffix is stripped from either side. So "12_white" and "12" count as
                // the same field number. fieldNumberIndex must be in range for all three shape
                // lists.
                if (locationId == overlayMarkerList[i].locationId && fieldNumbersRectangle[fieldNumberIndex] == overlayMarkerList[i].fieldImageName ||
                    locationId == overlayMarkerList[i].locationId && fieldNumbersRectangle[fieldNumberIndex].contains(
                        "_white"
                    ) && fieldNumbersRectangle[fieldNumberIndex].replace(
                        "_white",
                        ""
                    ) == overlayMarkerList[i].fieldImageName || locationId == overlayMarkerList[i].locationId && overlayMarkerList[i].fieldImageName.contains(
                        "_white"
                    ) && overlayMarkerList[i].fieldImageName.replace("_white", "") == fieldNumbersRectangle[fieldNumberIndex] ||
                    locationId == overlayMarkerList[i].locationId && fieldNumbersRound[fieldNumberIndex] == overlayMarkerList[i].fieldImageName ||
                    locationId == overlayMarkerList[i].locationId && fieldNumbersRound[fieldNumberIndex].contains(
                        "_white"
                    ) && fieldNumbersRound[fieldNumberIndex].replace(
                        "_white",
                        ""
                    ) == overlayMarkerList[i].fieldImageName || locationId == overlayMarkerList[i].locationId && overlayMarkerList[i].fieldImageName.contains(
                        "_white"
                    ) && overlayMarkerList[i].fieldImageName.replace("_white", "") == fieldNumbersRound[fieldNumberIndex] ||
                    locationId == overlayMarkerList[i].locationId && fieldNumbersHexagon[fieldNumberIndex] == overlayMarkerList[i].fieldImageName ||
                    locationId == overlayMarkerList[i].locationId && fieldNumbersHexagon[fieldNumberIndex].contains(
                        "_white"
                    ) && fieldNumbersHexagon[fieldNumberIndex].replace(
                        "_white",
                        ""
                    ) == overlayMarkerList[i].fieldImageName || locationId == overlayMarkerList[i].locationId && overlayMarkerList[i].fieldImageName.contains(
                        "_white"
                    ) && overlayMarkerList[i].fieldImageName.replace("_white", "") == fieldNumbersHexagon[fieldNumberIndex]
                ) {
                    position = i
                    break
                }
            }
            // On a duplicate, overlayModel and fieldNumberIndex are left untouched and
            // field-number mode is switched off.
            if (position != -1) {
                isFieldNumbers = false
                Utils.dialogMessage(
                    this@CreateEventActivityOld,
                    resources.getString(R.string.field_number_already_added)
                )
                return
            }
            overlayModel = OverlayModel()
            if (selectedLocationPosition != 0) {
                overlayModel!!.locationId = locationId
            } else {
                overlayModel!!.locationId = ""
            }
        } else {
            overlayModel = OverlayModel()
            if (selectedLocationPosition != 0) {
                overlayModel!!.locationId = locationId
            } else {
                overlayModel!!.locationId = ""
            }
        }
        overlayModel!!.locationName = fieldNumberName
        fieldNumberMarker = null
        // The parameter shadows the property, so "this." is needed to store the selection on the
        // activity.
        this.fieldNumberIndex = fieldNumberIndex
    }

    private fun onFieldNumberSizeInfoClick(
        marker: Marker, groundOverlay: GroundOverlay,
        position: Int, dialog: Dialog, v: View
    ) {
        // The info dialog appears only while this preference is false, and an unset preference
        // reads as false.
        if (!MySharedPref.getBoolean(
                this@CreateEventActivityOld, "show_field_number_size_info_dialog", false
            )
        ) {
            showFieldNumberSizeInfoDialog(marker, groundOverlay, position)
        }
        dialog.dismiss()
    }

    private fun bringAreaForward(areaIndex: Int, ivAreaForward: TextView, dialog: Dialog, v: View) {
        // The counter is raised before the check, so ten clicks raise the zIndex and the eleventh
        // disables the button. The count is shared by every area, not kept per polygon.
        bringForwardCountArea++
        if (bringForwardCountArea <= 10) {
            areaMarkerList[areaIndex].polygon.zIndex =
                areaMarkerList[areaIndex].polygon.zIndex + 1.0f
        } else {
            ivAreaForward.isEnabled = false
        }
        dialog.dismiss()
    }

    private fun onFieldNumberDialogDismiss(dialog: Dialog, v: View) {
        dialog.dismiss()
        Utils.hideSoftKeyboard(this@CreateEventActivityOld)
        // Closing the dialog this way also leaves field-number mode.
        isFieldNumbers = false
    }

}
