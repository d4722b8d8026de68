/*
 * Debounces change notifications from the device calendars for one activity, using that activity's
 * handler as the only timer.
 */
package app.permissions;

import android.database.ContentObserver;
import android.os.Handler;

import app.calendar.BaseCalendarActivity;
import app.tasks.DispatchRunnable;

/**
 * Watches the device calendars for its activity: a change (re)starts a DELAY_MS wait on the
 * activity's handler, after which DispatchRunnable 12 stops watching and runs the pending task.
 */
public final class CalendarChangeObserver extends ContentObserver {
    public final BaseCalendarActivity activity;
    private final DispatchRunnable afterSettle;

    public CalendarChangeObserver(BaseCalendarActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
        // One runnable instance is kept for the observer's lifetime, so removeCallbacks can find
        // and cancel the earlier posting of it.
        this.afterSettle = new DispatchRunnable(12, activity);
    }

    @Override
    public void onChange(boolean selfChange) {
        // Cancelling before posting means a burst of changes runs the task once, DELAY_MS after
        // the last change.
        activity.handler.removeCallbacks(afterSettle);
        activity.handler.postDelayed(afterSettle, activity.DELAY_MS);
    }
}
