package com.lanlenor.eventmapwizard.eventcreator.activity

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.service.MyService
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.Constant.REQUESTS
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import org.json.JSONException
import org.json.JSONObject

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener,
    View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener,
    AsyncTaskListener, ADListListner,
    GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener, ServiceCallbacks {

    companion object {
        /**
         * This is static, so it is shared by all instances of the activity.
         */
        private var activity: CreateEventActivity? = null
    }
    private var isUpdate = false
    var selectedPathBitmap: Bitmap? = null
    private var isFieldNumbers = false
    private var isEventPoint = false
    var mContext: Context? = null
    var mMap: GoogleMap? = null
    /**
     * Provides the entry point to Google Play services.
     */
    private var mGoogleApiClient: GoogleApiClient? = null
    internal var overlayModel: OverlayModel? = null
    internal val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    private var destinationMarker: Marker? = null
    private var fieldNumberMarker: Marker? = null
    private var symbolMarker: Marker? = null
    private var dialogSymbols: Dialog? = null
    private val fieldNumbersRectangle : List<String> = ArrayList()
    private val fieldNumbersRound : List<String> = ArrayList()
    private val fieldNumbersHexagon : List<String> = ArrayList()
    private var fieldNumberIndex: Int = 0
    private var symbolIndex: Int = 0
    var TAG: String? = null
    lateinit var latLngArrayList: ArrayList<LatLng>
    private lateinit var mMessageReceiver: BroadcastReceiver
    private lateinit var serviceConnection: ServiceConnection
    private var llSearch: LinearLayout? = null
    var currentPosition: Int = 0

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.nav_search -> llSearch!!.visibility = if (llSearch!!.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            R.id.nav_add -> showAddComponentDialog(findViewById(R.id.nav_add))
            // Saving needs a destination marker. An existing event offers save-as, while a new
            // event moves on to the details screen.
            R.id.nav_save -> {
                if (destinationMarker == null) {
                    Utils.dialogMessage(this, resources.getString(R.string.please_add_destination_point))
                } else if (isUpdate) {
                    showSaveAsDialog()
                } else {
                    navigateToEventDetailActivity()
                }
            }
            R.id.nav_map_type -> dialogMapType()
            R.id.nav_rotate -> navigateToRotateActivity()
        }
        // Returns true for every item, including ids not handled above.
        return true
    }



    /**
     * There is no break, so every entry whose polygon equals the clicked one opens its own dialog.
     */
    override fun onPolygonClick(polygon: Polygon) {
        if (boxMarkerList.isNotEmpty()) {
            for (i in 0 until boxMarkerList.size) {
                if (polygon == boxMarkerList[i].polygon) {
                    showBoxClickDialog(i)
                }
            }
        }
    }

    /**
     * Progress callbacks are not used here; only completion is handled, in onTaskCompleted.
     */
    override fun onProgressComplete(uniqueMessageId: String, result: String, request: REQUESTS) {}
    override fun onProgressUpdate(uniqueMessageId: String, progress: Int) {}

    /**
     * Check for permission to access Location
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Check if the only required permission has been granted
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            // Only the first result is checked, because a single permission is requested under
            // this code.
            if ((grantResults.isNotEmpty()) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // Enabling the my-location layer requires the permission to be held at call time,
                // so it is checked again here.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The client is built only once and reused on later grants.
                    if (mGoogleApiClient == null) {
                        buildGoogleApiClient()
                    }
                    // Assumes the map is already ready when the result arrives.
                    mMap!!.isMyLocationEnabled = true
                }
            } else {
                Utils.showPermissionDeniedDialog(resources.getString(R.string.location_permission_is_necessary_to_display_map), this)
            }
        }
    }

    fun onSelectImageClick() {
        val builder = CropImage.activity()
        // Event point images are locked to a square crop; other images can take any ratio.
        if (isEventPoint) {
            builder.setAspectRatio(1, 1)
        }
        builder.setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle(resources.getString(R.string.crop))
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle(resources.getString(R.string.done))
                .setRequestedSize(512, 512)
                .setCropMenuCropButtonIcon(R.drawable.ic_right)
                .start(this)
    }

    override fun onStart() {
        super.onStart()
        // The "LATLONG" receiver is registered only once the shared activity reference is set.
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity!!).registerReceiver(mMessageReceiver, IntentFilter("LATLONG"))
        }
        val intent = Intent(activity, MyService::class.java)
        // BIND_AUTO_CREATE starts MyService if it is not already running.
        mContext!!.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onSymbolClick(view: View, position: Int) {
        // The dialog is dismissed before the selection is stored. symbolMarker is cleared so the
        // chosen symbolIndex applies to a new marker.
        dialogSymbols!!.dismiss()
        symbolMarker = null
        symbolIndex = position

    }

    /**
     * The progress dialog is hidden before the result is examined, so it closes even on empty or
     * failing responses.
     */
    override fun onTaskCompleted(result: String, request: REQUESTS) {
        try {
            Utils.hideProgressDialog()
            // An empty result is ignored and gives the user no message.
            if (result.isNotEmpty()) {
                when (request) {
                    REQUESTS.addEvent -> try {
                        val jsonObject = JSONObject(result)
                        if (jsonObject.getBoolean("success")) {
                            Utils.showToast(jsonObject.getString("message"), this)
                            // Setting this flag before finish() lets the screen that comes next
                            // detect that an event was just added.
                            MyConstants.isBackToEventCreator = true
                            finish()
                            // Called after finish() so the transition applies to this screen's
                            // exit.
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
                        } else {
                            Utils.showToast(jsonObject.getString("message"), this)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records the chosen field number for placement, unless the same number is already placed for
     * the selected location. If the list is empty, no duplicate check runs.
     */
    fun selectFieldNumber(position: Int, selectedLocationId: String, selectedLocation: String, spinnerPosition: Int) {
        if (overlayMarkerList.isNotEmpty()) {
            var isExist = -1
            // The range 0..listSize is inclusive, so listSize is the last index.
            val listSize = overlayMarkerList.size - 1
            for (i in 0..listSize) {
                // A match needs the same locationId and image names that are equal, either
                // directly or once "_white" is removed from one side. So "x" and "x_white" count
                // as the same number. Rectangle, round and hexagon lists are checked in that order
                // at the same position. If the rectangle name does not match, the later lists are
                // indexed too, so position must be valid in all three.
                if ((selectedLocationId == overlayMarkerList[i].locationId && fieldNumbersRectangle[position] == overlayMarkerList[i].fieldImageName)
                        || selectedLocationId == overlayMarkerList[i].locationId && fieldNumbersRectangle[position].contains("_white")
                        && fieldNumbersRectangle[position].replace("_white", "") == overlayMarkerList[i].fieldImageName
                        || selectedLocationId == overlayMarkerList[i].locationId && overlayMarkerList[i].fieldImageName.contains("_white")
                        && overlayMarkerList[i].fieldImageName.replace("_white", "") == fieldNumbersRectangle[position]) {
                    // Stops at the first matching entry; only whether a match exists is used.
                    isExist = i
                    break
                } else if ((selectedLocationId == overlayMarkerList[i].locationId && fieldNumbersRound[position] == overlayMarkerList[i].fieldImageName)
                        || selectedLocationId == overlayMarkerList[i].locationId && fieldNumbersRound[position].contains("_white")
                        && fieldNumbersRound[position].replace("_white", "") == overlayMarkerList[i].fieldImageName
                        || selectedLocationId == overlayMarkerList[i].locationId && overlayMarkerList[i].fieldImageName.contains("_white")
                        && overlayMarkerList[i].fieldImageName.replace("_white", "") == fieldNumbersRound[position]) {
                    isExist = i
                    break
                } else if ((selectedLocationId == overlayMarkerList[i].locationId && fieldNumbersHexagon[position] == overlayMarkerList[i].fieldImageName)
                        || selectedLocationId == overlayMarkerList[i].locationId && fieldNumbersHexagon[position].contains("_white")
                        && fieldNumbersHexagon[position].replace("_white", "") == overlayMarkerList[i].fieldImageName
                        || selectedLocationId == overlayMarkerList[i].locationId && overlayMarkerList[i].fieldImageName.contains("_white")
                        && overlayMarkerList[i].fieldImageName.replace("_white", "") == fieldNumbersHexagon[position]) {
                    isExist = i
                    break
                }
            }
            // On a duplicate, overlayModel, fieldNumberMarker and fieldNumberIndex keep their
            // previous values.
            if (isExist != -1) {
                isFieldNumbers = false
                Utils.dialogMessage(this, resources.getString(R.string.field_number_already_added))
                return
            } else {
                overlayModel = OverlayModel()
                // Spinner position 0 stores an empty locationId instead of selectedLocationId.
                if (spinnerPosition != 0)
                    overlayModel!!.locationId = selectedLocationId
                else
                    overlayModel!!.locationId = ""
            }
        } else {
            overlayModel = OverlayModel()
            if (spinnerPosition != 0)
                overlayModel!!.locationId = selectedLocationId
            else
                overlayModel!!.locationId = ""
        }
        overlayModel!!.locationName = selectedLocation
        // Dropping the marker reference lets the next placement use fieldNumberIndex for the new
        // number.
        fieldNumberMarker = null
        fieldNumberIndex = position
    }

}
