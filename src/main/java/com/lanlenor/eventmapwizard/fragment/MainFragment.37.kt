package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.os.IBinder
import android.view.View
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
import com.lanlenor.eventmapwizard.utilities.Utility
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.Marker

@Suppress("MemberVisibilityCanBePrivate")
class MainFragment : BaseFragment(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, View.OnClickListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {

    //Overlays - Start
    private val overlayMarkerList = ArrayList<OverlayModel?>()

    private var fieldNumberMarker: Marker? = null
    //Overlays - End

    private var mContext: Activity? = null
    private var dialogFieldNumber: Dialog? = null

    private var overlayModel: OverlayModel? = null

    //Field Number- Start
    private val fieldNumbersRectangle = ArrayList<String>()
    private var fieldNumberIndex: Int = -1
    //Field Number - End

    //Location Markers - Start
    private val addLocationMarkerList = ArrayList<AddLocationModel>()
    //Location Markers - End

    private var bound: Boolean = false

    private val serviceConnection: ServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Cleared here so onDestroy does not unbind a connection that is already gone.
            bound = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding a connection that is not bound throws IllegalArgumentException, hence the
        // bound check.
        if (serviceConnection != null && bound)
            mContext!!.unbindService(serviceConnection)

    }

    override fun onFieldNumberClick(view: View, position: Int) {

        val fieldNo = fieldNumbersRectangle[position]
        // Keeps the text after the last "/", so "dir/12_a.png" becomes "12_a.png" and then field
        // number "12"; a name without "/" is kept whole.
        val fieldName =
            fieldNo.substring(fieldNo.lastIndexOf("/") + 1, fieldNumbersRectangle[position].length)
        // The field number is the file name up to the first "_" or, without one, up to the extension
        val fieldNumber =
            if (fieldName.contains("_"))
                fieldName.substring(0, fieldName.indexOf("_"))
            else
                fieldName.substring(0, fieldName.indexOf("."))

        var isFieldNumberAlreadyAdded = false
        if (overlayMarkerList.isNotEmpty()) {
            for (attachImageModel in overlayMarkerList) {
                // Placed overlays are reduced to a number by the same rule, so "12_b.png" and
                // "12.png" both count as field number 12.
                val fileName = attachImageModel!!.fieldImageName.substring(
                    attachImageModel.fieldImageName.lastIndexOf("/") + 1,
                    attachImageModel.fieldImageName.length
                )
                val resultWithoutExtension =
                    if (fileName.contains("_"))
                        fileName.substring(0, fileName.indexOf("_"))
                    else
                        fileName.substring(0, fileName.indexOf("."))

                // One match is enough to reject the choice, so the scan stops there.
                if (resultWithoutExtension == fieldNumber) {
                    isFieldNumberAlreadyAdded = true
                    break
                }
            }
        }

        if (isFieldNumberAlreadyAdded) {
            Utility.dialogMessage(
                mContext,
                resources.getString(R.string.field_number_already_added)
            )
        } else {
            // The picker closes only for an accepted number; on a duplicate it stays open for
            // another choice.
            dialogFieldNumber!!.dismiss()
            if (addLocationMarkerList.isNotEmpty()) {
                // When locations exist, the field number must first be tied to one of them.
                showSelectLocationForFieldNumberDialog(position)
            } else {
                // With no locations, the overlay carries empty location id and name.
                overlayModel = OverlayModel()
                overlayModel!!.locationId = ""
                overlayModel!!.locationName = ""

                fieldNumberMarker = null

                // Remembers the chosen entry; -1 means nothing is chosen.
                fieldNumberIndex = position
            }
        }
    }

    override fun onGroundOverlayClick(groundOverlay: GroundOverlay) {
        for (i in 0..overlayMarkerList.lastIndex) {
            val overlayModel = overlayMarkerList[i]!!
            // Overlays are matched by their GroundOverlay handle, and the dialog gets the list
            // index.
            if (groundOverlay == overlayModel.groundOverlay) {
                showOverlayClickDialog(i)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // When the fragment is shown again, the system chooses the orientation.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}
