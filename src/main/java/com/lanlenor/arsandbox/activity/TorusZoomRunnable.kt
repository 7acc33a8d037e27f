/*
 * Runs the delayed second zoomInOutTorus call for the tapped index.
 */
package com.lanlenor.arsandbox.activity

internal class TorusZoomRunnable(val tapListener: TorusTapListener) : Runnable {

    override fun run() {
        tapListener.activity.zoomInOutTorus(tapListener.index)
    }
}
