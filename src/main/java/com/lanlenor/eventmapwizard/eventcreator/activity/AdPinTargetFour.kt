/*
 * Draws an advertisement's loaded banner bitmap onto the map as a ground overlay. Glide hands the
 * bitmap to onResourceReady. That method looks up the ad at index in listAdData and parses the
 * ad's four comma-separated bounds numbers into a box. It then adds the image over that box,
 * turned by the ad's angle.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.lanlenor.eventmapwizard.bean.AdListData

/**
 * Receives the banner of an advertisement drawn on the map (CreateEventActivity.displayAdPins):
 * the banner lies as a ground overlay over the ad's bounds ("lat1,lng1,lat2,lng2"), turned by its
 * angle, as the older editor draws type "4".
 */
class AdPinTargetFour(val listAdData: ArrayList<AdListData>, val index: Int, val activity: CreateEventActivity) : CustomTarget<Bitmap>() {

    /**
     * If the activity's map is still null when the bitmap arrives, this returns without drawing,
     * and this target makes no second attempt.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val map = activity.mMap ?: return
        val ad = listAdData[index]
        // The string must hold at least four numbers; fewer throws IndexOutOfBoundsException and a
        // non-number throws NumberFormatException, neither caught here.
        val corners = ad.bounds.split(",")
        // The corners may come in either order: "40.2,-74.1,40.1,-74.3" yields southwest
        // (40.1,-74.3) and northeast (40.2,-74.1) through the minOf/maxOf below.
        val lat1 = corners[0].toDouble()
        val lng1 = corners[1].toDouble()
        val lat2 = corners[2].toDouble()
        val lng2 = corners[3].toDouble()
        // LatLngBounds takes the southwest corner first.
        val bounds = LatLngBounds(LatLng(minOf(lat1, lat2), minOf(lng1, lng2)), LatLng(maxOf(lat1, lat2), maxOf(lng1, lng2)))
        // bearing turns the image clockwise around its centre, so angle 90 is a quarter-turn;
        // zIndex 1 lifts the banner above overlays left at the default 0.
        map.addGroundOverlay(
            GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromBitmap(resource))
                .positionFromBounds(bounds)
                .bearing(ad.angle.toFloat())
                .zIndex(1F)
        )
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}

/**
 * Type "15" advertisements are drawn on the map the same way.
 */
typealias AdPinTargetFifteen = AdPinTargetFour
