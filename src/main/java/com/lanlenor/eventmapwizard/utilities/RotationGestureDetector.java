/*
 * Records the first finger on ACTION_DOWN, and the second finger together with both start
 * positions on ACTION_POINTER_DOWN. Each move while both are tracked recomputes angle against the
 * start line and calls the listener, which reads getAngle. When either of the two fingers lifts,
 * the remaining one takes the first slot and the second slot is cleared, so nothing is reported
 * until another finger comes down and restarts the gesture from angle 0. ACTION_UP and
 * ACTION_CANCEL clear both slots.
 */
package com.lanlenor.eventmapwizard.utilities;

import android.view.MotionEvent;

/**
 * Follows two fingers on the screen and reports how far the line between them has turned since
 * the second finger came down: angle, in degrees, counterclockwise positive.
 */
public class RotationGestureDetector {

    /**
     * Pointer ids are never negative, so −1 marks an empty slot.
     */
    private static final int INVALID_POINTER_ID = -1;

    private final OnRotationGestureListener listener;
    private float startX1, startY1, startX2, startY2;
    private int pointerId1 = INVALID_POINTER_ID;
    private int pointerId2 = INVALID_POINTER_ID;
    private float angle;

    public RotationGestureDetector(OnRotationGestureListener listener) {
        this.listener = listener;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * Feed every touch event of the view here; answers true.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pointerId1 = event.getPointerId(event.getActionIndex());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second-finger event with no first finger recorded is ignored.
                if (pointerId1 == INVALID_POINTER_ID) {
                    break;
                }
                // A third finger replaces the second slot and restarts the gesture, measuring from
                // the new pair at angle 0.
                pointerId2 = event.getPointerId(event.getActionIndex());
                int index1 = event.findPointerIndex(pointerId1);
                int index2 = event.findPointerIndex(pointerId2);
                startX1 = event.getX(index1);
                startY1 = event.getY(index1);
                startX2 = event.getX(index2);
                startY2 = event.getY(index2);
                // Reset so getAngle reads 0 until the first move of the new pair.
                angle = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerId1 != INVALID_POINTER_ID && pointerId2 != INVALID_POINTER_ID) {
                    int pointerIndex1 = event.findPointerIndex(pointerId1);
                    int pointerIndex2 = event.findPointerIndex(pointerId2);
                    // findPointerIndex returns −1 for a pointer missing from this event, and such
                    // a move is skipped.
                    if (pointerIndex1 < 0 || pointerIndex2 < 0) {
                        break;
                    }
                    angle = angleBetweenLines(startX1, startY1, startX2, startY2,
                            event.getX(pointerIndex1), event.getY(pointerIndex1), event.getX(pointerIndex2), event.getY(pointerIndex2));
                    if (listener != null) {
                        listener.OnRotation(this);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                pointerId1 = INVALID_POINTER_ID;
                pointerId2 = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // getActionIndex points at the finger that is lifting.
                int upId = event.getPointerId(event.getActionIndex());
                if (upId == pointerId1 || upId == pointerId2) {
                    if (upId == pointerId1) {
                        // If the first finger lifts, the second takes its slot; the second slot is
                        // emptied in either case, and a finger outside the pair changes nothing.
                        pointerId1 = pointerId2;
                    }
                    pointerId2 = INVALID_POINTER_ID;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pointerId1 = INVALID_POINTER_ID;
                pointerId2 = INVALID_POINTER_ID;
                break;
        }
        return true;
    }

    /**
     * The turn from the first line to the second in degrees, within -180..180; screen y grows
     * downwards, so counterclockwise on screen is positive.
     */
    private static float angleBetweenLines(float fX1, float fY1, float fX2, float fY2,
                                           float sX1, float sY1, float sX2, float sY2) {
        // Each atan2 gives the direction from the second point to the first. Worked example: a
        // start line with the first finger at (100,0) and the second at (0,0) gives 0°; the first
        // finger moved to (0,−100), above the second on screen, gives −90°, so the result is 0 −
        // (−90) = 90, counterclockwise.
        double angle1 = Math.atan2(fY1 - fY2, fX1 - fX2);
        double angle2 = Math.atan2(sY1 - sY2, sX1 - sX2);
        // The difference lies within −360..360 and % keeps its sign, so the two steps below fold
        // it into −180..180; for example 170° − (−170°) = 340 becomes −20.
        float angle = ((float) Math.toDegrees(angle1 - angle2)) % 360;
        if (angle < -180f) {
            angle += 360f;
        }
        if (angle > 180f) {
            angle -= 360f;
        }
        return angle;
    }

    public interface OnRotationGestureListener {
        void OnRotation(RotationGestureDetector rotationDetector);
    }
}
