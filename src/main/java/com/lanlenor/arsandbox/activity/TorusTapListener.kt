/*
 * Handles a tap on one torus, named by the index it was built with in the activity's torus list.
 * It calls zoomInOutTorus now and again 300 ms later through TorusZoomRunnable. It then sets the
 * animate switch from that entry's isAnimated flag, shows the delete icon, and stores the entry's
 * rotating node as selectedNode. Finally it hands the delete icon a new TorusDeleteClickListener.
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

internal class TorusTapListener(val activity: ARSandboxActivityNew, val index: Int) : Node.OnTapListener {

    override fun onTap(hitTestResult: HitTestResult?, motionEvent: MotionEvent?) {
        activity.zoomInOutTorus(index)
        // Handler() posts to the looper of the thread running onTap, so the second zoom runs on
        // that thread.
        Handler().postDelayed(
            TorusZoomRunnable(
                this
            ), 300
        )
        if (!activity.anchorNodeTorusList[index].isAnimated) {
            activity.findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate).setOn(false)
        } else {
            activity.findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate).setOn(true)
        }
        activity.findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE
        // TorusDeleteClickListener finds its target by comparing against selectedNode, not by this
        // index, so this must be set before the delete icon can act.
        activity.selectedNode = activity.anchorNodeTorusList[index].rotatingNode
        activity.findViewById<ImageView>(R.id.ivDelete).setOnClickListener(
            TorusDeleteClickListener(
                this
            )
        )
    }
}
