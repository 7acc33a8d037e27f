package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.others.MyApplication
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.utilities.Utility
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.util.ArrayList

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener,
    ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    private var tvTitle: TextView? = null
    private var tvLatLong: TextView? = null
    private var eventDetailModel: EventDetailModel? = null
    var mMap: GoogleMap? = null
    private var context: Activity? = null
    private var eventPointMarker: Marker? = null
    private var destinationMarker: Marker? = null
    private var mainParkingPointMarker: Marker? = null
    var eventPointBitmap: Bitmap? = null
    private var eventImageBitmap: Bitmap? = null
    private val addLocationMarkerList: ArrayList<AddLocationModel> = ArrayList()
    private var isDestination = false
    private var ivEventImage: ImageView? = null
    private var path: String? = null
    private var eventImageUri: Uri? = null

    private fun setEventDetailData() {
        // Sets the toolbar options for editing a loaded event: destination is hidden, and the
        // others are shown.
        isDestination = false
        setDisplay(R.string.event_point, true)
        setDisplay(R.string.fields, true)
        setDisplay(R.string.destination, false)
        setDisplay(R.string.add_loactions, true)
        setDisplay(R.string.event_details, true)
        setDisplay(R.string.save, true)

        if (supportActionBar != null) {
            supportActionBar!!.title = eventDetailModel!!.eventname
        }
        tvTitle!!.text = eventDetailModel!!.eventname
        MyApplication.setScreenTracking(this, resources.getString(R.string.creator_edit_event_map_screen) + eventDetailModel!!.eventname, "CreateEventActivity")
        tvLatLong!!.setText(eventDetailModel!!.eventname)
        if (eventDetailModel!!.eventlogo != null && !TextUtils.isEmpty(
                eventDetailModel!!.eventlogo
            )
        ) {
            Glide.with(this)
                .asBitmap()
                .load(eventDetailModel!!.eventlogo)
                .apply(RequestOptions().override(150, 150).fitCenter())
                .into(object : CustomTarget<Bitmap>(150, 150) {
                    override fun onResourceReady(
                        resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
                    ) {
                        eventImageBitmap = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                })
        } else {
            val mutableBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.addlogo_placeholder)
            eventImageBitmap = mutableBitmap
            // Replaces the full-size decode with a 150x150 copy without filtering, the same size
            // the logo download above is held to.
            eventImageBitmap = Bitmap.createScaledBitmap(
                mutableBitmap,
                150, 150, false
            )

        }

        // Entries with an empty points string are skipped and get no marker.
        for (i in eventDetailModel!!.eventMarkerList.indices) {
            if (!TextUtils.isEmpty(eventDetailModel!!.eventMarkerList[i].points)) {

                val latlng: String = eventDetailModel!!.eventMarkerList[i].points
                // points must hold at least two space-separated tokens, latitude first, then
                // longitude; anything after the second token is ignored. This parsing runs outside
                // the try below.
                val rarray: Array<String> = latlng.split(" ").toTypedArray()
                val lat = rarray[0].toDouble()
                val lng = rarray[1].toDouble()

                // The catch only sees exceptions thrown while the load is started. A failed
                // download arrives later through onLoadFailed instead.
                try {
                    Glide.with(this)
                        .asBitmap()
                        .load(eventDetailModel!!.eventlogo)
                        .apply(RequestOptions().override(120, 120).fitCenter())
                        .into(object : CustomTarget<Bitmap>(120, 120) {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?,
                            ) {
                                // A non-empty local path overrides the downloaded logo for the
                                // marker icon, and resource is then unused.
                                if (path != null && path!!.isNotEmpty()) {
                                    eventPointBitmap = getMarkerBitmapFromView(
                                        getSelectedPathBitmap()
                                    )
                                } else {
                                    eventPointBitmap = getMarkerBitmapFromView(resource)
                                }
                                val markerOption = MarkerOptions()
                                markerOption.position(LatLng(lat, lng))
                                markerOption.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))

                                // This runs when Glide delivers the bitmap, after
                                // setEventDetailData has returned. Each entry in eventMarkerList
                                // starts its own load, so eventPointMarker ends up holding
                                // whichever marker finished last.
                                eventPointMarker = mMap!!.addMarker(markerOption.draggable(true))
                                // Once an event point is on the map, the add-locations option is
                                // hidden again.
                                setDisplay(R.string.add_loactions, false)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                val mutableBitmap: Bitmap = BitmapFactory.decodeResource(
                                    resources,
                                    R.drawable.addlogo_placeholder
                                )
                                eventPointBitmap = getMarkerBitmapFromView(
                                    mutableBitmap
                                )
                                val markerOption = MarkerOptions()
                                // On failure the event point is placed at the destination marker's
                                // position, not at the parsed lat/lng. This needs
                                // destinationMarker to be set when the callback runs.
                                markerOption.position(
                                    LatLng(
                                        destinationMarker!!.position.latitude,
                                        destinationMarker!!.position.longitude
                                    )
                                )
                                markerOption.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))

                                eventPointMarker = mMap!!.addMarker(markerOption.draggable(true))
                            }

                            override fun onLoadCleared(placeHolder: Drawable?) {
                            }

                        })
                } catch (e: Exception) {
                    eventPointBitmap = getMarkerBitmapFromView(
                        BitmapFactory.decodeResource(resources, R.drawable.addlogo_placeholder)
                    )
                    val markerOption = MarkerOptions()
                    // Same fallback as onLoadFailed. It also reads destinationMarker, which is
                    // first assigned in the pointsList loop further down.
                    markerOption.position(
                        LatLng(
                            destinationMarker!!.position.latitude, destinationMarker!!.position.longitude
                        )
                    )
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap!!))

                    eventPointMarker = mMap!!.addMarker(markerOption.draggable(true))
                }
            }
        }

        // The local image path takes precedence over the remote eventlogo for the image view.
        if (path != null && path!!.isNotEmpty()) {
            val imgUri: Uri = Uri.parse(path)
            ivEventImage!!.setImageURI(imgUri)
            eventImageUri = imgUri
        } else if (!TextUtils.isEmpty(eventDetailModel!!.eventlogo)) {
            Glide.with(this).load(eventDetailModel!!.eventlogo)
                .apply(
                    RequestOptions()
                        .placeholder(resources.getDrawable(R.drawable.ic_action_logo))
                )
                .into(ivEventImage!!)
        }

        for (i in eventDetailModel!!.pointsList.indices) {
            if (!TextUtils.isEmpty(eventDetailModel!!.pointsList[i].points)) {
                val latlng: String = eventDetailModel!!.pointsList[i].points
                val rarray: Array<String> = latlng.split(" ").toTypedArray()
                val lat = rarray[0].toDouble()
                val lng = rarray[1].toDouble()
                val pin_name = eventDetailModel!!.pointsList[i].pinName
                // Sets Utils.pinType for this pin name: 1 destination, 11 added location, 12 main parking point
                Utils.getImageFromPinName(pin_name)
                if (Utils.pinType == 1) {
                    val destinationLatLng = LatLng(lat, lng)
                    // The camera uses the saved zoom, bearing and tilt, with defaults of 18, 0 and
                    // 0. If several pins are type 1, the last one processed wins.
                    val position = CameraPosition.Builder().target(destinationLatLng)
                        .zoom(MySharedPref.getInt(this@CreateEventActivity,
                            "map_zoom_level", 18).toFloat())
                        .bearing(MySharedPref.getInt(this@CreateEventActivity,
                            "map_bearing", 0).toFloat())
                        .tilt(MySharedPref.getInt(this@CreateEventActivity,
                            "map_tilt", 0).toFloat())
                        .build()
                    mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(position))

                    // Six decimal places, for example 12.3456789 becomes "12.345679". Formatting
                    // follows the default locale.
                    val latitude = java.lang.String.format("%.06f", destinationLatLng.latitude)
                    val longitude: String = java.lang.String.format("%.06f", destinationLatLng.longitude)
                    val lat_lng_destination = "$latitude,$longitude"
                    val markerOptions = MarkerOptions()
                    markerOptions.position(destinationLatLng)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally))
                    destinationMarker = mMap!!.addMarker(markerOptions.draggable(true))
                    // Stored as "lat,lng", joined with a comma, unlike the space-separated points
                    // input.
                    MySharedPref.setString(this, "destination_lat_long", lat_lng_destination)
                } else if (Utils.pinType == 11) {
                    val markerOptionLocation = MarkerOptions()
                    markerOptionLocation.position(LatLng(lat, lng))
                    markerOptionLocation.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                    val locationMarker = mMap!!.addMarker(markerOptionLocation.draggable(true))
                    val addLocationModel = AddLocationModel()
                    addLocationModel.locationMarker = locationMarker
                    addLocationModel.locationId = eventDetailModel!!.pointsList[i].locationid
                    addLocationModel.locationName = eventDetailModel!!.pointsList[i].locationname
                    // Keeps the marker together with its location id and name so later handlers
                    // can map a marker back to its location.
                    addLocationMarkerList.add(addLocationModel)
                } else if (Utils.pinType == 12) {
                    val destinationLatLng = LatLng(lat, lng)
                    val marker: MarkerOptions =
                        MarkerOptions()
                            .position(destinationLatLng).zIndex(50f)
                    marker.icon(
                        BitmapDescriptorFactory.fromBitmap(
                            Utility.getBitmap(
                                context!!.applicationContext,
                                R.drawable.ic_main_parking_point_2
                            )!!
                        )
                    )
                    mainParkingPointMarker = mMap!!.addMarker(marker.draggable(true))
                }
            }
        }
        // Shapes, labels and overlays are added after the pins, once destinationMarker and the
        // other markers exist.
        setPolygons()
        setArea()
        setCircle()
        setPolyLines()
        setLabels()
        setOverlays()
        setBox()
        // Uses the same zoom preference and default of 18 as the camera above, so pin data matches
        // the initial view.
        mapDataPins(MySharedPref.getInt(this, "map_zoom_level", 18))
    }

    companion object {
        /**
         * Static reference to an activity instance. It stays set until it is reassigned.
         */
        var activity: CreateEventActivity? = null

        /**
         * alpha replaces the color's alpha byte and must be 0..255; ColorUtils rejects other
         * values. Example: adjustAlpha(0xFFFF0000.toInt(), 128) gives 0x80FF0000.
         */
        fun adjustAlpha(@ColorInt color: Int, alpha: Int): Int {
            return ColorUtils.setAlphaComponent(color, alpha)
        }
    }
}
