/*
 * Touch listener that feeds every event to the scale detector. When a finger lifts while the
 * fragment's scrollLocked flag is set, it makes the scroll view scrollable again and clears the
 * flag.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.altavio.androidcalendar.views.CustomScrollView;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollUnlockTouchListener implements View.OnTouchListener {
    public final ScaleGestureDetector scaleDetector;
    public final WeekFragment fragment;

    public ScrollUnlockTouchListener(ScaleGestureDetector scaleDetector, WeekFragment weekFragment) {
        this.scaleDetector = scaleDetector;
        this.fragment = weekFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Called before any early return so the detector sees the whole gesture, including the
        // moves this listener does not consume.
        this.scaleDetector.onTouchEvent(motionEvent);
        if (motionEvent.getAction() != MotionEvent.ACTION_UP || !this.fragment.scrollLocked) {
            // Returning false leaves the event to the view's normal handling.
            return false;
        }
        CustomScrollView scrollView = this.fragment.scrollView;
        if (scrollView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrollView");
            throw null;
        }
        scrollView.setScrollable(true);
        this.fragment.scrollLocked = false;
        // The lifting touch that unlocks scrolling is consumed.
        return true;
    }
}
