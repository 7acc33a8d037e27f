package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.TextView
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
import com.lanlenor.eventmapwizard.eventcreator.model.EventComponentModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.util.ArrayList

/**
 * Map editing screen that receives map, location, adapter and activity-result callbacks directly,
 * so its fields are shared across all of them.
 */
class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener, View.OnClickListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener, ColorsMainAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener,
    CompleteTaskListener, BetterActivityResult.OnActivityResult<ActivityResult>,
    ServiceCallbacks {
    /**
     * mContext and mMap are nullable and are dereferenced with !! in places. Callers rely on the
     * surrounding try blocks or null checks.
     */
    internal var mContext: Activity? = null
    internal var mMap: GoogleMap? = null
    private var isEventGraphic = false
    private var isEventGraphicEdit = false
    private var eventGraphicImageUri: Uri? = null
    private var eventPointBitmap: Bitmap? = null
    private var eventPointMarker: Marker? = null
    private var fieldDisplaySize: String? = null
    private var fieldSize: String? = null
    private var eventGraphicModel: OverlayModel? = null
    private var isUpdate = false
    private val componentList = ArrayList<EventComponentModel>()
    private var tvLatLong: TextView? = null

    /**
     * Clears and rebuilds the list, so calling this again gives the same entries without
     * duplicates.
     */
    private fun addEventComponents() {
        // Entries keep the order in which they are added. Several share an icon (symbols, area,
        // live draw), so the label string is what tells them apart.
        componentList.clear()
        componentList.add(
            EventComponentModel(
                R.drawable.rally, getString(R.string.event_type),
                false
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.eventmap_marker,
                getString(R.string.event_point), false
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.parkingpoint_icon,
                getString(R.string.main_parking), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.field_icon,
                getString(R.string.fields), false
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.symbols_icon,
                getString(R.string.field_numbers), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.symbols_icon,
                getString(R.string.symbols), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.area_icon,
                getString(R.string.area_tool), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.line_icon,
                getString(R.string.line_tool), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.dotted_polyline_icon,
                getString(R.string.dashed_line), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.circle_icon,
                getString(R.string.circle_tool), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.area_icon,
                getString(R.string.background_area), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.area_icon,
                getString(R.string.event_graphic),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.label_icon,
                getString(R.string.labels), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.label_rotate_icon,
                getString(R.string.overlays), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.rectangle_icon,
                getString(R.string.box_or_rectangle), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.icon_freehanddraw,
                getString(R.string.freehand_draw), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.icon_livedraw,
                getString(R.string.live_draw), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.icon_livedraw,
                getString(R.string.live_road_draw), true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.rally_silver_icon,
                getString(R.string.add_loactions), false
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.event_detail,
                getString(R.string.event_details), false
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.ic_save,
                getString(R.string.save), false
            )
        )
    }

    /**
     * Places the event graphic at [latLng], keeping the image's aspect ratio.
     */
    private fun addEventGraphic(latLng: LatLng) {
        try {
            if (eventGraphicModel != null) {
                eventGraphicModel!!.overlayLatLng = latLng
                // The bitmap is reloaded from eventGraphicImageUri on every placement and kept in
                // the shared MyConstants.eventGraphicBitmap. Any load failure is caught below and
                // nothing is drawn.
                MyConstants.eventGraphicBitmap =
                    MediaStore.Images.Media.getBitmap(requireContext().contentResolver, eventGraphicImageUri)
                // The height comes from the picture's own width-to-height ratio. For an 800x400
                // bitmap the ratio is 2.0, so a model width of 300 gives a height of 150.
                val realSideRatio =
                    MyConstants.eventGraphicBitmap!!.width
                        .toFloat() / MyConstants.eventGraphicBitmap!!.height
                drawEventGraphic(latLng, eventGraphicModel!!.width, (eventGraphicModel!!.width / realSideRatio).toInt())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Both flags are cleared even when no model exists or loading failed, so one map tap
        // always ends graphic placement mode.
        isEventGraphicEdit = false
        isEventGraphic = false
    }

    /**
     * Adding Event location point
     */
    private fun addEventPoint(latLng: LatLng) {
        try {
            // Only one event point marker exists. Later calls move it instead of adding another,
            // and setDisplay runs only when it is first created.
            if (eventPointMarker == null) {
                val options = MarkerOptions()
                // The z-index of 50 draws the marker above map shapes that have a lower z-index.
                options.position(latLng).zIndex(50f)
                // If eventPointBitmap is null this throws, the exception is caught, and no marker
                // is added.
                options.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))
                // The marker is draggable, so its position can change after placement through the
                // marker drag callbacks.
                eventPointMarker = mMap!!.addMarker(options.draggable(true))
                setDisplay(R.string.event_point, false)
            } else eventPointMarker!!.setPosition(latLng)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draws the selected field at [latLng], or asks the user to select a field first.
     */
    private fun addField(latLng: LatLng) {
        // With no field chosen, the user is told to select one and nothing is drawn.
        if (fieldSize == null || TextUtils.isEmpty(fieldSize)) {
            Utils.dialogMessage(mContext, resources.getString(R.string.please_select_field))
            return
        }
        // When the map is not ready the tap is ignored without a message.
        if (mMap != null) {
            try {
                // The last-venue label is set only when not updating. It is set before drawing, so
                // a failure here also skips drawFieldPolygon.
                if (!isUpdate) tvLatLong!!.text =
                    resources.getString(R.string.last_venue) + fieldDisplaySize
                drawFieldPolygon(latLng)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
