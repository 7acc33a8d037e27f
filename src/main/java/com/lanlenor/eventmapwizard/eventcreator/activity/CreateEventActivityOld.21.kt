package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.util.ArrayList

class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener {
    /**
     * Labels placed on the map, in placement order. The index passed to the label dialogs is a
     * position in this list.
     */
    private val labelMarkerList = ArrayList<LabelModel>()

    private fun showFieldNumberSizeClickDialog(marker: Marker, groundOverlay: GroundOverlay, index: Int) {
        val dialog = Dialog(this)
        // requestWindowFeature has to come before setContentView. Android throws if a window
        // feature is requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_size)
        val window = dialog.window!!
        // A transparent window background lets the layout's own shape show, instead of the default
        // dialog frame behind it.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // setLayout runs after setContentView so the dialog spans the full screen width. Height
        // still follows the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llFieldNumber10 = dialog.findViewById<LinearLayout>(R.id.ll10)
        val llFieldNumber20 = dialog.findViewById<LinearLayout>(R.id.ll20)
        val llFieldNumber30 = dialog.findViewById<LinearLayout>(R.id.ll30)
        val llFieldNumber40 = dialog.findViewById<LinearLayout>(R.id.ll40)
        val llFieldNumber50 = dialog.findViewById<LinearLayout>(R.id.ll50)
        val llFieldNumber100 = dialog.findViewById<LinearLayout>(R.id.ll100)
        val llFieldNumber200 = dialog.findViewById<LinearLayout>(R.id.ll200)
        val llFieldNumberCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val tvSelectFiledSize = dialog.findViewById<TextView>(R.id.tvSelectFieldSize)
        llFieldNumber10!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                // Size 10 takes its position from the overlay model itself, so index is not read
                // here. Every other size reads the marker at index in the overlay marker list,
                // which must exist and be non-null.
                getOverlayModel(this@CreateEventActivityOld).setWidth(10)
                val latLng = LatLng(
                    getOverlayModel(this@CreateEventActivityOld).getOverlayLatLng().latitude,
                    getOverlayModel(this@CreateEventActivityOld).getOverlayLatLng().longitude
                )
                // The same chosen width is applied whether field numbers or symbols are being
                // placed. The width must be set before the add call so the add uses it.
                if (isFieldNumbers(this@CreateEventActivityOld))
                    addFieldNumbersAt(this@CreateEventActivityOld, latLng)
                else
                    addSymbolsAt(this@CreateEventActivityOld, latLng)
                dialog.dismiss()
            }
        })

        llFieldNumber20!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                getOverlayModel(this@CreateEventActivityOld).setWidth(20)
                // Only the 20, 30, 40 and 50 options reassign the ground overlay before re-adding.
                // Sizes 10, 100 and 200 leave whatever overlay the model already holds.
                getOverlayModel(this@CreateEventActivityOld).setGroundOverlay(groundOverlay)
                val latLng = LatLng(
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.latitude,
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.longitude
                )
                if (isFieldNumbers(this@CreateEventActivityOld))
                    addFieldNumbersAt(this@CreateEventActivityOld, latLng)
                else
                    addSymbolsAt(this@CreateEventActivityOld, latLng)
                dialog.dismiss()
            }
        })

        llFieldNumber30!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                getOverlayModel(this@CreateEventActivityOld).setWidth(30)
                getOverlayModel(this@CreateEventActivityOld).setGroundOverlay(groundOverlay)
                val latLng = LatLng(
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.latitude,
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.longitude
                )
                if (isFieldNumbers(this@CreateEventActivityOld))
                    addFieldNumbersAt(this@CreateEventActivityOld, latLng)
                else
                    addSymbolsAt(this@CreateEventActivityOld, latLng)
                dialog.dismiss()
            }
        })

        llFieldNumber40!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                getOverlayModel(this@CreateEventActivityOld).setWidth(40)
                getOverlayModel(this@CreateEventActivityOld).setGroundOverlay(groundOverlay)
                val latLng = LatLng(
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.latitude,
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.longitude
                )
                if (isFieldNumbers(this@CreateEventActivityOld))
                    addFieldNumbersAt(this@CreateEventActivityOld, latLng)
                else
                    addSymbolsAt(this@CreateEventActivityOld, latLng)
                dialog.dismiss()
            }
        })

        llFieldNumber50!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                getOverlayModel(this@CreateEventActivityOld).setWidth(50)
                getOverlayModel(this@CreateEventActivityOld).setGroundOverlay(groundOverlay)
                val latLng = LatLng(
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.latitude,
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.longitude
                )
                if (isFieldNumbers(this@CreateEventActivityOld))
                    addFieldNumbersAt(this@CreateEventActivityOld, latLng)
                else
                    addSymbolsAt(this@CreateEventActivityOld, latLng)
                dialog.dismiss()
            }
        })

        llFieldNumber100!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                getOverlayModel(this@CreateEventActivityOld).setWidth(100)
                val latLng = LatLng(
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.latitude,
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.longitude
                )
                if (isFieldNumbers(this@CreateEventActivityOld))
                    addFieldNumbersAt(this@CreateEventActivityOld, latLng)
                else
                    addSymbolsAt(this@CreateEventActivityOld, latLng)
                dialog.dismiss()
            }
        })

        llFieldNumber200!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                getOverlayModel(this@CreateEventActivityOld).setWidth(200)
                val latLng = LatLng(
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.latitude,
                    getOverlayMarkerList(this@CreateEventActivityOld)!![index]!!.getOverlayMarker().position.longitude
                )
                if (isFieldNumbers(this@CreateEventActivityOld))
                    addFieldNumbersAt(this@CreateEventActivityOld, latLng)
                else
                    addSymbolsAt(this@CreateEventActivityOld, latLng)
                dialog.dismiss()
            }
        })

        llFieldNumberCancel!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                dialog.dismiss()
            }
        })

        dialog.show()
    }


    private fun showFieldNumberSizeInfoDialog(marker: Marker, groundOverlay: GroundOverlay, index: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_field_number_size_info)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDontShow = dialog.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                // The checkbox state is stored as is under this key, so "checked" saves true.
                MySharedPref.setBoolean(
                    this@CreateEventActivityOld,
                    "show_field_number_size_info_dialog",
                    cbDontShow!!.isChecked()
                )
                dialog.dismiss()
                // The info dialog acts as a step before size selection. After it is closed, the
                // size dialog opens with the same marker, overlay and index.
                showFieldNumberSizeDialog(this@CreateEventActivityOld, marker, groundOverlay, index)
            }
        })

        dialog.show()
    }

    private fun showFieldNumbersInfoDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_numbers_info)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDontShow = dialog.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt!!.setOnClickListener { saveShowFieldNumberDialogSetting(cbDontShow, dialog, it) }

        dialog.show()
    }


    private fun showLabelInfoDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_labels_info)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llGotIt = dialog.findViewById<LinearLayout>(R.id.llGotIt)
        val cbDontShow = dialog.findViewById<CheckBox>(R.id.cbDialog)
        llGotIt!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                // The checkbox state is stored under this key. Closing with the back button or an
                // outside tap skips this write, because only the "got it" row saves.
                MySharedPref.setBoolean(
                    this@CreateEventActivityOld,
                    "show_label_info_dialog",
                    cbDontShow!!.isChecked()
                )
                dialog.dismiss()
            }
        })

        dialog.show()
    }

    private fun showLabelMarkerClickDialog(marker: Marker, index: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_area_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llDeleteletter = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val lleditText = dialog.findViewById<LinearLayout>(R.id.llEdit)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = dialog.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = dialog.findViewById<LinearLayout>(R.id.llSendToBack)
        val llRotateLetter = dialog.findViewById<LinearLayout>(R.id.llRotate)
        val llCopyLetter = dialog.findViewById<LinearLayout>(R.id.llCopy)
        val tvSendBack = dialog.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = dialog.findViewById<TextView>(R.id.tvBringForward)
        llBringForward!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                // The counter is declared outside this method, so it keeps counting across dialog
                // openings and across different labels. It is incremented before the check, so
                // only the first 10 presses raise a zIndex by 1. From the 11th press on, the only
                // effect is disabling tvBringForward.
                bringForwardCountLabel += 1
                if (bringForwardCountLabel <= 10) {
                    labelMarkerList.get(index).labelMarker!!.zIndex =
                        labelMarkerList.get(index).labelMarker!!.zIndex + 1
                } else {
                    tvBringForward!!.isEnabled = false
                }
                dialog.dismiss()
            }
        })
        llCopyLetter!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                // The copy is placed slightly west of the original label
                var position = LatLng(marker.position.latitude, marker.position.longitude - 0.001)
                var i = index
                var labelTextSize: Int = labelMarkerList.get(i).labelTextSize

                // The copy's icon is rebuilt from the stored label fields rather than taken from
                // the existing marker. The text size is converted to pixels by display density,
                // for example 14 * 2.0 = 28 px on a density-2.0 screen. The background colour with
                // alpha is used both behind the text and for the rounded-corner pass.
                var markerAnnotation: BitmapDescriptor? = BitmapDescriptorFactory.fromBitmap(
                    Utils.setRoundedCornerBitmap(
                        Utils.textAsBitmap(
                            labelMarkerList.get(i).labelText, labelTextSize * resources.displayMetrics.density,
                            resources.getColor(labelMarkerList.get(i).labelTextColor),
                            Utils.setFonts(labelMarkerList.get(i).labelFontName, this@CreateEventActivityOld),
                            Utils.getColorWithFloatAlpha(
                                resources.getColor(labelMarkerList.get(i).labelBgColor),
                                labelMarkerList.get(i).backgroundColorAlpha
                            )
                        ), Utils.getColorWithFloatAlpha(
                            resources.getColor(labelMarkerList.get(i).labelBgColor),
                            labelMarkerList.get(i).backgroundColorAlpha
                        ), 5, 0, this@CreateEventActivityOld
                    )
                )
                val markerOptions = MarkerOptions()
                // A copy starts at zIndex 50. That sits between the 40 and 60 limits checked
                // below, so both "send to back" and "bring forward" are offered when the copy is
                // next clicked.
                markerOptions.position(position).zIndex(50f)
                markerOptions.icon(markerAnnotation)
                val marker = getMap(this@CreateEventActivityOld).addMarker(markerOptions.draggable(true))
                // The copy's marker replaces labelMarker on the same entry instead of adding a new
                // LabelModel, so the list size is unchanged. The original marker stays on the map
                // but is no longer referenced from the list, and later edit, delete or layer
                // actions on this index act on the copy.
                labelMarkerList.get(i).labelMarker = marker
                dialog.dismiss()
            }
        })
        llSendToBack!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                // Decremented before the check, so a press lowers the zIndex only while the
                // counter is still 0 or more afterwards. The first press that makes it negative
                // disables llSendToBack instead. Like the forward counter, it is shared across
                // labels and openings.
                bringBackwordCountLabel -= 1
                if (bringBackwordCountLabel >= 0) {
                    labelMarkerList.get(index).labelMarker!!.zIndex =
                        labelMarkerList.get(index).labelMarker!!.zIndex - 1
                } else {
                    llSendToBack!!.isEnabled = false
                }
                dialog.dismiss()
            }
        })

        llRotateLetter!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                startRotateActivity(this@CreateEventActivityOld)
                dialog.dismiss()
            }
        })

        llDeleteletter!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                // The marker is taken off the map before its entry is dropped, because after
                // removeAt nothing in the list references it any more.
                labelMarkerList.get(index).labelMarker!!.remove()
                // Removing the entry shifts every later label down by one index. An index captured
                // by another dialog or listener before this point now refers to the next label, or
                // is out of range if this was the last entry.
                labelMarkerList.removeAt(index)
                dialog.dismiss()
            }
        })

        lleditText!!.setOnClickListener { onEditLabelClick(index, dialog!!, it) }

        llCancel!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View) {
                dialog.dismiss()
            }
        })

        // Hide the layer options once the label has reached the lowest or highest allowed z-index
        if (labelMarkerList.get(index).labelMarker!!.zIndex < 40) {
            // Below 40 the send-to-back row is hidden, and above 60 the bring-forward row is
            // hidden. Any zIndex from 40 to 60 inclusive shows both rows. For example, at 40.0
            // both are visible, and one more send-to-back gives 39.0, which hides that row on the
            // next opening.
            llSendToBack!!.visibility = View.GONE
        } else {
            llSendToBack!!.visibility = View.VISIBLE
        }
        if (labelMarkerList.get(index).labelMarker!!.zIndex > 60) {
            llBringForward!!.visibility = View.GONE
            // Besides being hidden, the row is disabled, so the click listener set above cannot
            // run while zIndex is over 60.
            llBringForward!!.isEnabled = false
        } else {
            llBringForward!!.visibility = View.VISIBLE
            llBringForward!!.isEnabled = true
        }
        dialog.show()
    }

    private fun showLineMarkerClickDialog(marker: Marker, index: Int, ipos: Int) {

        Log.e("onMarkerClick", "showLineMarkerClickDialog")
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_number_marker_click)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val llEditLine = dialog.findViewById<LinearLayout>(R.id.llEdit)
        val llDeleteLine = dialog.findViewById<LinearLayout>(R.id.llDelete)
        val llRotate = dialog.findViewById<LinearLayout>(R.id.llRotate)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val llBringForward = dialog.findViewById<LinearLayout>(R.id.llBringForward)
        val llSendToBack = dialog.findViewById<LinearLayout>(R.id.llSendToBack)
        val tvManageLine = dialog.findViewById<TextView>(R.id.tvSelectFieldSize)
        val llCopy = dialog.findViewById<LinearLayout>(R.id.llCopy)
        val tvSendBack = dialog.findViewById<TextView>(R.id.tvSendBack)
        val tvBringForward = dialog.findViewById<TextView>(R.id.tvBringForward)

        // The shared layout's title is replaced so the dialog reads as line management.
        tvManageLine!!.setText(resources.getString(R.string.manage_line))
        // This dialog reuses the number-marker layout. The layer and rotate rows are hidden, so
        // their listeners below stay inactive unless those rows are made visible again.
        llBringForward!!.visibility = View.GONE
        llSendToBack!!.visibility = View.GONE
        llRotate!!.visibility = View.GONE

        llEditLine!!.visibility = View.VISIBLE

        llBringForward!!.setOnClickListener { view -> onBringForwardClick(index, tvBringForward, dialog, view) }

        llSendToBack!!.setOnClickListener { view -> onBringBackwardClick(index, llSendToBack, dialog, view) }

        // No !! is needed here. The earlier llEditLine!! access smart-casts the local val to
        // non-null, and llRotate is handled the same way further down.
        llEditLine.setOnClickListener { view -> confirmLineWidthAndColor(index, dialog, view) }

        llCopy!!.setOnClickListener { addMarkerToLine(marker, index, dialog, it) }

        // ipos is passed only to the delete action; copy and edit use index alone.
        llDeleteLine!!.setOnClickListener { removeLineMarker(marker, index, ipos, dialog, it) }

        llRotate.setOnClickListener { confirmRotateFromDialog(dialog, it) }

        llCancel!!.setOnClickListener { view -> dialog.dismiss() }

        dialog.show()
    }

}
