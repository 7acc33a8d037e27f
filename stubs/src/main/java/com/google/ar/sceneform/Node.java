/*
 * Stand-in for Sceneform's Node (com.google.ar.sceneform:core, not served): an object in the
 * scene with its parent, children, renderable, and local position, rotation and scale; its world
 * transform is its parents' combined with its own, computed for real. Nothing is drawn. The scene
 * calls onUpdate on each frame and hands it the taps that meet it (see Scene).
 */
package com.google.ar.sceneform;

import android.view.MotionEvent;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

public class Node extends NodeParent {
    public interface OnTapListener {
        void onTap(HitTestResult hitTestResult, MotionEvent motionEvent);
    }

    private NodeParent parent;
    private Renderable renderable;
    private OnTapListener onTapListener;
    private boolean enabled = true;
    private String name = "Node";
    private final Vector3 localPosition = new Vector3();
    private final Quaternion localRotation = new Quaternion();
    private final Vector3 localScale = Vector3.one();

    public void setParent(NodeParent newParent) {
        if (newParent == parent) {
            return;
        }
        if (parent != null) {
            parent.children.remove(this);
        }
        parent = newParent;
        if (newParent != null) {
            newParent.children.add(this);
        }
    }

    /** The parent node, or null when the parent is the scene or there is none. */
    public Node getParent() {
        return parent instanceof Node ? (Node) parent : null;
    }

    public Scene getScene() {
        NodeParent p = parent;
        while (p instanceof Node) {
            p = ((Node) p).parent;
        }
        return p instanceof Scene ? (Scene) p : null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Renderable getRenderable() {
        return renderable;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public void setOnTapListener(OnTapListener listener) {
        onTapListener = listener;
    }

    public Vector3 getLocalPosition() {
        return new Vector3(localPosition);
    }

    public void setLocalPosition(Vector3 position) {
        localPosition.set(position);
    }

    public Quaternion getLocalRotation() {
        return new Quaternion(localRotation);
    }

    public void setLocalRotation(Quaternion rotation) {
        Quaternion q = rotation.normalized();
        localRotation.x = q.x;
        localRotation.y = q.y;
        localRotation.z = q.z;
        localRotation.w = q.w;
    }

    public Vector3 getLocalScale() {
        return new Vector3(localScale);
    }

    public void setLocalScale(Vector3 scale) {
        localScale.set(scale);
    }

    public Vector3 getWorldPosition() {
        Node p = getParent();
        if (p == null) {
            return getLocalPosition();
        }
        Vector3 s = p.getWorldScale();
        Vector3 scaled = new Vector3(localPosition.x * s.x, localPosition.y * s.y, localPosition.z * s.z);
        return Vector3.add(p.getWorldPosition(), Quaternion.rotateVector(p.getWorldRotation(), scaled));
    }

    public void setWorldPosition(Vector3 position) {
        Node p = getParent();
        if (p == null) {
            setLocalPosition(position);
            return;
        }
        Vector3 local = Quaternion.rotateVector(p.getWorldRotation().inverted(), Vector3.subtract(position, p.getWorldPosition()));
        Vector3 s = p.getWorldScale();
        setLocalPosition(new Vector3(local.x / s.x, local.y / s.y, local.z / s.z));
    }

    public Quaternion getWorldRotation() {
        Node p = getParent();
        return p == null ? getLocalRotation() : Quaternion.multiply(p.getWorldRotation(), localRotation);
    }

    public void setWorldRotation(Quaternion rotation) {
        Node p = getParent();
        setLocalRotation(p == null ? rotation : Quaternion.multiply(p.getWorldRotation().inverted(), rotation));
    }

    public Vector3 getWorldScale() {
        Node p = getParent();
        if (p == null) {
            return getLocalScale();
        }
        Vector3 s = p.getWorldScale();
        return new Vector3(s.x * localScale.x, s.y * localScale.y, s.z * localScale.z);
    }

    /** Called by the scene on each frame. */
    public void onUpdate(FrameTime frameTime) {
    }

    /** Called with each touch that meets this node; true keeps it from the tap listener. */
    public boolean onTouchEvent(HitTestResult hitTestResult, MotionEvent motionEvent) {
        return false;
    }

    void dispatchUpdate(FrameTime frameTime) {
        if (!enabled) {
            return;
        }
        onUpdate(frameTime);
        for (Node child : new java.util.ArrayList<>(children)) {
            child.dispatchUpdate(frameTime);
        }
    }

    /** A touch that met this node: its own handling, then the tap listener here or up the parents. */
    boolean dispatchTouchEvent(HitTestResult hit, MotionEvent event) {
        if (onTouchEvent(hit, event)) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return onTapListener != null;
        }
        // Only tap listeners are sought up the parents, and their onTouchEvent is never called; in
        // Sceneform an unhandled touch bubbles up to the parent's dispatchTouchEvent.
        for (Node n = this; n != null; n = n.getParent()) {
            if (n.onTapListener != null) {
                n.onTapListener.onTap(hit, event);
                return true;
            }
        }
        return false;
    }
}
