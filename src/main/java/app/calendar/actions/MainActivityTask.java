/*
 * Runs one of several calendar jobs for the main screen, chosen by kind. Kinds 0 and 1 refresh the
 * calendars with different first flags and pass a new task of kind 2 or 3 as the follow-up. Kinds
 * 2 to 4 post a dispatch to the UI thread. Any other kind removes the synced calendars.
 */
package app.calendar.actions;

import com.altavio.androidcalendar.activity.MainActivity;

import app.core.UnitResult;
import app.functions.Action;
import app.tasks.DispatchRunnable;
import app.util.AppSettings;

public final class MainActivityTask implements Action {

    private final int kind;
    private final MainActivity activity;

    public MainActivityTask(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object run() {
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                // The follow-up of kind 2 or 3 runs when the refresh invokes it, and it lands in
                // the UI branch below.
                AppSettings.getCalendarHelper(mainActivity).refreshCalendars(false, true,
                        new MainActivityTask(mainActivity, 2));
                return UnitResult.INSTANCE;
            case 1:
                AppSettings.getCalendarHelper(mainActivity).refreshCalendars(true, true,
                        new MainActivityTask(mainActivity, 3));
                return UnitResult.INSTANCE;
            case 2:
            case 3:
            case 4:
                // runOnUiThread makes the dispatch run on the UI thread, whichever thread calls
                // this action.
                mainActivity.runOnUiThread(new DispatchRunnable(4, mainActivity));
                return UnitResult.INSTANCE;
            default:
                for (Number number :
                        AppSettings.getConfig(mainActivity).getSyncedCalendarIds()) {
                    int calendarId = number.intValue();
                    // Events of every synced calendar are removed first. The calendar types are
                    // removed only after the loop, using the id list read a second time.
                    AppSettings.getCalendarHelper(mainActivity).removeCalendarEvents(calendarId);
                }
                AppSettings.getRepository(mainActivity).removeCalendarTypes(AppSettings.getConfig(mainActivity).getSyncedCalendarIds());
                return UnitResult.INSTANCE;
        }
    }
}
