package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventLabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.others.MyApplication
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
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
import com.google.gson.Gson
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * One activity serves as the listener for map, location, connection, adapter and task callbacks,
 * so each callback here shares the fields below.
 */
class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener,
        CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {

    /**
     * Local image path. When non-empty, it wins over eventlogo for both the header image and the
     * event point marker.
     */
    private var path: String? = null
    private var context: Activity? = null
    private var eventImageUri: Uri? = null
    private var isDestination: Boolean = true
    /**
     * Assigned outside this code. setEventDetailData and setLabels must run only after the map is
     * ready, or this throws UninitializedPropertyAccessException.
     */
    private lateinit var mMap: GoogleMap
    private var destinationMarker: Marker? = null
    private var mainParkingPointMarker: Marker? = null

    /**
     * Must be non-null whenever path is non-empty, because the event point marker reads it with
     * !!.
     */
    var bitmap: Bitmap? = null
    private var eventImageBitmap: Bitmap? = null
    private var eventPointBitmap: Bitmap? = null
    private var eventPointMarker: Marker? = null

    private val labelMarkerList = ArrayList<LabelModel>()
    private val addLocationMarkerList = ArrayList<AddLocationModel>()
    private lateinit var tvTitle: TextView
    private lateinit var tvLatLong: TextView
    private lateinit var ivEventImage: ImageView
    private lateinit var eventDetailModel: EventDetailModel

    private fun setEventDetailData() {
        // Edit mode: the destination is already part of the event, so the destination action is
        // hidden and the rest are shown.
        isDestination = false

        setDisplay(R.string.event_point, true)
        setDisplay(R.string.fields, true)
        setDisplay(R.string.destination, false)
        setDisplay(R.string.add_loactions, true)
        setDisplay(R.string.event_details, true)
        setDisplay(R.string.save, true)

        if (supportActionBar != null)
            supportActionBar!!.title = eventDetailModel.eventname
        tvTitle.text = eventDetailModel.eventname

        MyApplication.setScreenTracking(this, resources.getString(R.string.creator_edit_event_map_screen) + eventDetailModel.eventname, "CreateEventActivity")
        tvLatLong.text = eventDetailModel.eventname

        if (eventDetailModel.eventlogo != null && !TextUtils.isEmpty(eventDetailModel.eventlogo)) {
            Glide.with(this@CreateEventActivityOld)
                    .asBitmap().load(eventDetailModel.eventlogo)
                    .apply(RequestOptions().override(150, 150).fitCenter())
                    .into(object : SimpleTarget<Bitmap>(150, 150) {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // This arrives asynchronously, so eventImageBitmap keeps its previous
                            // value until the load finishes.
                            eventImageBitmap = resource
                        }
                    })

        } else {
            val icon = BitmapFactory.decodeResource(
                    resources, R.drawable.addlogo_placeholder)

            // The placeholder is stretched to exactly 150x150 without filtering, unlike the
            // aspect-preserving remote logo path.
            val bmp = Bitmap.createScaledBitmap(icon, 150, 150, false)
            eventImageBitmap = bmp
        }

        Log.e("setEventDetailData", "" + Gson().toJson(eventDetailModel))
        for (i in 0 until eventDetailModel.eventMarkerList.size) {
            // points holds "lat lng" separated by one space. A single token or a non-numeric value
            // throws outside the try below.
            if (!TextUtils.isEmpty((eventDetailModel.eventMarkerList[i] as EventPointsModel).points)) {
                val s =
                    (eventDetailModel.eventMarkerList[i] as EventPointsModel).points.split(" ")
                val latitude = s[0].toDouble()
                val longitude = s[1].toDouble()
                // The try only catches failures raised while starting the request. The callbacks
                // below run later and handle their own failure case.
                try {
                    Glide.with(this@CreateEventActivityOld).asBitmap().load(eventDetailModel.eventlogo)
                            .apply(RequestOptions().override(120, 120).fitCenter())
                            .into(object : SimpleTarget<Bitmap>(120, 120) {
                                // Also reached when eventlogo is null or empty, so the event point
                                // still gets a placeholder marker. add_locations stays visible on
                                // this path.
                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    super.onLoadFailed(errorDrawable)
                                    eventPointBitmap =
                                            getMarkerBitmapFromView(
                                                    BitmapFactory.decodeResource(
                                                            resources, R.drawable.addlogo_placeholder

                                                    )
                                            )
                                    val markerOptions = MarkerOptions()
                                    markerOptions.position(LatLng(latitude, longitude))
                                    markerOptions.icon(
                                            BitmapDescriptorFactory.fromBitmap(
                                                    eventPointBitmap
                                            )
                                    )
                                    eventPointMarker = mMap.addMarker(markerOptions.draggable(true))
                                }

                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                                    // A locally picked image replaces the downloaded logo on the
                                    // marker. The downloaded resource is then ignored.
                                    if (path != null && !path!!.isEmpty()) {
                                        eventPointBitmap = getMarkerBitmapFromView(bitmap!!)
                                    } else {
                                        eventPointBitmap = getMarkerBitmapFromView(resource)
                                    }
                                    val markerOptions = MarkerOptions()
                                    markerOptions.position(LatLng(latitude, longitude))
                                    markerOptions.icon(
                                            BitmapDescriptorFactory.fromBitmap(
                                                    eventPointBitmap
                                            )
                                    )
                                    eventPointMarker =
                                            mMap.addMarker(
                                                    markerOptions.draggable(true)


                                            )
                                    // Only a successful load hides add_locations; the failure and
                                    // exception paths leave it shown.
                                    setDisplay(R.string.add_loactions, false)
                                }
                            })
                } catch (e: Exception) {
                    val icon = BitmapFactory.decodeResource(
                            resources, R.drawable.addlogo_placeholder)


                    eventPointBitmap = getMarkerBitmapFromView(icon)
                    val markerOptions = MarkerOptions()
                    markerOptions.position(LatLng(latitude, longitude))
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(eventPointBitmap))
                    eventPointMarker = mMap.addMarker(markerOptions.draggable(true))
                }

            }
        }

        // A local path takes precedence over the remote logo for the header image.
        if (path != null && !path!!.isEmpty()) {
            ivEventImage.setImageURI(Uri.parse(path))
            eventImageUri = Uri.parse(path)
        } else if (!TextUtils.isEmpty(eventDetailModel.eventlogo)) {
            Glide.with(this@CreateEventActivityOld).load(eventDetailModel.eventlogo).apply(RequestOptions().placeholder(resources.getDrawable(R.drawable.ic_action_logo)))
                    .into(ivEventImage)
        }

        for (i in 0 until eventDetailModel.pointsList.size) {
            if (!TextUtils.isEmpty((eventDetailModel.pointsList[i] as EventPointsModel).points)) {
                val s = (eventDetailModel.pointsList[i] as EventPointsModel).points.split(" ")
                val lat = s[0].toDouble()
                val lng = s[1].toDouble()

                // Resolves the pin name and stores the result in Utils.pinType
                Utils.getImageFromPinName((eventDetailModel.pointsList[i] as EventPointsModel).pinName)
                // Read only after getImageFromPinName has run, since that call is what sets
                // Utils.pinType.
                val pinType = Utils.pinType

                // Pin type 1 is the destination. If several exist, the camera and
                // destinationMarker end on the last one.
                if (pinType == 1) {
                    val latLng = LatLng(lat, lng)
                    val position = CameraPosition.Builder()
                            .target(latLng)
                            .zoom(MySharedPref.getInt(this, "map_zoom_level", 18).toFloat())
                            .bearing(MySharedPref.getInt(this, "map_bearing", 0).toFloat())
                            .tilt(MySharedPref.getInt(this, "map_tilt", 0).toFloat())
                            .build()
                    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
                    // Six decimals each, e.g. 12.3456789, 77.1 gives "12.345679,77.100000".
                    val formattedPosition = String.format("%.06f", latLng.latitude) + "," + String.format("%.06f", latLng.longitude)

                    val markerOptions = MarkerOptions()
                    markerOptions.position(latLng)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally))
                    destinationMarker = mMap.addMarker(markerOptions.draggable(true))
                    MySharedPref.setString(this, "destination_lat_long", formattedPosition)

                } else if (pinType == 11) {
                    val markerOptions = MarkerOptions()
                    markerOptions.position(LatLng(lat, lng))
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.rally_silver))
                    val marker = mMap.addMarker(markerOptions.draggable(true))
                    val addLocationModel = AddLocationModel()
                    addLocationModel.locationMarker = marker
                    addLocationModel.locationId = (eventDetailModel.pointsList[i] as EventPointsModel).locationid
                    addLocationModel.locationName = (eventDetailModel.pointsList[i] as EventPointsModel).locationname
                    addLocationMarkerList.add(addLocationModel)
                } else if (pinType == 12) {
                    val lat1 = lat
                    val lng1 = lng
                    val latLng = LatLng(lat1, lng1)

                    val mainParkingMarkerOptions = MarkerOptions()
                    // zIndex 50 draws the main parking point above markers left at the default
                    // zIndex of 0.
                    mainParkingMarkerOptions.position(latLng).zIndex(50f)
                    mainParkingMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmap(context, R.drawable.ic_main_parking_point_2)))

                    mainParkingPointMarker = mMap.addMarker(mainParkingMarkerOptions.draggable(true)) //Main parking marker
                }
            }
        }

        setPolygons()
        setArea()
        setCircle()
        setPolyLines()
        setLabels()
        setOverlays()
        setBox()

        // Uses the same stored zoom level, with the same default of 18, as the destination camera.
        mapDataPins(MySharedPref.getInt(this, "map_zoom_level", 18))
    }

    private fun setLabels() {

        for (i in 0 until eventDetailModel.labelList.size) {
            // The label is rendered and stored trimmed, so surrounding spaces are dropped.
            val labelName = (eventDetailModel.labelList[i] as EventLabelModel).lbl_text.trim()

            val textSize = (eventDetailModel.labelList[i] as EventLabelModel).lbl_fontsize.toInt()

            val textColorCode = getHexColor((eventDetailModel.labelList[i] as EventLabelModel).lbl_textcolor)

            // point uses the same "lat lng" form as the event points. A bad value throws and stops
            // the remaining labels.
            val s = (eventDetailModel.labelList[i] as EventLabelModel).point.split(" ")
            val lat = s[0].toDouble()
            val lng = s[1].toDouble()

            val height = (eventDetailModel.labelList[i] as EventLabelModel).lbl_height.toInt()

            val width = (eventDetailModel.labelList[i] as EventLabelModel).lbl_width.toInt()

            val scale: Float = resources.displayMetrics.density

            val backgroundColorCode = getHexColor((eventDetailModel.labelList[i] as EventLabelModel).lbl_bgcolor)

            val labelFontName = (eventDetailModel.labelList[i] as EventLabelModel).lbl_fontfamily
            // The font size is scaled by screen density, e.g. 14 at density 3.0 renders at 42 px.
            val text = Utils.textAsBitmap(labelName, (textSize * resources.displayMetrics.density), Color.parseColor(textColorCode), Utils.setFonts(labelFontName, this), Color.parseColor(backgroundColorCode))

            // Corner radius 5 on the label background.
            val rounded_bitmap = Utils.setRoundedCornerBitmap(text, Color.parseColor(backgroundColorCode), 5, 0, this)

            val labelBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(rounded_bitmap)

            val markerOptions = MarkerOptions()
            markerOptions.position(LatLng(lat, lng))
                    .zIndex(50f)
            markerOptions.icon(labelBitmapDescriptor)

            val textLabelMarker = mMap.addMarker(markerOptions.draggable(true))

            // The color codes are turned back into names so that LabelModel holds the same form
            // the adapters use.
            val colorName = getTextColorCode(textColorCode)

            val backgroundColorName = getColorCode(backgroundColorCode, "label")

            // The alpha is rounded to two decimals, e.g. 0.4980392 becomes "0.5" and is stored as
            // 0.5f.
            val labelModel = LabelModel()
            labelModel.labelLatLng = LatLng(lat, lng)
            labelModel.width = width
            labelModel.height = height
            labelModel.labelTextSize = textSize
            labelModel.labelMarker = textLabelMarker
            labelModel.labelText = labelName
            labelModel.labelTextColor = colorName
            labelModel.labelBgColor = backgroundColorName
            // Locale-independent symbols so the formatted value can be parsed back as a float
            labelModel.backgroundColorAlpha = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Utils.getAlphaFromColorInFloat(backgroundColorCode)).toFloat()
            labelModel.labelFontName = (eventDetailModel.labelList[i] as EventLabelModel).lbl_fontfamily
            labelMarkerList.add(labelModel)


        }
    }

}
