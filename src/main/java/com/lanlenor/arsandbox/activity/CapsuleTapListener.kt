/*
 * Responds to a tap on a placed capsule. It calls zoomInOutCapsule now and posts a second call for
 * 300 ms later. It mirrors the entry's isAnimated flag onto the animate switch and shows the
 * delete icon. It then records the capsule's rotatingNode as selectedNode and hands the icon a
 * CapsuleDeleteClickListener bound to this listener.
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

class CapsuleTapListener(
    val activity: ARSandboxActivityNew,
    val index: Int
) : Node.OnTapListener {

    override fun onTap(hitTestResult: HitTestResult?, motionEvent: MotionEvent?) {
        activity.zoomInOutCapsule(index)
        Handler().postDelayed(CapsuleTapDelayRunnable(this), 300)
        // index is fixed when the listener is built and is read here without a bounds check.
        if (!activity.anchorNodeCapsuleList[index].isAnimated) {
            activity.findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate).setOn(false)
        } else {
            activity.findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate).setOn(true)
        }

        activity.findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE

        activity.selectedNode = activity.anchorNodeCapsuleList[index].rotatingNode

        activity.findViewById<ImageView>(R.id.ivDelete).setOnClickListener(
            CapsuleDeleteClickListener(this)
        )
    }
}
