package com.lanlenor.eventmapwizard.eventcreator.activity

import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.EventComponentModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.MySharedPref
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

class CreateEventActivity : AppCompatActivity(),
    OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener,
    ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    private val componentList = ArrayList<EventComponentModel>()
    private var tvLatLong: TextView? = null
    private var eventPointMarker: Marker? = null
    private var destinationMarker: Marker? = null
    private var eventGraphicModel: OverlayModel? = null
    private var counter = 0
    private var eventDetailModel: EventDetailModel? = null
    private var fieldSize: String? = null
    private var fieldDisplaySize: String? = null
    private var isEventGraphic = false
    private var eventGraphicImageUri: Uri? = null
    internal var eventPointBitmap: Bitmap? = null
    private var isUpdate = false
    private var isEventGraphicEdit = false

    internal var mMap: GoogleMap? = null

    /**
     * Clears the whole map, not just the old destination, then places a single draggable
     * destination marker. Any exception, such as tvLatLong being null, is logged and swallowed, so
     * the map may be left partly updated.
     */
    private fun addDestination(latLng: LatLng) {
        try {
            if (mMap != null) {
                mMap!!.clear()
                // Stored with six decimals as "lat,lng", e.g. 12.3456789, 77.1 becomes
                // "12.345679,77.100000". The label below rounds to four decimals.
                val lat = "%.06f".format(latLng.latitude)
                val lng = "%.06f".format(latLng.longitude)
                val destinationLocation = "$lat,$lng"
                val mOptions = MarkerOptions()
                mOptions.position(latLng)
                mOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally))
                destinationMarker = mMap!!.addMarker(mOptions.draggable(true))
                MySharedPref.setString(
                    this@CreateEventActivity,
                    "destination_lat_long",
                    destinationLocation
                )
                // In update mode the label is left untouched.
                if (!isUpdate) {
                    tvLatLong!!.text =
                        "lat: ${"%.04f".format(latLng.latitude)} long: ${"%.04f".format(latLng.longitude)}"
                }
                // Once a destination exists, its own tool is hidden and the event point,
                // locations, details and save entries are shown.
                setDisplay(R.string.event_point, true)
                setDisplay(R.string.destination, false)
                setDisplay(R.string.add_loactions, true)
                setDisplay(R.string.event_details, true)
                setDisplay(R.string.save, true)
                // counter only goes from 0 to 1 here, so the hint is considered at most once per
                // activity instance. This holds even when the preference suppresses it.
                if (counter == 0) {
                    // The hint is shown unless the preference has been set to true. The default is
                    // false.
                    if (!MySharedPref.getBoolean(
                            this@CreateEventActivity,
                            "show_plus_to_continue_dialog",
                            false
                        )
                    ) {
                        // Posted to the main looper and delayed 1000 ms, so the dialog opens after
                        // the marker is on screen.
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            showPlusToContinueDialog()
                        }, 1000)
                    }
                    counter++
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Performs the same steps as addDestination, including clearing the map, saving the preference
     * and the one-time hint.
     */
    private fun addDestinationMapOnly(latLng: LatLng) {
        try {
            if (mMap != null) {
                mMap!!.clear()
                val lat = "%.06f".format(latLng.latitude)
                val lng = "%.06f".format(latLng.longitude)
                val destinationLocation = "$lat,$lng"
                val mOptions = MarkerOptions()
                mOptions.position(latLng)
                mOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally))
                destinationMarker = mMap!!.addMarker(mOptions.draggable(true))
                MySharedPref.setString(
                    this@CreateEventActivity,
                    "destination_lat_long",
                    destinationLocation
                )
                if (!isUpdate) {
                    tvLatLong!!.text =
                        "lat: ${"%.04f".format(latLng.latitude)} long: ${"%.04f".format(latLng.longitude)}"
                }
                setDisplay(R.string.event_point, true)
                setDisplay(R.string.destination, false)
                setDisplay(R.string.add_loactions, true)
                setDisplay(R.string.event_details, true)
                setDisplay(R.string.save, true)
                if (counter == 0) {
                    if (!MySharedPref.getBoolean(
                            this@CreateEventActivity,
                            "show_plus_to_continue_dialog",
                            false
                        )
                    ) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            showPlusToContinueDialog()
                        }, 1000)
                    }
                    counter++
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun addEventComponents() {
        // Cleared first so repeated calls rebuild the list instead of appending duplicates. The
        // add order sets each entry's position in the list.
        componentList.clear()
        componentList.add(
            EventComponentModel(
                R.drawable.parkingpoint_icon,
                getString(R.string.main_parking),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.field_icon,
                getString(R.string.fields),
                false
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.symbols_icon,
                getString(R.string.field_numbers),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.symbols_icon,
                getString(R.string.symbols),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.area_icon,
                getString(R.string.area_tool),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.line_icon,
                getString(R.string.line_tool),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.dotted_polyline_icon,
                getString(R.string.dashed_line),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.circle_icon,
                getString(R.string.circle_tool),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.area_icon,
                getString(R.string.background_area),
                true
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
                getString(R.string.labels),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.label_rotate_icon,
                getString(R.string.overlays),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.rectangle_icon,
                getString(R.string.box_or_rectangle),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.icon_freehanddraw,
                getString(R.string.freehand_draw),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.icon_livedraw,
                getString(R.string.live_draw),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.icon_livedraw,
                getString(R.string.live_road_draw),
                true
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.rally_silver_icon,
                getString(R.string.add_loactions),
                false
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.event_detail,
                getString(R.string.event_details),
                false
            )
        )
        componentList.add(
            EventComponentModel(
                R.drawable.ic_save,
                getString(R.string.save),
                false
            )
        )

        // fields and field numbers are hidden when the "other" event method is selected
        if (eventDetailModel != null) {
            // Case-insensitive match against the localized "other" string.
            if (eventDetailModel!!.eventmethod.equals(resources.getString(R.string.other), true)) {
                setDisplay(R.string.fields, false)
                setDisplay(R.string.field_numbers, false)
            }
        }
    }

    /**
     * The graphic is anchored at latLng and keeps the image's proportions. Its height is derived
     * from the model's width.
     */
    private fun addEventGraphic(latLng: LatLng) {
        try {
            if (eventGraphicModel != null) {
                eventGraphicModel!!.overlayLatLng = latLng
                // The decoded image is kept in MyConstants, shared outside this activity. A null
                // or unreadable URI throws, and the exception is caught below.
                MyConstants.eventGraphicBitmap =
                    MediaStore.Images.Media.getBitmap(contentResolver, eventGraphicImageUri)
                // Float division, e.g. a 1200x800 image gives 1.5. With a model width of 300,
                // pixelHeight = 200, truncated by toInt().
                val aspectRatio: Float =
                    MyConstants.eventGraphicBitmap!!.width / MyConstants.eventGraphicBitmap!!.height.toFloat()
                val pixelHeight: Int = (eventGraphicModel!!.width / aspectRatio).toInt()
                drawEventGraphic(latLng, eventGraphicModel!!.width, pixelHeight)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Both flags are reset after every attempt, including a skipped or failed one. The graphic
        // placement and edit modes therefore end here.
        isEventGraphicEdit = false
        isEventGraphic = false
    }

    private fun addEventPoint(latLng: LatLng) {
        try {
            // Only the first call creates the marker. Later calls just move it, so there is at
            // most one event point marker.
            if (eventPointMarker == null) {
                val mOptions = MarkerOptions()
                // zIndex 50 draws the event point above map objects with a lower z-index.
                mOptions.position(latLng).zIndex(50f)
                // eventPointBitmap must already be set. If it is null, the exception is caught and
                // no marker is added.
                mOptions.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))
                eventPointMarker = mMap!!.addMarker(mOptions.draggable(true))
                // Hidden once the event point exists.
                setDisplay(R.string.add_loactions, false)
            } else {
                eventPointMarker!!.position = latLng
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun addField(latLng: LatLng) {
        // TextUtils.isEmpty is true for both null and "", so no field can be drawn until a size is
        // chosen.
        if (TextUtils.isEmpty(fieldSize)) {
            Utils.dialogMessage(this@CreateEventActivity, resources.getString(R.string.please_select_field))
        } else {
            // With no map yet, nothing happens and no message is shown.
            if (mMap != null) {
                try {
                    if (!isUpdate) {
                        // In update mode the venue label is left unchanged.
                        tvLatLong!!.text = resources.getString(R.string.last_venue) + fieldDisplaySize
                    }
                    drawFieldPolygon(latLng)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
