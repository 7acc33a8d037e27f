package com.lanlenor.eventmapwizard.eventcreator.activity

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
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
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil
import java.text.DecimalFormat
import java.util.Locale

class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener {
    /*Variables*/
    private lateinit var mMap: GoogleMap
    private lateinit var tvLatLong: TextView
    /**
     * Replaced on each destination placement. The older marker is gone after mMap.clear().
     */
    private var destinationMarker: Marker? = null
    private val areaMarkerList = ArrayList<AreaModel>()
    private val circleMarkerList = ArrayList<CircleModel>()
    private val boxMarkerList = ArrayList<BoxModel>()
    /**
     * isCircle and isBox are reset to false once their shape has been placed.
     */
    private var isCircle: Boolean = false
    private var isBox: Boolean = false
    /**
     * Starts true, so the first area point creates a new entry.
     */
    private var isNewArea: Boolean = true
    private val colorsList = ArrayList<Int>()
    private var areaModel: AreaModel? = null
    /**
     * Counts destination placements only while it is 0, so it never goes past 1.
     */
    private var counter: Int = 0;
    private var boxModel: BoxModel? = null
    private var circleModel: CircleModel? = null
    /**
     * Holds a "WxH" string read by addBoxFieldPolygon. fieldDisplaySize is only shown in the
     * label.
     */
    private var fieldSize: String? = null;
    private var fieldDisplaySize: String? = null;
    /**
     * When true, placing points and destinations leaves tvLatLong unchanged.
     */
    private var isUpdate: Boolean = false

