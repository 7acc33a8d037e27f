/*
 * Stand-in for ARCore's Plane (com.google.ar:core, not served). There is no camera image here to
 * find planes in, so the session finds one: the floor, a horizontal plane FLOOR_HEIGHT below the
 * point where the session started, reaching HALF_EXTENT metres each way.
 */
package com.google.ar.core;

/**
 * Its tracking state is always TRACKING, unlike ARCore planes, which can pause or stop.
 */
public class Plane implements Trackable {
    public static final float FLOOR_HEIGHT = 1.4f;
    public static final float HALF_EXTENT = 10f;

    public enum Type {
        HORIZONTAL_UPWARD_FACING, HORIZONTAL_DOWNWARD_FACING, VERTICAL
    }

    private final Session session;
    private final Pose centerPose = Pose.makeTranslation(0f, -FLOOR_HEIGHT, 0f);

    Plane(Session session) {
        this.session = session;
    }

    public Type getType() {
        return Type.HORIZONTAL_UPWARD_FACING;
    }

    public Pose getCenterPose() {
        return centerPose;
    }

    @Override
    public TrackingState getTrackingState() {
        return TrackingState.TRACKING;
    }

    /** Whether the pose lies on the plane, within its extent. */
    public boolean isPoseInPolygon(Pose pose) {
        return Math.abs(pose.ty() - centerPose.ty()) < 0.01f
                && Math.abs(pose.tx()) <= HALF_EXTENT && Math.abs(pose.tz()) <= HALF_EXTENT;
    }

    @Override
    public Anchor createAnchor(Pose pose) {
        return session.createAnchor(pose);
    }
}
