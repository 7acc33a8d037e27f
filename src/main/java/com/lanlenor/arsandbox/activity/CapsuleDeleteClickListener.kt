/*
 * Deletes the selected capsule: it scans the capsule list for the entry whose rotatingNode equals
 * selectedNode, removes that entry's anchor node from the scene and from the list, hides the
 * delete icon and calls setCapsuleListener.
 */
package com.lanlenor.arsandbox.activity

import android.view.View
import android.widget.ImageView
import com.lanlenor.arsandbox.R

class CapsuleDeleteClickListener(private val tapListener: CapsuleTapListener) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        // Find the position of the currently selected node in the list
        var positionToBeRemoved = -1
        for ((index, value) in tapListener.activity.anchorNodeCapsuleList.withIndex()) {
            if (value.rotatingNode!! == tapListener.activity.selectedNode) {
                positionToBeRemoved = index
                break
            }
        }
        if (positionToBeRemoved != -1) {
            // The anchor node is read by position before removeAt, because after removal that
            // position holds the following entry.
            tapListener.activity.arFragment?.arSceneView?.scene?.removeChild(
                tapListener.activity.anchorNodeCapsuleList[positionToBeRemoved].anchorNode
            )
            tapListener.activity.anchorNodeCapsuleList.removeAt(positionToBeRemoved)
            tapListener.activity.findViewById<ImageView>(R.id.ivDelete).visibility = View.GONE

            tapListener.activity.setCapsuleListener()
        }
    }
}
