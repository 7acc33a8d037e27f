package com.lanlenor.eventmapwizard.eventcreator.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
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
import java.util.ArrayList

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    val labelMarkerList = ArrayList<LabelModel>()
    /**
     * Field numbers and symbols both index into this one list, so a position from either refers to
     * the same entries.
     */
    internal val overlayMarkerList = ArrayList<OverlayModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    private val areaMarkerList = ArrayList<AreaModel>()

    private fun changeAreaFromRotate(polygonModel: AreaModel, areaPosition: Int) {
        try {
            // The polygon points are replaced before the markers move, so an exception in the loop
            // leaves the outline moved while later markers keep their old positions.
            areaMarkerList[areaPosition].polygon.points = polygonModel.polygon.points
            // This loops over this area's own markers, so the given model needs at least as many.
            // An empty marker list skips the loop.
            for (i in 0..areaMarkerList[areaPosition].markerList.size - 1) {
                areaMarkerList[areaPosition].markerList[i].position = polygonModel.markerList[i].position
            }
        } catch (ex: Exception) {
            // Any failure, including an areaPosition out of range, is only printed, and the caller
            // cannot tell that the move did not finish.
            ex.printStackTrace()
        }

    }

    /**
     * this function is used to move the field number's marker and ground overlay
     *  to the positions of the given model
     */
    private fun changeFieldNumberFromRotate(overlayModel: OverlayModel, position: Int) {
        overlayMarkerList[position].overlayMarker.position = overlayModel.overlayMarker.position
        overlayMarkerList[position].groundOverlay.setPosition(overlayModel.groundOverlay.getPosition())
    }

    /**
     * this function is used to move the label's marker and position
     *  to the position of the given model
     */
    private fun changeLabelFromRotate(model: LabelModel, position: Int) {
        // The marker and the stored labelLatLng get the same value so they stay in step.
        labelMarkerList[position].labelMarker.position = model.labelLatLng
        labelMarkerList[position].labelLatLng = model.labelLatLng
    }

    /**
     * function is used to move the line's points and markers
     *  to those of the given model
     */
    private fun changeLineFromRotate(lineModel: LineModel, position: Int) {
        lineMarkerList[position].polyline.points = lineModel.polyline.points
        // There is no catch here, so a model with fewer markers throws IndexOutOfBoundsException
        // to the caller.
        for (i in 0..lineMarkerList[position].markerList.size - 1) {
            lineMarkerList[position].markerList[i].position = lineModel.markerList[i].position
        }
    }

    /**
     * function is used to move the symbol's marker and ground overlay
     *  to the positions of the given model
     */
    private fun changeSymbolFromRotate(overlayModel: OverlayModel, position: Int) {
        overlayMarkerList[position].overlayMarker.position = overlayModel.overlayMarker.position
        overlayMarkerList[position].groundOverlay.setPosition(overlayModel.groundOverlay.getPosition())
    }

}
