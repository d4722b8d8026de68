/*
 * Callback whose behaviour depends on kind. Kinds 0 and 1 both post DispatchRunnable(4, …) to the
 * activity's UI thread, so the activity must then be a MainActivity or the cast throws. Any other
 * kind unregisters the activity's calendarObserver and runs pendingTask once.
 */
package app.ui;

import app.calendar.BaseCalendarActivity;
import app.tasks.DispatchRunnable;

import com.altavio.androidcalendar.activity.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityRefreshAction implements Function0<Object> {
    public final int kind;
    public final BaseCalendarActivity activity;

    public ActivityRefreshAction(BaseCalendarActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        BaseCalendarActivity activity = this.activity;
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.runOnUiThread(new DispatchRunnable(4, mainActivity));
                return Unit.INSTANCE;
            case 1:
                MainActivity mainActivity2 = (MainActivity) activity;
                mainActivity2.runOnUiThread(new DispatchRunnable(4, mainActivity2));
                return Unit.INSTANCE;
            default:
                activity.getContentResolver().unregisterContentObserver(activity.calendarObserver);
                Function0<Object> action = activity.pendingTask;
                if (action != null) {
                    action.invoke();
                }
                // Cleared after running so that a later call cannot fire the same pending task
                // again.
                activity.pendingTask = null;
                return Unit.INSTANCE;
        }
    }
}
