/*
 * Stand-in for Sceneform's AnchorNode (com.google.ar.sceneform:core, not served): a node that
 * sits at its ARCore anchor's pose (its world position and rotation are the anchor's, while the
 * anchor tracks); its scale stays its own.
 */
package com.google.ar.sceneform;

import com.google.ar.core.Anchor;
import com.google.ar.core.Pose;
import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

public class AnchorNode extends Node {
    private Anchor anchor;

    public AnchorNode() {
    }

    public AnchorNode(Anchor anchor) {
        setAnchor(anchor);
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
        follow();
    }

    public boolean isTracking() {
        return anchor != null && anchor.getTrackingState() == TrackingState.TRACKING;
    }

    /**
     * The pose is copied on each read with no smoothing, while Sceneform moves the node toward the
     * anchor in its frame update, smoothed by default.
     */
    private void follow() {
        if (isTracking()) {
            Pose pose = anchor.getPose();
            super.setWorldPosition(new Vector3(pose.tx(), pose.ty(), pose.tz()));
            super.setWorldRotation(new Quaternion(pose.qx(), pose.qy(), pose.qz(), pose.qw()));
        }
    }

    @Override
    public Vector3 getWorldPosition() {
        follow();
        return super.getWorldPosition();
    }

    @Override
    public Quaternion getWorldRotation() {
        follow();
        return super.getWorldRotation();
    }
}
