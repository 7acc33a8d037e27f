package com.lanlenor.eventmapwizard.eventcreator.activity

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
import com.google.android.gms.maps.model.MarkerOptions
import java.util.ArrayList

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener,
        GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener,
        SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener,
        GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener,
        CompleteTaskListener, ServiceCallbacks {

    private var mMap: GoogleMap? = null
    private val overlayMarkerList = ArrayList<OverlayModel?>()
    private var isOverlayEdit = false
    private var overlayEditIndex:Int =0

    // Draws an overlay's text as a ground overlay. A new overlay (the last in the list) also gets a
    // draggable marker; an edited one has its previous ground overlay replaced.
    private fun addOverlayToMap(isOverlayEdited: Boolean, overlayEditIndex: Int) {
        // A new overlay must already be appended as the last item, so the list cannot be empty
        // here. An edited one is looked up by the index passed in.
        var index = if (!isOverlayEdited) {
            overlayMarkerList.size - 1

        } else {
            overlayEditIndex
        }


        val text = overlayMarkerList[index]!!.overlayTextSize
        println("fontSize :: ${text}")

        var textSetOnMap = overlayMarkerList[index]!!.overlayText
        val textSize = text.toFloat()
        // The bitmap text is scaled by screen density. For example, size 20 at density 2.0 draws
        // at 40 px.
        val scale = resources.displayMetrics.density
        var pixels = (textSize * scale)

        // overlayTextColor and overlayBgColor are color resource ids, not color values.
        val mColor = resources.getColor(overlayMarkerList[index]!!.overlayTextColor)
        var myFont = Utils.setFonts(overlayMarkerList[index]!!.overlayFontName, this)
        val bgColor = resources.getColor(overlayMarkerList[index]!!.overlayBgColor)
        var bitmapText = Utils.textAsBitmap(
            textSetOnMap,
            pixels,
            mColor,
            myFont,
            Utils.getColorWithFloatAlpha(bgColor, overlayMarkerList[index]!!.backgroundColorAlpha)
        )

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.setTypeface(Utils.setFonts(overlayMarkerList[index]!!.overlayFontName, this))
        // This uses the unscaled size, so the ground width below comes out the same on every
        // screen density.
        paint.setTextSize(textSize)
        val bounds = Rect()
        paint.getTextBounds(
            overlayMarkerList[index]!!.overlayText,
            0,
            overlayMarkerList[index]!!.overlayText!!.length,
            bounds
        )
        // The ground overlay's width in meters is a third of the measured text width, using
        // integer division. For example, text 125 px wide gives 41 m.
        var meterValue = bounds.width() / 3
        if (isOverlayEdited) {
            // The old ground overlay is removed before its replacement is added. Otherwise both
            // images would stay on the map. An edited item must already have a groundOverlay.
            overlayMarkerList[index]!!.groundOverlay!!.remove()
            var curGroundOverlay = mMap!!.addGroundOverlay(
                    GroundOverlayOptions()
                            .image(BitmapDescriptorFactory.fromBitmap(bitmapText)).position(
                                    overlayMarkerList[index]!!.overlayLatLng,
                                    meterValue.toFloat()
                            )
                            .bearing(overlayMarkerList[index]!!.angle.toFloat()).zIndex(50f)
                            .clickable(true)
            )
            overlayMarkerList[index]!!.groundOverlay = curGroundOverlay

            // This clears the edit state so the next call is treated as a new overlay. -1 means no
            // overlay is being edited.
            isOverlayEdit = false
            this.overlayEditIndex = -1
        } else {
            // Only new overlays get a draggable marker. An edited overlay keeps its existing
            // marker.
            var m1 = mMap!!.addMarker(
                    MarkerOptions().position((overlayMarkerList[index]!!.overlayLatLng))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_cyan)).draggable(true)

            )
            overlayMarkerList[index]!!.overlayMarker = m1

            var curTextGroundOverlay = mMap!!.addGroundOverlay(
                    GroundOverlayOptions()
                            .image(BitmapDescriptorFactory.fromBitmap(bitmapText)).position(
                                    overlayMarkerList[index]!!.overlayLatLng,
                                    meterValue.toFloat()
                            )
                            .bearing(overlayMarkerList[index]!!.angle.toFloat()).zIndex(50f)
                            .clickable(true)
            )
            overlayMarkerList[index]!!.groundOverlay = curTextGroundOverlay
        }
    }

}
