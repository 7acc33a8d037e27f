/*
 * A WebView that claims every touch it receives, so that its own scrolling is not taken over by a
 * parent view.
 */
package com.lanlenor.eventmapwizard.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ScrollingWebView extends WebView {
    public ScrollingWebView(Context context) {
        super(context);
    }

    public ScrollingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asks ancestor views not to intercept the rest of this gesture, so the WebView gets the
        // scroll even inside a scrolling container.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
