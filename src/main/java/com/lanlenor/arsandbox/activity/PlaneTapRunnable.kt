/*
 * Makes the delayed second zoomInOutPlane call for the tapped plane's index.
 */
package com.lanlenor.arsandbox.activity

class PlaneTapRunnable(private val tapListener: PlaneTapListener) : Runnable {

    override fun run() {
        tapListener.activity.zoomInOutPlane(tapListener.index)
    }
}
