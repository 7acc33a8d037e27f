/*
 * Zooming and panning work by changing the ImageView's own scale and translation. One touch
 * listener feeds every event to a pinch detector and a tap detector, then handles single-finger
 * drags itself. All three paths share the scale field. zoomTo sets the scale and then passes the
 * current translation through moveTo, so every change ends with the picture clamped inside its
 * bounds.
 */
package com.lanlenor.eventmapwizard.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.eventmapwizard.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Shows the gallery picture a flipper page was showing (its own address comes as "ZOOMURL") on its
 * own screen, zoomable: pinching zooms it between its fitted size and MAX_SCALE times that, a drag
 * moves the zoomed picture, and a double tap zooms in to DOUBLE_TAP_SCALE or back to the fitted size.
 */
public class ZoomInActivity extends AppCompatActivity {

    public static final float MAX_SCALE = 5f;
    public static final float DOUBLE_TAP_SCALE = 2.5f;

    private ImageView ivZoom;
    /**
     * The view's current scale factor, where 1 is the fitted size; drags are handled only while it
     * is above 1.
     */
    private float scale = 1f;
    /**
     * Raw screen coordinates of the last pointer position; these do not shift when the view itself
     * is moved or scaled.
     */
    private float lastX, lastY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_in);
        ivZoom = findViewById(R.id.ivZoom);
        Bundle bundle = getIntent().getExtras();
        // With no extras, zoomUrl is null instead of throwing.
        String zoomUrl = bundle != null ? bundle.getString("ZOOMURL") : null;
        Glide.with(this).load(zoomUrl)
                .apply(new RequestOptions().placeholder(getResources().getDrawable(R.drawable.placeholder)))
                .into(ivZoom);

        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is relative to the previous scale event, so it multiplies the
                // current scale: scale 2 with factor 1.1 gives 2.2 before clamping.
                zoomTo(scale * detector.getScaleFactor());
                return true;
            }
        });
        final GestureDetector tapDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: any scale above 1 returns to 1, and scale 1 goes to 2.5.
                zoomTo(scale > 1f ? 1f : DOUBLE_TAP_SCALE);
                return true;
            }
        });
        ivZoom.setOnTouchListener((view, event) -> {
            // Both detectors see every event, so a pinch and a double tap are recognised from the
            // same stream.
            scaleDetector.onTouchEvent(event);
            tapDetector.onTouchEvent(event);
            // DOWN records the starting point so the first MOVE has a delta; MOVE pans only with
            // one finger and no pinch in progress, so pinch motion never also drags.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastX = event.getRawX();
                lastY = event.getRawY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                    && !scaleDetector.isInProgress() && scale > 1f) {
                // a drag moves the zoomed picture, no further than its edges
                moveTo(ivZoom.getTranslationX() + event.getRawX() - lastX, ivZoom.getTranslationY() + event.getRawY() - lastY);
                // Storing the position after each move keeps each delta incremental; without it,
                // every event would add the whole distance since DOWN again.
                lastX = event.getRawX();
                lastY = event.getRawY();
            }
            // Consuming every event keeps the rest of the gesture coming to this listener.
            return true;
        });
    }

    /** Zooms the picture to that scale, kept between 1 and MAX_SCALE. */
    public void zoomTo(float newScale) {
        // Clamping example: 6 gives 5 and 0.8 gives 1.
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        ivZoom.setScaleX(scale);
        ivZoom.setScaleY(scale);
        // Re-applying the current translation clamps it to the new bounds, so zooming out pulls
        // the picture back, and at scale 1 it returns to 0.
        moveTo(ivZoom.getTranslationX(), ivZoom.getTranslationY());
    }

    private void moveTo(float x, float y) {
        // The view scales around its centre pivot by default, so it extends width*(scale-1)/2 past
        // each side: a width of 1000 at scale 2 allows ±500; before layout the width is 0 and so
        // is the limit.
        float maxX = ivZoom.getWidth() * (scale - 1f) / 2f;
        float maxY = ivZoom.getHeight() * (scale - 1f) / 2f;
        ivZoom.setTranslationX(Math.max(-maxX, Math.min(maxX, x)));
        ivZoom.setTranslationY(Math.max(-maxY, Math.min(maxY, y)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is overridden right after the finishing call, which is where
        // overridePendingTransition takes effect.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }
}
