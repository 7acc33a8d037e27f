/*
 * Applies the font chosen in the label dialog's spinner to the label being made, or to the edited
 * one, and to the title preview. The position is shared back through a one-element array.
 */
package com.lanlenor.eventmapwizard.fragment

import android.view.View
import android.widget.AdapterView
import com.lanlenor.eventmapwizard.ws.Utils

/**
 * Font spinner of the label dialog: the chosen font goes to the label being made, or, with
 * isEdit, to the label at positionLabel, and to the title preview. oldPosition[0] keeps the last
 * choice.
 */
class FontSpinnerSelectionListener(
    val isEdit: Boolean,
    val fragment: MainFragment,
    val positionLabel: Int,
    val oldPosition: IntArray
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val font = fragment.fontsArray[position]
        // positionLabel must be valid in labelMarkerList, and the spinner's items must follow
        // fontsArray's order.
        if (isEdit) fragment.labelMarkerList[positionLabel].labelFontName = font
        else fragment.labelModel?.labelFontName = font
        fragment.tvLabelTitle?.typeface = Utils.setFonts(font, fragment.mContext)
        // The caller reads this shared slot afterwards to know the latest choice.
        oldPosition[0] = position
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
