package com.lanlenor.eventmapwizard.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView

/**
 * Reads back the colours a title preview shows, so that a map overlay can be built from it.
 */
object ViewUtils {

    /** The bitmap of the colour board, once one has been drawn. */
    var bitmap: Bitmap? = null

    /** The view's background colour without its alpha, or white when it has no colour background. */
    fun getSolidBackgroundColor(view: TextView?, context: Context?): Int {
        val color = (view?.background as? ColorDrawable)?.color ?: Color.WHITE
        return Color.rgb(Color.red(color), Color.green(color), Color.blue(color))
    }

    /** The alpha of the view's background colour, from 0 to 1 (1 when it has no colour background). */
    fun getBackgroundColorAlpha(view: TextView?, context: Context?): Float {
        val color = (view?.background as? ColorDrawable)?.color ?: Color.WHITE
        return Color.alpha(color) / 255f
    }

    /** The view's current text colour, or black when there is no view. */
    fun getTextColor(view: TextView?): Int {
        return view?.currentTextColor ?: Color.BLACK
    }
}
