package com.lanlenor.eventmapwizard.eventcreator.activity

import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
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
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import java.text.DecimalFormat
import java.util.ArrayList

/**
 * Map editor screen that places parking points, lines, labels, overlays and locations, keeping
 * each placed item in the lists below.
 */
class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraMoveListener,
    View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener,
    FieldNumbersAdapter.ItemClickListener,
    SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener{


    private var mMap: GoogleMap? = null
    private var mainParkingPointMarker: Marker? = null
    private lateinit var tvLatLong: TextView
    private val lineMarkerList = ArrayList<LineModel>()
    private val labelMarkerList = ArrayList<LabelModel>()
    private val overlayMarkerList = ArrayList<OverlayModel>()
    private val addLocationMarkerList = ArrayList<AddLocationModel>()

    /**
     * When true, the add methods leave tvLatLong unchanged.
     */
    private var isUpdate: Boolean = false

    /**
     * True until the first point of the current line is placed. addLine then appends lineModel to
     * lineMarkerList and later taps extend that last entry.
     */
    private var isNewLine = true
    private var isLabelEdit = false
    private var isOverlayEdit = false

    private var addLocationMarker: Marker? = null
    /**
     * -1 means no label is being edited. addLabelToMap resets it after an edit, and
     * overlayEditIndex works the same way.
     */
    private var labelEditIndex = -1
    private var overlayEditIndex = -1

    private var lineModel: LineModel? = null
    private var labelModel: LabelModel? = null
    private var addLocationModel: AddLocationModel? = null
    private var overlayModel: OverlayModel? = null

    private fun addMainParkingPoint(mlatLng: LatLng?) {
        if (mMap != null) {

            try {

                // The marker is created once. Later calls only move it, so there is at most one
                // main parking point.
                if (mainParkingPointMarker == null) {

                    val up = String.format(
                        "%.06f",
                        mlatLng!!.latitude
                    ) + "," + String.format("%.06f", mlatLng.longitude)

                    val transMarker = MarkerOptions()
                        .position(mlatLng)
                        .zIndex(50f)
                    transMarker.icon(
                        BitmapDescriptorFactory.fromBitmap(
                            Utils.getBitmap(
                                this,
                                R.drawable.ic_main_parking_point_2
                            )
                        )
                    )

                    mainParkingPointMarker = mMap!!.addMarker(transMarker.draggable(true))
                } else {
                    mainParkingPointMarker?.setPosition(mlatLng!!)
                }

                if (!isUpdate) {
                    // "%.04f" rounds to four decimals, so 12.3456789 is shown as "12.3457".
                    tvLatLong.text = "lat: " + String.format(
                        "%.04f",
                        mlatLng?.latitude
                    ) + " long: " + String.format("%.04f", mlatLng?.longitude)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun addLine(mlatLng: LatLng?) {

        try {
            val lineModel = this.lineModel
            if (lineModel != null) {
                val transMarker = MarkerOptions()
                    .position(mlatLng!!)
                    .zIndex(50f)
                transMarker.icon(
                    BitmapDescriptorFactory.fromResource(
                        R.drawable.pin_magenta
                    )
                )
                var distance = 0.0

                // Always reads the last line. An empty lineMarkerList makes this index -1, the
                // read throws, and the catch ends the call before any marker is added.
                val index = lineMarkerList.size - 1
                // distance stays 0.0 when the last line has no markers yet.
                if (lineMarkerList[index].getMarkerList().size > 0) {
                    val lat =
                        lineMarkerList[index].getMarkerList()[lineMarkerList[index].getMarkerList().size - 1].getPosition().latitude
                    val lng =
                        lineMarkerList[index].getMarkerList()[lineMarkerList[index].getMarkerList().size - 1].getPosition().longitude
                    val prevLatLng = LatLng(lat, lng)
                    distance = Utils.CalculationByDistance(
                        prevLatLng,
                        LatLng(mlatLng.latitude, mlatLng.longitude)
                    )
                }

                // The first tap of a new line is kept regardless of distance. The distance to the
                // previous line's last point is not used here.
                if (isNewLine) {
                    var marker = mMap!!.addMarker(transMarker.draggable(true))
                    lineModel.markerList.add(marker)
                    // The polyline is rebuilt from every marker on each tap. The previous one is
                    // removed first so stale copies do not stay on the map.
                    if (lineModel.polyline != null) {
                        lineModel.polyline.remove()
                    }
                    val latLngs = ArrayList<LatLng>()
                    for (i in lineModel.markerList.indices) {
                        latLngs.add(lineModel.markerList[i].getPosition())
                    }

                    // A polyline is drawn only from two markers onward. A single point shows just
                    // its pin.
                    if (lineModel.markerList.size >= 2) {
                        val rectOptions =
                            PolylineOptions().addAll(latLngs).color(resources.getColor(lineModel.color))
                                .width(lineModel.lineWidth)
                                .zIndex(50f)
                        val line1 = mMap!!.addPolyline(rectOptions)
                        lineModel.polyline = line1
                    }

                    lineMarkerList.add(lineModel)
                    isNewLine = false
                    val dfs = DecimalFormat("##.##")
                    MySharedPref.setString(
                        this, "length", dfs.format(
                            SphericalUtil.computeLength(
                                latLngs
                            )
                        )
                    )
                    var updatedLength = Utils.unitConversionLength(
                        MySharedPref.getString(
                            this,
                            "length",
                            "0"
                        ).toDouble(), MySharedPref.getString(
                            this,
                            "unit_of_conversion",
                            resources.getString(R.string.meters)
                        )
                    )
                    if (!isUpdate) {
                        tvLatLong.text =
                            resources.getString(R.string.distance) + DecimalFormat("##.##").format(
                                updatedLength
                            ) + " " + if (MySharedPref.getString(
                                    this, "unit_of_conversion",
                                    resources.getString(R.string.meters)
                                ).equals(resources.getString(R.string.kilometers))
                            ) {
                                "km"
                            } else {
                                MySharedPref.getString(
                                    this, "unit_of_conversion",
                                    resources.getString(R.string.meters)
                                ).toLowerCase()
                            }
                    }

                } else {
                    // Only add a new point when it is far enough from the previous one
                    if (distance > 0.007) {
                        var marker = mMap!!.addMarker(transMarker.draggable(true))
                        lineMarkerList[index].markerList.add(marker)
                    }
                    // This runs even when the tap was too close to add a point, so the polyline
                    // and stored length are refreshed either way.
                    if (lineMarkerList[index].polyline != null) {
                        lineMarkerList[index].polyline.remove()
                    }
                    val latLngs = ArrayList<LatLng>()
                    for (i in lineMarkerList[index].markerList.indices) {
                        latLngs.add(lineMarkerList[index].markerList[i].getPosition())
                    }

                    if (lineMarkerList[index].markerList.size >= 2) {
                        val rectOptions =
                            PolylineOptions().addAll(latLngs).color(
                                resources.getColor(
                                    lineMarkerList[index].color
                                )
                            )
                                .width(lineMarkerList[index].lineWidth)

                        val line = mMap!!.addPolyline(rectOptions)
                        lineMarkerList[index].polyline = line
                    }
                    val dfs = DecimalFormat("##.##")
                    MySharedPref.setString(
                        this, "length", dfs.format(
                            SphericalUtil.computeLength(
                                latLngs
                            )
                        )
                    )
                    var updatedLength = Utils.unitConversionLength(
                        MySharedPref.getString(
                            this,
                            "length",
                            "0"
                        ).toDouble(), MySharedPref.getString(
                            this,
                            "unit_of_conversion",
                            resources.getString(R.string.meters)
                        )
                    )
                    if (!isUpdate) {
                        tvLatLong.text =
                            resources.getString(R.string.distance) + DecimalFormat("##.##").format(
                                updatedLength
                            ) + " " + if (MySharedPref.getString(
                                    this, "unit_of_conversion",
                                    resources.getString(R.string.meters)
                                ).equals(resources.getString(R.string.kilometers))
                            ) {
                                "km"
                            } else {
                                MySharedPref.getString(
                                    this, "unit_of_conversion",
                                    resources.getString(R.string.meters)
                                ).toLowerCase()
                            }
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addOverlay(mlatLng: LatLng?) {

        try {
            val overlayModel = this.overlayModel
            if (overlayModel != null) {
                overlayModel.overlayLatLng = mlatLng
                showAddOverlayDialog(false, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This runs after the dialog call and outside the try, so exceptions here reach the
        // caller. setisPoint("0") is applied only once the model already has a ground overlay.
        if (overlayModel!!.groundOverlay != null) { overlayModel!!.setisPoint("0") }
    }

    /**
     * With isEdit false the index argument is ignored and the last overlay, the one just appended,
     * is drawn.
     */
    private fun addOverlayToMap(isEdit: Boolean, index: Int) {
        var index = index
        if (!isEdit) {
            index = overlayMarkerList.size - 1
        }
        val text = overlayMarkerList[index].overlayText
        val textTypeface_ = Utils.setFonts(overlayMarkerList.get(index).overlayFontName, this)
        val textColor = resources.getColor(overlayMarkerList.get(index).overlayTextColor)
        val bgColor = Utils.getColorWithFloatAlpha(
            resources.getColor(overlayMarkerList.get(index).overlayBgColor),
            overlayMarkerList.get(index).backgroundColorAlpha
        )
        val textSize = overlayMarkerList.get(index).overlayTextSize.toFloat()
        // The bitmap uses the density-scaled size, so size 14 on a 2.0 density screen renders at
        // 28 px.
        var bitmap = Utils.textAsBitmap(text, textSize * resources.displayMetrics.density, textColor, textTypeface_, bgColor)

        // Measure the text to size the ground overlay
        val textView: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        textView.setTypeface(
            Utils.setFonts(
                overlayMarkerList.get(index).overlayFontName,
                this
            )
        )
        // This size is not scaled by density, so the measured width, and the overlay width below,
        // do not depend on the screen.
        textView.textSize = textSize
        val textBounds = Rect()
        textView.getTextBounds(
            overlayMarkerList.get(index).overlayText, 0, overlayMarkerList.get(index).overlayText.length, textBounds
        )

        // The ground overlay width in metres is a third of the text width in pixels, so text 300
        // px wide covers 100 m.
        var data = (textBounds.width().toFloat() / 3).toInt()
        if (isEdit) {
            // A ground overlay's image and width cannot be swapped in place here, so the old one
            // is removed and a new one is added at the stored position and angle.
            overlayMarkerList[index].groundOverlay.remove()
            val groundOverlayOptions = GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(overlayMarkerList[index].overlayLatLng, data.toFloat())
                .bearing(overlayMarkerList[index].angle).zIndex(50f)

            // clickable(true) lets taps reach the OnGroundOverlayClickListener this activity
            // implements.
            var groundOverlay = mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))
            overlayMarkerList[index].groundOverlay = groundOverlay
            isOverlayEdit = false
            overlayEditIndex = -1
        } else {

            // New overlays also get a draggable cyan pin, kept in overlayMarker, alongside the
            // ground overlay.
            val transMarker = MarkerOptions()
                .position(overlayMarkerList.get(index).overlayLatLng)
            transMarker.icon(
                BitmapDescriptorFactory.fromResource(
                    R.drawable.pin_cyan
                )
            )
            val transGroundOverlay = mMap!!.addMarker(transMarker.draggable(true))
            overlayMarkerList.get(index).overlayMarker = transGroundOverlay

            val groundOverlayOptions = GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromBitmap(bitmap))

                .position(overlayMarkerList.get(index).overlayLatLng, data.toFloat())
                .bearing(overlayMarkerList.get(index).angle).zIndex(
                50f
            )
            var groundOverlay = mMap!!.addGroundOverlay(groundOverlayOptions.clickable(true))

            overlayMarkerList.get(index).groundOverlay = groundOverlay

        }
    }

    //Label

    private fun addLabelToMap(isEdit: Boolean, index: Int) {
        // With isEdit false the index argument is ignored and the last label, the one just
        // appended, is drawn.
        var index = index
        if (!isEdit) {
            index = labelMarkerList.size - 1
        }

        val text = labelMarkerList.get(index).labelText
        val textTypeface_ = Utils.setFonts(labelMarkerList.get(index).labelFontName, this)
        val textColor = resources.getColor(labelMarkerList.get(index).labelTextColor)
        val bgColor = Utils.getColorWithFloatAlpha(
            resources.getColor(labelMarkerList.get(index).labelBgColor),
            labelMarkerList.get(index).backgroundColorAlpha
        )
        val textSize = labelMarkerList.get(index).labelTextSize.toFloat()
        var bitmap = Utils.textAsBitmap(text, textSize * resources.displayMetrics.density, textColor, textTypeface_, bgColor)
        // The rounded-corner pass uses the same background colour and alpha as the text bitmap.
        bitmap = Utils.setRoundedCornerBitmap(
            bitmap,
            Utils.getColorWithFloatAlpha(
                resources.getColor(
                    labelMarkerList.get(
                        index
                    ).labelBgColor
                ), labelMarkerList.get(index).backgroundColorAlpha
            ),
            5, 0, this
        )


        if (isEdit) {
            // Editing only replaces the icon, so the label keeps its current position.
            labelMarkerList[index].labelMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
            isLabelEdit = false
            labelEditIndex = -1
        } else {

            val transMarker = MarkerOptions()
                .position(labelMarkerList.get(index).labelLatLng)
                .zIndex(50f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            val transGroundOverlay = mMap!!.addMarker(transMarker.draggable(true))
            labelMarkerList.get(index).labelMarker = transGroundOverlay

        }
    }

    /**
     * This only records the tap position. The label is placed after the dialog, not here.
     */
    private fun addLabel(mlatLng: LatLng?) {

        try {
            val labelModel = this.labelModel
            if (labelModel != null) {
                labelModel.labelLatLng = mlatLng
                showAddLabelDialog(false, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The marker tracked in addLocationMarker is moved if it is still in the list. Otherwise a new
     * silver marker is created and the current addLocationModel is appended.
     */
    private fun addLocation(mlatLng: LatLng?) {

        try {
            if (addLocationMarkerList.size > 0) {
                var index = -1
                if (addLocationMarker != null) {
                    // There is no break, so the last matching entry wins.
                    for (i in addLocationMarkerList.indices) {
                        if (addLocationMarker!!.equals(addLocationMarkerList.get(i).locationMarker)) {
                            index = i
                        }
                    }
                }

                // An empty list and a missing tracked marker both lead to creating a new marker.
                if (index != -1) {
                    addLocationMarkerList.get(index).locationMarker!!.setPosition(mlatLng!!)
                } else {
                    val startMarker = mMap!!.addMarker(
                        MarkerOptions().position(mlatLng!!).icon(
                            BitmapDescriptorFactory.fromResource(
                                R.drawable.rally_silver
                            )
                        ).draggable(true)
                    )
                    addLocationMarker = startMarker
                    addLocationModel!!.locationMarker = startMarker
                    addLocationMarkerList.add(addLocationModel!!)

                }
            } else {
                val startMarker = mMap!!.addMarker(
                    MarkerOptions().position(mlatLng!!).icon(
                        BitmapDescriptorFactory.fromResource(
                            R.drawable.rally_silver
                        )
                    ).draggable(true)
                )
                addLocationMarker = startMarker
                addLocationModel!!.locationMarker = startMarker
                addLocationMarkerList.add(addLocationModel!!)
            }
            // mlatLng has already been asserted non-null on both paths above, so the safe calls
            // never print "null".
            if (!isUpdate) tvLatLong.text = "lat: " + String.format(
                "%.04f", mlatLng?.latitude
            ) + " long: " + String.format("%.04f", mlatLng?.longitude)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
