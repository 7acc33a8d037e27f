/*
 * Applies the font the user picks. The spinner index pos indexes activity.fontsArray directly, so
 * the spinner's entries must be in the same order as that array. The index also goes back out
 * through fontNo[0], a one-slot array the caller shares.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity

import android.view.View
import android.widget.AdapterView
import com.lanlenor.eventmapwizard.ws.Utils

/**
 * The font spinner of CreateEventActivity's label dialog: the picked font goes to the label at
 * position (isEdit) or to the label being added, and to the preview; fontNo keeps the pick.
 */
class LabelFontSpinnerListener(val isEdit: Boolean, val activity: CreateEventActivity, val position: Int, val fontNo: IntArray) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        val font = activity.fontsArray[pos]
        // When not editing and labelModel is null, the safe call skips the model, so only the
        // preview and fontNo change.
        if (isEdit) activity.labelMarkerList[position].labelFontName = font
        else activity.labelModel?.labelFontName = font
        activity.tvLabelTitle?.typeface = Utils.setFonts(font, activity)
        fontNo[0] = pos
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
