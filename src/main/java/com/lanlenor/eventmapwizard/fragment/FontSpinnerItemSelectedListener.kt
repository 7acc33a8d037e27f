/*
 * Applies the font chosen in the overlay dialog's spinner to the overlay being made, or to the
 * edited one, and to the title preview. The position is reported back through a shared one-element
 * array.
 */
package com.lanlenor.eventmapwizard.fragment

import android.view.View
import android.widget.AdapterView
import com.lanlenor.eventmapwizard.ws.Utils

/**
 * Font spinner of the overlay dialog: the chosen font goes to the overlay being made, or, with
 * isEdit, to the overlay at positionOverlay, and to the title preview. selectedFont[0] keeps the
 * last choice.
 */
class FontSpinnerItemSelectedListener(
    val isEdit: Boolean,
    val fragment: MainFragment,
    val positionOverlay: Int,
    val selectedFont: IntArray
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner position indexes fontsArray directly, so its items must be in the same
        // order.
        val font = fragment.fontsArray[position]
        if (isEdit) fragment.overlayMarkerList[positionOverlay].overlayFontName = font
        else fragment.overlayModel?.overlayFontName = font
        fragment.tvOverlayTitle?.typeface = Utils.setFonts(font, fragment.mContext)
        // The caller holds the same array, so it can read this position back after the listener
        // has run.
        selectedFont[0] = position
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
