/*
 * Handles a tap on a placed jumbotron. It calls zoomInOutJumbotron at once and schedules a repeat
 * 300 ms later. It sets the animate switch from the entry's isAnimated flag, shows the delete icon
 * and makes the jumbotron's rotatingNode the selected node. It binds a
 * JumbotronDeleteClickListener to the icon.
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

class JumbotronTapListener(
    val activity: ARSandboxActivityNew,
    val index: Int
) : Node.OnTapListener {

    override fun onTap(hitTestResult: HitTestResult?, motionEvent: MotionEvent?) {
        activity.zoomInOutJumbotron(index)
        Handler().postDelayed(JumbotronTapDelayRunnable(this), 300)
        if (!activity.anchorNodeJumbotronList[index].isAnimated) {
            activity.findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate).setOn(false)
        } else {
            activity.findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate).setOn(true)
        }

        activity.findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE

        activity.selectedNode = activity.anchorNodeJumbotronList[index].rotatingNode

        // This replaces the delete listener from any earlier tap, so a click removes only the
        // jumbotron tapped last.
        activity.findViewById<ImageView>(R.id.ivDelete).setOnClickListener(
            JumbotronDeleteClickListener(this)
        )
    }
}
