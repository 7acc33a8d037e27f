package com.lanlenor.eventmapwizard.eventcreator.activity

import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat

import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import java.util.ArrayList

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener,SymbolsAdapter.ItemClickListener,ColorsAdapter.ItemClickListener,GoogleMap.OnGroundOverlayClickListener,GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    private var destinationMarker: Marker? = null
    private var eventImageBitmap: Bitmap? = null
    internal var eventPointBitmap: Bitmap? = null
    private var eventPointMarker: Marker? = null
    private var mainParkingPointMarker: Marker? = null
    private var switchPin: SwitchCompat? = null
    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    private val areaMarkerList = ArrayList<AreaModel>()
    private val circleMarkerList = ArrayList<CircleModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    internal val labelMarkerList = ArrayList<LabelModel>()
    internal val overlayMarkerList = ArrayList<OverlayModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    private val addLocationMarkerList = ArrayList<AddLocationModel>()
    private val adMarkerList = ArrayList<Marker>()

    // Shows or hides the map markers and swaps their icons according to the
    // current zoom level and the pin switch.
    fun mapDataPins(zoomLevel: Int) {

        // switchPin must be set before the first call, or the !! throws. When checked, the editing
        // markers follow the zoom thresholds; when unchecked, they are hidden at every zoom.
        if (switchPin!!.isChecked) {


            // The thresholds at 16 and 15 split the integer zoom range with no gap: 16 and above
            // shows the detail markers, 15 and below hides them.
            if (zoomLevel>= 16){
                // On an empty list the range is 0..-1, so the loop body never runs.
                for (i in 0..(lineMarkerList.size-1) ){
                    for (j in 0..(lineMarkerList[i].markerList.size-1) ){
                        lineMarkerList[i].markerList[j].isVisible = true
                    }
                }
                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = true
                    // An overlay may lack a ground overlay, so only its marker is required here.
                    if (overlayMarkerList[i].groundOverlay != null) {
                        overlayMarkerList[i].groundOverlay!!.isVisible = true
                    }
                }
                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = true
                    if (overlayMarkerList[i].groundOverlay != null) {
                        overlayMarkerList[i].groundOverlay!!.isVisible = true
                    }
                }
                for (i in 0..(labelMarkerList.size-1) ){
                    labelMarkerList[i].labelMarker!!.isVisible = true
                }
                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = true
                }

                for (i in 0..(areaMarkerList.size-1) ){
                    for (j in 0..(areaMarkerList[i].markerList.size-1) ){
                        areaMarkerList[i].markerList[j].isVisible = true
                    }
                }

                for (i in 0..(circleMarkerList.size-1) ){
                    // A circle may have only its centre marker; the bottom-right handle is
                    // optional.
                    if (circleMarkerList[i].bottomRightMarker != null){
                        circleMarkerList[i].bottomRightMarker!!.isVisible = true
                    }
                    circleMarkerList[i].centerMarker!!.isVisible = true
                }

                for (i in 0..(boxMarkerList.size-1) ){
                    if (boxMarkerList[i].bottomRightMarker != null){
                        boxMarkerList[i].bottomRightMarker!!.isVisible = true
                    }
                    boxMarkerList[i].centerMarker!!.isVisible = true
                }
                // The main parking marker is optional and follows the same 16/15 rule as the
                // overlays.
                if (mainParkingPointMarker !=  null){
                    mainParkingPointMarker!!.isVisible = true
                }
            }

            if (zoomLevel <= 15){

                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = false
                    overlayMarkerList[i].groundOverlay!!.isVisible = false
                }
                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = false
                    overlayMarkerList[i].groundOverlay!!.isVisible = false
                }
                for (i in 0..(labelMarkerList.size-1) ){
                    labelMarkerList[i].labelMarker!!.isVisible = false
                }
                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = false
                }

                for (i in 0..(areaMarkerList.size-1) ){
                    for (j in 0..(areaMarkerList[i].markerList.size-1) ){
                        areaMarkerList[i].markerList[j].isVisible = false
                    }
                }

                for (i in 0..(circleMarkerList.size-1) ){
                    if (circleMarkerList[i].bottomRightMarker != null){
                        circleMarkerList[i].bottomRightMarker!!.isVisible = false
                    }
                    circleMarkerList[i].centerMarker!!.isVisible = false
                }


                for (i in 0..(lineMarkerList.size-1) ){
                    for (j in 0..(lineMarkerList[i].markerList.size-1) ){
                        lineMarkerList[i].markerList[j].isVisible = false
                    }
                }

                for (i in 0..(boxMarkerList.size-1) ){
                    if (boxMarkerList[i].bottomRightMarker != null){
                        boxMarkerList[i].bottomRightMarker!!.isVisible = false
                    }
                    boxMarkerList[i].centerMarker!!.isVisible = false
                }

                if (mainParkingPointMarker !=  null){
                    mainParkingPointMarker!!.isVisible = false
                }


            }

            // The second threshold is 13. At 13 and above, the field centre markers appear and the
            // location markers get the rally icons.
            if (zoomLevel >= 13) {
                // In this branch the ad markers are only ever made visible. Lower zooms leave them
                // in whatever state they already had.
                if (adMarkerList.size > 0) {
                    for (i in 0..(adMarkerList.size - 1)) {
                        adMarkerList[i].isVisible = true
                    }
                }

                for (i in 0..(fieldPolygonMarkerList.size-1) ){
                    fieldPolygonMarkerList[i].centerMarker!!.isVisible = true
                }

                for (i in 0..(addLocationMarkerList.size-1) ){
                    // Add-location markers stay visible at every zoom; only their icon changes.
                    // They use rally_silver at 13 and above and the logo below 13.
                    addLocationMarkerList[i].locationMarker!!.icon = BitmapDescriptorFactory.fromResource(R.drawable.rally_silver)
                }
                destinationMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally))


            }

            // Below 13, the destination marker shows the event image. eventImageBitmap must be
            // non-null whenever destinationMarker exists.
            if (zoomLevel < 13) {
                if (destinationMarker != null) {
                    destinationMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap!!))
                }
                for (i in 0..(addLocationMarkerList.size-1) ){
                    addLocationMarkerList[i].locationMarker!!.icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_action_logo_map)
                }
                for (i in 0..(fieldPolygonMarkerList.size-1) ){
                    fieldPolygonMarkerList[i].centerMarker!!.isVisible = false
                }

            }


        } else {
            // With the switch off, field, area, circle, line and box markers are hidden at every
            // zoom. Overlays, the parking marker, icons and ads still follow their zoom rules
            // below.
            for (i in 0..(fieldPolygonMarkerList.size-1) ){
                fieldPolygonMarkerList[i].centerMarker!!.isVisible = false
            }

            for (i in 0..(areaMarkerList.size-1) ){
                for (j in 0..(areaMarkerList[i].markerList.size-1) ){
                    areaMarkerList[i].markerList[j].isVisible = false

                }
            }
            for (i in 0..(circleMarkerList.size-1) ){
                circleMarkerList[i].centerMarker!!.isVisible = false
                if (circleMarkerList[i].bottomRightMarker != null){
                    circleMarkerList[i].bottomRightMarker!!.isVisible = false
                }
            }

            for (i in 0..(lineMarkerList.size-1) ){
                for (j in 0..(lineMarkerList[i].markerList.size-1) ){
                    lineMarkerList[i].markerList[j].isVisible = false
                }
            }

            for (i in 0..(overlayMarkerList.size-1) ){
                overlayMarkerList[i].overlayMarker!!.isVisible = false
            }

            for (i in 0..(boxMarkerList.size-1) ){
                boxMarkerList[i].centerMarker!!.isVisible = false
                if (boxMarkerList[i].bottomRightMarker != null){
                    boxMarkerList[i].bottomRightMarker!!.isVisible = false
                }
            }

            // The overlays use the same 16/15 split as in the checked branch, so their visibility
            // does not depend on the switch.
            if (zoomLevel >= 16){
                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = true
                    overlayMarkerList[i].groundOverlay!!.isVisible = true
                }
                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = true
                    overlayMarkerList[i].groundOverlay!!.isVisible = true
                }
                if (mainParkingPointMarker !=  null){
                    mainParkingPointMarker!!.isVisible = true
                }
            }

            if (zoomLevel <= 15){
                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = false
                    overlayMarkerList[i].overlayMarker!!.isVisible = false
                }
                for (i in 0..(overlayMarkerList.size-1) ){
                    overlayMarkerList[i].overlayMarker!!.isVisible = false
                    overlayMarkerList[i].groundOverlay!!.isVisible = false
                }
                if (mainParkingPointMarker !=  null){
                    mainParkingPointMarker!!.isVisible = false
                }
            }

            // The icon swaps at 13 match the checked branch.
            if (zoomLevel >= 13){
                for (i in 0..(addLocationMarkerList.size-1) ){
                    addLocationMarkerList[i].locationMarker!!.icon = BitmapDescriptorFactory.fromResource(R.drawable.rally_silver)
                }
                destinationMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.rally))
            }

            if (zoomLevel < 13) {

                if (destinationMarker != null) {
                    destinationMarker?.setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap!!))
                }
            }

            // The ads are hidden only below 12, so at zoom 12 they keep their previous visibility.
            if (zoomLevel <12){
                if (adMarkerList.size>0){
                    for (i in 0..(adMarkerList.size-1)){

                        adMarkerList[i].isVisible = false

                    }
                }
            }

            // The event point marker changes only in this branch and is always made visible here.
            // Above 16 it shows the event image when one is loaded; otherwise it keeps its current
            // icon.
            if (zoomLevel > 16) {
                if (eventPointMarker != null) {

                    if (eventImageBitmap != null) {
                        //Assigning markers
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap!!))

                    }
                    eventPointMarker!!.isVisible = true

                }
            }

            // From 10 through 16 the marker uses eventPointBitmap when set. Zoom 16 lands here, so
            // the full image appears only from 17.
            if (zoomLevel in 10..16) {
                if (eventPointMarker != null) {

                    if (eventPointBitmap != null) {
                        //Assigning markers
                        eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))

                    }
                    eventPointMarker!!.isVisible = true

                }
            }

            // At 9 and below the event image is applied unconditionally, so eventImageBitmap must
            // be loaded before the map is zoomed this far out.
            if (zoomLevel <=9) {
                if (eventPointMarker != null) {

                    //Assigning markers
                    eventPointMarker!!.setIcon(BitmapDescriptorFactory.fromBitmap(eventImageBitmap!!))
                    eventPointMarker!!.isVisible = true

                }
            }


        }

    }
}
