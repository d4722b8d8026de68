/*
 * Keeps one scrollable flag that both touch handlers consult, and forwards each onScrollChanged
 * position to the listener.
 */
package com.altavio.androidcalendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import app.calendar.ui.ScrollPositionListener;

/**
 * A ScrollView whose scrolling can be switched off (while a pinch is in progress) and that reports
 * each new vertical position to a listener.
 */
public class CustomScrollView extends ScrollView {
    private boolean scrollable = true;
    private ScrollPositionListener listener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setOnScrollviewListener(ScrollPositionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When locked, nothing is intercepted, so touches reach the children.
        return scrollable && super.onInterceptTouchEvent(event);
    }

    // While locked the touches are still taken (so the touch listener sees the finger lift) but
    // do not scroll.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !scrollable || super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (listener != null) {
            // Only the new top offset is passed; the horizontal values and the old offsets are
            // dropped.
            listener.onScrollPositionChanged(this, top);
        }
    }
}
