/*
 * Turns a font-size bar's progress into a size and sends it to whichever dialog the bar sits in.
 * Since label and overlay dialogs share one layout, the dialog is told apart by comparing root
 * views with the fragment's label title.
 */
package com.lanlenor.eventmapwizard.fragment

import android.widget.SeekBar
import android.widget.TextView

/**
 * Font-size bar of the label and overlay dialogs (both use dialog_labels): progress 0 stands for
 * size 10. The size goes to the title preview of the dialog the bar is in and to the label or
 * overlay being made, or, with isEdit, to the one at position in the fragment's list.
 */
class FontSizeSeekBarListener(
    val tvFontSize: TextView,
    val fragment: MainFragment,
    val isEdit: Boolean,
    val position: Int
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags count; progress set in code (edit mode) changes nothing.
        if (!fromUser) return
        // Progress 0 gives size 10, and progress 14 gives 24.
        val size = progress + 10
        tvFontSize.text = size.toString()
        val labelTitle = fragment.tvLabelTitle
        // Only a bar in the same window as tvLabelTitle counts as the label dialog; every other
        // bar, including one with no label title set, goes to the overlay branch.
        if (labelTitle != null && labelTitle.rootView === tvFontSize.rootView) {
            // In edit mode the size goes straight into the list entry, so position must be valid
            // in that list.
            if (isEdit) fragment.labelMarkerList[position].labelTextSize = size
            else fragment.labelModel?.labelTextSize = size
            labelTitle.textSize = size.toFloat()
        } else {
            if (isEdit) fragment.overlayMarkerList[position].overlayTextSize = size
            else fragment.overlayModel?.overlayTextSize = size
            fragment.tvOverlayTitle?.textSize = size.toFloat()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
