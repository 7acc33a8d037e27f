/*
 * Handles a tap on a placed box. It runs zoomInOutBox at once and again 300 ms later, sets the
 * animate switch from the entry's isAnimated flag, shows the delete icon and stores the entry's
 * rotatingNode as selectedNode, which the delete listener later looks up.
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

class BoxTapListener(
    val activity: ARSandboxActivityNew,
    val index: Int
) : Node.OnTapListener {

    override fun onTap(hitTestResult: HitTestResult?, motionEvent: MotionEvent?) {
        activity.zoomInOutBox(index)
        // Handler() binds to the calling thread's looper, so the second zoom runs on that same
        // thread.
        Handler().postDelayed(BoxTapDelayRunnable(this), 300)
        if (!activity.anchorNodeBoxList[index].isAnimated) {
            activity.findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate).setOn(false)
        } else {
            activity.findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate).setOn(true)
        }

        activity.findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE

        activity.selectedNode = activity.anchorNodeBoxList[index].rotatingNode

        // setOnClickListener replaces any listener from an earlier tap, so the icon deletes only
        // the last tapped shape.
        activity.findViewById<ImageView>(R.id.ivDelete).setOnClickListener(
            BoxDeleteClickListener(this)
        )
    }
}
