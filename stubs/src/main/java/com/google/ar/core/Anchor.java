/*
 * Stand-in for ARCore's Anchor (com.google.ar:core, not served): a fixed pose in the world that
 * the session keeps (Session.getAllAnchors) until it is detached.
 */
package com.google.ar.core;

/**
 * It stays TRACKING until detach, whereas real anchors can also pause.
 */
public class Anchor {
    private final Session session;
    private final Pose pose;
    private TrackingState state = TrackingState.TRACKING;

    Anchor(Session session, Pose pose) {
        this.session = session;
        this.pose = pose;
    }

    public Pose getPose() {
        return pose;
    }

    public TrackingState getTrackingState() {
        return state;
    }

    public void detach() {
        state = TrackingState.STOPPED;
        session.anchors.remove(this);
    }
}
