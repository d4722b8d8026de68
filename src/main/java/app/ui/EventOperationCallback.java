/*
 * Receives an Integer or null result and always hides the keyboard first. Null posts
 * DispatchRunnable(10, fragment) to the UI thread. The values 0, 1 and 2 call deleteEvent,
 * moveEvent or rescheduleEvent on the repository, each with a WeekLayoutAction that calls
 * fragment.refresh(). Any other integer does nothing beyond hiding the keyboard.
 */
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
        // A result that is neither an Integer nor null fails this cast with ClassCastException.
        Integer choice = (Integer) result;
        ActivityChecks.hideKeyboard(activity);
        if (choice == null) {
            // Skipped when the fragment is no longer attached to an activity.
            Activity host = fragment.getActivity();
            if (host != null) {
                host.runOnUiThread(new DispatchRunnable(10, fragment));
            }
        } else {
            if (choice.intValue() == 0) {
                // Each branch needs the fragment's context, so once the fragment is detached the
                // chosen option becomes a no-op.
                Context context = fragment.getContext();
                if (context != null) {
                    CalendarRepository repo = AppSettings.getRepository(context);
                    repo.deleteEvent(event, false, new WeekLayoutAction(fragment, 2));
                }
            } else if (choice.intValue() == 1) {
                Context context = fragment.getContext();
                if (context != null) {
                    CalendarRepository repo = AppSettings.getRepository(context);
                    // Choices 1 and 2 refresh the week page afterwards, like a delete.
                    repo.moveEvent(event, startTime, false, new WeekLayoutAction(fragment, 1));
                }
            } else if (choice.intValue() == 2) {
                Context context = fragment.getContext();
                if (context != null) {
                    CalendarRepository repo = AppSettings.getRepository(context);
                    // Passes both bounds, whereas moveEvent receives only startTime.
                    repo.rescheduleEvent(event, startTime, endTime, false, new WeekLayoutAction(fragment, 1));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
