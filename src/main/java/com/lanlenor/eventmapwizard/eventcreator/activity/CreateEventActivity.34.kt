/*
 * Lets the user choose a display width for one overlay entry on the event map through a dialog of
 * size rows. The dialog opener takes an index into overlayMarkerList, stores that entry in
 * overlayModel and sets isFieldNumbers from it. Each size row then writes its width and passes the
 * entry's current marker position to resizeFieldNumbers or resizeSymbols. Both dialog variants
 * share these fields, so rows in the second variant that write through overlayModel act on
 * whichever entry was last stored there, because that variant does not assign it itself.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.content.Context
import android.graphics.Color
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
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import java.util.ArrayList

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {
    /**
     * Entries are addressed by the index passed to the dialogs, and an index outside 0 until size
     * throws IndexOutOfBoundsException on the first get. Each entry carries the overlay marker
     * whose position is read at the moment a size is chosen.
     */
    private val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()
    /**
     * Holds the entry the open size dialog edits. Every size row reads it through !!, so a row
     * that writes through it while it is null throws.
     */
    private var overlayModel: OverlayModel? = null
    /**
     * This is the context the first size dialog is built from. It must be set before
     * showFieldNumberSizeClickDialog runs, because Dialog(mContext!!) throws on null.
     */
    var mContext: Context? = null
    /**
     * This is computed once when the dialog opens, not on each click. Every size row reads it to
     * choose between resizeFieldNumbers and resizeSymbols.
     */
    private var isFieldNumbers: Boolean = false

    /**
     * Closes the given dialog, and the view argument plays no part. A null dialog throws through
     * !!.
     */
    private fun dismissFieldNumberMarkerOverlayDialog(dialog: Dialog?, view: View?) {
        dialog!!.dismiss()
    }

    /**
     * Opens a cancelable size dialog with no title for the entry at index. Each of the seven rows
     * (10, 20, 30, 40, 50, 100, 200) sets the entry's width and rebuilds a LatLng from the entry's
     * marker at click time, not open time. It then calls the resize routine picked by
     * isFieldNumbers and dismisses the dialog. Cancel and back close the dialog with no change.
     */
    private fun showFieldNumberSizeClickDialog(
        fieldMarker: Marker,
        groundOverlay: GroundOverlay,
        index: Int
    ) {
        val dialog = Dialog(mContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_size)

        // The transparent background leaves only the layout's own views drawn, with no default
        // dialog frame. The width spans the screen and the height wraps the rows.
        val window = dialog!!.getWindow()
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llSize10 = dialog.findViewById<LinearLayout>(R.id.ll10)
        val llSize20 = dialog.findViewById<LinearLayout>(R.id.ll20)
        val llSize30 = dialog.findViewById<LinearLayout>(R.id.ll30)
        val llSize40 = dialog.findViewById<LinearLayout>(R.id.ll40)
        val llSize50 = dialog.findViewById<LinearLayout>(R.id.ll50)
        val llSize100 = dialog.findViewById<LinearLayout>(R.id.ll100)
        val llSize200 = dialog.findViewById<LinearLayout>(R.id.ll200)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)

        // Entries without a symbol image are field numbers
        isFieldNumbers = overlayMarkerList.get(index)!!.symbolImageName.isNullOrEmpty()
        // This is the same object as the list entry, so writing overlayModel.width below updates
        // overlayMarkerList[index] itself.
        overlayModel = overlayMarkerList.get(index)

        // Example: on an entry whose symbolImageName is null or empty, this row sets width 10 and
        // calls resizeFieldNumbers at the marker's current latitude and longitude. On an entry
        // with a non-empty name, it calls resizeSymbols instead.
        llSize10.setOnClickListener { view ->
            overlayModel!!.width = 10
            var latitude = overlayMarkerList.get(index)!!.overlayMarker.position.latitude
            var longitude = overlayMarkerList.get(index)!!.overlayMarker.position.longitude
            var latLng = LatLng(latitude, longitude)

            if (isFieldNumbers) resizeFieldNumbers(latLng, fieldMarker, groundOverlay, index) else resizeSymbols(
                latLng,
                fieldMarker,
                groundOverlay,
                index
            )

            // The dialog is dismissed only after the resize call returns, so an exception thrown
            // there leaves it open.
            dialog.dismiss()
        }

        llSize20.setOnClickListener { view ->
            overlayModel!!.width = 20
            var latitude = overlayMarkerList.get(index)!!.overlayMarker.position.latitude
            var longitude = overlayMarkerList.get(index)!!.overlayMarker.position.longitude
            var latLng = LatLng(latitude, longitude)

            if (isFieldNumbers) resizeFieldNumbers(latLng, fieldMarker, groundOverlay, index) else resizeSymbols(
                latLng,
                fieldMarker,
                groundOverlay,
                index
            )

            // Each row dismisses the dialog itself; no shared handler closes it.
            dialog.dismiss()
        }

        llSize30.setOnClickListener { view ->
            overlayModel!!.width = 30
            var latitude = overlayMarkerList.get(index)!!.overlayMarker.position.latitude
            var longitude = overlayMarkerList.get(index)!!.overlayMarker.position.longitude
            var latLng = LatLng(latitude, longitude)

            if (isFieldNumbers) resizeFieldNumbers(latLng, fieldMarker, groundOverlay, index) else resizeSymbols(
                latLng,
                fieldMarker,
                groundOverlay,
                index
            )

            dialog.dismiss()
        }

        llSize40.setOnClickListener { view ->
            overlayModel!!.width = 40
            var latitude = overlayMarkerList.get(index)!!.overlayMarker.position.latitude
            var longitude = overlayMarkerList.get(index)!!.overlayMarker.position.longitude
            var latLng = LatLng(latitude, longitude)

            if (isFieldNumbers) resizeFieldNumbers(latLng, fieldMarker, groundOverlay, index) else resizeSymbols(
                latLng,
                fieldMarker,
                groundOverlay,
                index
            )

            dialog.dismiss()
        }

        llSize50.setOnClickListener { view ->
            overlayModel!!.width = 50
            var latitude = overlayMarkerList.get(index)!!.overlayMarker.position.latitude
            var longitude = overlayMarkerList.get(index)!!.overlayMarker.position.longitude
            var latLng = LatLng(latitude, longitude)

            if (isFieldNumbers) resizeFieldNumbers(latLng, fieldMarker, groundOverlay, index) else resizeSymbols(
                latLng,
                fieldMarker,
                groundOverlay,
                index
            )

            dialog.dismiss()
        }

        llSize100.setOnClickListener { view ->
            overlayModel!!.width = 100
            var latitude = overlayMarkerList.get(index)!!.overlayMarker.position.latitude
            var longitude = overlayMarkerList.get(index)!!.overlayMarker.position.longitude
            var latLng = LatLng(latitude, longitude)

            if (isFieldNumbers) resizeFieldNumbers(latLng, fieldMarker, groundOverlay, index) else resizeSymbols(
                latLng,
                fieldMarker,
                groundOverlay,
                index
            )

            dialog.dismiss()
        }

        // The largest size row runs the same steps, except for the position used in the
        // field-number branch.
        llSize200.setOnClickListener { view ->
            overlayModel!!.width = 200
            var latitude = overlayMarkerList.get(index)!!.overlayMarker.position.latitude
            var longitude = overlayMarkerList.get(index)!!.overlayMarker.position.longitude
            var latLng = LatLng(latitude, longitude)

            // Unlike the smaller sizes, the field-number branch passes fieldMarker.position, not
            // the entry's marker position. The two match only when fieldMarker is the entry's
            // overlay marker.
            if (isFieldNumbers) resizeFieldNumbers(
                fieldMarker.position,
                fieldMarker,
                groundOverlay,
                index
            ) else resizeSymbols(latLng, fieldMarker, groundOverlay, index)

            dialog.dismiss()
        }

        // Closes the dialog without touching width, overlayModel's entry or the map.
        llCancel.setOnClickListener { view ->
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Builds the same layout from the activity itself rather than mContext, but the rows behave
     * differently. Rows 20 to 50 set overlayModel.width and call resizeFieldNumbers with the list
     * entry's own marker, and this dialog never calls resizeSymbols. Row 10 only sets
     * overlayModel.width, while rows 100 and 200 set the list entry's width directly with no
     * resize. Every row dismisses before doing its work.
     */
    private fun showFieldNumberSizeClickDialogOld(
        fieldMarker: Marker,
        groundOverlay: GroundOverlay,
        index: Int
    ) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_field_number_size)

        // Same window setup as the other dialog: no frame drawn, full screen width, height wrapped
        // to the rows.
        val window = dialog!!.getWindow()
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val llSize10 = dialog.findViewById<LinearLayout>(R.id.ll10)
        val llSize20 = dialog.findViewById<LinearLayout>(R.id.ll20)
        val llSize30 = dialog.findViewById<LinearLayout>(R.id.ll30)
        val llSize40 = dialog.findViewById<LinearLayout>(R.id.ll40)
        val llSize50 = dialog.findViewById<LinearLayout>(R.id.ll50)
        val llSize100 = dialog.findViewById<LinearLayout>(R.id.ll100)
        val llSize200 = dialog.findViewById<LinearLayout>(R.id.ll200)
        val llCancel = dialog.findViewById<LinearLayout>(R.id.llCancel)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)

        // Dismiss comes before the width write here, so the dialog is already closed if
        // overlayModel is null and the !! throws.
        llSize10.setOnClickListener { view ->
            dialog.dismiss()
            overlayModel!!.width = 10
        }

        llSize20.setOnClickListener { view ->
            dialog.dismiss()
            overlayModel!!.width = 20
            var latitude = overlayMarkerList.get(index)!!.overlayMarker.position.latitude
            var longitude = overlayMarkerList.get(index)!!.overlayMarker.position.longitude
            var latLng = LatLng(latitude, longitude)
            // The list entry's overlay marker is passed instead of the fieldMarker argument, so
            // the resize targets the marker stored at index.
            resizeFieldNumbers(latLng, overlayMarkerList.get(index)!!.overlayMarker, groundOverlay, index)
        }

        llSize30.setOnClickListener { view ->
            dialog.dismiss()
            overlayModel!!.width = 30
            var latitude = overlayMarkerList.get(index)!!.overlayMarker.position.latitude
            var longitude = overlayMarkerList.get(index)!!.overlayMarker.position.longitude
            var latLng = LatLng(latitude, longitude)
            resizeFieldNumbers(latLng, overlayMarkerList.get(index)!!.overlayMarker, groundOverlay, index)
        }

        llSize40.setOnClickListener { view ->
            dialog.dismiss()
            overlayModel!!.width = 40
            var latitude = overlayMarkerList.get(index)!!.overlayMarker.position.latitude
            var longitude = overlayMarkerList.get(index)!!.overlayMarker.position.longitude
            var latLng = LatLng(latitude, longitude)
            resizeFieldNumbers(latLng, overlayMarkerList.get(index)!!.overlayMarker, groundOverlay, index)
        }

        llSize50.setOnClickListener { view ->
            dialog.dismiss()
            overlayModel!!.width = 50
            var latitude = overlayMarkerList.get(index)!!.overlayMarker.position.latitude
            var longitude = overlayMarkerList.get(index)!!.overlayMarker.position.longitude
            var latLng = LatLng(latitude, longitude)
            resizeFieldNumbers(latLng, overlayMarkerList.get(index)!!.overlayMarker, groundOverlay, index)
        }

        // The rows for 100 and 200 write the width on the list entry, not on overlayModel, so they
        // change the entry at index even when overlayModel refers to another one.
        llSize100.setOnClickListener { view ->
            dialog.dismiss()
            overlayMarkerList.get(index)!!.width = 100
        }

        llSize200.setOnClickListener { view ->
            dialog.dismiss()
            overlayMarkerList.get(index)!!.width = 200
        }

        // Closes the dialog with no width change.
        llCancel.setOnClickListener { view ->
            dialog.dismiss()
        }

        dialog.show()
    }

}
