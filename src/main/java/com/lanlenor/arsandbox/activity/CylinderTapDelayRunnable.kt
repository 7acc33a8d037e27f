/*
 * Repeats zoomInOutCylinder for the stored index when its 300 ms post runs.
 */
package com.lanlenor.arsandbox.activity

class CylinderTapDelayRunnable(private val tapListener: CylinderTapListener) : Runnable {

    override fun run() {
        tapListener.activity.zoomInOutCylinder(tapListener.index)
    }
}
