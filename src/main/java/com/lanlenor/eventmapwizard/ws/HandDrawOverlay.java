package com.lanlenor.eventmapwizard.ws;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.lanlenor.eventmapwizard.bean.EventOverlay;

/** Overlay holding a blue stroke paint and an edit mode flag.
 */
public class HandDrawOverlay extends EventOverlay {

    private boolean isTouched = false;
    private final Paint paint = new Paint();
    /**
     * Starts off; only setEditMode changes it.
     */
    private boolean editMode = false;
    private final Point screenPt1 = new Point();
    private final Point screenPt2 = new Point();

    /**
     * Paint is configured once here: a 2-pixel blue outline with no fill.
     */
    public HandDrawOverlay() {
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
    }



    /** Returns true if the draw overlay is in edit mode. */
    public boolean isEditMode() {
        return editMode;
    }

    /** Sets the edit mode to the user's input. True will turn editing on, false will turn it off. */
    public void setEditMode(boolean editable) {
        this.editMode = editable;
    }
}
