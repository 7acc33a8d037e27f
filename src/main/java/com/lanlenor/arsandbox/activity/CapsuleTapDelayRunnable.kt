/*
 * Posted by CapsuleTapListener to repeat zoomInOutCapsule 300 ms after the tap.
 */
package com.lanlenor.arsandbox.activity

class CapsuleTapDelayRunnable(private val tapListener: CapsuleTapListener) : Runnable {

    override fun run() {
        tapListener.activity.zoomInOutCapsule(tapListener.index)
    }
}
