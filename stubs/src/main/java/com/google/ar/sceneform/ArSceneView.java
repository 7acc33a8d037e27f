/*
 * Stand-in for Sceneform's ArSceneView (com.google.ar.sceneform:core, not served): the scene view
 * over an ARCore session. On each frame it updates the session (see the ARCore stand-in
 * com.google.ar.core.Session) and keeps the frame for getArFrame; the scene's taps are met
 * through the session's camera.
 */
package com.google.ar.sceneform;

import android.content.Context;
import android.util.AttributeSet;

import com.google.ar.core.Camera;
import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.sceneform.rendering.PlaneRenderer;

public class ArSceneView extends SceneView {
    private final PlaneRenderer planeRenderer = new PlaneRenderer();
    private Session session;
    private Frame arFrame;

    public ArSceneView(Context context) {
        super(context);
    }

    public ArSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupSession(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    /** The frame of the last update, or null before the first one. */
    public Frame getArFrame() {
        return arFrame;
    }

    public PlaneRenderer getPlaneRenderer() {
        return planeRenderer;
    }

    @Override
    public void resume() throws Exception {
        if (session != null) {
            session.resume();
        }
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
        if (session != null) {
            session.pause();
        }
    }

    @Override
    Camera camera() {
        return arFrame == null ? null : arFrame.getCamera();
    }

    @Override
    void beforeFrame() {
        if (session != null) {
            if (getWidth() > 0 && getHeight() > 0) {
                // Rotation is always passed as 0 here, where Sceneform passes the display's
                // current rotation.
                session.setDisplayGeometry(0, getWidth(), getHeight());
            }
            arFrame = session.update();
        }
    }
}
