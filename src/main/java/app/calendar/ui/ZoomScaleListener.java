/*
 * A pinch listener that records a new scale factor on the CustomRecyclerView held in a
 * ContentPayload. It records the factor only when the view's current scale is exactly 1, the
 * gesture has moved past one of two thresholds, and at least a second has passed since
 * `lastScaleTime`. It always returns false. That tells ScaleGestureDetector the event was not
 * handled, so the factor keeps growing from the gesture's start.
 */
package app.calendar.ui;

import android.view.ScaleGestureDetector;

import app.wrapper.ContentPayload;

import com.altavio.androidcalendar.views.CustomRecyclerView;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final ContentPayload payload;

    /**
     * Delta below this (a factor above 1.4) counts as zooming in.
     */
    public final float zoomInThreshold = -0.4f;

    /**
     * Delta above this (a factor below 0.85) counts as zooming out.
     */
    public final float zoomOutThreshold = 0.15f;

    public ZoomScaleListener(ContentPayload contentPayload) {
        this.payload = contentPayload;
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // ignore gestures within a second of the view's last scale time
        if (System.currentTimeMillis() - ((CustomRecyclerView) this.payload.value).lastScaleTime < 1000) {
            return false;
        }
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        ContentPayload contentPayload = this.payload;
        // Delta is the current scale minus the factor. From scale 1: factor 1.5 gives -0.5 and is
        // stored, factor 0.8 gives 0.2 and is stored, and factor 1.2 gives -0.2 and changes
        // nothing.
        float delta = ((CustomRecyclerView) contentPayload.value).currentScale - scaleFactor;
        float threshold = this.zoomInThreshold;
        // Once a non-1 scale is stored, later gestures change nothing until something else puts it
        // back to 1.
        if (delta < threshold && ((CustomRecyclerView) contentPayload.value).currentScale == 1.0f) {
            ((CustomRecyclerView) contentPayload.value).currentScale = scaleGestureDetector.getScaleFactor();
        } else if (delta > this.zoomOutThreshold && ((CustomRecyclerView) contentPayload.value).currentScale == 1.0f) {
            ((CustomRecyclerView) contentPayload.value).currentScale = scaleGestureDetector.getScaleFactor();
        }
        return false;
    }
}
