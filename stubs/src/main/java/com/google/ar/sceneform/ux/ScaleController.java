/*
 * Stand-in for Sceneform UX's ScaleController (com.google.ar.sceneform.ux, not served): the pinch
 * gesture of a node. While enabled it holds the node's scale within its minimum and maximum (no
 * pinch comes here, so the scale stays 1 where the range allows it).
 */
package com.google.ar.sceneform.ux;

import com.google.ar.sceneform.math.Vector3;

public class ScaleController extends BaseTransformationController {
    private float minScale = 0.75f;
    private float maxScale = 1.75f;
    private float currentScale = 1f;

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    void apply(TransformableNode node) {
        if (isEnabled()) {
            float scale = Math.max(minScale, Math.min(maxScale, currentScale));
            node.setLocalScale(new Vector3(scale, scale, scale));
        }
    }
}
