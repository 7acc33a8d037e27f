/*
 * Handles a tap on the sphere at the given list index. It calls zoomInOutSphere now and again 300
 * ms later through SphereTapRunnable, sets the animate switch from the entry's flag and selects
 * its rotating node. It then hooks the delete button to a SphereDeleteClickListener.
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

class SphereTapListener(val activity: ARSandboxActivityNew, val index: Int)
    : Node.OnTapListener {

    override fun onTap(hitTestResult: HitTestResult?, motionEvent: MotionEvent?) {

        activity.zoomInOutSphere(index)

        // The runnable reads the same fixed index, so both calls target one entry.
        Handler().postDelayed(SphereTapRunnable(this), 300)

        if (activity.anchorNodeSphereList[index].isAnimated == false) {
            activity.findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate).isOn = false
        } else {
            activity.findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate).isOn = true
        }
        activity.findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE
        activity.selectedNode = activity.anchorNodeSphereList[index].rotatingNode
        activity.findViewById<ImageView>(R.id.ivDelete).setOnClickListener(SphereDeleteClickListener(this))
    }
}
