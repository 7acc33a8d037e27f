/*
 * Stand-in for Sceneform's Scene (com.google.ar.sceneform:core, not served): the root of the
 * nodes. On each frame of its view it tells its update listeners, then every enabled node.
 * A tap on the view goes to the nearest node with a renderable whose position shows within
 * TAP_RADIUS_PX of the tapped point (there is no mesh to test against here), else nowhere.
 */
package com.google.ar.sceneform;

import android.view.MotionEvent;

import com.google.ar.core.Camera;
import com.google.ar.sceneform.math.Vector3;

import java.util.ArrayList;
import java.util.List;

public class Scene extends NodeParent {
    public static final float TAP_RADIUS_PX = 120f;

    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    private final SceneView view;
    private final List<OnUpdateListener> onUpdateListeners = new ArrayList<>();
    private Node touchTarget;
    private HitTestResult touchHit;

    Scene(SceneView view) {
        this.view = view;
    }

    public SceneView getView() {
        return view;
    }

    public void addOnUpdateListener(OnUpdateListener listener) {
        if (!onUpdateListeners.contains(listener)) {
            onUpdateListeners.add(listener);
        }
    }

    public void removeOnUpdateListener(OnUpdateListener listener) {
        onUpdateListeners.remove(listener);
    }

    void dispatchUpdate(FrameTime frameTime) {
        for (OnUpdateListener listener : new ArrayList<>(onUpdateListeners)) {
            listener.onUpdate(frameTime);
        }
        for (Node child : new ArrayList<>(children)) {
            child.dispatchUpdate(frameTime);
        }
    }

    /** The nearest node with a renderable shown at the view point, or null. */
    public HitTestResult hitTest(float x, float y) {
        // Gives null when nothing is met, where Sceneform returns a result whose getNode() is
        // null; a view without a camera here (any but ArSceneView) always gets null.
        Camera camera = view.camera();
        if (camera == null) {
            return null;
        }
        float[] eye = camera.getPose().getTranslation();
        HitTestResult best = null;
        for (Node node : all(children, new ArrayList<>())) {
            if (node.getRenderable() == null || !node.isEnabled()) {
                continue;
            }
            Vector3 p = node.getWorldPosition();
            float[] shown = camera.project(new float[] {p.x, p.y, p.z});
            if (shown == null || Math.hypot(shown[0] - x, shown[1] - y) > TAP_RADIUS_PX) {
                continue;
            }
            float distance = Vector3.subtract(p, new Vector3(eye[0], eye[1], eye[2])).length();
            if (best == null || distance < best.getDistance()) {
                best = new HitTestResult(node, distance, p);
            }
        }
        return best;
    }

    private static List<Node> all(List<Node> nodes, List<Node> into) {
        for (Node node : nodes) {
            into.add(node);
            all(node.children, into);
        }
        return into;
    }

    boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchHit = hitTest(event.getX(), event.getY());
            touchTarget = touchHit == null ? null : touchHit.getNode();
        }
        boolean handled = false;
        if (touchTarget != null) {
            handled = touchTarget.dispatchTouchEvent(touchHit, event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            touchTarget = null;
        }
        return handled;
    }
}
