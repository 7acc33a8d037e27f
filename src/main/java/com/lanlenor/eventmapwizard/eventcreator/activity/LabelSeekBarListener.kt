/*
 * Turns seek bar progress into a label text size by adding 10. That size goes to the size text,
 * the chosen label model and the title preview.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity

import android.widget.SeekBar
import android.widget.TextView

/**
 * The font size bar of CreateEventActivity's label dialog: progress 0 is size 10. isEdit picks the
 * label at position, otherwise the label being added (labelModel).
 */
class LabelSeekBarListener(val tvFontSize: TextView, val activity: CreateEventActivity, val isEdit: Boolean, val position: Int) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags count; progress set in code (edit mode) changes nothing.
        if (!fromUser) return
        // For example, progress 14 gives 14 + 10 = 24, shown as "24" and set on the preview as
        // 24f.
        val size = progress + 10
        tvFontSize.text = size.toString()
        if (isEdit) activity.labelMarkerList[position].labelTextSize = size
        else activity.labelModel?.labelTextSize = size
        // TextView's textSize setter takes the value in sp, so the preview matches the size shown.
        activity.tvLabelTitle?.textSize = size.toFloat()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
