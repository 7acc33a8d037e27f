package com.lanlenor.eventmapwizard.eventcreator.activity

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.Constant
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener,
        CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
        FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
        ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner,
        GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {
    private var mGoogleApiClient: GoogleApiClient? = null
    private lateinit var mMap: GoogleMap
    private var destinationMarker: Marker? = null

    private lateinit var llSearch: LinearLayout

    private val boxMarkerList = ArrayList<BoxModel>()

    private lateinit var dialogSymbols: Dialog
    private var symbolMarker: Marker? = null
    private var symbolIndex = -1
    private var isUpdate = false
    lateinit var cropImageActivityResultLauncher: ActivityResultLauncher<CropImageContractOptions>


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_add -> showAddComponentDialog(findViewById(R.id.nav_add))
            // Saving needs a destination marker; an update goes through the save-as dialog instead
            // of straight to event details.
            R.id.nav_save -> if (destinationMarker != null) {
                if (isUpdate) showSaveAsDialog() else navigateToEventDetailActivity()
            } else
                Utils.dialogMessage(this, resources.getString(
                    R.string.please_add_destination_point))
            android.R.id.home -> // app icon in action bar clicked; go home
                onBackPressed()
            R.id.nav_search -> llSearch.visibility = if (llSearch.visibility == View.VISIBLE)
                View.GONE
            else
                View.VISIBLE
            R.id.nav_map_type -> dialogMapType()
            R.id.nav_rotate -> navigateToRotateActivity()
        }
        // Returning true marks every item as consumed, including ones with no branch above.
        return true
    }

    override fun onPolygonClick(polygon: Polygon) {
        if (this.boxMarkerList.size > 0) {
            for (i in boxMarkerList.indices)
                // Polygons are matched by equality, and the loop does not stop at the first hit,
                // so every box holding this polygon opens its own dialog.
                if (polygon == this.boxMarkerList[i].polygon)  showBoxClickDialog(i)
        }
    }

    override fun onProgressComplete(
        progressResults: String?, s: String?, requests: Constant.REQUESTS?
    ) {
    }

    override fun onProgressUpdate(progressResults: String?, i: Int) {
    }

    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_LOCATION -> {
                // If request is cancelled, the result arrays are empty.
                 if (grantResults.isNotEmpty() && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted.
                    if (ContextCompat.checkSelfPermission(
                                this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // A second GoogleApiClient is created only when none exists, so repeated
                        // permission grants reuse the first client.
                        if (mGoogleApiClient == null)
                            connectGoogleClient()
                        // Enabling the my-location layer requires the location permission, which
                        // is why the check above runs again before this line.
                        mMap.isMyLocationEnabled = true
                    }
                } else // Permission denied.
                    Utils.showPermissionDeniedDialog(resources
                            .getString(R.string.location_permission_is_necessary_to_display_map), this)
                return
            }
        }
    }

    fun onSelectImageClick() {
        val cropImageOptions = CropImageOptions()
        val cropImageContractOptions = CropImageContractOptions(null, cropImageOptions)
        cropImageContractOptions
            .setGuidelines(CropImageView.Guidelines.ON)
            .setActivityTitle(
                resources.getString(R.string.crop))
            .setCropShape(CropImageView.CropShape.RECTANGLE)
            .setCropMenuCropButtonTitle(
                resources.getString(R.string.done))
            .setAspectRatio(1, 1).setRequestedSize(512, 512)
            .setCropMenuCropButtonIcon(R.mipmap.ic_launcher)
        cropImageActivityResultLauncher.launch(cropImageContractOptions)
    }

    override fun onSymbolClick(view: View?, position: Int) {
        dialogSymbols.dismiss()
        // Picking a symbol clears any previous symbol marker and keeps only the chosen index; -1
        // means no symbol is chosen.
        symbolMarker = null
        symbolIndex = position
    }

    override fun onTaskCompleted(response: String?, requests: Constant.REQUESTS?) {
        try {
            // The progress dialog is hidden before anything else, so it closes for every outcome,
            // including empty responses, other request types and parse errors.
            Utils.hideProgressDialog()
            // A null or empty response, or any request other than addEvent, is ignored without a
            // message.
            if (response != null && response.isNotEmpty()) {
                if (requests === Constant.REQUESTS.addEvent) {
                    try {
                        val jsonObject = JSONObject(response)
                        // A missing or non-boolean "success" field throws JSONException, which is
                        // only logged, so the user sees no toast.
                        val flag = jsonObject.getBoolean("success")
                        if (flag) {
                            Utils.showToast(jsonObject.getString("message"), this)
                            // The shared flag is set before finish() so it is in place when this
                            // screen closes.
                            MyConstants.isBackToEventCreator = true
                            finish()
                            // The exit animation applies only when set right after finish().
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
                        } else
                            Utils.showToast(
                                jsonObject.getString("message"), this)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * This code must match the one passed when location permission is requested, or the result
         * is not handled.
         */
        private val MY_PERMISSIONS_REQUEST_LOCATION = 99
    }
}
