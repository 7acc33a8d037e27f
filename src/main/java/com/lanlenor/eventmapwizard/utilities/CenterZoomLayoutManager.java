/*
 * After every layout pass, and after every scroll along the list's own axis, scaleChildren
 * recomputes each visible row's scale from the distance between the row's centre and the list's
 * centre. Scrolling on the other axis leaves the scales as they are. The setters take effect only
 * at the next layout or scroll. scrollPosition is only stored and returned; the layout never reads
 * it.
 */
package com.lanlenor.eventmapwizard.utilities;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that shrinks its rows the farther they are from the middle of the list,
 * so the row in the middle stands out, as in a picker wheel. A row at the middle keeps its size;
 * a row scaleDownDistance half-lists away or farther is scaled down by scaleDownBy (0.99 leaves
 * 1% of its size). It also keeps the position a caller last settled on, scrollPosition.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {

    /**
     * With these defaults, a row 90% of a half-list or more from the centre is drawn at 34% of its
     * size.
     */
    private float scaleDownBy = 0.66f;
    private float scaleDownDistance = 0.9f;
    /**
     * Stays NO_POSITION until a caller sets it.
     */
    private int scrollPosition = RecyclerView.NO_POSITION;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScaleDownBy(float scaleDownBy) {
        this.scaleDownBy = scaleDownBy;
    }

    public void setScaleDownDistance(float scaleDownDistance) {
        this.scaleDownDistance = scaleDownDistance;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scaling runs after super has placed the children, so their decorated bounds are current.
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // The guard rescales only when vertical is the scrolling axis of this list.
        if (getOrientation() == VERTICAL) {
            scaleChildren();
        }
        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        if (getOrientation() == HORIZONTAL) {
            scaleChildren();
        }
        return scrolled;
    }

    private void scaleChildren() {
        boolean vertical = getOrientation() == VERTICAL;
        // Worked example: a list 1000 px tall gives midpoint 500 and maxDistance 450. A row
        // centred at 275 is 225 away and gets scale 1 − 0.66 × 225/450 = 0.67; a row centred at 50
        // is capped at 450 and gets 0.34.
        float midpoint = (vertical ? getHeight() : getWidth()) / 2f;
        float maxDistance = scaleDownDistance * midpoint;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMidpoint = vertical
                    ? (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
                    : (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // The cap keeps the scale at 1 − scaleDownBy or more, however far off screen a row
            // lies.
            float distance = Math.min(maxDistance, Math.abs(midpoint - childMidpoint));
            // maxDistance is 0 before the list has a size, or when scaleDownDistance is 0; rows
            // then keep full size instead of dividing by zero.
            float scale = maxDistance > 0 ? 1f - scaleDownBy * distance / maxDistance : 1f;
            // Both axes use the same factor, so rows shrink without changing shape.
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
