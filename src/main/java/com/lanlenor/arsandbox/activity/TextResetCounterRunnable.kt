/*
 * Clears the tapped text entry's tap counter once its 500 ms delay ends.
 */
package com.lanlenor.arsandbox.activity

class TextResetCounterRunnable(private val tapListener: TextTapListener) : Runnable {

    override fun run() {
        tapListener.activity.anchorNodeTextList[tapListener.index].counter = 0
    }
}
