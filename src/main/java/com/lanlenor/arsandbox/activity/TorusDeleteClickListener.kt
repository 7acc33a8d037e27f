/*
 * Deletes the selected torus. It finds the entry in the activity's torus list whose rotating node
 * equals selectedNode, removes that entry's anchor node from the AR scene, drops the entry from
 * the list, hides the delete icon and calls setTorusListener.
 */
package com.lanlenor.arsandbox.activity

import android.view.View
import android.widget.ImageView
import com.lanlenor.arsandbox.R

internal class TorusDeleteClickListener(private val tapListener: TorusTapListener) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The result is -1 when no entry matches. A null rotatingNode on any entry checked before
        // a match throws at the !!.
        val positionToBeRemoved = tapListener.activity.anchorNodeTorusList.indexOfFirst {
            it.rotatingNode!! == (tapListener.activity.selectedNode)
        }
        if (positionToBeRemoved != -1) {
            tapListener.activity.arFragment?.arSceneView?.scene?.removeChild(
                tapListener.activity.anchorNodeTorusList[positionToBeRemoved].anchorNode
            )
            tapListener.activity.anchorNodeTorusList.removeAt(positionToBeRemoved)
            tapListener.activity.findViewById<ImageView>(R.id.ivDelete).visibility = View.GONE
            tapListener.activity.setTorusListener()
        }

    }
}