    /**
     * A tap does nothing while areaModel is null. The marker is added to the map before any list
     * is changed.
     */
    private fun addArea(lng: LatLng) {
        //Adding objects in polygon type

        try {
            if (areaModel != null) {
                val maekerOptionSource: MarkerOptions = MarkerOptions()
                maekerOptionSource.position(lng).zIndex(50f)
                maekerOptionSource.icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow)
                )
                var srcMarker = mMap.addMarker(maekerOptionSource.draggable(true))
                // Every point is draggable, and the polygon is rebuilt from all marker positions
                // on each tap.
                if (isNewArea) {
                    areaModel!!.markerList.add(srcMarker)
                    if (areaModel!!.polygon != null) {
                        areaModel!!.polygon?.remove()
                    }
                    val listLatLong = ArrayList<LatLng>()
                    for (j in 0 until areaModel!!.markerList.size) {
                        listLatLong.add(areaModel!!.markerList[j].position)
                    }
                    // Fewer than three points cannot enclose an area, so only markers are shown
                    // until the third tap. The old polygon was removed above, so none is on the
                    // map in the meantime.
                    if (areaModel!!.markerList.size >= 3) {
                        var polygon: Polygon? = null
                        var options: PolygonOptions? = null
                        options = PolygonOptions()
                            .addAll(listLatLong)
                            .fillColor(
                                Utils.getColorWithFloatAlpha(
                                    resources.getColor(areaModel!!.color),
                                    areaModel!!.alpha
                                )
                            )
                            .strokeColor(resources.getColor(R.color.white))
                            .strokeWidth(5f).zIndex(50f)

                        polygon = mMap.addPolygon(options);
                        areaModel!!.polygon = polygon
                        // Mirrors the 50f z-index used for every overlay and marker here.
                        areaModel!!.zindex = 50
                    }
                    // The area is added to areaMarkerList on its first point only; later taps take
                    // the else branch and extend the last entry, so the area being drawn is always
                    // the list's last element.
                    areaMarkerList.add(areaModel!!)
                    // Once false, the next tap adds to areaMarkerList's last entry, not to
                    // areaModel, until isNewArea is set true again.
                    isNewArea = false
                    //while adding new point calculating area
                    MySharedPref.setString(
                        this@CreateEventActivityOld, "area", DecimalFormat("##.##").format(
                            SphericalUtil.computeArea(
                                listLatLong
                            )
                        )
                    )
                    //Area unit conversion
                    var area = MySharedPref.getString(this@CreateEventActivityOld, "area", "0").toDouble()

                    area = Utils.unitConversionArea(
                        area, MySharedPref.getString(
                            this@CreateEventActivityOld, "unit_of_conversion",
                            resources.getString(R.string.meters)
                        )
                    )

                    if (!isUpdate)
                        // Produces text like the area label, then "1234.57 sq.km" when the unit is
                        // the kilometers string, or the unit lowercased otherwise.
                        tvLatLong.text = resources.getString(R.string.area) +
                                "${DecimalFormat("##.##").format(area)} " + "sq." + "${
                                    if (MySharedPref.getString(
                                            this@CreateEventActivityOld,
                                            "unit_of_conversion",
                                            resources.getString(R.string.meters)
                                        ).equals(
                                            resources.getString(
                                                R.string.kilometers
                                            )
                                        )
                                    ) "km" else MySharedPref.getString(
                                        this@CreateEventActivityOld,
                                        "unit_of_conversion",
                                        resources.getString(R.string.meters)
                                    ).lowercase(Locale.getDefault())
                                }"
                } else {
                    areaMarkerList[areaMarkerList.size - 1].markerList.add(srcMarker)
                    if (areaMarkerList[areaMarkerList.size - 1].polygon != null) {
                        areaMarkerList[areaMarkerList.size - 1].polygon?.remove()
                    }
                    val listLatLong = ArrayList<LatLng>()
                    for (j in 0 until areaMarkerList[areaMarkerList.size - 1].markerList.size) {
                        listLatLong.add(areaMarkerList[areaMarkerList.size - 1].markerList[j].position)
                    }
                    if (areaMarkerList[areaMarkerList.size - 1].markerList.size >= 3) {
                        var polygon: Polygon? = null
                        var options: PolygonOptions? = null
                        options = PolygonOptions()
                            .addAll(listLatLong)
                            .fillColor(
                                Utils.getColorWithFloatAlpha(
                                    resources.getColor(
                                        areaMarkerList[areaMarkerList.size - 1].color
                                    ),
                                    areaMarkerList[areaMarkerList.size - 1].alpha
                                )
                            )
                            .strokeColor(resources.getColor(R.color.white))
                            .strokeWidth(5f).zIndex(50f)

                        polygon = mMap.addPolygon(options);
                        // Only polygons built in this branch are made clickable. The first-point
                        // branch leaves the default.
                        polygon.isClickable = true
                        areaMarkerList[areaMarkerList.size - 1].polygon = polygon
                        areaMarkerList[areaMarkerList.size - 1].zindex = 50
                    }
                    // This replaces any polygon click listener already on the map, including the
                    // activity itself, and is set again on every later tap.
                    mMap.setOnPolygonClickListener(object : GoogleMap.OnPolygonClickListener {
                        override fun onPolygonClick(polygon: Polygon?) {
                            for (k in 0 until areaMarkerList.size) {
                                for (l in 0 until areaMarkerList[k].markerList.size) {
                                    if (areaMarkerList[k].polygon != null) {
                                        callShowAreaMarkerClickDialog(
                                            areaMarkerList[k].markerList[l],
                                            k,
                                            l
                                        )
                                        // This break leaves only the inner loop, after the first
                                        // marker of an area that has a polygon. The outer loop
                                        // still visits every area.
                                        break
                                    }
                                }
                            }
                        }

                    })
                    //while adding new point calculating area
                    MySharedPref.setString(
                        this@CreateEventActivityOld,
                        "area",
                        DecimalFormat("##.##").format(SphericalUtil.computeArea(listLatLong))
                    )
                    //Area unit conversion
                    var area = MySharedPref.getString(this@CreateEventActivityOld, "area", "0").toDouble()
                    area = Utils.unitConversionArea(
                        area,
                        MySharedPref.getString(
                            this@CreateEventActivityOld,
                            "unit_of_conversion",
                            resources.getString(R.string.meters)
                        )
                    )
                    if (!isUpdate)
                        tvLatLong.text = resources.getString(R.string.area) +
                                "${DecimalFormat("##.##").format(area)} " + "sq." + "${
                                    if (MySharedPref.getString(
                                            this@CreateEventActivityOld,
                                            "unit_of_conversion",
                                            resources.getString(R.string.meters)
                                        ).equals(
                                            resources.getString(
                                                R.string.kilometers
                                            )
                                        )
                                    ) "km" else MySharedPref.getString(
                                        this@CreateEventActivityOld,
                                        "unit_of_conversion",
                                        resources.getString(R.string.meters)
                                    ).lowercase(Locale.getDefault())
                                }"
                }
            }
        } catch (e: Exception) {
            // A failure here leaves whatever was done before it in place, such as a marker added
            // to the map or to the list.
            e.printStackTrace()
        }
    }

    private fun addBox(lng: LatLng) {
        try {
            val listLatLong = ArrayList<LatLng>()
            val maekerOptionSource: MarkerOptions = MarkerOptions()
            maekerOptionSource.position(lng).zIndex(50f)
            maekerOptionSource.icon(
                BitmapDescriptorFactory.fromResource(R.drawable.pin_brown)
            )
            var srcMarker = mMap.addMarker(maekerOptionSource.draggable(true))
            // The centre marker and the 1 x 1 polygon start hidden. Only the yellow corner marker
            // is visible after this call.
            srcMarker!!.isVisible = false
            listLatLong.clear()
            listLatLong.addAll(Utils.getLatLongListFromMeters(lng, "1", "1", 0.0))
            val options = PolygonOptions().addAll(listLatLong)
                .fillColor(
                    Utils.getColorWithFloatAlpha(
                        resources.getColor(boxModel!!.color),
                        boxModel!!.alpha
                    )
                )
                .strokeWidth(0f).zIndex(50f)
            var polygon: Polygon? = null
            polygon = mMap.addPolygon(options)
            polygon.isVisible = false
            val maekerOptionSource2 = MarkerOptions()
            // The last point of the generated outline is where the corner handle is placed.
            maekerOptionSource2.position(listLatLong[listLatLong.size - 1])
            maekerOptionSource2.icon(
                BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow)
            )
            val srcMarker2 = mMap.addMarker(maekerOptionSource2.draggable(true))

            boxModel!!.centerMarker = srcMarker
            boxModel!!.polygonList = listLatLong
            boxModel!!.polygon = polygon
            boxModel!!.bottomRightMarker = srcMarker2
            boxMarkerList.add(boxModel!!)
            // addBox needs a non-null boxModel. Otherwise the !! throws and the catch below prints
            // it, leaving nothing added.
            boxModel = null
            isBox = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addBoxField(lng: LatLng) {
        // With no field chosen, a dialog is shown and nothing is drawn.
        if (fieldSize != null && !TextUtils.isEmpty(fieldSize)) {
            if (::mMap.isInitialized) {
                try {
                    if (!isUpdate)
                        tvLatLong.text =
                            resources.getString(R.string.last_venue) + fieldDisplaySize
                    addBoxFieldPolygon(lng)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            Utils.dialogMessage(this, resources.getString(R.string.please_select_field))
        }
    }

    private fun addBoxFieldPolygon(lng: LatLng) {
        val listLatLong = ArrayList<LatLng>()
        val maekerOptionSource: MarkerOptions = MarkerOptions()
        maekerOptionSource.position(lng).zIndex(50f)
        maekerOptionSource.icon(
            BitmapDescriptorFactory.fromResource(R.drawable.pin_brown)
        )
        var srcMarker = mMap.addMarker(maekerOptionSource.draggable(true))
        boxModel!!.centerMarker = srcMarker
        var options: PolygonOptions? = null
        var addedPolygon: Polygon? = null
        listLatLong.clear()
        // fieldSize is expected as "WxH", for example "100x60", giving "100" and "60". Without an
        // "x" the second index throws, and addBoxField catches and prints it.
        val size = fieldSize!!.split("x")

        listLatLong.addAll(Utils.getLatLongListFromMeters(lng, size[0], size[1], 0.0))


        options = PolygonOptions().addAll(listLatLong)
            .fillColor(
                Utils.getColorWithFloatAlpha(
                    resources.getColor(boxModel!!.color),
                    boxModel!!.alpha
                )
            )
            .strokeWidth(0f).zIndex(50f)
        addedPolygon = mMap.addPolygon(options!!);
        addedPolygon.isClickable = true

        boxModel!!.polygonList = listLatLong
        boxModel!!.polygon = addedPolygon
        // Field boxes get no corner handle, unlike boxes from addBox.
        boxModel!!.bottomRightMarker = null
        boxModel!!.width = size[0].toDouble()
        boxModel!!.height = size[1].toDouble()

        boxMarkerList.add(boxModel!!)
        // Clearing the pending model and flag means the next map tap does not place another box. A
        // later box needs a new boxModel first.
        boxModel = null
        isBox = false
    }

    private fun addCircle(lng: LatLng) {
        val listLatLong = ArrayList<LatLng>()
        val maekerOptionSource: MarkerOptions = MarkerOptions()
        maekerOptionSource.position(lng).zIndex(50f)
        maekerOptionSource.icon(
            BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow)
        )
        var srcMarker = mMap.addMarker(maekerOptionSource.draggable(true))
        srcMarker!!.isVisible = true
        listLatLong.clear()
        // The 1 x 1 outline is used only to place the brown handle at its last point and is kept
        // as circleList.
        listLatLong.addAll(Utils.getLatLongListFromMeters(lng, "1", "1", 0.0))
        // The radius is a fixed 50 m. CircleOptions takes its radius in meters.
        val options = CircleOptions().center(lng).radius(50.0)
            .fillColor(
                Utils.getColorWithFloatAlpha(
                    resources.getColor(circleModel!!.color),
                    circleModel!!.alpha
                )
            )
            .strokeColor(Color.parseColor("#558B2F")).strokeWidth(2f).zIndex(50f)
        var polygon: Circle? = null
        polygon = mMap.addCircle(options)
        polygon.isVisible = true
        val maekerOptionSource2 = MarkerOptions()
        maekerOptionSource2.position(listLatLong[listLatLong.size - 1])
        maekerOptionSource2.icon(
            BitmapDescriptorFactory.fromResource(R.drawable.pin_brown)
        )
        val srcMarker2 = mMap.addMarker(maekerOptionSource2.draggable(true))
        circleModel!!.centerMarker = srcMarker
        circleModel!!.circleList = listLatLong
        circleModel!!.circle = polygon
        circleModel!!.bottomRightMarker = srcMarker2
        // Inserting at index size is the same as appending.
        circleMarkerList.add(circleMarkerList.size, circleModel!!)
        // addCircle has no try/catch, so a null circleModel throws out of this method.
        circleModel = null
        isCircle = false
    }

    /*add color in dynamic list*/
    private fun addColorsInList() {
        // Clearing first keeps repeated calls from doubling the list. Positions follow this order:
        // seven hues per shade level, five levels, 35 entries in all.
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

    /*For destination*/
    private fun addDestination(lng: LatLng) {
        if (::mMap.isInitialized) {
            try {
                // This removes every marker, polygon and circle from the map. The area, box and
                // circle lists are not emptied and still hold the removed objects.
                mMap.clear()
                // Stored with six decimals, such as "12.345678,98.765432". The label below shows
                // four.
                var latlng = "${
                    String.format(
                        "%.06f",
                        lng.latitude
                    )
                },${String.format("%.06f", lng.longitude)}"
                val maekerOptionSource: MarkerOptions = MarkerOptions()
                maekerOptionSource.position(lng)
                maekerOptionSource.icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.rally)
                )
                destinationMarker = mMap.addMarker(maekerOptionSource.draggable(true))
                MySharedPref.setString(this@CreateEventActivityOld, "destination_lat_long", latlng)
                // While updating, the label keeps its current text.
                if (!isUpdate)
                    tvLatLong.text =
                        "lat: ${String.format("%.04f", lng.latitude)} long: ${
                            String.format(
                                "%.04f",
                                lng.longitude
                            )
                        }"
                setDisplay(R.string.event_point, true)
                setDisplay(R.string.destination, false)
                setDisplay(R.string.add_loactions, true)
                setDisplay(R.string.event_details, true)
                setDisplay(R.string.save, true)
                // counter keeps the delayed dialog to the first destination placed by this
                // activity. It is incremented even when the preference suppresses the dialog.
                if (counter == 0) {
                    if (!MySharedPref.getBoolean(this, "show_plus_to_continue_dialog", false)) {
                        // The dialog is posted one second later on the main thread.
                        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                            override fun run() {
                                callShowPlusToContinueDialog()

                            }
                        }, 1000)
                    }
                    counter = counter + 1
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same steps as addDestination, including the map clear and the one-time dialog.
     */
    private fun addDestinationMapOnly(lng: LatLng) {
        if (::mMap.isInitialized) {
            try {
                mMap.clear()
                var latlng = "${
                    String.format(
                        "%.06f",
                        lng.latitude
                    )
                },${String.format("%.06f", lng.longitude)}"
                val maekerOptionSource: MarkerOptions = MarkerOptions()
                maekerOptionSource.position(lng)
                maekerOptionSource.icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.rally)
                )
                destinationMarker = mMap.addMarker(maekerOptionSource.draggable(true))
                MySharedPref.setString(this@CreateEventActivityOld, "destination_lat_long", latlng)
                if (!isUpdate)
                    tvLatLong.text =
                        "lat: ${String.format("%.04f", lng.latitude)} long: ${
                            String.format(
                                "%.04f",
                                lng.longitude
                            )
                        }"
                setDisplay(R.string.event_point, true)
                setDisplay(R.string.destination, false)
                setDisplay(R.string.add_loactions, true)
                setDisplay(R.string.event_details, true)
                setDisplay(R.string.save, true)
                if (counter == 0) {
                    if (!MySharedPref.getBoolean(this, "show_plus_to_continue_dialog", false)) {
                        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                            override fun run() {
                                callShowPlusToContinueDialog()

                            }
                        }, 1000)
                    }
                    counter = counter + 1
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
