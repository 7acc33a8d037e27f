/*
 * Stand-in for Sceneform's Quaternion (com.google.ar.sceneform:core, not served): a rotation,
 * computed for real (the members the app and the other Sceneform stand-ins use). Angles are in
 * degrees, as in Sceneform.
 */
package com.google.ar.sceneform.math;

public class Quaternion {
    public float x;
    public float y;
    public float z;
    public float w = 1f;

    public Quaternion() {
    }

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public Quaternion(Quaternion q) {
        this(q.x, q.y, q.z, q.w);
    }

    public static Quaternion identity() {
        return new Quaternion();
    }

    /** The rotation by the angle (degrees) about the axis. */
    public static Quaternion axisAngle(Vector3 axis, float degrees) {
        Vector3 n = axis.normalized();
        double half = Math.toRadians(degrees) / 2;
        float s = (float) Math.sin(half);
        return new Quaternion(n.x * s, n.y * s, n.z * s, (float) Math.cos(half));
    }

    /** Euler angles in degrees, applied as Sceneform does: Z, then X, then Y (q = qy * qx * qz). */
    public static Quaternion eulerAngles(Vector3 angles) {
        Quaternion qx = axisAngle(new Vector3(1f, 0f, 0f), angles.x);
        Quaternion qy = axisAngle(new Vector3(0f, 1f, 0f), angles.y);
        Quaternion qz = axisAngle(new Vector3(0f, 0f, 1f), angles.z);
        return multiply(multiply(qy, qx), qz);
    }

    public static Quaternion multiply(Quaternion a, Quaternion b) {
        return new Quaternion(
                a.w * b.x + a.x * b.w + a.y * b.z - a.z * b.y,
                a.w * b.y - a.x * b.z + a.y * b.w + a.z * b.x,
                a.w * b.z + a.x * b.y - a.y * b.x + a.z * b.w,
                a.w * b.w - a.x * b.x - a.y * b.y - a.z * b.z);
    }

    public Quaternion inverted() {
        float n = x * x + y * y + z * z + w * w;
        return new Quaternion(-x / n, -y / n, -z / n, w / n);
    }

    public Quaternion normalized() {
        float n = (float) Math.sqrt(x * x + y * y + z * z + w * w);
        return n == 0f ? identity() : new Quaternion(x / n, y / n, z / n, w / n);
    }

    public static Vector3 rotateVector(Quaternion q, Vector3 v) {
        Quaternion p = multiply(multiply(q, new Quaternion(v.x, v.y, v.z, 0f)), q.inverted());
        return new Vector3(p.x, p.y, p.z);
    }

    /** Spherical interpolation along the shorter way. */
    public static Quaternion slerp(Quaternion a, Quaternion b, float t) {
        Quaternion from = a.normalized();
        Quaternion to = b.normalized();
        double dot = from.x * to.x + from.y * to.y + from.z * to.z + from.w * to.w;
        if (dot < 0) {
            to = new Quaternion(-to.x, -to.y, -to.z, -to.w);
            dot = -dot;
        }
        if (dot > 0.9995) {
            return new Quaternion(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t,
                    from.z + (to.z - from.z) * t, from.w + (to.w - from.w) * t).normalized();
        }
        double theta = Math.acos(dot);
        float sa = (float) (Math.sin((1 - t) * theta) / Math.sin(theta));
        float sb = (float) (Math.sin(t * theta) / Math.sin(theta));
        return new Quaternion(from.x * sa + to.x * sb, from.y * sa + to.y * sb,
                from.z * sa + to.z * sb, from.w * sa + to.w * sb);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Quaternion)) {
            return false;
        }
        Quaternion q = (Quaternion) other;
        // as Sceneform: the same rotation (q and -q are one rotation)
        float dot = x * q.x + y * q.y + z * q.z + w * q.w;
        return Math.abs(Math.abs(dot) - 1f) < 1e-5f;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + ", w=" + w + "]";
    }
}
