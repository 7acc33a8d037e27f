/*
 * Deletes the selected plane when the delete button is clicked. It finds the entry whose rotating
 * node equals selectedNode, removes that entry's anchor node from the scene and the list, hides
 * the button and then calls setPlaneListener.
 */
package com.lanlenor.arsandbox.activity

import android.view.View
import android.widget.ImageView

import com.lanlenor.arsandbox.R

class PlaneDeleteClickListener(private val tapListener: PlaneTapListener) : View.OnClickListener {
    override fun onClick(view: View?) {
        var index = -1
        for (c in 0..tapListener.activity.anchorNodePlaneList.count() - 1) {
            if (tapListener.activity.anchorNodePlaneList[c].rotatingNode!!.equals(tapListener.activity.selectedNode)) {
                index = c
                break
            }
        }
        // If no entry matches selectedNode, nothing is removed and the button stays visible.
        if (index != -1) {
            tapListener.activity.arFragment?.arSceneView?.scene?.removeChild(tapListener.activity.anchorNodePlaneList[index].anchorNode)
            tapListener.activity.anchorNodePlaneList.removeAt(index)
            tapListener.activity.findViewById<ImageView>(R.id.ivDelete).visibility = View.GONE
            tapListener.activity.setPlaneListener()
        }
    }
}
