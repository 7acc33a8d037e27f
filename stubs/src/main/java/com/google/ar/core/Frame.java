/*
 * Stand-in for ARCore's Frame (com.google.ar:core, not served): what the session saw at one
 * update. hitTest casts the ray through a view point onto the planes the session has found
 * (the floor, see Plane), nearest first.
 */
package com.google.ar.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * getUpdatedTrackables returns every plane on each call, whereas ARCore gives only those changed
 * in that update. hitTest here meets only planes, never feature points.
 */
public class Frame {
    private final Session session;
    private final long timestamp;

    Frame(Session session, long timestamp) {
        this.session = session;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Camera getCamera() {
        return session.camera;
    }

    public List<HitResult> hitTest(float x, float y) {
        List<HitResult> hits = new ArrayList<>();
        Camera camera = session.camera;
        if (camera.getTrackingState() != TrackingState.TRACKING) {
            return hits;
        }
        float[] origin = camera.getPose().getTranslation();
        float[] dir = camera.rayDirection(x, y);
        for (Plane plane : session.planes) {
            float planeY = plane.getCenterPose().ty();
            if (dir[1] >= 0f) {
                continue;
            }
            float t = (planeY - origin[1]) / dir[1];
            Pose hitPose = Pose.makeTranslation(origin[0] + dir[0] * t, planeY, origin[2] + dir[2] * t);
            if (t > 0f && plane.isPoseInPolygon(hitPose)) {
                hits.add(new HitResult(plane, hitPose, t));
            }
        }
        hits.sort((a, b) -> Float.compare(a.getDistance(), b.getDistance()));
        return hits;
    }

    /** The trackables of the type that this update changed: the planes, which grow while tracked. */
    @SuppressWarnings("unchecked")
    public <T extends Trackable> Collection<T> getUpdatedTrackables(Class<T> type) {
        if (type.isAssignableFrom(Plane.class)) {
            return (Collection<T>) new ArrayList<>(session.planes);
        }
        return Collections.emptyList();
    }
}
