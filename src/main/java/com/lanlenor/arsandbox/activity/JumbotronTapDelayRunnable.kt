/*
 * Calls zoomInOutJumbotron again for its listener's index when the delayed post fires.
 */
package com.lanlenor.arsandbox.activity

class JumbotronTapDelayRunnable(private val tapListener: JumbotronTapListener) : Runnable {

    override fun run() {
        tapListener.activity.zoomInOutJumbotron(tapListener.index)
    }
}
