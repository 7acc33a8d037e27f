package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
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
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener, ServiceCallbacks {
    // Add Label Variables
    internal var mContext: Context? = null
    private var isLabel = false
    private var isLabelBg = false
    internal var tvLabelTitle: TextView? = null
    internal var labelModel: LabelModel? = null
    internal val labelMarkerList = ArrayList<LabelModel?>()
    internal val overlayMarkerList = ArrayList<OverlayModel?>()
    private var dialogLabel: Dialog? = null

    // Add Location Variables
    private val addLocationMarkerList = ArrayList<AddLocationModel?>()
    private var addLocationModel: AddLocationModel? = null
    private var isUpdate = false
    private var tvLatLong: TextView? = null

    private fun showAddLocationInfoDialog() {
        val locationInfoDialog = Dialog(this)
        locationInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        locationInfoDialog.setCancelable(true)
        locationInfoDialog.setContentView(R.layout.dialog_add_location_info)
        // The window is made transparent and full width after setContentView so the layout's own
        // background shows.
        locationInfoDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        locationInfoDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val llGotIt = locationInfoDialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = locationInfoDialog.findViewById<CheckBox>(R.id.cbDialog)

        // Local reference to this activity for use in the click lambda; it shadows the mContext
        // field.
        val mContext = this
        llGotIt.setOnClickListener { view: View? ->
            MySharedPref.setBoolean(mContext, "show_add_location_info_dialog", cbDialog.isChecked)
            locationInfoDialog.dismiss()
        }
        locationInfoDialog.show()
    }

    private fun showAddLocationMarkerClickDialog(locationMarker: Marker, position: Int) {
        val markerClickDialog = Dialog(this)
        markerClickDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        markerClickDialog.setCancelable(true)
        markerClickDialog.setContentView(R.layout.dialog_add_location_marker_click)
        markerClickDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        markerClickDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val llRename = markerClickDialog.findViewById<LinearLayout>(R.id.llRename)
        val llDelete = markerClickDialog.findViewById<LinearLayout>(R.id.llDelete)
        val llCancel = markerClickDialog.findViewById<LinearLayout>(R.id.llCancel)
        llRename.setOnClickListener {
            showRenameLocationNameDialog(position)
            markerClickDialog.dismiss()
        }
        llDelete.setOnClickListener {
            // A location still referenced by an overlay cannot be deleted
            var isDelete = true
            // A size of at least one means the list is non-empty; an empty overlay list skips the
            // scan and the location is deleted.
            if (overlayMarkerList.size - 1 >= 0) for (i in overlayMarkerList.indices) {
                if (overlayMarkerList[i]!!.locationId == addLocationMarkerList[position]!!.locationId) {
                    isDelete = false
                    break
                }
            }
            if (!isDelete) {
                Utils.dialogMessage(this, resources.getString(R.string.delete_add_location_message))
            } else {
                // The map marker goes before the list entry. After removeAt, later entries shift
                // down one, so stored positions past this one no longer match.
                locationMarker.remove()
                addLocationMarkerList.removeAt(position)
                if (!isUpdate) {
                    // Add
                    tvLatLong!!.text = "lat: " + java.lang.String.format("%.02f", 0.0) + " long: " + java.lang.String.format("%.02f", 0.0)
                }
            }
            markerClickDialog.dismiss()
        }
        llCancel.setOnClickListener { markerClickDialog.dismiss() }
        markerClickDialog.show()
    }

    private fun confirmAddLabel(context: CreateEventActivity, isEdit: Boolean, index: Int, view: View?) {
        // Text that is blank after trimming spaces and control characters shows a toast and leaves
        // the dialog open.
        if (TextUtils.isEmpty(context.tvLabelTitle!!.text.toString().trim { it <= ' ' })) {
            Toast.makeText(context.mContext, context.resources.getString(R.string.please_add_text), Toast.LENGTH_SHORT).show()
        } else {
            if (isEdit) {
                // Editing overwrites the entry at index in place; index must be valid for
                // labelMarkerList.
                context.labelMarkerList[index]!!.labelText = context.tvLabelTitle!!.text.toString().trim { it <= ' ' }
                context.labelMarkerList[index]!!.width = context.tvLabelTitle!!.width
            } else {
                // Not editing needs labelModel to be non-null. It is moved into the list, then
                // cleared along with isLabel so the next label starts fresh.
                context.labelModel!!.labelText = context.tvLabelTitle!!.text.toString().trim { it <= ' ' }
                context.labelModel!!.width = context.tvLabelTitle!!.width
                context.labelMarkerList.add(context.labelModel)
                context.labelModel = null
                context.isLabel = false
            }
            // Runs after the list is updated so it sees the new or edited entry.
            context.addLabelToMap(isEdit, index)
            context.dialogLabel!!.dismiss()
        }
    }

    private fun dismissAddLabelDialog(context: CreateEventActivity, view: View?) {
        context.dialogLabel!!.dismiss()
    }

    private fun selectLabelBackgroundColor(context: CreateEventActivity, view: View?) {
        // Set before the colour dialog opens, so the flag is in place when a colour is picked.
        context.isLabelBg = true
        context.showColorDialog(context.resources.getString(R.string.background_color), true, false)
    }

    private fun selectLabelTextColor(context: CreateEventActivity, view: View?) {
        context.isLabelBg = false
        context.showColorDialog(context.resources.getString(R.string.text_color), false, false)
    }

    private fun showAddLocationNameDialog(latLng: LatLng) {
        val locationDialogVar = Dialog(this)
        locationDialogVar.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        locationDialogVar.window!!.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // requestWindowFeature has to run before setContentView; Android throws once content has
        // been added.
        locationDialogVar.requestWindowFeature(Window.FEATURE_NO_TITLE)
        locationDialogVar.setContentView(R.layout.dialog_add_location_name)
        val etLocationName = locationDialogVar.findViewById<EditText>(R.id.etLocationName)
        val mTvOK = locationDialogVar.findViewById<TextView>(R.id.tvOK)
        val mTvCancel = locationDialogVar.findViewById<TextView>(R.id.tvCancel)
        val mContext = this
        mTvOK.setOnClickListener { view: View? ->
            locationDialogVar.dismiss()
            Utils.hideSoftKeyboard(mContext)
            // The dialog is already closed at this point, so a blank name only closes it and
            // nothing is added.
            if (TextUtils.isEmpty(etLocationName.text.toString().trim { it <= ' ' })) {
                locationDialogVar.dismiss()
                Utils.hideSoftKeyboard(mContext)
            } else {
                addLocationModel = AddLocationModel()
                addLocationModel!!.locationName = etLocationName.text.toString().trim { it <= ' ' }
                // Math.random() is in [0, 1), so the number is 1000000 to 9999999, always seven
                // digits; 0.5 gives "slvr5500000".
                val random = "slvr" + (Math.random() * 9000000 + 1000000).toInt()
                addLocationModel!!.locationId = random
                addLocation(latLng)
            }
        }
        mTvCancel.setOnClickListener {
            locationDialogVar.dismiss()
            Utils.hideSoftKeyboard(mContext)
        }
        locationDialogVar.show()
    }
}
