package com.lanlenor.eventmapwizard.eventcreator.activity

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.utilities.Config
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.lanlenor.libs.HttpHandler.Api
import com.lanlenor.libs.Utils.Constant
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener,
        CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
        FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
        GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner,
        GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    private var path: String? = null
    private var sportColor: String? = null

    internal var mContext: Context? = null

    internal var mMap: GoogleMap? = null
    private var frameMap: FrameLayout? = null

    private var eventGraphicMarker: Marker? = null

    private val fieldPolygonMarkerList = ArrayList<FieldModel>()
    private val circleMarkerList = ArrayList<CircleModel>()
    private val colorsList = ArrayList<Int>()
    private var isUpdate: Boolean = false
    private var eventDetailModel: EventDetailModel? = null
    private var sportModel: SportModel? = null
    private var fieldSize: String? = null
    private var fieldSizeId: String? = null
    private var isPublic: String? = null
    private var isGroup: String? = null
    private var eventGraphicModel: OverlayModel? = null

    companion object {
        var activity: CreateEventActivity? = null
        val MY_PERMISSIONS_REQUEST_LOCATION = 3

        /**
         * Replaces the colour's alpha with alpha (0–255) and keeps its RGB.
         */
        fun adjustAlpha(@ColorInt color: Int, alpha: Int): Int {
            return ColorUtils.setAlphaComponent(color, alpha)
        }
    }

    private fun drawCircle(centerMarker: Marker, selectedCircleBottomIndex: Int) {
        val latLonLisCircle = circleMarkerList[selectedCircleBottomIndex].circleList
        val centerLatLon = latLonLisCircle[1]
        val rightBottomLatLon = centerMarker.position
        val lat1 = centerLatLon.latitude
        val lat2 = rightBottomLatLon.latitude
        val lng1 = centerLatLon.longitude
        val lng2 = rightBottomLatLon.longitude
        // The other two corners come from rotating the diagonal centre→dragged corner by 90° about
        // its midpoint. With centre (0,0) and corner (2,2) this gives (2,0) and (0,2), a square in
        // raw degrees.
        val rightTopLatLon = LatLng((lat1 + lat2) / 2 - (lng1 - lng2) / 2, (lng1 + lng2) / 2 + (lat1 - lat2) / 2)
        val leftBottomLatLon = LatLng((lat1 + lat2) / 2 + (lng1 - lng2) / 2, (lng1 + lng2) / 2 - (lat1 - lat2) / 2)
        val latLonCircle = java.util.ArrayList<LatLng>()
        latLonCircle.add(rightTopLatLon)
        latLonCircle.add(centerLatLon)
        latLonCircle.add(leftBottomLatLon)
        latLonCircle.add(rightBottomLatLon)
        // The radius is the geodesic distance in metres from the centre to the dragged corner. It
        // is not the distance to the square's edge.
        val radius = SphericalUtil.computeDistanceBetween(centerLatLon, rightBottomLatLon)
        circleMarkerList[selectedCircleBottomIndex].centerMarker.isVisible = true
        circleMarkerList[selectedCircleBottomIndex].circle.isVisible = true
        circleMarkerList[selectedCircleBottomIndex].centerMarker.position = centerLatLon
        circleMarkerList[selectedCircleBottomIndex].circle.radius = radius
        circleMarkerList[selectedCircleBottomIndex].circleList = latLonCircle
        // The marker that was dragged becomes the new bottom-right handle for this circle.
        circleMarkerList[selectedCircleBottomIndex].bottomRightMarker = centerMarker
        circleMarkerList[selectedCircleBottomIndex].circle.isClickable = true
    }

    private fun drawEventGraphic(latLng: LatLng, width: Int, height: Int) {
        MyConstants.eventGraphicBitmap = com.lanlenor.eventmapwizard.utilities.Utils.setRoundedCornerBitmap(MyConstants.eventGraphicBitmap,
                0, 2, 0, mContext, 0.5f)
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))
        eventGraphicMarker = mMap!!.addMarker(markerOptions.draggable(true))
        eventGraphicModel!!.setOverlayMarker(eventGraphicMarker)
        // The model stores opacity, so the Maps transparency is its complement: a model value of 1
        // draws a fully opaque image.
        val groundOverlayOptions = GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromBitmap(MyConstants.eventGraphicBitmap))
                .transparency(1 - eventGraphicModel!!.transparency)
                .position(latLng, width / 2f, height / 2f)
                .bearing(eventGraphicModel!!.angle)
                .zIndex(50f)
        val gMapOverlays = mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
        eventGraphicModel!!.groundOverlay = gMapOverlays
        eventGraphicModel!!.width = width
        eventGraphicModel!!.height = height
        eventGraphicModel!!.overlayMarker = eventGraphicMarker
    }

    private fun drawFieldPolygon(centerPosition: LatLng) {
        val fieldModel = FieldModel()
        //Center Marker
        var markerOptions = MarkerOptions()
        markerOptions.position(centerPosition)
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_white))
        fieldModel.centerMarker = mMap!!.addMarker(markerOptions.draggable(true))

        // fieldSize must look like "100x60", which gives length "100" and width "60". Without an
        // "x", fields[1] throws.
        val fields = fieldSize!!.split("x")
        val length = fields[0]
        val width = fields[1]
        // The outer polygon is added before the inner one and has the default zIndex 0. The inner
        // polygon's zIndex of 50 keeps it on top.
        drawOuterFieldPolygon(fieldModel, length, width, centerPosition)

        //Inner POLYGON
        val listPoints = Utils.getLatLongListFromMeters(centerPosition, length, width, 0.0)
        val polyColor: Int
        // For these methods the colour comes from sportColor rather than the sport model.
        // parseColor throws if the chosen string is not a valid colour.
        if (eventDetailModel!!.eventmethod.equals("MapOnly", ignoreCase = true) || eventDetailModel!!.eventmethod.equals("Festival", ignoreCase = true) || eventDetailModel!!.eventmethod.equals("Other", ignoreCase = true)) {
            polyColor = Color.parseColor(sportColor)
        } else {
            polyColor = Color.parseColor(sportModel!!.sportcolor)
        }

        val polygonOptions = PolygonOptions()
                .addAll(listPoints)
                .fillColor(adjustAlpha(polyColor, 20))
                .strokeColor(resources.getColor(R.color.white))
                .strokeWidth(5f)
                .zIndex(50f)
        val gMapPolygon = mMap!!.addPolygon(polygonOptions)

        fieldModel.color = polyColor
        fieldModel.fieldSize = fieldSize
        fieldModel.fieldSizeId = fieldSizeId
        fieldModel.innerPolygonList = listPoints
        fieldModel.innerPolygon = gMapPolygon

        fieldPolygonMarkerList.add(fieldModel)
        // fieldList is rebuilt from the whole list after every add, so it mirrors
        // fieldPolygonMarkerList in the same order.
        MyConstants.fieldList.clear()
        var index = 0
        val last = fieldPolygonMarkerList.size - 1
        while (index <= last) {
            MyConstants.fieldList.add(FieldModel(fieldPolygonMarkerList[index]))
            index++
        }
        // Navigation runs 500 ms later on the main thread, after the new polygon and marker have
        // been added.
        Handler(Looper.getMainLooper()).postDelayed({
            navigateToRotateActivity()
        }, 500)
    }

    private fun drawOuterFieldPolygon(fieldModel: FieldModel, length: String, width: String, centerPosition: LatLng) {
        val listPoints = Utils.getLatLongListFromMeters(centerPosition, length, width, 4.2426)
        val polyColor: Int
        if (eventDetailModel!!.eventmethod.equals("MapOnly", ignoreCase = true) || eventDetailModel!!.eventmethod.equals("Festival", ignoreCase = true) || eventDetailModel!!.eventmethod.equals("Other", ignoreCase = true)) {
            polyColor = Color.parseColor(sportColor)
        } else {
            polyColor = Color.parseColor(sportModel!!.sportcolor)
        }
        val outerPolygonOptions = PolygonOptions()
                .addAll(listPoints)
                .fillColor(adjustAlpha(polyColor, 20))
                .strokeColor(resources.getColor(R.color.black))
                .strokeWidth(0f)
        val outerGMapPolygon = mMap!!.addPolygon(outerPolygonOptions)
        fieldModel.outerPolyGon = outerGMapPolygon
        fieldModel.outerPolygonList = listPoints
    }

    /**
     * Hides the frame over the map and turns panning back on.
     */
    private fun enableMap() {
        mMap!!.uiSettings.isScrollGesturesEnabled = true
        frameMap!!.visibility = View.GONE
    }

    private fun getBundleData() {
        val extras = intent.extras
        if (extras != null) {
            isUpdate = extras.getBoolean("isUpdate")
            // An update loads the saved event and looks up its sport by id. A new event receives
            // the SportModel directly.
            if (isUpdate) {
                eventDetailModel = extras.getSerializable("EventDetail") as EventDetailModel?
                if (extras.containsKey("isPublic")) {
                    isPublic = extras.getString("isPublic")
                }
                if (extras.containsKey("isGroup")) {
                    isGroup = extras.getString("isGroup")
                }
                getSportModel(eventDetailModel!!.eventsportid)
            } else {
                sportModel = extras.getSerializable("SportModel") as SportModel?
            }
            path = extras.getString("eventlogo")
            println("bundeled data path is :::$path")
        }
        // These requests run even when no extras were passed.
        getSymbols()
        getFieldNumbers()
    }

    private fun getColorCode(areaColor: String, component: String): Int {
        // An 8-digit ARGB string such as "#FF12AB34" becomes "#12AB34", dropping the alpha. This
        // branch needs at least 9 characters.
        val color = if (areaColor.length > 7) {
            "#" + areaColor.substring(3, 9)
        } else {
            areaColor.substring(0, 1) + "00000"
        }
        // colorPrimary is the fallback for any component not named below.
        var resId = R.color.colorPrimary
        if (component.equals("area", ignoreCase = true) || component.equals("polyline", ignoreCase = true)) {
            resId = R.color.default_area_color
        } else if (component.equals("label", ignoreCase = true)) {
            resId = R.color.default_label_color
        } else if (component.equals("overlay", ignoreCase = true)) {
            resId = R.color.default_overlay_color
        }

        var index = 0
        val last = colorsList.size - 1
        while (index <= last) {
            // The palette entry's alpha is masked off before it is compared with the RGB string.
            val hexColor = "#" + Integer.toHexString(ContextCompat.getColor(this, colorsList[index]) and 0x00ffffff)
            if (color.equals(hexColor, ignoreCase = true)) {
                // This returns the palette resource id of the first matching entry, not the colour
                // value.
                return colorsList[index]
            }

            index++
        }
        return resId
    }

    private fun getFieldNumbers() {
        // Without a network the request is skipped and only a toast is shown.
        if (Utils.isNetworkAvailable(this)) {
            val headerParams = HashMap<String, String>()
            val sendData = HashMap<String, String>()
            val extraData = HashMap<String, String>()
            val postParams: MutableMap<String, String> = HashMap()
            val url = Config.get_symbol_number_url
            postParams["type"] = "number"
            Api(this, url, postParams, headerParams, this,
                    7, Constant.POST_TYPE.GET, 5000, sendData, extraData)
        } else {
            Toast.makeText(this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show()
        }
    }
}
