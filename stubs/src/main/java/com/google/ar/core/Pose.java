/*
 * Stand-in for ARCore's Pose (com.google.ar:core, not served): a rigid transform (translation in
 * metres and a rotation quaternion x, y, z, w) from local to world space, computed for real.
 */
package com.google.ar.core;

public class Pose {
    public static final Pose IDENTITY = new Pose(new float[] {0f, 0f, 0f}, new float[] {0f, 0f, 0f, 1f});

    private final float[] translation;
    private final float[] rotation;

    public Pose(float[] translation, float[] rotation) {
        this.translation = translation.clone();
        this.rotation = rotation.clone();
    }

    public static Pose makeTranslation(float tx, float ty, float tz) {
        return new Pose(new float[] {tx, ty, tz}, new float[] {0f, 0f, 0f, 1f});
    }

    public static Pose makeRotation(float qx, float qy, float qz, float qw) {
        return new Pose(new float[] {0f, 0f, 0f}, new float[] {qx, qy, qz, qw});
    }

    public float tx() {
        return translation[0];
    }

    public float ty() {
        return translation[1];
    }

    public float tz() {
        return translation[2];
    }

    public float qx() {
        return rotation[0];
    }

    public float qy() {
        return rotation[1];
    }

    public float qz() {
        return rotation[2];
    }

    public float qw() {
        return rotation[3];
    }

    public float[] getTranslation() {
        return translation.clone();
    }

    public float[] getRotationQuaternion() {
        return rotation.clone();
    }

    /** This pose followed by the other one, given in this pose's frame. */
    public Pose compose(Pose rhs) {
        float[] moved = rotate(rotation, rhs.translation);
        return new Pose(new float[] {translation[0] + moved[0], translation[1] + moved[1], translation[2] + moved[2]},
                multiply(rotation, rhs.rotation));
    }

    public Pose extractTranslation() {
        return makeTranslation(translation[0], translation[1], translation[2]);
    }

    public Pose extractRotation() {
        return makeRotation(rotation[0], rotation[1], rotation[2], rotation[3]);
    }

    public Pose inverse() {
        float[] inverse = {-rotation[0], -rotation[1], -rotation[2], rotation[3]};
        float[] back = rotate(inverse, translation);
        return new Pose(new float[] {-back[0], -back[1], -back[2]}, inverse);
    }

    public float[] transformPoint(float[] point) {
        float[] moved = rotate(rotation, point);
        return new float[] {moved[0] + translation[0], moved[1] + translation[1], moved[2] + translation[2]};
    }

    public float[] rotateVector(float[] vector) {
        return rotate(rotation, vector);
    }

    static float[] multiply(float[] a, float[] b) {
        return new float[] {
                a[3] * b[0] + a[0] * b[3] + a[1] * b[2] - a[2] * b[1],
                a[3] * b[1] - a[0] * b[2] + a[1] * b[3] + a[2] * b[0],
                a[3] * b[2] + a[0] * b[1] - a[1] * b[0] + a[2] * b[3],
                a[3] * b[3] - a[0] * b[0] - a[1] * b[1] - a[2] * b[2]};
    }

    static float[] rotate(float[] q, float[] v) {
        float[] p = multiply(multiply(q, new float[] {v[0], v[1], v[2], 0f}), new float[] {-q[0], -q[1], -q[2], q[3]});
        return new float[] {p[0], p[1], p[2]};
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "t:[x:%.3f, y:%.3f, z:%.3f], q:[x:%.2f, y:%.2f, z:%.2f, w:%.2f]",
                translation[0], translation[1], translation[2], rotation[0], rotation[1], rotation[2], rotation[3]);
    }
}
