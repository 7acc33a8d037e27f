package com.lanlenor.eventmapwizard.eventcreator.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.utilities.Utility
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
import com.google.android.gms.maps.model.MarkerOptions
import java.text.DecimalFormat

class CreateEventActivity : AppCompatActivity(),
    OnMapReadyCallback,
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
    SymbolsAdapter.ItemClickListener,
    ColorsAdapter.ItemClickListener,
    GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener,
    AsyncTaskListener,
    ADListListner,
    GoogleMap.OnInfoWindowClickListener,
    CompleteTaskListener,
    ServiceCallbacks {


    private var eventDetailModel: EventDetailModel? = null
    var mMap: GoogleMap? = null
    private val overlayMarkerList = ArrayList<OverlayModel>()

    // Places the event's stored overlays (text overlays and symbol/field images) on the map.
    private fun setOverlays() {
        // Requires eventDetailModel and mMap to be set before this runs. With an empty list, count
        // is -1 and the loop body never runs.
        val count = eventDetailModel!!.overlayList.size - 1
        for (i in 0..count) {
            val textOverLayAngle = eventDetailModel!!.overlayList[i].ovr_angle.toInt()
            val textOXTextWithSpace: String =
                eventDetailModel!!.overlayList[i].ovr_text
            val textOXText: String = textOXTextWithSpace.trim { it <= ' ' }
            val overlayWidth = eventDetailModel!!.overlayList[i].ovr_width.toInt()
            val overlayHeight = eventDetailModel!!.overlayList[i].ovr_height.toInt()
            val textOXTextSize = eventDetailModel!!.overlayList[i].ovr_fontsize.toInt()
            val textOXBgColor =
                getHexColor(eventDetailModel!!.overlayList[i].ovr_bgcolor)
            val textOXTextColor =
                getHexColor(eventDetailModel!!.overlayList[i].ovr_textcolor)
            val isPoint = getHexColor(eventDetailModel!!.overlayList[i].getisPoint())

            // An overlay with empty bounds is skipped entirely, even though the symbol branch
            // places it from its point rather than from the bounds.
            if (eventDetailModel!!.overlayList[i].ovrbounds.isNotEmpty()) {
                if (eventDetailModel!!.overlayList[i].pinname.equals(
                        "overlay",
                        ignoreCase = true
                    )
                ) {
                    println("textOverlay :::" + textOverLayAngle)
                    val boundLatLong: String =
                        eventDetailModel!!.overlayList[i].ovrbounds
                    // This parsing is outside the try, so a short or non-numeric bounds string
                    // ends the whole loop and leaves the remaining overlays unplaced.
                    val splitBound = boundLatLong.split(",").toTypedArray()
                    // The bounds are parsed but not used; a malformed value still throws here.
                    splitBound[0].toDouble()
                    splitBound[1].toDouble()
                    splitBound[2].toDouble()
                    splitBound[3].toDouble()

                    val textOXTextFinal: String? =
                        eventDetailModel!!.overlayList[i].ovr_text

                    // The font size is scaled to screen pixels for the bitmap. For example, size
                    // 12 at density 2.0 draws at 24 px.
                    val drawText =
                        textOXTextSize.toFloat() * resources.displayMetrics.density
                    val bitmap =
                        Utils.textAsBitmap(
                            textOXTextFinal,
                            drawText,
                            Color.parseColor(textOXTextColor),
                            Utils.setFonts(
                                eventDetailModel!!.overlayList[i].ovr_fontfamily, this
                            ),
                            Color.parseColor(textOXBgColor)
                        )
                    val mobileLatLong: String =
                        eventDetailModel!!.overlayList[i].ovr_text
                    // Text with nothing in it places neither a marker nor a ground overlay,
                    // although the bitmap has already been built.
                    if (mobileLatLong.isNotEmpty()) {
                        try {
                            val latLon: String =
                                eventDetailModel!!.overlayList[i].point
                            // The point is stored as "lat lng" separated by a single space. For
                            // example, "12.5 -3.25" gives latitude 12.5 and longitude -3.25.
                            val splitText = latLon.split(" ").toTypedArray()
                            val markLat = splitText[0].toDouble()
                            val markLng = splitText[1].toDouble()
                            val markerOptions = MarkerOptions()
                            markerOptions.position(LatLng(markLat, markLng))
                            markerOptions.icon(
                                BitmapDescriptorFactory.fromResource(
                                    R.drawable.pin_cyan
                                )
                            )

                            val marker = mMap!!.addMarker(markerOptions.draggable(true))

                            val strokeColor = getTextColorCode(textOXTextColor)
                            val fillColor = getColorCode(textOXBgColor, "overlay")
                            val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                            backgroundPaint.typeface = Utils.setFonts(
                                eventDetailModel!!.overlayList[i].ovr_fontfamily, this
                            )
                            // Unlike the bitmap, this size is not density-scaled, so the measured
                            // width depends only on the stored font size.
                            backgroundPaint.textSize = textOXTextSize.toFloat()
                            val textBounds = Rect()
                            backgroundPaint.getTextBounds(
                                eventDetailModel!!.overlayList[i].ovr_text,
                                0,
                                eventDetailModel!!.overlayList[i].ovr_text.length,
                                textBounds
                            )
                            // The ground overlay width is taken in meters as a third of the
                            // measured text width, using integer division. For example, 100 px of
                            // text gives 33 m.
                            val newWidth = (textBounds.width() / 3)
                            val groundOverlayOptions = GroundOverlayOptions()
                            val overlayOptions: GroundOverlayOptions = groundOverlayOptions
                                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                .position(LatLng(markLat, markLng), newWidth.toFloat())
                                .bearing(textOverLayAngle.toFloat())
                                .zIndex(1f)
                            val overlay = mMap!!.addGroundOverlay(
                                overlayOptions
                                    .clickable(true)
                            )

                            val overlayModel = OverlayModel()
                            overlayModel.setOverlayLatLng(LatLng(markLat, markLng))
                            overlayModel.setWidth(overlayWidth)
                            overlayModel.setHeight(overlayHeight)
                            overlayModel.setOverlayTextSize(textOXTextSize)
                            overlayModel.setOverlayMarker(marker)
                            overlayModel.setOverlayText(textOXText)
                            overlayModel.setOverlayTextColor(strokeColor)
                            overlayModel.setAngle(textOverLayAngle)
                            overlayModel.setOverlayBgColor(fillColor)
                            overlayModel.setGroundOverlay(overlay)
                            overlayModel.setisPoint(isPoint)
                            // The alpha is rounded to two decimals. For example, 0.50196 becomes
                            // 0.5.
                            val df = DecimalFormat("#.##")
                            val alpha = java.lang.Float.valueOf(
                                df.format(
                                    Utils.getAlphaFromColorInFloat(
                                        textOXBgColor
                                    )
                                )
                            )
                            overlayModel.backgroundColorAlpha = alpha
                            overlayModel.setOverlayFontName(eventDetailModel!!.overlayList[i].ovr_fontfamily)
                            overlayMarkerList.add(overlayModel)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Every pin name other than "overlay" is treated as a symbol or field image.
                    // This point parsing is outside the try, so a malformed point stops the loop.
                    val markerLatLon: String = eventDetailModel!!.overlayList[i].point
                    val splitLinks: List<String> = markerLatLon.split(" ")
                    val lat = splitLinks[0].toDouble()
                    val lon = splitLinks[1].toDouble()
                    val overlayMarkerOptions = MarkerOptions()
                    overlayMarkerOptions.position(LatLng(lat, lon))
                    overlayMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan))

                    val marker = mMap!!.addMarker(overlayMarkerOptions.draggable(true))

                    // Width is stored in feet; the ground overlay expects meters.
                    val radius = eventDetailModel!!.overlayList[i].ovr_width.toInt() / 3.28084f

                    // The converted width becomes the overlay's width in meters. For example, a
                    // stored width of 100 gives about 30.48 m.
                    val overlayOptions: GroundOverlayOptions = GroundOverlayOptions()
                        .position(LatLng(lat, lon), radius).zIndex(70F)


                    val imageName: String =
                        eventDetailModel!!.overlayList[i].pinname
                    // The ".png" suffix is stripped so the pin name can be matched to a bundled
                    // drawable.
                    val symbolResource = Utility.getImageFromPinName(imageName.replace(".png", ""))

                    val pinurl: String? = eventDetailModel!!.overlayList[i].getPinurl()
                    try {
                        // A pinurl containing "http" is loaded through resizeMarker, and anything
                        // else uses the bundled drawable. A null bitmap throws at the !! below, so
                        // the catch skips this overlay.
                        val bitmap: Bitmap? =
                            if (eventDetailModel!!.overlayList[i].pinurl.contains("http")) {
                                resizeMarker(eventDetailModel!!.overlayList[i].pinurl)
                            } else {
                                BitmapFactory.decodeResource(resources, symbolResource)
                            }

                        overlayOptions
                            .image(
                                BitmapDescriptorFactory
                                    .fromBitmap(bitmap!!)
                            )
                        overlayOptions.bearing(textOverLayAngle.toFloat())
                        val overlay = mMap!!.addGroundOverlay(
                            overlayOptions
                                .clickable(true)
                        )

                        val overlayModel = OverlayModel()
                        overlayModel.setOverlayLatLng(LatLng(lat, lon))
                        overlayModel.setWidth(overlayWidth)
                        overlayModel.setOverlayMarker(marker)
                        overlayModel.setGroundOverlay(overlay)
                        overlayModel.setFieldPinImage(imageName)
                        overlayModel.setisPoint(isPoint)
                        overlayModel.setAngle(textOverLayAngle)

                        // A pinurl containing ".png" is recorded as a field image using the URL,
                        // and otherwise the pin name is recorded as a symbol image.
                        if (eventDetailModel!!.overlayList[i].getPinurl().contains(".png")) overlayModel.setFieldImageName(pinurl) else overlayModel.setSymbolImageName(
                            imageName
                        )

                        overlayMarkerList.add(overlayModel)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


            }
        }
    }
}
