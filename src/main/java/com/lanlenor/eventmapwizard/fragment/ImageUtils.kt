/*
 * A stateless helper that loads a drawable into an image view through Glide.
 */
package com.lanlenor.eventmapwizard.fragment

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Image loading for the map editor's dialogs.
 */
object ImageUtils {

    /** Loads the drawable imageId into imageView through Glide, tied to the life of view. */
    fun loadImage(view: View?, imageView: ImageView, imageId: Int) {
        // With no view given, the request is bound to the image view itself.
        Glide.with(view ?: imageView).load(imageId).into(imageView)
    }
}
