/*
 * Runs the delayed second zoomInOutTube call for the tapped index.
 */
package com.lanlenor.arsandbox.activity

internal class TubeZoomRunnable(val tapListener: TubeTapListener) : Runnable {

    override fun run() {
        tapListener.activity.zoomInOutTube(tapListener.index)
    }
}
