/*
 * Stand-in for ARCore's Session (com.google.ar:core, not served; it needs Google Play Services
 * for AR and a camera). The session starts on this machine: each update gives a Frame, the camera
 * tracks from the first one (see Camera), and where plane finding is on it finds the floor (see
 * Plane). It keeps the anchors made on it.
 */
package com.google.ar.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Session {
    final Camera camera = new Camera(this);
    final List<Anchor> anchors = new ArrayList<>();
    final List<Plane> planes = new ArrayList<>();
    int frames;
    int viewWidth = 1080;
    int viewHeight = 1920;
    private Config config = new Config(this);
    private boolean resumed;

    /**
     * Never throws here; ARCore's constructor throws an UnavailableException subclass when ARCore
     * is missing or too old.
     */
    public Session(Context context) {
    }

    public Config getConfig() {
        return new Config(config);
    }

    public void configure(Config config) {
        this.config = new Config(config);
    }

    public void resume() {
        resumed = true;
    }

    public void pause() {
        resumed = false;
    }

    public void close() {
        resumed = false;
        anchors.clear();
    }

    public void setDisplayGeometry(int rotation, int widthPx, int heightPx) {
        viewWidth = widthPx;
        viewHeight = heightPx;
    }

    /**
     * While paused this still returns a frame, where ARCore throws SessionPausedException.
     */
    public Frame update() {
        if (resumed) {
            frames++;
            if (planes.isEmpty() && config.getPlaneFindingMode() != Config.PlaneFindingMode.DISABLED
                    && config.getPlaneFindingMode() != Config.PlaneFindingMode.VERTICAL) {
                planes.add(new Plane(this));
            }
        }
        return new Frame(this, frames * 33_000_000L);
    }

    public Anchor createAnchor(Pose pose) {
        Anchor anchor = new Anchor(this, pose);
        anchors.add(anchor);
        return anchor;
    }

    public Collection<Anchor> getAllAnchors() {
        return new ArrayList<>(anchors);
    }
}
