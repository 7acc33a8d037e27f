/*
 * Turns seek bar progress into a line width one higher, shows it, and stores it on the line model
 * when one exists.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity

import android.widget.SeekBar
import android.widget.TextView

class LineWidthSeekListener(val view: TextView, val activity: CreateEventActivity) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Adding one keeps the width at least 1 when progress is 0.
        val line_width = progress + 1
        view.text = "" + line_width
        if (activity.lineModel != null) {
            activity.lineModel!!.setLineWidth(line_width)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }
}
