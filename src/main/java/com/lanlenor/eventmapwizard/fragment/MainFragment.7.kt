package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.activity.result.ActivityResult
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
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel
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
import com.google.maps.android.SphericalUtil
import java.util.ArrayList

/**
 * Main Fragment Class
 */
class MainFragment : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    View.OnClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener,
    ColorsMainAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
    GoogleMap.OnPolygonClickListener, SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener,
    CompleteTaskListener,
    BetterActivityResult.OnActivityResult<ActivityResult>, ServiceCallbacks {

    var mContext: Activity? = null
    var mMap: GoogleMap? = null
    var areaModel: AreaModel? = null
    private val areaMarkerList: ArrayList<AreaModel> = ArrayList()
    val overlayMarkerList: ArrayList<OverlayModel> = ArrayList()
    private var isNewArea: Boolean = true
    private var lastLiveLoc: LatLng? = null
    private val myZindex = 0f
    private var overlayEditIndex = -1

    /**
     * With isEdit false this draws the most recently appended entry; with isEdit true it redraws
     * the entry at position.
     */
    private fun addOverlayToMap(isEdit: Boolean, position: Int) {
        val i = if (!isEdit) {
            overlayMarkerList.size - 1
        } else {
            position
        }
        // The bitmap is rendered in pixels, so the stored text size is scaled by screen density
        // here, while the paint below measures at the unscaled size.
        val textSize: Float = overlayMarkerList[i].overlayTextSize.toFloat() * resources.displayMetrics.density
        val bitmap = Utils.textAsBitmap(
            overlayMarkerList[i].overlayText,
            textSize,
            resources.getColor(overlayMarkerList[i].overlayTextColor),
            Utils.setFonts(overlayMarkerList[i].overlayFontName, mContext),
            Utils.getColorWithFloatAlpha(
                resources.getColor(overlayMarkerList[i].overlayBgColor),
                overlayMarkerList[i].backgroundColorAlpha
            )
        )

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.typeface = Utils.setFonts(overlayMarkerList[i].overlayFontName, mContext)
        paint.textSize = overlayMarkerList[i].overlayTextSize.toFloat()
        val bounds = Rect()
        paint.getTextBounds(
            overlayMarkerList[i].overlayText,
            0,
            overlayMarkerList[i].overlayText.length,
            bounds
        )
        // Ground overlay width is in meters, so the text's unscaled pixel width becomes meters at
        // one third, by integer division: 90 px wide text gives a 30 m overlay.
        val adjustWidth = bounds.width() / 3

        // On edit only the ground overlay is replaced; the existing draggable marker stays in
        // place.
        if (isEdit) {
            // The old overlay is removed first, otherwise the restyled one would be drawn on top
            // of it.
            overlayMarkerList[i].groundOverlay.remove()
            overlayMarkerList[i].groundOverlay =
                mMap!!.addGroundOverlay(
                    GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(bitmap)).position(
                        overlayMarkerList[i].overlayLatLng,
                        adjustWidth.toFloat()
                    )
                        .bearing(overlayMarkerList[i].angle.toFloat()).zIndex(50f).clickable(true)
                )
            // Editing ends after one redraw; -1 means no overlay is selected for editing.
            isOverlayEdit = false
            overlayEditIndex = -1
        } else {
            overlayMarkerList[i].overlayMarker = mMap!!.addMarker(
                MarkerOptions().position(overlayMarkerList[i].overlayLatLng).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan)
                ).draggable(
                    true
                )
            )
            overlayMarkerList[i].groundOverlay =
                mMap!!.addGroundOverlay(
                    GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(bitmap)).position(
                        overlayMarkerList[i].overlayLatLng,
                        adjustWidth.toFloat()
                    )
                        .bearing(overlayMarkerList[i].angle.toFloat()).zIndex(50f).clickable(true)
                )
        }

    }

    private var isOverlayEdit = false

    /**
     * Builds a road outline from successive points, keeping markerList as a polygon ring:
     * right-side points at the front and left-side points at the end.
     */
    private fun addRoadLine(ll: LatLng?) {
        try {
            if (areaModel != null) {
                val options = MarkerOptions()
                // The first point of an area gets one marker and registers the area; later points
                // extend it.
                if (isNewArea) {
                    options.position(ll!!).zIndex(myZindex)
                    options.icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta)
                    )
                    areaModel!!.markerList.add(mMap!!.addMarker(options.draggable(true)))
                    drawRoadLine(areaModel!!, options)
                    areaMarkerList.add(areaModel!!)
                    isNewArea = false
                    lastLiveLoc = ll
                } else {
                    val currentAreaIndex = areaMarkerList.size - 1
                    // The lone starting marker is replaced by the two edge markers made from the
                    // second point.
                    if (areaMarkerList[currentAreaIndex].markerList.size == 1) {
                        areaModel!!.markerList[0].remove()
                        areaMarkerList[currentAreaIndex].markerList.removeAt(0)
                    }
                    // The heading runs from the new point back to the previous one, and the edges
                    // lie 90 degrees to either side at half the road width: a 10 m road puts each
                    // edge marker 5 m from the point.
                    val head = SphericalUtil.computeHeading(ll, lastLiveLoc!!)
                    val off = SphericalUtil.computeOffset(ll, areaModel!!.roadWidth / 2.0, head - 90)
                    val off1 = SphericalUtil.computeOffset(ll, areaModel!!.roadWidth / 2.0, head + 90)
                    options.position(off!!).zIndex(myZindex)
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))
                    val mRight = mMap!!.addMarker(options.draggable(true))
                    options.position(off1!!).zIndex(myZindex)
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))
                    val mLeft = mMap!!.addMarker(options.draggable(true))
                    // Prepending the right edge and appending the left edge keeps the ring's order
                    // without reordering existing markers.
                    areaModel!!.markerList.add(0, mRight)
                    areaModel!!.markerList.add(mLeft)
                    lastLiveLoc = ll
                    drawRoadLine(areaMarkerList[currentAreaIndex], options)
                }
            }

        } catch (e: Exception) {
            // Any failure, such as a null point, is only printed, and the area keeps whatever
            // markers were added before the throw.
            e.printStackTrace()
        }

    }

}
