/*
 * Handles a tap on the text object at the given list index. It does the same zoom, switch,
 * selection and delete-button steps as the other shapes, and also counts taps to catch a double
 * tap. The entry's counter is set to 1 on each tap and cleared by TextResetCounterRunnable 500 ms
 * later, and a tap that finds it still at 1 calls showAddTextDialog.
 */
package com.lanlenor.arsandbox.activity

import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import com.lanlenor.arsandbox.R
import com.github.angads25.toggle.widget.LabeledSwitch
import com.google.ar.sceneform.HitTestResult
import com.google.ar.sceneform.Node

class TextTapListener(val activity: ARSandboxActivityNew, val index: Int)
    : Node.OnTapListener {

    override fun onTap(hitTestResult: HitTestResult?, motionEvent: MotionEvent?) {

        activity.zoomInOutText(index)

        // Schedules the second zoomInOutText call 300 ms after the first.
        Handler().postDelayed(TextTapRunnable(this), 300)

        if (activity.anchorNodeTextList[index].isAnimated == false) {
            activity.findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate).isOn = false
        } else {
            activity.findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate).isOn = true
        }
        activity.findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE
        activity.selectedNode = activity.anchorNodeTextList[index].rotatingNode
        activity.findViewById<ImageView>(R.id.ivDelete).setOnClickListener(TextDeleteClickListener(this))

        // A second tap before the counter is reset opens the text dialog
        if (activity.anchorNodeTextList[index].counter == 1) {
            activity.showAddTextDialog(index)
            activity.anchorNodeTextList[index].counter = 0
        }
        activity.anchorNodeTextList[index].counter = 1

        // For example, with taps at 0 and 300 ms, the second tap sees counter 1 and opens the
        // dialog. A tap at 700 ms sees 0, because the reset posted by the tap at 0 ms ran at 500
        // ms.
        Handler().postDelayed(TextResetCounterRunnable(this), 500)
    }
}
