/*
 * Handles a tap on a placed cone by calling zoomInOutCone twice, once now and once 300 ms later.
 * It sets the animate switch to match the cone's isAnimated flag and shows the delete icon. It
 * marks the cone's rotatingNode as selected and points the icon at a ConeDeleteClickListener.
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

class ConeTapListener(
    val activity: ARSandboxActivityNew,
    val index: Int
) : Node.OnTapListener {

    override fun onTap(hitTestResult: HitTestResult?, motionEvent: MotionEvent?) {
        activity.zoomInOutCone(index)
        Handler().postDelayed(ConeTapDelayRunnable(this), 300)
        if (!activity.anchorNodeConeList[index].isAnimated) {
            activity.findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate).setOn(false)
        } else {
            activity.findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate).setOn(true)
        }

        activity.findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE

        // ConeDeleteClickListener finds its target through this field, not through index.
        activity.selectedNode = activity.anchorNodeConeList[index].rotatingNode

        activity.findViewById<ImageView>(R.id.ivDelete).setOnClickListener(
            ConeDeleteClickListener(this)
        )
    }
}
