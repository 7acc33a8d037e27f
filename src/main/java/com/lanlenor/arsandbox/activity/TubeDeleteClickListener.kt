/*
 * Deletes the selected tube. It finds the entry in the activity's tube list whose rotating node
 * equals selectedNode, removes that entry's anchor node from the AR scene, drops the entry from
 * the list, hides the delete icon and calls setTubeListener.
 */
package com.lanlenor.arsandbox.activity

import android.view.View
import android.widget.ImageView
import com.lanlenor.arsandbox.R

internal class TubeDeleteClickListener(private val tapListener: TubeTapListener) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The result is -1 when no entry matches. A null rotatingNode on any entry checked before
        // a match throws at the !!.
        val positionToBeRemoved = tapListener.activity.anchorNodeTubeList.indexOfFirst {
            it.rotatingNode!! == (tapListener.activity.selectedNode)
        }
        if (positionToBeRemoved != -1) {
            tapListener.activity.arFragment?.arSceneView?.scene?.removeChild(
                tapListener.activity.anchorNodeTubeList[positionToBeRemoved].anchorNode
            )
            tapListener.activity.anchorNodeTubeList.removeAt(positionToBeRemoved)
            tapListener.activity.findViewById<ImageView>(R.id.ivDelete).visibility = View.GONE
            tapListener.activity.setTubeListener()
        }
    }
}
