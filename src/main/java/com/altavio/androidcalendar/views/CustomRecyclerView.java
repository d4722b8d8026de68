/*
 * Reports, each time scrolling comes to rest, whether the list is at its top or its bottom,
 * through the listener's two methods. The pinch fields are public for outside code to read and
 * write.
 */
package com.altavio.androidcalendar.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.ui.ScaleCallbacks;

/**
 * A RecyclerView that asks its listener for more rows when a scroll stops at the top
 * (onScaleBegin) or at the bottom (onScaleEnd) of the list. currentScale and lastScaleTime hold
 * the state of a pinch (ZoomScaleListener).
 */
public class CustomRecyclerView extends RecyclerView {
    public float currentScale = 1.0f;
    public long lastScaleTime;
    public ScaleCallbacks listener;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || listener == null) {
            return;
        }
        // The top is checked first: a list too short to scroll fails both checks, and only
        // onScaleBegin fires.
        if (!canScrollVertically(-1)) {
            listener.onScaleBegin();
        } else if (!canScrollVertically(1)) {
            listener.onScaleEnd();
        }
    }
}
