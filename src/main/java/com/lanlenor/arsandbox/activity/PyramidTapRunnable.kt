/*
 * Makes the delayed second zoomInOutPyramid call for the tapped pyramid's index.
 */
package com.lanlenor.arsandbox.activity

class PyramidTapRunnable(private val tapListener: PyramidTapListener) : Runnable {

    override fun run() {
        tapListener.activity.zoomInOutPyramid(tapListener.index)
    }
}
