/* Stand-in for Sceneform UX's TransformationSystem (com.google.ar.sceneform.ux, not served): keeps which transformable node is selected. */
package com.google.ar.sceneform.ux;

import android.util.DisplayMetrics;

public class TransformationSystem {
    private TransformableNode selectedNode;

    public TransformationSystem(DisplayMetrics displayMetrics) {
    }

    public TransformableNode getSelectedNode() {
        return selectedNode;
    }

    public boolean selectNode(TransformableNode node) {
        selectedNode = node;
        return true;
    }
}
