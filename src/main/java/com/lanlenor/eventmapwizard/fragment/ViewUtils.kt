package com.lanlenor.eventmapwizard.fragment

import android.graphics.Bitmap

/**
 * What the overlay dialog's colour board keeps between its uses.
 */
object ViewUtils {

    /** The bitmap of the colour board, once one has been drawn. */
    var bitmap: Bitmap? = null
}
