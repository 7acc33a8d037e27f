/*
 * Handles a tap on the plane at the given list index. It calls zoomInOutPlane now and, through
 * PlaneTapRunnable, again 300 ms later, sets the animate switch from the entry's flag and marks
 * its rotating node as selected. It also makes the delete button remove that node through a new
 * PlaneDeleteClickListener.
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

class PlaneTapListener(val activity: ARSandboxActivityNew, val index: Int)
    : Node.OnTapListener {

    override fun onTap(hitTestResult: HitTestResult?, motionEvent: MotionEvent?) {

        activity.zoomInOutPlane(index)

        Handler().postDelayed(PlaneTapRunnable(this), 300)

        // Only an exact false turns the switch off; any other value turns it on.
        if (activity.anchorNodePlaneList[index].isAnimated == false) {
            activity.findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate).isOn = false
        } else {
            activity.findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate).isOn = true
        }
        activity.findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE
        activity.selectedNode = activity.anchorNodePlaneList[index].rotatingNode
        activity.findViewById<ImageView>(R.id.ivDelete).setOnClickListener(PlaneDeleteClickListener(this))
    }
}
