package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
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
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import java.util.ArrayList

/**
 * Activity that edits an event on a map. It implements the map, location, adapter and task
 * callbacks itself. Each dialog builder here inflates its own layout, wires the row listeners and
 * shows it.
 */
class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraMoveListener, View.OnClickListener,
        CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
        FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
        GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener,
        ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {

    /**
     * Dialogs index this list by pos, so a pos must stay valid while its dialog is open. Entries
     * carry a locationId and locationName that must match an entry in addLocationMarkerList.
     */
    private val overlayMarkerList = ArrayList<OverlayModel>()
    /**
     * Order matters: the field-number spinner lists these after one default entry. Spinner
     * position n > 0 is index n - 1 here.
     */
    private val addLocationMarkerList = ArrayList<AddLocationModel>()

    /**
     * Must be set before showSaveAsDialog runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eventDetailModel: EventDetailModel

    /**
     * When null, assigning it as a typeface leaves the view on the default typeface.
     */
    private var font: Typeface? = null

    /**
     * Being cancelable, back or an outside tap closes this without running the Got it handler, so
     * the checkbox state is then not passed on.
     */
    private fun showLineToolInfoDialog() {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_line_tool_info)
        val window = dialog.getWindow()
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Full screen width and content height; this must run after setContentView to size the
        // inflated layout.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)

        llGotIt.setOnClickListener { view ->
            onLineToolInfoConfirmed(cbDialog, dialog, view)
        }

        dialog.show()
    }

    /**
     * Only Delete and Cancel stay visible for this marker. Forward, back, rotate and copy rows are
     * hidden below, so their listeners cannot fire.
     */
    private fun showMainParkingClickDialog(marker: Marker) {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_number_marker_click)
        val window = dialog.getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = dialog.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val llCopy = dialog.findViewById<LinearLayout>(R.id.llCopy)
        val llBringForward = dialog.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = dialog.findViewById<LinearLayout>(R.id.llSendToBack)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        val tvSendToBack = dialog.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = dialog.findViewById<TextView>(R.id.tvBringForward)

        tvTitle.text = resources.getString(R.string.manage_field)

        llBringForward.visibility = View.GONE
        llSendToBack.visibility = View.GONE
        llRotate.visibility = View.GONE
        llCopy.visibility = View.GONE

        llBringForward.setOnClickListener { view ->
            bringMarkerForward(marker, tvBringForward, dialog, view)
        }

        llSendToBack.setOnClickListener { view ->
            sendMarkerBackward(marker, llSendToBack, dialog, view)
        }

        llDelete.setOnClickListener { view ->
            onParkingMarkerRemove(marker, dialog, view)
        }

        llRotate.setOnClickListener { view ->
            onRotateDialogOption(dialog, view)
        }

        llCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * pos must index overlayMarkerList. The z-index checks below read it before show, so a stale
     * pos throws IndexOutOfBoundsException here.
     */
    private fun showOverlayClickDialog(pos: Int) {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_overlay_click)
        val window = dialog.getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llDelete = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llEdit = dialog.findViewById<LinearLayout>(R.id.llEdit)
        val llRotate = dialog.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = dialog.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = dialog.findViewById<LinearLayout>(R.id.llSendToBack)
        val llCopy = dialog.findViewById<LinearLayout>(R.id.llCopy)
        val tvBringForward = dialog.findViewById<TextView>(R.id.tvBringForward)

        llDelete.setOnClickListener { view ->
            deleteOverlay(pos, dialog, view)
        }

        llEdit.setOnClickListener { view ->
            editOverlay(pos, dialog, view)
        }

        llCopy.setOnClickListener { view ->
            redrawOverlay(pos, dialog, view)
        }

        llRotate.setOnClickListener { view ->
            onRotateClicked(dialog, view)
        }

        llBringForward.setOnClickListener { view ->
            bringOverlayForward(pos, tvBringForward, dialog, view)
        }

        llSendToBack.setOnClickListener { view ->
            sendOverlayBackward(pos, llSendToBack, dialog, view)
        }

        llCancel.setOnClickListener {
            dialog.dismiss()
        }

        // Only offer z-order moves that are still possible for this overlay
        if (overlayMarkerList[pos].groundOverlay.zIndex < 40) {
            // Hidden and disabled below 40, visible from 40 up. For example, zIndex 39.5 hides it
            // and 40 shows it.
            llSendToBack.visibility = View.GONE
            llSendToBack.isEnabled = false
        } else {
            llSendToBack.visibility = View.VISIBLE
            llSendToBack.isEnabled = true
        }

        // Hidden above 60. With the rule above, both moves show only for 40 <= zIndex <= 60, e.g.
        // 61 hides Bring forward but keeps Send to back.
        if (overlayMarkerList[pos].groundOverlay.zIndex > 60) {
            llBringForward.visibility = View.GONE
            llBringForward.isEnabled = false
        } else {
            llBringForward.visibility = View.VISIBLE
            llBringForward.isEnabled = true
        }

        dialog.show()
    }

    private fun showOverlayInfoDialog() {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_overlays_info)
        val window = dialog.getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)

        // Only the Got it row stores the preference. Cancelling with back leaves any earlier
        // stored value unchanged.
        llGotIt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Writes the checkbox state every time, so an unchecked box overwrites an earlier
                // true. The key must match wherever this flag is read.
                MySharedPref.setBoolean(this@CreateEventActivityOld, "show_overlay_info_dialog", cbDialog.isChecked)
                dialog.dismiss()
            }
        })

        dialog.show()
    }

    private fun showPinDialog() {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_pin_info)
        val window = dialog.getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)

        llGotIt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Key must match the reader of this flag. Unchecked stores false and replaces any
                // earlier value.
                MySharedPref.setBoolean(this@CreateEventActivityOld, "show_pin_info_dialog", cbDialog.isChecked)
                dialog.dismiss()
            }
        })

        dialog.show()
    }

    private fun showPlusToContinueDialog() {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_plus_to_continue_info)
        val window = dialog.getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val tvPlusToContinue = dialog.findViewById<TextView>(R.id.tvPlusToContinue)
        val cbDestination = dialog.findViewById<CheckBox>(R.id.cbDestination)

        // A null font leaves this text on the default typeface.
        tvPlusToContinue.typeface = font

        llGotIt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Stores cbDestination's state under this key on every Got it, including false.
                MySharedPref.setBoolean(this@CreateEventActivityOld, "show_plus_to_continue_dialog", cbDestination.isChecked)
                dialog.dismiss()
            }
        })

        dialog.show()
    }

    /**
     * Renames addLocationMarkerList[pos] and every overlay sharing its locationId. A blank or
     * whitespace-only entry keeps the old name.
     */
    private fun showRenameLocationNameDialog(pos: Int) {
        val dialog = Dialog(this)
        dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.getWindow()?.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // Must come before setContentView; a window rejects feature requests once content has been
        // added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_add_location_name)

        val etLocationName = dialog.findViewById<EditText>(R.id.etLocationName)
        val tvOK = dialog.findViewById<TextView>(R.id.tvOK)
        val tvCancel = dialog.findViewById<TextView>(R.id.tvCancel)

        // Pre-fills the current name so OK with no edit writes back the same trimmed text.
        etLocationName.setText(addLocationMarkerList[pos].locationName)

        tvOK.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The EditText keeps its text after dismiss, so reading it after this call still
                // works.
                dialog.dismiss()
                Utils.hideSoftKeyboard(this@CreateEventActivityOld)
                if (!TextUtils.isEmpty(etLocationName.getText().toString().trim())) {
                    addLocationMarkerList[pos].locationName = etLocationName.getText().toString().trim()

                    // Keep the name on every overlay that belongs to this location in sync
                    for (i in 0 until overlayMarkerList.size) {
                        // Matched by locationId, not by name, so overlays of other locations that
                        // share a name are left alone.
                        if (overlayMarkerList[i].locationId == addLocationMarkerList[pos].locationId) {
                            overlayMarkerList[i].locationName = etLocationName.getText().toString().trim()
                        }
                    }
                } else {
                    // Blank input: the stored name is not touched.
                    dialog.dismiss()
                    Utils.hideSoftKeyboard(this@CreateEventActivityOld)
                }
            }
        })

        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                Utils.hideSoftKeyboard(this@CreateEventActivityOld)
            }
        })

        dialog.show()
    }

    /**
     * Not cancelable, so back and outside taps do nothing. Only the three rows act on it.
     */
    private fun showSaveAsDialog() {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_save_as_event)
        val window = dialog.getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llSaveAsCurrentFile = dialog.findViewById<LinearLayout>(R.id.llSaveAsCurrentFile)
        val llSaveAsNew = dialog.findViewById<LinearLayout>(R.id.llSaveAsNew)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val tvEventName = dialog.findViewById<TextView>(R.id.tvEventName)

        // Needs eventDetailModel set; see its declaration.
        tvEventName.text = eventDetailModel.eventname

        llSaveAsCurrentFile.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The platform passes the clicked view to onClick, so v is non-null here.
                onUpdateModeDialogClick(dialog, v!!)
            }
        })

        llSaveAsNew.setOnClickListener { view ->
            onSaveAsDialogClick(dialog, view)
        }

        llCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * pos is passed through to addFieldNumberOverlay together with the spinner choice.
     */
    private fun showSelectLocationForFieldNumberDialog(pos: Int) {
        val dialog = Dialog(this)
        dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.getWindow()?.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_select_location_field_number)

        val spLocation = dialog.findViewById<Spinner>(R.id.spLocation)
        val tvOK = dialog.findViewById<TextView>(R.id.tvOK)
        val tvCancel = dialog.findViewById<TextView>(R.id.tvCancel)

        // The first entry stands for the event's default destination
        val locationNames = ArrayList<String>()
        // Index 0 is always this default entry. With two locations A and B, the spinner reads
        // [default, A, B], and position 2 means addLocationMarkerList[1]. With no locations, only
        // the default remains.
        locationNames.add(resources.getString(R.string.default_destination))

        for (i in addLocationMarkerList.indices) {
            locationNames.add(addLocationMarkerList[i].locationName)
        }

        // Uses spinner_item for each row, with the text written into txtSpinner.
        val adapter = ArrayAdapter(this@CreateEventActivityOld, R.layout.spinner_item, R.id.txtSpinner, locationNames)
        spLocation.setAdapter(adapter)

        tvOK.setOnClickListener { view ->
            addFieldNumberOverlay(dialog, spLocation, pos, view)
        }

        tvCancel.setOnClickListener { view ->
            onFieldNumberDialogDismiss(dialog, view)
        }

        dialog.show()
    }

    /**
     * Offers widths 10 to 50. Each option sets the width on overlayModel before calling
     * addSymbolsAt, then closes the dialog.
     */
    private fun showSymbolSizeClickDialog(marker: Marker, groundOverlay: GroundOverlay, pos: Int) {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_size)
        val window = dialog.getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val ll10 = dialog.findViewById<LinearLayout>(R.id.ll10)
        val ll20 = dialog.findViewById<LinearLayout>(R.id.ll20)
        val ll30 = dialog.findViewById<LinearLayout>(R.id.ll30)
        val ll40 = dialog.findViewById<LinearLayout>(R.id.ll40)
        val ll50 = dialog.findViewById<LinearLayout>(R.id.ll50)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)

        ll10.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // overlayModel must be non-null when a size is tapped, or the !! throws
                // NullPointerException.
                overlayModel!!.setWidth(10)
                // This option reads its position from the marker at overlayMarkerList[pos]. The
                // other sizes read overlayModel's ground overlay, so pos must still be a valid
                // index here.
                val latLng = LatLng(overlayMarkerList[pos].overlayMarker.getPosition().latitude,
                        overlayMarkerList[pos].overlayMarker.getPosition().longitude)
                addSymbolsAt(latLng)
                dialog.dismiss()
            }
        })

        ll20.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                overlayModel!!.setWidth(20)
                // Copies latitude and longitude from overlayModel's ground overlay as it stands
                // when the size is tapped.
                val latLng = LatLng(overlayModel!!.groundOverlay.position.latitude,
                        overlayModel!!.groundOverlay.position.longitude)
                addSymbolsAt(latLng)
                dialog.dismiss()
            }
        })

        ll30.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                overlayModel!!.setWidth(30)
                val latLng = LatLng(overlayModel!!.groundOverlay.position.latitude,
                        overlayModel!!.groundOverlay.position.longitude)
                addSymbolsAt(latLng)
                dialog.dismiss()
            }
        })

        ll40.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                overlayModel!!.setWidth(40)
                val latLng = LatLng(overlayModel!!.groundOverlay.position.latitude,
                        overlayModel!!.groundOverlay.position.longitude)
                addSymbolsAt(latLng)
                dialog.dismiss()
            }
        })

        ll50.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                overlayModel!!.setWidth(50)
                val latLng = LatLng(overlayModel!!.groundOverlay.position.latitude,
                        overlayModel!!.groundOverlay.position.longitude)
                addSymbolsAt(latLng)
                dialog.dismiss()
            }
        })

        llCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })

        dialog.show()
    }

    /**
     * Hands the marker, ground overlay and pos through to confirmSymbolSizeDialog, together with
     * the checkbox state source. Back or an outside tap skips that call.
     */
    private fun showSymbolSizeInfoDialog(marker: Marker, groundOverlay: GroundOverlay, pos: Int) {
        val dialog = Dialog(this@CreateEventActivityOld)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_field_number_size_info)
        val window = dialog.getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDialog = dialog.findViewById<CheckBox>(R.id.cbDialog)

        llGotIt.setOnClickListener { view ->
            confirmSymbolSizeDialog(cbDialog, dialog, marker, groundOverlay, pos, view)
        }

        dialog.show()
    }
}
