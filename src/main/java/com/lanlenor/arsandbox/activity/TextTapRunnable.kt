/*
 * Makes the delayed second zoomInOutText call for the tapped text's index.
 */
package com.lanlenor.arsandbox.activity

class TextTapRunnable(private val tapListener: TextTapListener) : Runnable {

    override fun run() {
        tapListener.activity.zoomInOutText(tapListener.index)
    }
}
