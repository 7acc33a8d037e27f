package com.lanlenor.arsandbox.activity

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.arsandbox.model.AnchorNodeModel
import com.google.ar.sceneform.Node
import java.util.ArrayList

@RequiresApi(Build.VERSION_CODES.N)
class ARSandboxActivityNew : AppCompatActivity(), View.OnClickListener {
    /**
     * Each list must be assigned before its set...Listener method runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var anchorNodeTextList: ArrayList<AnchorNodeModel>
    internal lateinit var anchorNodeTorusList: ArrayList<AnchorNodeModel>
    internal lateinit var anchorNodeTubeList: ArrayList<AnchorNodeModel>
    internal lateinit var anchorNodePyramidList: ArrayList<AnchorNodeModel>
    internal lateinit var anchorNodeSphereList: ArrayList<AnchorNodeModel>
    internal lateinit var anchorNodePlaneList: ArrayList<AnchorNodeModel>
    internal lateinit var anchorNodeJumbotronList: ArrayList<AnchorNodeModel>
    internal lateinit var anchorNodeCylinderList: ArrayList<AnchorNodeModel>

    /**
     * Gives each cylinder node a listener holding this activity and the node's list index. The
     * other set...Listener methods follow the same pattern. An empty list does nothing. Indices
     * are fixed when bound, so removing or reordering entries later leaves listeners pointing at
     * old positions unless this is called again.
     */
    internal fun setCylinderListener() {
        for (i in 0 until anchorNodeCylinderList.size) {
            // Throws if any entry has no rotatingNode, which leaves the later entries without
            // listeners.
            anchorNodeCylinderList[i].rotatingNode!!
                .setOnTapListener(CylinderTapListener(this, i))
        }
    }
    internal fun setJumbotronListener() {
        for (i in 0 until anchorNodeJumbotronList.size) {
            anchorNodeJumbotronList[i].rotatingNode!!
                .setOnTapListener(JumbotronTapListener(this, i))
        }
    }
    internal fun setPlaneListener() {
        for (i in 0 until anchorNodePlaneList.size) {
            anchorNodePlaneList[i].rotatingNode!!
                .setOnTapListener(PlaneTapListener(this, i))
        }
    }
    internal fun setPyramidListener() {
        for (i in 0 until anchorNodePyramidList.size) {
            anchorNodePyramidList[i].rotatingNode!!
                .setOnTapListener(PyramidTapListener(this, i))
        }
    }
    internal fun setSphereListener() {
        for (i in 0 until anchorNodeSphereList.size) {
            anchorNodeSphereList[i].rotatingNode!!
                .setOnTapListener(SphereTapListener(this, i))
        }
    }
    internal fun setTextListener() {
        for (i in 0 until anchorNodeTextList.size) {
            anchorNodeTextList[i].rotatingNode!!
                .setOnTapListener(TextTapListener(this, i))
        }
    }
    internal fun setTorusListener() {
        for (i in 0 until anchorNodeTorusList.size) {
            anchorNodeTorusList[i].rotatingNode!!
                .setOnTapListener(TorusTapListener(this, i))
        }
    }
    internal fun setTubeListener() {
        for (i in 0 until anchorNodeTubeList.size) {
            anchorNodeTubeList[i].rotatingNode!!
                .setOnTapListener(TubeTapListener(this, i))
        }
    }
}
