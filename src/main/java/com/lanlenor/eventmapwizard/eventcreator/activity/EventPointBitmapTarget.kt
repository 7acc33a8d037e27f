/*
 * A Glide target that stores the loaded bitmap in slot 0 of the shared array and sets the
 * activity's eventPointBitmap to the marker picture made from it. A cleared load changes nothing.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Receives the event logo that CreateEventActivity.createEventPointBitmap loads: keeps it in the
 * one-slot holder and makes the event point's marker picture from it.
 */
class EventPointBitmapTarget(val evenBackImg: Array<Bitmap?>, val activity: CreateEventActivity) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        evenBackImg[0] = resource
        activity.eventPointBitmap = activity.getMarkerBitmapFromView(resource)
    }

    /**
     * Nothing is released here, so the stored bitmap and the marker picture stay in place after
     * the load is cleared.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
