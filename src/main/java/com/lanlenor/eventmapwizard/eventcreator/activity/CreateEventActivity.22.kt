package com.lanlenor.eventmapwizard.eventcreator.activity

import android.graphics.Color
import android.location.Location
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.AutoCompleteAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventPolygonModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventPolylineModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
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
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.libraries.places.api.net.PlacesClient

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener, ServiceCallbacks {

    private var etSearch: AutoCompleteTextView? = null

    private var autoCompleteAdapter: AutoCompleteAdapter? = null
    private lateinit var autocompleteClickListener: AdapterView.OnItemClickListener


    private var placesClient: PlacesClient? = null
    private var fieldSize: String? = null

    var mMap: GoogleMap? = null

    private var eventDetailModel: EventDetailModel? = null
    private var pattern: List<PatternItem>? = null
    private val lineMarkerList: ArrayList<LineModel> = ArrayList()

    /**
     * Each polyline string is read as "lat lng,lat lng,...", split first on commas and then on
     * single spaces. A malformed pair or an unparseable colour throws, the catch below ends the
     * whole loop, and lines already added stay on the map.
     */
    private fun setPolyLines() {
        try {
            for (index in 0 until eventDetailModel!!.polylineList.size) {
                val hexColor = getHexColor((eventDetailModel!!.polylineList[index] as EventPolylineModel).color)
                val lineWidth = (eventDetailModel!!.polylineList[index] as EventPolylineModel).width.toInt()
                val isDotLine = (eventDetailModel!!.polylineList[index] as EventPolylineModel).linetype == "dottedline"
                val points: ArrayList<LatLng> = ArrayList()
                val splitLatLng = (eventDetailModel!!.polylineList[index] as EventPolylineModel).polylines.split(",")
                val newMarkerList: ArrayList<Marker> = ArrayList()
                // Every vertex gets its own draggable magenta marker, in the same order as the
                // points, so markerList index i matches vertex i of the polyline.
                for (i in splitLatLng.indices) {
                    val latlng = splitLatLng[i].split(" ")
                    val lat = latlng[0].toDouble()
                    val lng = latlng[1].toDouble()
                    points.add(com.google.android.gms.maps.model.LatLng(lat, lng))
                    if (i > 0) {
                        val latlngSecond = splitLatLng[i - 1].split(" ")
                        val latSecond = latlngSecond[0].toDouble()
                        val lngSecond = latlngSecond[1].toDouble()
                        Utils.CalculationByDistance(LatLng(latSecond, lngSecond), LatLng(lat, lng))
                    }
                    val markerOptions = MarkerOptions()
                    markerOptions.position(com.google.android.gms.maps.model.LatLng(lat, lng)).zIndex(50f)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))
                    val destMarker = mMap!!.addMarker(markerOptions.draggable(true))
                    newMarkerList .add(destMarker!!)
                }
                val colorCode = getColorCode(hexColor, "polyline")
                val polyline2 = mMap!!.addPolyline(PolylineOptions().addAll(points).apply {
                    // The dash pattern is applied only for "dottedline". Any other linetype value
                    // draws a solid line.
                    if (isDotLine) {
                        pattern(this@CreateEventActivity.pattern)
                    }
                })
                polyline2!!.color = Color.parseColor(hexColor)
                polyline2.width = lineWidth.toFloat()
                val lineModel = LineModel()
                lineModel.polyline = polyline2
                lineModel.lineWidth = lineWidth
                lineModel.markerList = newMarkerList
                lineModel.color = colorCode
                // The dotted or solid choice is stored as 1 or 0 rather than as the original
                // string.
                lineModel.lineType = if (isDotLine) 1 else 0
                // Entries are only appended here, so running this twice draws and stores every
                // line a second time.
                lineMarkerList .add(lineModel)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Each field is drawn from exactly the first four comma-separated corners. Extra corners are
     * ignored, and fewer than four throws, which stops all remaining polygons.
     */
    private fun setPolygons() {
        try {
            for (index in 0 until eventDetailModel!!.polygonList.size) {
                var points: ArrayList<LatLng> = ArrayList()
                val splitLatLng = (eventDetailModel!!.polygonList[index] as EventPolygonModel).polygon.split(",")
                val color = getPolygonColor((eventDetailModel!!.polygonList[index] as EventPolygonModel).sportId)
                val size = getFieldSize((eventDetailModel!!.polygonList[index] as EventPolygonModel).sizeId, (eventDetailModel!!.polygonList[index] as EventPolygonModel).sportId)
                val colorCode = Color.parseColor(color)

                val latlng1 = splitLatLng[0].split(" ")
                val lat1 = latlng1[0].toDouble()
                val lng1 = latlng1[1].toDouble()

                val latlng2 = splitLatLng[1].split(" ")
                val lat2 = latlng2[0].toDouble()
                val lng2 = latlng2[1].toDouble()


                val latlng3 = splitLatLng[2].split(" ")
                val lat3 = latlng3[0].toDouble()
                val lng3 = latlng3[1].toDouble()


                val latlng4 = splitLatLng[3].split(" ")
                val lat4 = latlng4[0].toDouble()
                val lng4 = latlng4[1].toDouble()

                points.add(LatLng(lat1, lng1))
                points.add(LatLng(lat2, lng2))
                points.add(LatLng(lat3, lng3))
                points.add(LatLng(lat4, lng4))
                // A fill alpha of 20 out of 255 leaves the sport colour at about 8% opacity, with
                // a solid white 5px outline.
                val markerOptions = PolygonOptions()
                .addAll(points).fillColor(adjustAlpha(colorCode, 20))
                    .strokeColor(resources.getColor(R.color.white))
                    .strokeWidth(5f)

                val mutablePolygon = this.mMap!!.addPolygon(markerOptions)
                val center = Utils.getCenterPointFromList(points)
                val midLatLng = LatLng(center.latitude, center.longitude)

                // The corners are copied into Location objects so drawOuterPolygon can work with
                // them alongside the centre.
                val locFirst = Location("")
                locFirst.latitude = points[0].latitude
                locFirst.longitude = points[0].longitude

                val locSecond = Location("")
                locSecond.latitude = points[1].latitude
                locSecond.longitude = points[1].longitude

                val locthird = Location("")
                locthird.latitude = points[2].latitude
                locthird.longitude = points[2].longitude

                val locFour = Location("")
                locFour.latitude = points[3].latitude
                locFour.longitude = points[3].longitude
                // The draggable white marker sits at the centre computed from the four corners,
                // not at any corner.
                val destMarker = mMap!!.addMarker(
                    MarkerOptions()
                        .position(midLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_white))
                        .draggable(true)
                )

                val fieldModel = FieldModel()
                fieldModel.innerPolygonList = points
                fieldModel.innerPolygon = mutablePolygon
                fieldModel.color = colorCode
                fieldModel.fieldSizeId = (eventDetailModel!!.polygonList[index] as EventPolygonModel).sizeId
                fieldModel.fieldSize = size
                fieldModel.centerMarker = destMarker
                // The degree value is converted to a whole number with toInt before it is stored
                // as the angle.
                fieldModel.angle = (eventDetailModel!!.polygonList[index] as EventPolygonModel).degree.toInt()
                // The FieldModel is passed on with the index and corners, and it is not stored in
                // this method.
                drawOuterPolygon(index,locFirst,locSecond,locthird,locFour,center,colorCode,fieldModel)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun setUpAutoCompleteTextView() {
        // With a threshold of 1, suggestions start after the first typed character.
        etSearch!!.threshold = 1
        // get address after item clicked
        etSearch!!.onItemClickListener = autocompleteClickListener
        // get all data base on user type
        autoCompleteAdapter = AutoCompleteAdapter(this, placesClient)
        etSearch!!.setAdapter(autoCompleteAdapter)
    }

    companion object {
        var activity: CreateEventActivity? = null
        /**
         * This is the request code used to match the location permission result back to its
         * request.
         */
        val MY_PERMISSIONS_REQUEST_LOCATION = 123

        /**
         * @param color
         * @return color with its alpha set to the given value
         */
        fun adjustAlpha(@ColorInt color: Int, alpha: Int): Int {
            // Only the top alpha byte is replaced. For example, 0xFF00FF00 with alpha 20 becomes
            // 0x1400FF00. ColorUtils rejects alpha values outside 0..255 with an
            // IllegalArgumentException.
            return ColorUtils.setAlphaComponent(color, alpha)
        }
    }
}
