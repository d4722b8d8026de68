/*
 * Runnable that, when run, builds a DeleteDialog for the activity and hands it an
 * EventOperationCallback built from the same activity, fragment, event and time range.
 */
package app.ui;

import app.calendar.BaseCalendarActivity;
import app.dialogs.DeleteDialog;
import app.model.CalendarEvent;

public final class DeferredEventTask implements Runnable {
    public final BaseCalendarActivity activity;
    public final WeekFragment fragment;
    public final CalendarEvent event;
    public final long startTime;
    public final long endTime;

    public DeferredEventTask(BaseCalendarActivity activity, WeekFragment fragment, CalendarEvent event, long startTime, long endTime) {
        this.activity = activity;
        this.fragment = fragment;
        this.event = event;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        new DeleteDialog(activity, false, new EventOperationCallback(activity, fragment, event, startTime, endTime));
    }
}
