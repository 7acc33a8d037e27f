/*
 * Repeats the cone zoom for the stored index when the tap's delayed post runs.
 */
package com.lanlenor.arsandbox.activity

class ConeTapDelayRunnable(private val tapListener: ConeTapListener) : Runnable {

    override fun run() {
        tapListener.activity.zoomInOutCone(tapListener.index)
    }
}
