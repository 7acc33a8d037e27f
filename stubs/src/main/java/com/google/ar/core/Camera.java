/*
 * Stand-in for ARCore's Camera (com.google.ar:core, not served): the device's camera in the AR
 * world. There is no motion tracking here, so the device stands still where the session started,
 * held FLOOR_HEIGHT above the floor and tilted DEFAULT_PITCH degrees down, until a test or the
 * start moves it with the stand-in-only setPose. It tracks from the session's first frame.
 * The stand-in-only project and rayDirection map between the world and the view (a pinhole with
 * a vertical field of view of VERTICAL_FOV degrees over the display size the session was given);
 * Frame.hitTest and the scene's taps use them.
 */
package com.google.ar.core;

/**
 * getDisplayOrientedPose gives the same pose as getPose here, while in ARCore the two differ by
 * the display's rotation.
 */
public class Camera {
    public static final float DEFAULT_PITCH = -20f;
    public static final float VERTICAL_FOV = 60f;

    private final Session session;
    private Pose pose;

    Camera(Session session) {
        this.session = session;
        double half = Math.toRadians(DEFAULT_PITCH) / 2;
        pose = new Pose(new float[] {0f, 0f, 0f}, new float[] {(float) Math.sin(half), 0f, 0f, (float) Math.cos(half)});
    }

    public TrackingState getTrackingState() {
        return session.frames > 0 ? TrackingState.TRACKING : TrackingState.PAUSED;
    }

    public Pose getPose() {
        return pose;
    }

    public Pose getDisplayOrientedPose() {
        return pose;
    }

    /** Stand-in only: moves the device (tests and the start). */
    public void setPose(Pose pose) {
        this.pose = pose;
    }

    private float focal() {
        return (session.viewHeight / 2f) / (float) Math.tan(Math.toRadians(VERTICAL_FOV / 2));
    }

    /** Stand-in only: the view point {x, y} of a world point, or null if it is behind the camera. */
    public float[] project(float[] world) {
        float[] local = pose.inverse().transformPoint(world);
        if (local[2] >= 0f) {
            return null;
        }
        float f = focal();
        return new float[] {session.viewWidth / 2f + f * local[0] / -local[2],
                session.viewHeight / 2f - f * local[1] / -local[2]};
    }

    /** Stand-in only: the world direction (unit length) of the ray from the camera through a view point. */
    public float[] rayDirection(float x, float y) {
        float f = focal();
        float[] dir = pose.rotateVector(new float[] {(x - session.viewWidth / 2f) / f, -(y - session.viewHeight / 2f) / f, -1f});
        float length = (float) Math.sqrt(dir[0] * dir[0] + dir[1] * dir[1] + dir[2] * dir[2]);
        return new float[] {dir[0] / length, dir[1] / length, dir[2] / length};
    }
}
