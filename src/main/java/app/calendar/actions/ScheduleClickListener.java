/*
 * Routes the schedule screen's two buttons by kind. One scrolls the list with the shared
 * scrollToToday helper; the other finishes the activity.
 */
package app.calendar.actions;

import android.view.View;

import com.altavio.androidcalendar.activity.ScheduleActivity;

/**
 * Schedule screen clicks: kind 0 (today button) scrolls the list to today, kind 1 (back) closes.
 */
public final class ScheduleClickListener implements View.OnClickListener {
    public final ScheduleActivity activity;
    public final int kind;

    public ScheduleClickListener(ScheduleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 closes the screen.
        if (kind == 0) {
            ScheduleCallback.scrollToToday(activity.getBinding().recyclerView);
        } else {
            activity.finish();
        }
    }
}
