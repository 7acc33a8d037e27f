package com.lanlenor.eventmapwizard.eventcreator.activity

import android.graphics.Color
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
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import java.util.ArrayList

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    AsyncTaskListener, ADListListner,
    GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks {

    /**
     * Holds color resource ids, not ARGB values; the models' color is resolved through
     * resources.getColor before drawing.
     */
    private val colorsList = ArrayList<Int>()
    private var isCircle: Boolean = false
    internal var boxModel: BoxModel? = null
    private var circleModel: CircleModel? = null
    private val boxMarkerList = ArrayList<BoxModel>()
    private val circleMarkerList = ArrayList<CircleModel>()
    private var isBox = false
    private var fieldSize: String? = null
    private var fieldDisplaySize: String? = null
    private var isUpdate: Boolean = false
    internal var mMap: GoogleMap? = null
    private val areaMarkerList: ArrayList<AreaModel> = ArrayList()
    private var tvLatLong: TextView? = null

    // For every area that has a polygon, opens the dialog for its first marker.
    private fun onAreaPolygonClick(context: CreateEventActivity, polygon: Polygon) {
        for (i in context.areaMarkerList.indices) {
            val markerCount = context.areaMarkerList[i].markerList.size
            for (j in 0 until markerCount) {
                if (context.areaMarkerList[i].polygon != null) {
                    context.showAreaMarkerClickDialog(context.areaMarkerList[i].markerList[j], i, j)
                    break
                }
            }
        }
    }

    /**
     * Draws a 1 x 1 box whose center marker and polygon start hidden, so only the yellow corner
     * handle shows at first.
     */
    private fun addBox(latLng: LatLng) {
        try {
            var pintsList: ArrayList<LatLng> = ArrayList()
            val markerOptions = MarkerOptions()
            markerOptions.position(latLng).zIndex(50f)
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
            val marker = mMap!!.addMarker(markerOptions.draggable(true))
            marker!!.isVisible = false
            // Width and height are passed as strings in meters, the same form addBoxFieldPolygon
            // splits out of fieldSize.
            pintsList = Utils.getLatLongListFromMeters(
                latLng,
                "1",
                "1",
                0.0
            )
            val polygonOptions = PolygonOptions().addAll(pintsList)
            val color = resources.getColor(boxModel!!.color)
            polygonOptions.fillColor(Utils.getColorWithFloatAlpha(color, boxModel!!.alpha))
                .strokeWidth(0f).zIndex(50f)
            val polygon = mMap!!.addPolygon(polygonOptions)
            polygon.isVisible = false
            val markerOptions2 = MarkerOptions()
            // The last point of the generated outline anchors the draggable corner handle.
            val rightRect: LatLng = pintsList[pintsList.size - 1]
            markerOptions2.position(rightRect)
            markerOptions2.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
            val rightRectMarker = mMap!!.addMarker(markerOptions2.draggable(true))
            with(boxModel!!) {
                centerMarker = marker
                polygonList = pintsList
                this.polygon = polygon
                bottomRightMarker = rightRectMarker
            }
            boxMarkerList.add(boxModel!!)
            // Clearing the pending model and flag means each selection places one shape; the next
            // tap needs a new boxModel.
            boxModel = null
            isBox = false
        } catch (rex: Exception) {
            rex.printStackTrace()
        }
    }

    private fun addBoxField(latLng: LatLng) {
        // fieldSize must be set and non-empty before a field can be placed; otherwise the user is
        // prompted and nothing is drawn.
        if (fieldSize == null || TextUtils.isEmpty(
                fieldSize
            )
        ) {
            Utils.dialogMessage(this, resources.getString(R.string.please_select_field))
            return
        }
        if (mMap != null) {
            try {
                // The last-venue label is left alone while updating.
                if (!isUpdate) {
                    tvLatLong!!.text = resources.getString(R.string.last_venue) + fieldDisplaySize
                }
                addBoxFieldPolygon(latLng)
            } catch (rex: Exception) {
                rex.printStackTrace()
            }
        }
    }

    /**
     * Draws a field box sized from fieldSize, written as width x height in meters, e.g. "100x60"
     * gives width 100 and height 60.
     */
    private fun addBoxFieldPolygon(latLng: LatLng) {
        var polygonList: ArrayList<LatLng> = ArrayList()
        /* Marker Options and markers */
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng).zIndex(50f)
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
        val centerMarker = mMap!!.addMarker(markerOptions.draggable(true))

        /* Set markers in boxModel class */
        boxModel!!.centerMarker = centerMarker

        /* Set width and height and fill list and color in polygon */
        val size = fieldSize!!.split("x").toTypedArray()
        val width = size[0]
        val height = size[1]
        polygonList = Utils.getLatLongListFromMeters(latLng, width, height, 0.0)
        val polygonOptions = PolygonOptions().addAll(polygonList)
        val color = resources.getColor(boxModel!!.color)
        polygonOptions.fillColor(Utils.getColorWithFloatAlpha(color, boxModel!!.alpha))
            .strokeWidth(0f).zIndex(50f)

        val polygon = mMap!!.addPolygon(polygonOptions)
        // Clickable so the polygon click listener fires for placed fields.
        polygon.isClickable = true

        /* Set and add boxModel in list */
        with(boxModel!!) {
            this.polygonList = polygonList
            this.polygon = polygon
            // Field boxes get no corner handle; their size comes only from fieldSize.
            bottomRightMarker = null
            this.width = width.toDouble()
            this.height = height.toDouble()
        }
        boxMarkerList.add(boxModel!!)
        boxModel = null
        isBox = false
    }

    /**
     * Unlike addBox, this has no try/catch, so a null circleModel or mMap throws to the caller.
     */
    private fun addCircle(latLng: LatLng) {
        val pintsList: ArrayList<LatLng> = ArrayList()
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng).zIndex(50f)
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
        val marker = mMap!!.addMarker(markerOptions.draggable(true))
        marker!!.isVisible = true

        // This outline is only used to position the corner handle; the circle itself is drawn from
        // the center and radius.
        val list = Utils.getLatLongListFromMeters(
            latLng,
            "1",
            "1",
            0.0
        )

        // CircleOptions radius is in meters, so every new circle starts 50 m across from center to
        // edge.
        val circleOptions = CircleOptions().center(latLng).radius(50.0)
        val color = resources.getColor(circleModel!!.color)
        circleOptions.fillColor(Utils.getColorWithFloatAlpha(color, circleModel!!.alpha))
            .strokeColor(Color.parseColor("#558B2F")).strokeWidth(2f).zIndex(50f)
        val circle = mMap!!.addCircle(circleOptions)
        circle.isVisible = true

        val markerOptions2 = MarkerOptions()
        markerOptions2.position(list[list.size - 1])
        markerOptions2.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_brown))
        val rightRectMarker = mMap!!.addMarker(markerOptions2.draggable(true))
        with(circleModel!!) {
            centerMarker = marker
            circleList = list
            this.circle = circle
            bottomRightMarker = rightRectMarker
        }
        // Inserting at the current size appends, so circles keep their placement order.
        circleMarkerList.add(circleMarkerList.size, circleModel!!)
        circleModel = null
        isCircle = false
    }

    /**
     * Clears first so repeated calls never duplicate entries; the 35 ids run in five shade groups
     * of seven hues, green through black.
     */
    private fun addColorsInList() {
        colorsList.clear()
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
}
