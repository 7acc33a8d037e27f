/*
 * Stand-in for Sceneform's SceneView (com.google.ar.sceneform:core, not served): the view that
 * shows a scene. It draws nothing here; while resumed it runs the scene's frames, one each
 * FRAME_MS on the main thread, and passes touches to the scene.
 * startMirroringToSurface/stopMirroringToSurface (used to record the view) keep the surface.
 */
package com.google.ar.sceneform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

public class SceneView extends View {
    public static final long FRAME_MS = 33;

    private final Scene scene = new Scene(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::doFrame;
    private boolean running;
    private long lastFrameNanos;
    private Surface mirror;

    public SceneView(Context context) {
        super(context);
    }

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Scene getScene() {
        return scene;
    }

    public void resume() throws Exception {
        if (!running) {
            running = true;
            lastFrameNanos = SystemClock.elapsedRealtimeNanos();
            // Frames come from a fixed handler delay rather than the display's vsync as in
            // Sceneform, so each period is FRAME_MS plus the frame's own work.
            handler.postDelayed(frame, FRAME_MS);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(frame);
    }

    public void destroy() {
        pause();
    }

    public void startMirroringToSurface(Surface surface, int left, int bottom, int width, int height) {
        // Nothing is ever written to the surface here, while Sceneform copies each rendered frame
        // into it.
        mirror = surface;
    }

    public void stopMirroringToSurface(Surface surface) {
        if (mirror == surface) {
            mirror = null;
        }
    }

    /** The camera that shows the scene, for the scene's taps; an AR view's is the device camera. */
    com.google.ar.core.Camera camera() {
        return null;
    }

    /** Before the scene's listeners on each frame (the AR view updates its session here). */
    void beforeFrame() {
    }

    private void doFrame() {
        if (!running) {
            return;
        }
        long now = SystemClock.elapsedRealtimeNanos();
        beforeFrame();
        scene.dispatchUpdate(new FrameTime(now, now - lastFrameNanos));
        lastFrameNanos = now;
        if (running) {
            handler.postDelayed(frame, FRAME_MS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scene.onTouchEvent(event);
        return true;
    }
}
