package app.ui;

import android.app.Activity;
import android.content.Context;

import app.calendar.BaseCalendarActivity;
import app.repository.CalendarRepository;
import app.ext.ActivityChecks;
import app.model.CalendarEvent;
import app.tasks.DispatchRunnable;
import app.util.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Applies the dialog choice: 0 deletes the event, 1 moves it to startTime, and 2 sets both
 * startTime and endTime. Other values do nothing.
 */
public final class EventOperationCallback implements Function1<Object, Object> {
    public final BaseCalendarActivity activity;
    public final WeekFragment fragment;
    public final CalendarEvent event;
    public final long startTime;
    public final long endTime;

    public EventOperationCallback(BaseCalendarActivity activity, WeekFragment fragment, CalendarEvent event, long startTime, long endTime) {
        this.activity = activity;
        this.fragment = fragment;
        this.event = event;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final Object invoke(Object result) {
        Integer choice = (Integer) result;
        // Runs before any choice is handled, including a null one.
        ActivityChecks.hideKeyboard(activity);
        WeekFragment wf = fragment;
        // A null choice does no edit; it only posts a task for the fragment on the UI thread.
        if (choice == null) {
            Activity host = wf.getActivity();
            if (host != null) {
                host.runOnUiThread(new DispatchRunnable(10, wf));
            }
        } else {
            int val = choice.intValue();
            CalendarEvent evt = event;
            if (val == 0) {
                Context context = wf.getContext();
                // Each edit is skipped when the fragment has no Context.
                if (context != null) {
                    CalendarRepository repo = AppSettings.getRepository(context);
                    repo.deleteEvent(evt, false, new WeekLayoutAction(wf, 2));
                }
            } else if (choice.intValue() == 1) {
                Context context = wf.getContext();
                if (context != null) {
                    CalendarRepository repo = AppSettings.getRepository(context);
                    long newStart = startTime;
                    // Choices 1 and 2 refresh the week page afterwards, like a delete.
                    repo.moveEvent(evt, newStart, false, new WeekLayoutAction(wf, 1));
                }
            } else if (choice.intValue() == 2) {
                Context context = wf.getContext();
                if (context != null) {
                    CalendarRepository repo = AppSettings.getRepository(context);
                    long newStart = startTime;
                    long newEnd = endTime;
                    repo.rescheduleEvent(evt, newStart, newEnd, false, new WeekLayoutAction(wf, 1));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
