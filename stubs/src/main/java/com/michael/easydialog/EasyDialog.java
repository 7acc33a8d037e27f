/*
 * Stand-in for EasyDialog (com.michael.easydialog), which no registry here serves: a pop-up that
 * shows a view in a coloured box beside the view it is attached to, with a small triangle
 * pointing at it: above, below, to the left or to the right of it as the gravity says. The box
 * stays on screen within its margins (pixels), fades in and out as set, and closes on a touch
 * outside it when asked to.
 */
package com.michael.easydialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EasyDialog {

    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_LEFT = 2;
    public static final int GRAVITY_RIGHT = 3;

    private final Dialog dialog;
    private final Root root;
    private final FrameLayout box;
    private final Triangle triangle;
    private final GradientDrawable boxBackground = new GradientDrawable();
    private View attachedView;
    private int gravity = GRAVITY_BOTTOM;
    private boolean touchOutsideDismiss = true;
    private boolean matchParent = true;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private ObjectAnimator showAnimator;
    private ObjectAnimator dismissAnimator;

    public EasyDialog(Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        float density = context.getResources().getDisplayMetrics().density;
        root = new Root(context);
        box = new FrameLayout(context);
        int padding = Math.round(8 * density);
        box.setPadding(padding, padding, padding, padding);
        boxBackground.setCornerRadius(6 * density);
        boxBackground.setColor(Color.WHITE);
        box.setBackground(boxBackground);
        triangle = new Triangle(context, Math.round(16 * density), Math.round(10 * density));
        root.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(triangle, new FrameLayout.LayoutParams(triangle.base, triangle.base));
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The view the box shows. */
    public EasyDialog setLayout(View layout) {
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        box.removeAllViews();
        box.addView(layout);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        boxBackground.setColor(color);
        triangle.paint.setColor(color);
        return this;
    }

    /** The view the triangle points at; its place is read when the pop-up is laid out. */
    public EasyDialog setLocationByAttachedView(View attachedView) {
        this.attachedView = attachedView;
        return this;
    }

    /** One of GRAVITY_TOP, GRAVITY_BOTTOM, GRAVITY_LEFT, GRAVITY_RIGHT: where the box goes. */
    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        root.requestLayout();
        return this;
    }

    public EasyDialog setAnimationAlphaShow(int duration, float... values) {
        showAnimator = ObjectAnimator.ofFloat(root, "alpha", values).setDuration(duration);
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(int duration, float... values) {
        dismissAnimator = ObjectAnimator.ofFloat(root, "alpha", values).setDuration(duration);
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        this.touchOutsideDismiss = touchOutsideDismiss;
        return this;
    }

    /** Whether the box takes the whole width between the side margins, or only what it needs. */
    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    public EasyDialog setMarginTopAndBottom(int top, int bottom) {
        marginTop = top;
        marginBottom = bottom;
        return this;
    }

    public EasyDialog show() {
        dialog.show();
        if (showAnimator != null) {
            showAnimator.start();
        }
        return this;
    }

    /** Fades the pop-up out, if a fade is set, and closes it. */
    public void dismiss() {
        if (!dialog.isShowing()) {
            return;
        }
        if (dismissAnimator == null) {
            dialog.dismiss();
            return;
        }
        dismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissAnimator.removeListener(this);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dismissAnimator.start();
    }

    /** The whole screen: measures the box, then places it and the triangle by the attached view. */
    private final class Root extends FrameLayout {
        private final int[] location = new int[2];

        Root(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            box.getLayoutParams().width = matchParent
                    ? Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - marginLeft - marginRight)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            int width = right - left;
            int height = bottom - top;
            // the attached view's bounds, in this view's coordinates
            int anchorLeft = 0;
            int anchorTop = 0;
            int anchorWidth = 0;
            int anchorHeight = 0;
            if (attachedView != null) {
                attachedView.getLocationOnScreen(location);
                anchorLeft = location[0];
                anchorTop = location[1];
                getLocationOnScreen(location);
                anchorLeft -= location[0];
                anchorTop -= location[1];
                anchorWidth = attachedView.getWidth();
                anchorHeight = attachedView.getHeight();
            }
            int centreX = anchorLeft + anchorWidth / 2;
            int centreY = anchorTop + anchorHeight / 2;
            int boxWidth = box.getMeasuredWidth();
            int boxHeight = box.getMeasuredHeight();
            int tip = triangle.height;
            float boxX;
            float boxY;
            switch (gravity) {
                case GRAVITY_TOP:
                    boxY = anchorTop - tip - boxHeight;
                    boxX = clamp(centreX - boxWidth / 2f, marginLeft, width - marginRight - boxWidth);
                    triangle.place(centreX, anchorTop, 180);
                    break;
                case GRAVITY_LEFT:
                    boxX = anchorLeft - tip - boxWidth;
                    boxY = clamp(centreY - boxHeight / 2f, marginTop, height - marginBottom - boxHeight);
                    triangle.place(anchorLeft, centreY, 90);
                    break;
                case GRAVITY_RIGHT:
                    boxX = anchorLeft + anchorWidth + tip;
                    boxY = clamp(centreY - boxHeight / 2f, marginTop, height - marginBottom - boxHeight);
                    triangle.place(anchorLeft + anchorWidth, centreY, 270);
                    break;
                case GRAVITY_BOTTOM:
                default:
                    boxY = anchorTop + anchorHeight + tip;
                    boxX = clamp(centreX - boxWidth / 2f, marginLeft, width - marginRight - boxWidth);
                    triangle.place(centreX, anchorTop + anchorHeight, 0);
                    break;
            }
            box.setX(boxX);
            box.setY(boxY);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean inBox = event.getX() >= box.getX() && event.getX() < box.getX() + box.getWidth()
                    && event.getY() >= box.getY() && event.getY() < box.getY() + box.getHeight();
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && touchOutsideDismiss && !inBox) {
                dismiss();
            }
            return true;
        }

        private float clamp(float value, float min, float max) {
            return Math.max(min, Math.min(value, Math.max(min, max)));
        }
    }

    /** The triangle, its tip on a point of the attached view's edge, pointing at the view. */
    private static final class Triangle extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final int base;
        final int height;
        private final Path path = new Path();

        Triangle(Context context, int base, int height) {
            super(context);
            this.base = base;
            this.height = height;
            paint.setColor(Color.WHITE);
        }

        /** rotation 0 points up (box below), 90 right (box to the left), 180 down, 270 left. */
        void place(float tipX, float tipY, float rotation) {
            setPivotX(base / 2f);
            setPivotY(0);
            setRotation(rotation);
            setX(tipX - base / 2f);
            setY(tipY);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.moveTo(base / 2f, 0);
            path.lineTo(base, height);
            path.lineTo(0, height);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
