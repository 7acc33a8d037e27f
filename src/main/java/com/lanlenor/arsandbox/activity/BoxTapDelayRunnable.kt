/*
 * Runs zoomInOutBox again for its listener's index once its delayed post fires.
 */
package com.lanlenor.arsandbox.activity

class BoxTapDelayRunnable(private val tapListener: BoxTapListener) : Runnable {

    override fun run() {
        tapListener.activity.zoomInOutBox(tapListener.index)
    }
}
