package com.lanlenor.eventmapwizard.eventcreator.activity

import android.Manifest
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.libs.CompleteTaskListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import java.io.IOException
import java.util.ArrayList

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    var mMap: GoogleMap? = null

    private var eventDetailModel: EventDetailModel? = null
    private var eventPointMarker: Marker? = null
    private var mainParkingPointMarker : Marker? = null
    private var animAlpha: Animation? = null

    val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()
    private val areaMarkerList: ArrayList<AreaModel> = ArrayList()
    private val lineMarkerList: ArrayList<LineModel> = ArrayList()
    private val addLocationMarkerList: ArrayList<AddLocationModel> = ArrayList()

    private var path: String? = null

    internal var eventPointBitmap: Bitmap? = null

    /**
     * Builds the event-point marker icon. On the first call it starts a load. Later calls reload
     * from path when one is set, then push the current bitmap onto the marker.
     */
    private fun createEventPointBitmap() {
        if (eventPointBitmap == null) {
            // One-slot holder handed to the target along with this activity.
            val evenBackImg = arrayOfNulls<Bitmap>(1)
            if (eventDetailModel != null) {
                // Glide loads asynchronously, so eventPointBitmap is not set by this line; the
                // result goes to EventPointBitmapTarget, downscaled to fit within 120x120.
                Glide.with(this@CreateEventActivity).asBitmap().load(eventDetailModel!!.eventlogo)
                        .apply(RequestOptions().override(120, 120).fitCenter())
                        .into(EventPointBitmapTarget(evenBackImg, this@CreateEventActivity))

            } else {
                // With no event details there is no logo URL, so the bundled placeholder image is
                // used instead.
                eventPointBitmap = getMarkerBitmapFromView(BitmapFactory.decodeResource(resources, R.drawable.addlogo_placeholder))
            }
        } else {
            if (path != null && path!!.isNotEmpty()) {

                try {
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, Uri.parse(path))
                    eventPointBitmap = getMarkerBitmapFromView(bitmap)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            // The icon is only applied once the marker exists; before that the bitmap is just
            // kept.
            if (eventPointMarker != null) {
                eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))
            }
        }
    }

    /********************* Removes the components deleted in RotateActivity *******************************/
    private fun deleteComponentsIfDeletedFromRotate() {

        // Any exception stops all remaining deletion steps here and is only printed, so later
        // lists may be left untouched.
        try {
            /********* FieldNumbers  deleted *********/
            if (RotateActivity.fieldNumberDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.fieldNumberDeleteIndexList.size) {
                    // The map marker and ground overlay are removed from the map before the entry
                    // is dropped, otherwise they would stay drawn with no list entry pointing to
                    // them.
                    overlayMarkerList[RotateActivity.fieldNumberDeleteIndexList[i]]!!.overlayMarker.remove()
                    overlayMarkerList[RotateActivity.fieldNumberDeleteIndexList[i]]!!.groundOverlay.remove()
                    overlayMarkerList.removeAt(RotateActivity.fieldNumberDeleteIndexList[i])
                }
            }

            /********* Symbols deleted *********/
            if (RotateActivity.symbolDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.symbolDeleteIndexList.size) {
                    overlayMarkerList[RotateActivity.symbolDeleteIndexList[i]]!!.overlayMarker.remove()
                    overlayMarkerList[RotateActivity.symbolDeleteIndexList[i]]!!.groundOverlay.remove()
                    overlayMarkerList.removeAt(RotateActivity.symbolDeleteIndexList[i])
                }
            }

            /********* AreaMarkers deleted (within an Area) *********/
            if (RotateActivity.areaMarkerDeleteIndexList.size() > 0) {
                // keyAt gives the index into areaMarkerList, and valueAt gives the marker index
                // inside that area's markerList.
                for (i in 0 until RotateActivity.areaMarkerDeleteIndexList.size()) {
                    areaMarkerList[RotateActivity.areaMarkerDeleteIndexList.keyAt(i)].markerList[RotateActivity.areaMarkerDeleteIndexList.valueAt(i)].remove()
                    areaMarkerList[RotateActivity.areaMarkerDeleteIndexList.keyAt(i)].markerList.removeAt(RotateActivity.areaMarkerDeleteIndexList.valueAt(i))

                }
            }

            /********* (Complete) Areas deleted *********/
            if (RotateActivity.areaDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.areaDeleteIndexList.size) {
                    // Every vertex marker of the area is taken off the map before the area entry
                    // itself is removed.
                    for (j in 0 until areaMarkerList[RotateActivity.areaDeleteIndexList[i]].markerList.size) {
                        areaMarkerList[RotateActivity.areaDeleteIndexList[i]].markerList[j].remove()
                    }
                    areaMarkerList.removeAt(RotateActivity.areaDeleteIndexList[i])

                }
            }

            /********* LineMarkers deleted (within a Line) *********/
            if (RotateActivity.lineMarkerDeleteIndexList.size() > 0) {
                // Same key and value layout as for areas: keyAt is the line index, valueAt the
                // marker index within it.
                for (i in 0 until RotateActivity.lineMarkerDeleteIndexList.size()) {
                    lineMarkerList[RotateActivity.lineMarkerDeleteIndexList.keyAt(i)].markerList[RotateActivity.lineMarkerDeleteIndexList.valueAt(i)].remove()
                    lineMarkerList[RotateActivity.lineMarkerDeleteIndexList.keyAt(i)].markerList.removeAt(RotateActivity.lineMarkerDeleteIndexList.valueAt(i))
                }
            }


            /********* Lines deleted *********/
            if (RotateActivity.lineDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.lineDeleteIndexList.size) {
                    for (j in 0 until lineMarkerList[RotateActivity.lineDeleteIndexList[i]].markerList.size) {
                        lineMarkerList[RotateActivity.lineDeleteIndexList[i]].markerList[j].remove()
                    }
                    lineMarkerList.removeAt(RotateActivity.lineDeleteIndexList[i])
                }
            }

            /******** Location Addition Deleted ********/
            if (RotateActivity.addLocationDeleteIndexList.size > 0) {
                for (i in 0 until RotateActivity.addLocationDeleteIndexList.size) {
                    addLocationMarkerList[RotateActivity.addLocationDeleteIndexList[i]].locationMarker.remove()
                    addLocationMarkerList.removeAt(RotateActivity.addLocationDeleteIndexList[i])
                }
            }

            /******* MainParking Location deleted *********/
            if(mainParkingPointMarker != null && MyConstants.mainParkingPointMarker == null){
                mainParkingPointMarker!!.remove()
                mainParkingPointMarker = null
            }

        } catch (e: Exception) {

            e.printStackTrace()
        }

    }

    /*** MapType Selection Dialog and its click listener ***/
    private fun onMapTypeNormalSelected(imgMapTypeNormal: ImageView, createEventActivity: CreateEventActivity, imgMapTypeSatellite: ImageView, imgMapTypeHybrid: ImageView, dialog: Dialog, view: View) {
        imgMapTypeNormal.startAnimation(createEventActivity.animAlpha)
        // Codes 1, 2 and 3 are this file's own scheme; GoogleMap.MAP_TYPE_HYBRID is 4, so a stored
        // code must be mapped, not assigned straight to mapType.
        mapType = 1
        // Persisted under "MAPTYPE" so the choice survives a restart. The companion mapType only
        // lasts for the process.
        MySharedPref.setInt(createEventActivity, "MAPTYPE", 1)
        createEventActivity.mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
        imgMapTypeNormal.setImageResource(R.drawable.ic_action_radio)
        imgMapTypeSatellite.setImageResource(R.drawable.ic_action_outerradiobtn)
        imgMapTypeHybrid.setImageResource(R.drawable.ic_action_outerradiobtn)
        dialog.cancel()
    }

    private fun onMapTypeSatelliteSelected(imgMapTypeSatellite: ImageView, createEventActivity: CreateEventActivity, imgMapTypeNormal: ImageView, imgMapTypeHybrid: ImageView, dialog: Dialog, view: View) {
        imgMapTypeSatellite.startAnimation(createEventActivity.animAlpha)
        mapType = 2
        MySharedPref.setInt(createEventActivity, "MAPTYPE", 2)
        createEventActivity.mMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
        imgMapTypeSatellite.setImageResource(R.drawable.ic_action_radio)
        imgMapTypeNormal.setImageResource(R.drawable.ic_action_outerradiobtn)
        imgMapTypeHybrid.setImageResource(R.drawable.ic_action_outerradiobtn)
        dialog.cancel()
    }

    private fun onMapTypeHybridSelected(imgMapTypeHybrid: ImageView, createEventActivity: CreateEventActivity, imgMapTypeSatellite: ImageView, imgMapTypeNormal: ImageView, dialog: Dialog, view: View) {
        imgMapTypeHybrid.startAnimation(createEventActivity.animAlpha)
        mapType = 3
        MySharedPref.setInt(createEventActivity, "MAPTYPE", 3)
        createEventActivity.mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
        imgMapTypeSatellite.setImageResource(R.drawable.ic_action_outerradiobtn)
        imgMapTypeNormal.setImageResource(R.drawable.ic_action_outerradiobtn)
        dialog.cancel()
    }

    /*** Permission Dialog click listeners ***/
    private fun onPermissionDialogConfirmed(dialog: Dialog, createEventActivity: CreateEventActivity, view: View) {
        // The dialog is dismissed before the system permission prompt is shown over it.
        dialog.dismiss()
        // The result arrives with request code 99 and must be matched against
        // MY_PERMISSIONS_REQUEST_LOCATION.
        ActivityCompat.requestPermissions(createEventActivity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), MY_PERMISSIONS_REQUEST_LOCATION)
    }

    companion object {

        /**
         * Shared by every instance of this activity, so a new instance sees the last selection
         * made in this process.
         */
        private var mapType = 0
        private val MY_PERMISSIONS_REQUEST_LOCATION = 99
    }
}
