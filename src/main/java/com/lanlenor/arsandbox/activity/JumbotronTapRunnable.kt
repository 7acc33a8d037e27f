/*
 * Makes the delayed second zoomInOutJumbotron call for the tapped jumbotron's index.
 */
package com.lanlenor.arsandbox.activity

class JumbotronTapRunnable(private val tapListener: JumbotronTapListener) : Runnable {

    override fun run() {
        tapListener.activity.zoomInOutJumbotron(tapListener.index)
    }
}
