package com.lanlenor.eventmapwizard.eventcreator.activity

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.location.Location
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.AutoCompleteAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventComponentModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventOverlayModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventPolygonModel
import com.lanlenor.eventmapwizard.eventcreator.model.EventPolylineModel
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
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
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.Gson
import com.michael.easydialog.EasyDialog
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale

/**
 * The set* methods draw on mMap and read eventDetailModel. Both are lateinit, so these methods
 * must run only after both are assigned.
 */
class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener,
    CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {

    private lateinit var easyDialog: EasyDialog
    private lateinit var mMap: GoogleMap
    private lateinit var placesClient: PlacesClient
    private lateinit var ivAddFooter: ImageView
    /**
     * Each list holds one model per drawn area, line or overlay. showAddComponentDialog treats the
     * last area and line entries as possibly unfinished.
     */
    private val areaMarkerList = ArrayList<AreaModel>()
    private val lineMarkerList = ArrayList<LineModel>()
    private val overlayMarkerList = ArrayList<OverlayModel>()

    private var isNewArea: Boolean = true
    private var isNewLine: Boolean = true
    private var areaModel: AreaModel? = null
    private var lineModel: LineModel? = null

    private val componentList = ArrayList<EventComponentModel>()

    private lateinit var etSearch: AutoCompleteTextView
    private lateinit var autocompleteClickListener: AdapterView.OnItemClickListener
    private lateinit var autoCompleteAdapter: AutoCompleteAdapter
    private var fieldSize: String? = null
    private lateinit var eventDetailModel: EventDetailModel

    /**
     * Draws each overlay of eventDetailModel on mMap as a draggable cyan marker plus a clickable
     * ground overlay. Each one drawn adds one OverlayModel to overlayMarkerList.
     */
    private fun setOverlays() {
        for (i in 0 until eventDetailModel.getOverlayList().size) {
            val ovr_angle =
                (eventDetailModel.getOverlayList().get(i) as EventOverlayModel)
                    .getOvr_angle().toInt()
            val overlayText =
                (eventDetailModel.getOverlayList().get(i) as EventOverlayModel)
                    .getOvr_text().trim()
            val ovr_width = (eventDetailModel.getOverlayList().get(i) as EventOverlayModel)
                .getOvr_width().toInt()
            val ovr_height = (eventDetailModel.getOverlayList().get(i) as EventOverlayModel)
                .getOvr_height().toInt()
            val ovr_fontsize = (eventDetailModel.getOverlayList().get(i) as EventOverlayModel)
                .getOvr_fontsize().toInt()
            val bgColor = getHexColor(
                (eventDetailModel.getOverlayList()
                    .get(i) as EventOverlayModel).getOvr_bgcolor()
            )
            val textColor = getHexColor(
                (eventDetailModel.getOverlayList()
                    .get(i) as EventOverlayModel).getOvr_textcolor()
            )
            // Overlays with empty bounds are skipped, whatever their pin name.
            if ((eventDetailModel.getOverlayList().get(i) as EventOverlayModel)
                    .getOvrbounds().length > 0
            ) {
                // A pin name of "overlay", in any letter case, marks a text overlay; any other
                // name is an image or a symbol.
                if ((eventDetailModel.getOverlayList().get(i) as EventOverlayModel)
                        .getPinname().equals(
                            "overlay",
                            ignoreCase = true
                        )
                ) {
                    // The bounds are parsed only to validate them; a malformed value aborts the loading
                    val pointMark12 =
                        (eventDetailModel.getOverlayList().get(i) as EventOverlayModel)
                            .getOvrbounds().split(",")
                    // Expected order is north-east latitude and longitude, then south-west
                    // latitude and longitude. Fewer than four entries throws, and extra entries
                    // are ignored.
                    val pointVar1 = pointMark12.get(0)
                    val overlayNorthEastLat = pointVar1.toDouble()
                    val pointVar2 = pointMark12.get(1)
                    val overlayNorthEastLng = pointVar2.toDouble()
                    val pointVar3 = pointMark12.get(2)
                    val overlaySouthWestLat = pointVar3.toDouble()
                    val pointVar4 = pointMark12.get(3)
                    val overlaySouthWestLng = pointVar4.toDouble()
                    val ovr_text = (eventDetailModel.getOverlayList()
                        .get(i) as EventOverlayModel).getOvr_text()
                    // The bitmap uses the font size scaled by screen density, while the
                    // measurement below uses the raw size. Font size 12 at density 2.0 draws 24 px
                    // text.
                    val textSize =
                        ovr_fontsize.toFloat() * resources.displayMetrics.density
                    val bitmap = Utils.textAsBitmap(
                        ovr_text, textSize,
                        Color.parseColor(textColor),
                        Utils.setFonts(
                            (eventDetailModel.getOverlayList()
                                .get(i) as EventOverlayModel).getOvr_fontfamily(),
                            this
                        ),
                        Color.parseColor(bgColor)
                    )
                    // An overlay with empty text is neither drawn nor stored, although its bitmap
                    // has already been built.
                    if ((eventDetailModel.getOverlayList()
                            .get(i) as EventOverlayModel).getOvr_text().length > 0
                    ) {
                        // A failure from here on skips only this overlay, and the loop goes on
                        // with the next one.
                        try {
                            val pointMarks =
                                (eventDetailModel.getOverlayList()
                                    .get(i) as EventOverlayModel).getPoint().split(
                                    " "
                                )
                            val pointLat = pointMarks[0].toDouble()
                            val pointLng = pointMarks[1].toDouble()
                            val markerOverlay = MarkerOptions()
                            markerOverlay.position(
                                LatLng(
                                    pointLat,
                                    pointLng
                                )
                            )
                            markerOverlay.icon(
                                BitmapDescriptorFactory.fromResource(
                                    R.drawable.pin_cyan
                                )
                            )
                            val markerSetOverlay =
                                mMap.addMarker(markerOverlay.draggable(true))
                            val overlayTextColor = getTextColorCode(textColor)
                            val overlayBgColor = getColorCode(bgColor, "overlay")
                            val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                            val texts = (eventDetailModel.getOverlayList()
                                .get(i) as EventOverlayModel).getOvr_text()
                            textPaint.setTypeface(
                                Utils.setFonts(
                                    (eventDetailModel.getOverlayList()
                                        .get(i) as EventOverlayModel).getOvr_fontfamily(),
                                    this
                                )
                            )
                            textPaint.setTextSize(ovr_fontsize.toFloat())
                            val textRect = Rect()
                            textPaint.getTextBounds(
                                texts,
                                0,
                                (eventDetailModel.getOverlayList()
                                    .get(i) as EventOverlayModel).getOvr_text()!!.length,
                                textRect
                            )

                            // The ground overlay width is in meters and is a third of the text's
                            // pixel width, measured at the unscaled font size. Text 90 px wide
                            // gives a 30 m overlay, and the map derives the height from the
                            // bitmap's aspect ratio.
                            val width = textRect.width() / 3

                            val groundOverlayOptions =
                                GroundOverlayOptions()
                                    .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                    .position(
                                        LatLng(pointLat, pointLng),
                                        width.toFloat()
                                    )
                                    .bearing(ovr_angle.toFloat()).zIndex(1.0f)
                            val overlay =
                                mMap.addGroundOverlay(groundOverlayOptions.clickable(true))
                            val overlayModel = OverlayModel()
                            overlayModel.setOverlayLatLng(LatLng(pointLat, pointLng))
                            overlayModel.setWidth(ovr_width)
                            overlayModel.setHeight(ovr_height)
                            overlayModel.setOverlayTextSize(ovr_fontsize)
                            overlayModel.setOverlayMarker(markerSetOverlay)
                            // The stored text is trimmed, while the bitmap and the text
                            // measurement use the untrimmed text.
                            overlayModel.setOverlayText(overlayText)
                            overlayModel.setOverlayTextColor(overlayTextColor)
                            overlayModel.setAngle(ovr_angle)
                            overlayModel.setOverlayBgColor(overlayBgColor)
                            overlayModel.setGroundOverlay(overlay)
                            // Fixed symbols so the formatted value can be parsed back in any locale
                            val noDigit = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
                            val opacity = Utils.getAlphaFromColorInFloat(bgColor)
                            // Rounds the opacity to at most two decimals, so 0.49803 becomes "0.5"
                            // and then 0.5f.
                            val backgroundColorAlpha = noDigit.format(opacity).toFloat()
                            overlayModel.setBackgroundColorAlpha(backgroundColorAlpha)
                            overlayModel.setOverlayFontName(
                                (eventDetailModel.getOverlayList()
                                    .get(i) as EventOverlayModel).getOvr_fontfamily()
                            )
                            overlayMarkerList.add(overlayModel)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } else {
                    val pointMark2 =
                        (eventDetailModel.getOverlayList()
                            .get(i) as EventOverlayModel).getPoint().split(
                            " "
                        )
                    val pointVar5 = pointMark2.get(0)
                    val pointLat2 = pointVar5.toDouble()
                    val pointVal6 = pointMark2.get(1)
                    val pointLng2 = pointVal6.toDouble()
                    val markerOverlay2 = MarkerOptions()
                    markerOverlay2.position(
                        LatLng(
                            pointLat2,
                            pointLng2
                        )
                    )
                    markerOverlay2.icon(
                        BitmapDescriptorFactory.fromResource(
                            R.drawable.pin_cyan
                        )
                    )
                    val markerSetOverlay =
                        mMap.addMarker(markerOverlay2.draggable(true))
                    // Converts the width from feet to meters (3.28084 feet per meter) after
                    // truncating it to an integer. A width of 100 gives about 30.48 m.
                    val newDrawable =
                        (eventDetailModel.getOverlayList()
                            .get(i) as EventOverlayModel).getOvr_width().toInt() / 3.28084f
                    val groundOverlayOptions = GroundOverlayOptions()
                    groundOverlayOptions.position(
                        LatLng(
                            pointLat2,
                            pointLng2
                        ), newDrawable
                    ).zIndex(70.0f)
                    val overlayImageName =
                        Utils.getImageFromPinName(
                            (eventDetailModel.getOverlayList()
                                .get(i) as EventOverlayModel).getPinname()
                                .replace(".png", "")
                        )
                    Log.e("setOverlays", "image" + Gson().toJson(eventDetailModel.getOverlayList().get(i)))
                    try {
                        // Pin names ending in ".png" are field images, the others symbol resources
                        if ((eventDetailModel.getOverlayList()
                                .get(i) as EventOverlayModel).getPinname().contains(
                                ".png"
                            )
                        ) {
                            groundOverlayOptions.image(
                                BitmapDescriptorFactory.fromBitmap(
                                    resizeMarker(overlayImageName)
                                )
                            )
                            val overlay =
                                mMap.addGroundOverlay(groundOverlayOptions.clickable(true))
                            val markerOverlayModel = OverlayModel()
                            markerOverlayModel.setOverlayLatLng(
                                LatLng(
                                    pointLat2,
                                    pointLng2
                                )
                            )
                            markerOverlayModel.setWidth(ovr_width)
                            markerOverlayModel.setOverlayMarker(markerSetOverlay)
                            markerOverlayModel.setGroundOverlay(overlay)
                            // Both branches set FieldPinImage. FieldImageName here and
                            // SymbolImageName below record which kind the overlay is.
                            markerOverlayModel.setFieldImageName(overlayImageName)
                            markerOverlayModel.setFieldPinImage(overlayImageName)
                            overlayMarkerList.add(markerOverlayModel)
                        } else {
                            // Here overlayImageName is used as a drawable resource id, so it must
                            // be a numeric string. Otherwise toInt throws and the catch below
                            // skips storing this overlay.
                            groundOverlayOptions.image(
                                BitmapDescriptorFactory.fromResource(
                                    overlayImageName.toInt()
                                )
                            )
                            val overlay =
                                mMap.addGroundOverlay(groundOverlayOptions.clickable(true))
                            val markerOverlayModel = OverlayModel()
                            markerOverlayModel.setOverlayLatLng(
                                LatLng(
                                    pointLat2,
                                    pointLng2
                                )
                            )
                            markerOverlayModel.setWidth(ovr_width)
                            markerOverlayModel.setOverlayMarker(markerSetOverlay)
                            markerOverlayModel.setGroundOverlay(overlay)
                            markerOverlayModel.setFieldPinImage(overlayImageName)
                            markerOverlayModel.setSymbolImageName(overlayImageName)
                            overlayMarkerList.add(markerOverlayModel)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }

    /**
     * Draws each polyline of eventDetailModel and adds one LineModel per line to lineMarkerList.
     * One try wraps the whole loop, so a malformed point or color stops the remaining lines, while
     * lines already drawn stay on the map.
     */
    private fun setPolyLines() {
        try {
            for (i in 0 until eventDetailModel.getPolylineList().size) {
                val polyColor = getHexColor(
                    (eventDetailModel.getPolylineList()
                        .get(i) as EventPolylineModel).getColor()
                )
                val lineWidth = (eventDetailModel.getPolylineList()
                    .get(i) as EventPolylineModel).getWidth().toInt()
                val polylineList = ArrayList<LatLng>()
                // The string holds comma-separated "lat lng" pairs, and a trailing comma is
                // tolerated: "1 2,3 4," gives two points.
                val polyPoints =
                    (eventDetailModel.getPolylineList()
                        .get(i) as EventPolylineModel).getPolylines().split(",")
                        .dropLastWhile { it.isEmpty() }
                val markerAraryList = ArrayList<Marker>()
                for (j in polyPoints.indices) {
                    // Each pair must be separated by a single space. Fewer than two tokens throws
                    // and ends the loop.
                    val points = polyPoints[j].split(" ")
                    val latitude = points[0].toDouble()
                    val longitude = points[1].toDouble()
                    polylineList.add(LatLng(latitude, longitude))

                    var distance = 0.0
                    if (j > 0) {
                        val polyPoint = polyPoints[j - 1].split(" ")
                        val prevLat = polyPoint[0].toDouble()
                        val prevLng = polyPoint[1].toDouble()
                        distance = Utils.CalculationByDistance(
                            LatLng(
                                prevLat, prevLng
                            ), LatLng(
                                latitude, longitude
                            )
                        )
                    }

                    val markerOptions = MarkerOptions()
                    markerOptions.position(
                        LatLng(
                            latitude,
                            longitude
                        )
                    ).zIndex(50f)
                    markerOptions.icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta)
                    )
                    // Only points far enough from the previous one get a drag marker
                    if (distance > 0.1) {
                        // The first point has distance 0, so it never gets a drag marker, and
                        // markerAraryList indices do not line up with polylineList indices. A
                        // two-point line therefore holds at most one marker. When it is the last
                        // line, showAddComponentDialog counts it as unfinished.
                        markerAraryList.add(mMap.addMarker(markerOptions.draggable(true)))
                    }
                }
                val lineModel = LineModel()
                val finalPolyColor = getColorCode(polyColor, "polyline")
                val polylineOptions = PolylineOptions().addAll(polylineList)

                val polyline = mMap.addPolyline(polylineOptions)
                polyline.setColor(Color.parseColor(polyColor))
                polyline.setWidth(lineWidth.toFloat())

                lineModel.setPolyline(polyline)
                lineModel.setLineWidth(lineWidth)
                lineModel.setMarkerList(markerAraryList)
                lineModel.setColor(finalPolyColor)

                lineMarkerList.add(lineModel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Draws each field polygon with a draggable white center marker, then passes its index, four
     * corners and FieldModel to drawOuterPolygon. Only the first four comma-separated points are
     * used. Fewer than four throws and, as with polylines, ends the loop for the remaining fields.
     */
    private fun setPolygons() {
        try {
            for (i in 0 until eventDetailModel.getPolygonList().size) {
                val innerPolygonList = ArrayList<LatLng>()

                val fieldBoundaries =
                    (eventDetailModel.getPolygonList().get(i) as EventPolygonModel).getPolygon().split(",")
                val color = getPolygonColor((eventDetailModel.getPolygonList().get(i) as EventPolygonModel).getSportId())
                // This local shadows the fieldSize property, which stays unchanged.
                val fieldSize = getFieldSize((eventDetailModel.getPolygonList().get(i) as EventPolygonModel).getSizeId(), (eventDetailModel.getPolygonList().get(i) as EventPolygonModel).getSportId())
                val fieldFillColor = Color.parseColor(color)
                val point1 = fieldBoundaries[0]
                val point2 = fieldBoundaries[1]
                val point3 = fieldBoundaries[2]
                val point4 = fieldBoundaries[3]

                val split1 = point1.split(" ")
                val latitude1 = split1[0].toDouble()
                val longitude1 = split1[1].toDouble()

                val split2 = point2.split(" ")
                val latitude2 = split2[0].toDouble()
                val longitude2 = split2[1].toDouble()

                val split3 = point3.split(" ")
                val latitude3 = split3[0].toDouble()
                val longitude3 = split3[1].toDouble()

                val split4 = point4.split(" ")
                val latitude4 = split4[0].toDouble()
                val longitude4 = split4[1].toDouble()

                innerPolygonList.add(LatLng(latitude1, longitude1))
                innerPolygonList.add(LatLng(latitude2, longitude2))
                innerPolygonList.add(LatLng(latitude3, longitude3))
                innerPolygonList.add(LatLng(latitude4, longitude4))

                val polygonOptions = PolygonOptions().addAll(innerPolygonList)
                    .fillColor(adjustAlpha(fieldFillColor, 20))
                    .strokeColor(resources.getColor(R.color.white))
                    .strokeWidth(5f)

                val polygon = mMap.addPolygon(polygonOptions)

                val centerPoint =
                    Utils.getCenterPointFromList(innerPolygonList)

                // The four locations follow the corner order of innerPolygonList.
                val location1 = Location("")
                location1.latitude = innerPolygonList.get(0).latitude
                location1.longitude = innerPolygonList.get(0).longitude

                val location2 = Location("")
                location2.latitude = innerPolygonList.get(1).latitude
                location2.longitude = innerPolygonList.get(1).longitude

                val location3 = Location("")
                location3.latitude = innerPolygonList.get(2).latitude
                location3.longitude = innerPolygonList.get(2).longitude

                val location4 = Location("")
                location4.latitude = innerPolygonList.get(3).latitude
                location4.longitude = innerPolygonList.get(3).longitude

                val centerLatLng =
                    LatLng(
                        centerPoint.getLatitude(),
                        centerPoint.getLongitude()
                    )

                val markerOptions = MarkerOptions()
                markerOptions.position(centerLatLng)
                markerOptions.icon(
                    BitmapDescriptorFactory
                        .fromResource(R.drawable.pin_white)
                )
                val marker = mMap.addMarker(markerOptions.draggable(true))

                val fieldModel = FieldModel()
                fieldModel.setInnerPolygonList(innerPolygonList)
                fieldModel.setInnerPolygon(polygon)
                fieldModel.setColor(fieldFillColor)
                fieldModel.setFieldSizeId((eventDetailModel.getPolygonList().get(i) as EventPolygonModel).getSizeId())
                fieldModel.setFieldSize(fieldSize)
                fieldModel.setCenterMarker(marker)
                fieldModel.setAngle((eventDetailModel.getPolygonList().get(i) as EventPolygonModel).getDegree().toInt())

                drawOuterPolygon(
                    i,
                    location1, location2,
                    location3, location4,
                    centerPoint,
                    fieldFillColor, fieldModel
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Suggestions start after the first typed character. placesClient and
     * autocompleteClickListener are lateinit and must be assigned before this runs.
     */
    private fun setUpAutoCompleteTextView() {
        etSearch.setThreshold(1)
        etSearch.onItemClickListener = autocompleteClickListener

        autoCompleteAdapter = AutoCompleteAdapter(this,placesClient)
        etSearch.setAdapter(autoCompleteAdapter)
    }

    /**
     * Only the most recent area and line are checked. Their markers are removed from the map
     * before the entry is dropped from the list.
     */
    private fun showAddComponentDialog(view: View?) {
        // Discard an unfinished area (fewer than 3 points) before adding a new component
        if (areaMarkerList.size > 0 && areaMarkerList.get(areaMarkerList.size - 1)
                .getMarkerList().size < 3
        ) {
            // Resetting the flag together with a fresh AreaModel makes the next area start from an
            // empty model.
            isNewArea = true
            areaModel = null
            areaModel = AreaModel()
            for (i in 0 until areaMarkerList.get(areaMarkerList.size - 1).getMarkerList()
                .size) {
                areaMarkerList.get(areaMarkerList.size - 1).getMarkerList().get(i)
                    .remove()
            }
            areaMarkerList.removeAt(areaMarkerList.size - 1)
        }

        // Discard an unfinished line (fewer than 2 points) as well
        if (lineMarkerList.size > 0 && lineMarkerList.get(lineMarkerList.size - 1)
                .getMarkerList().size < 2
        ) {
            // Same reset as for areas, so the next line starts from an empty LineModel.
            isNewLine = true
            lineModel = null
            lineModel = LineModel()
            for (i in 0 until lineMarkerList.get(lineMarkerList.size - 1).getMarkerList()
                .size) {
                lineMarkerList.get(lineMarkerList.size - 1).getMarkerList().get(i)
                    .remove()
            }
            lineMarkerList.removeAt(lineMarkerList.size - 1)
        }

        val dialogView = layoutInflater.inflate(R.layout.dialog_add_event_components, null)
        val rvComponents = dialogView!!.findViewById<RecyclerView>(R.id.rvComponents)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        rvComponents.layoutManager = layoutManager
        val componentAdapter = CreateEventComponentAdapter(this, componentList)
        rvComponents.setHasFixedSize(true)
        rvComponents.setItemViewCacheSize(20)
        rvComponents.isDrawingCacheEnabled = true
        rvComponents.isVerticalScrollBarEnabled = true
        rvComponents.isNestedScrollingEnabled = true
        rvComponents.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        rvComponents.adapter = componentAdapter
        easyDialog = EasyDialog(this)
            .setLayout(dialogView)
            .setBackgroundColor(
                resources.getColor(R.color.green_components_dialog)
            )
            .setLocationByAttachedView(
                view
            )
            .setAnimationAlphaShow(1000, 0.3f, 1.0f)
            .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
            .setTouchOutsideDismiss(true)
            .setMatchParent(false)
            .setMarginLeftAndRight(10, 10)
        // In portrait the dialog opens above ivAddFooter and below any other anchor; in landscape
        // it always opens to the left.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (view == ivAddFooter) {
                easyDialog.setGravity(EasyDialog.GRAVITY_TOP)
            } else {
                easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM)
            }
        } else {
            easyDialog.setGravity(EasyDialog.GRAVITY_LEFT)
        }
        easyDialog.show()
    }

}
