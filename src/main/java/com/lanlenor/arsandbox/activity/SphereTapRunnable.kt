/*
 * Makes the delayed second zoomInOutSphere call for the tapped sphere's index.
 */
package com.lanlenor.arsandbox.activity

class SphereTapRunnable(private val tapListener: SphereTapListener) : Runnable {

    override fun run() {
        tapListener.activity.zoomInOutSphere(tapListener.index)
    }
}
