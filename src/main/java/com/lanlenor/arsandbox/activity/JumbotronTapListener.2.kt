/*
 * Handles a tap on one jumbotron, which is picked out by its list index. It calls
 * zoomInOutJumbotron now and again 300 ms later, sets the animate switch from the entry's
 * isAnimated flag and makes the entry's rotating node selectedNode. It then points the delete
 * button at a JumbotronDeleteClickListener, which removes whatever node is selected.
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
import com.google.ar.sceneform.math.Vector3

class JumbotronTapListener(val activity: ARSandboxActivityNew, val index: Int)
    : Node.OnTapListener {

    override fun onTap(hitTestResult: HitTestResult?, motionEvent: MotionEvent?) {
        var node: Node? = Node()
        node = activity.anchorNodeJumbotronList[index].anchorNode
        var toScale: Vector3 = node!!.localScale

        activity.zoomInOutJumbotron(index)

        // The Handler posts to the looper of the thread that runs onTap.
        Handler().postDelayed(JumbotronTapRunnable(this), 300)

        if (activity.anchorNodeJumbotronList[index].isAnimated == false) {
            activity.findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate).isOn = false
        } else {
            activity.findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate).isOn = true
        }

        activity.findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE

        activity.selectedNode = activity.anchorNodeJumbotronList[index].rotatingNode

        // This replaces any earlier click listener, so the button acts on the last tapped object;
        // selectedNode must be set before this.
        activity.findViewById<ImageView>(R.id.ivDelete).setOnClickListener(JumbotronDeleteClickListener(this))
    }
}
