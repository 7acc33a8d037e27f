/* Stand-in for Sceneform's HitTestResult (com.google.ar.sceneform:core, not served): the node a touch met, and where. */
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Vector3;

public class HitTestResult {
    private final Node node;
    private final float distance;
    private final Vector3 point;

    HitTestResult(Node node, float distance, Vector3 point) {
        this.node = node;
        this.distance = distance;
        this.point = point;
    }

    public Node getNode() {
        return node;
    }

    public float getDistance() {
        return distance;
    }

    public Vector3 getPoint() {
        return point;
    }
}
