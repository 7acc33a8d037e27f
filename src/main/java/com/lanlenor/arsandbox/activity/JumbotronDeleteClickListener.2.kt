/*
 * Deletes the selected jumbotron when the delete button is clicked. It finds the entry whose
 * rotating node equals selectedNode, removes that entry's anchor node from the scene and from the
 * list, then hides the button.
 */
package com.lanlenor.arsandbox.activity

import android.view.View
import android.widget.ImageView

import com.lanlenor.arsandbox.R

class JumbotronDeleteClickListener(private val tapListener: JumbotronTapListener) : View.OnClickListener {
    override fun onClick(view: View?) {
        var index = -1
        // An empty list gives the range 0..-1, so the loop never runs, index stays -1 and nothing
        // happens.
        for (c in 0..tapListener.activity.anchorNodeJumbotronList.count() - 1) {
            if (tapListener.activity.anchorNodeJumbotronList[c].rotatingNode!!.equals(tapListener.activity.selectedNode)) {
                index = c
                break
            }
        }
        if (index != -1) {
            tapListener.activity.arFragment?.arSceneView?.scene?.removeChild(tapListener.activity.anchorNodeJumbotronList[index].anchorNode)
            tapListener.activity.anchorNodeJumbotronList.removeAt(index)
            tapListener.activity.findViewById<ImageView>(R.id.ivDelete).visibility = View.GONE
            // Runs after removeAt, so it sees the shortened list.
            tapListener.activity.setJumbotronListener()
        }
    }
}
