package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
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
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.utilities.Utility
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
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil

class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener, View.OnClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener, SymbolsMainAdapter.ItemClickListener,
    ColorsMainAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener, CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {


    var mContext: Activity? = null
    private var tvLatLong: TextView? = null
    var mMap: GoogleMap? = null
    private var fieldSize: String? = null

    private val boxMarkerList = ArrayList<BoxModel>()
    private val circleMarkerList = ArrayList<CircleModel>()
    var boxModel: BoxModel? = null
    var circleModel: CircleModel? = null
    private var destinationMarker: Marker? = null
    private var isBox = false
    private var isCircle = false // determine if circle
    private var isAddMyMAp = false
    private var isUpdate = false
    private val myZindex = 0f

    private val colorsList = ArrayList<Int>()

    /**
     * Places a draggable center pin and a filled rectangle for the pending boxModel, then stores
     * both in that model. Requires mMap, boxModel and fieldSize to be set; the model is consumed,
     * so the next box needs a new one.
     */
    private fun addBoxFieldPolygon(latLng: LatLng) {
           val polygonOptionsList = ArrayList<LatLng>()
            val markerOptions = MarkerOptions()
            markerOptions.position(latLng).zIndex(50f)
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
            val marker = mMap!!.addMarker(markerOptions.draggable(true))

            boxModel!!.centerMarker = marker
            val width: String
            val height: String
            // fieldSize is given as "<width>x<height>" in meters
            val spliter: Array<String> =
                fieldSize!!.split("x").toTypedArray()
            // With "100x60" this gives width "100" and height "60". Without an "x", indexing
            // spliter[1] throws.
            width = spliter[0]
            height = spliter[1]

        // The pin and the polygon both use zIndex 50, so boxes draw above circles, which use
        // myZindex (0).
        val polygonList = Utils.getLatLongListFromMeters(latLng, width, height,0.0)
            val polygonOptions =  PolygonOptions()
            .addAll(polygonList )
                .fillColor(Utils.getColorWithFloatAlpha(
                    resources.getColor(boxModel!!.color),
                    boxModel!!.alpha
                ))
                .strokeWidth(0f).zIndex(50f)
                val polygon = mMap!!.addPolygon(polygonOptions)
            polygon.isClickable = true
            boxModel!!.polygonList = polygonList
            boxModel!!.polygon = polygon
            boxModel!!.bottomRightMarker =null
            // Throws NumberFormatException if either part is not numeric, after the marker and
            // polygon are already on the map.
            boxModel!!.setWidth(width.toDouble())
            boxModel!!.setHeight(height.toDouble())
            boxMarkerList.add(boxModel!!)
            // Clearing the pending model and the flag ends box placement for this tap.
            boxModel = null
            isBox = false
    }


    /**
     * Draws the pending circleModel as a circle with a center pin and a second pin on its edge,
     * and shows its radius in tvLatLong. Requires mMap and circleModel.
     */
    private fun addCircle(latLng: LatLng) {
        val markerOption1 = MarkerOptions()
        markerOption1.position(latLng).zIndex(myZindex)
        markerOption1.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
        // Rectangle one unit wide and a diameter tall, e.g. radius 25 gives "50".
        val circleList = Utils.getLatLongListFromMeters(
            latLng,
            "1",(circleModel!!.radius * 2).toString(),0.0
        )
        val circleOptions = CircleOptions()
            .center(latLng)
        circleOptions.radius(circleModel!!.radius)
            .strokeColor(Color.parseColor("#558B2F"))
            .strokeWidth(2f)
        // On this path color is used directly as a color int. Otherwise it is a color resource id,
        // resolved and combined with alpha.
        if (isAddMyMAp) {
                circleOptions.fillColor(circleModel!!.color)
        } else
            circleOptions
                .fillColor(Utils.getColorWithFloatAlpha(requireContext()?.let {
                    ContextCompat.getColor(
                        it,
                        circleModel!!.color
                    )
                }!!, circleModel!!.alpha))
         circleOptions.zIndex(myZindex)
        val circle = mMap!!.addCircle(circleOptions)
        circle.isVisible = true

        val marker = mMap!!.addMarker(markerOption1.draggable(true))
        marker!!.isVisible = true

        // second marker on the circle's edge, due east of the center
        val markerOption2 = MarkerOptions()
        SphericalUtil.computeOffset(
            latLng,
            circleModel!!.radius, 90.0
        )?.let { markerOption2.position(it) }
        markerOption2.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
        var marker1: Marker?
        marker1 = mMap!!.addMarker(markerOption2.draggable(true))
        marker1!!.isVisible = true

        circleModel!!.centerMarker = marker
        circleModel!!.circleList = circleList
        circleModel!!.circle = circle
        circleModel!!.zindex = myZindex.toInt()
        circleModel!!.bottomRightMarker = marker1

        // Falls back to 1 when no measurement type is stored.
        val measurement_type =com.lanlenor.libs.Utils.MySharedPref.getInt(requireContext(), "measurementType", 1)
        val value: String = Utility.getCircleRadius(circleModel!!.radius,measurement_type)
        tvLatLong!!.text = value

        // Inserting at index size appends to the end.
        circleMarkerList.add(circleMarkerList.size, circleModel!!)
        circleModel = null
        isCircle = false
        // All three placement states are reset so the next tap does not add another circle.
        isAddMyMAp = false
    }

    private fun addColorsInList() {
        colorsList.clear()
        //add colors in list
        colorsList.add(R.color.green1)
        colorsList.add(R.color.purple1)
        colorsList.add(R.color.blue1)
        colorsList.add(R.color.red1)
        colorsList.add(R.color.cyan1)
        colorsList.add(R.color.orange1)
        colorsList.add(R.color.black1)

        colorsList.add(R.color.green2)
        colorsList.add(R.color.purple2)
        colorsList.add(R.color.blue2)
        colorsList.add(R.color.red2)
        colorsList.add(R.color.cyan2)
        colorsList.add(R.color.orange2)
        colorsList.add(R.color.black2)

        colorsList.add(R.color.green3)
        colorsList.add(R.color.purple3)
        colorsList.add(R.color.blue3)
        colorsList.add(R.color.red3)
        colorsList.add(R.color.cyan3)
        colorsList.add(R.color.orange3)
        colorsList.add(R.color.black3)

        colorsList.add(R.color.green4)
        colorsList.add(R.color.purple4)
        colorsList.add(R.color.blue4)
        colorsList.add(R.color.red4)
        colorsList.add(R.color.cyan4)
        colorsList.add(R.color.orange4)
        colorsList.add(R.color.black4)

        colorsList.add(R.color.green5)
        colorsList.add(R.color.purple5)
        colorsList.add(R.color.blue5)
        colorsList.add(R.color.red5)
        colorsList.add(R.color.cyan5)
        colorsList.add(R.color.orange5)
        colorsList.add(R.color.black5)
    }


    private var counter = 0
    private var latitude = 0.0
    private var longitude = 0.0

    /**
     * Moves the destination pin to latLng and saves it as "lat,long" with six decimals.
     */
    private fun addDestination(latLng: LatLng) {
        if (mMap != null) {
            try {
                // Removes every marker, polygon and circle from the map, including the box and
                // circle shapes. boxMarkerList and circleMarkerList are not emptied here.
                mMap!!.clear()

                val latitude = String.format("%.06f", latLng.latitude)
                val longitude = String.format("%.06f", latLng.longitude)
                val latLng1 = "$latitude,$longitude"
                val markerOptions = MarkerOptions()
                markerOptions.position(latLng)
                markerOptions.icon(
                    BitmapDescriptorFactory
                        .fromResource(R.drawable.rally)
                )
                destinationMarker = mMap!!.addMarker(markerOptions.draggable(true))
                MySharedPref.setBoolean(mContext, "destination_placed", true)
                MySharedPref.setString(mContext, "destination_lat_long", latLng1)
                // In update mode the coordinate text in tvLatLong is left unchanged.
                if (!isUpdate!!) {
                    tvLatLong!!.text = "lat: " + String.format("%.04f", latLng.latitude) + " long: " + String.format(
                        "%.04f",
                        latLng.longitude
                    )
                }

                setDisplay(R.string.event_type, false)
                setDisplay(R.string.map_center, false)
                setDisplay(R.string.add_loactions, true)
                setDisplay(R.string.event_point, true)
                // Event details and save only appear once a sport id has been stored for this
                // creation.
                setDisplay(R.string.event_details, (MySharedPref.getString(mContext, "sport_id_creation", "").length > 0))
                setDisplay(R.string.save, (MySharedPref.getString(mContext, "sport_id_creation", "").length > 0))

                // The hint is scheduled at most once per fragment instance. counter goes up even
                // when the saved flag suppresses the dialog.
                if (counter == 0) {
                    val showPlusToContinueDialog =
                        MySharedPref.getBoolean(mContext, "show_plus_to_continue_dialog", false)
                    if (!showPlusToContinueDialog) {
                        // Delayed one second on the main thread. It can still run after the
                        // fragment has left the screen.
                        Handler(Looper.getMainLooper()).postDelayed(
                            { showPlusToContinueDialog() },
                            1000
                        )
                    }
                    counter++
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Same placement and storage as addDestination. Here fields is hidden, and event details and
     * save are shown whether or not a sport id is stored.
     */
    private fun addDestinationMapOnly(latLng: LatLng) {
        if (mMap != null) {
            try {
                mMap!!.clear()
                val latitude = String.format("%.06f", latLng.latitude)
                val longitude = String.format("%.06f", latLng.longitude)
                val latLng1 = "$latitude,$longitude"
                val markerOptions = MarkerOptions()
                markerOptions.position(latLng)
                markerOptions.icon(
                    BitmapDescriptorFactory
                        .fromResource(R.drawable.rally)
                )

                    destinationMarker = mMap!!.addMarker(markerOptions.draggable(true))
                MySharedPref.setBoolean(mContext, "destination_placed", true)
                MySharedPref.setString(mContext, "destination_lat_long", latLng1)

                if (!isUpdate!!) {
                    tvLatLong!!.text = "lat: " + String.format("%.04f", latLng.latitude) + " long: " + String.format(
                        "%.04f",
                        latLng.longitude
                    )
                }
                setDisplay(R.string.event_type, false)
                setDisplay(R.string.map_center, false)
                setDisplay(R.string.event_point, true)
                setDisplay(R.string.fields, false)
                setDisplay(R.string.add_loactions, true)
                setDisplay(R.string.event_details, true)
                setDisplay(R.string.save, true)

                if (counter == 0) {
                    val showPlusToContinueDialog =
                        MySharedPref.getBoolean(mContext, "show_plus_to_continue_dialog", false)
                    if (!showPlusToContinueDialog) {
                        Handler(Looper.getMainLooper()).postDelayed(
                            { showPlusToContinueDialog() },
                            1000
                        )
                    }
                    counter++
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
