/*
 * Sets a new reminder time for an event and, on the snooze screen, posts a follow-up to the UI
 * thread. The two constructors fix where the event comes from: the editor's event held in memory,
 * or a database lookup by the snooze screen's extra.
 */
package app.calendar.actions;

import android.app.Activity;

import app.model.CalendarEvent;
import app.tasks.DispatchRunnable;
import app.util.AppSettings;

import com.altavio.androidcalendar.activity.EventActivity;
import com.altavio.androidcalendar.activity.SnoozeReminderActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Snoozes the reminder of an event: it comes again after the given seconds. The event is the one
 * of the snooze screen's "event_id" extra, or the one open in the event editor.
 */
public final class SnoozeTask implements Function0<Object> {
    public final Activity activity;
    public final int seconds;

    public SnoozeTask(SnoozeReminderActivity activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    /**
     * The int parameter exists only to tell this constructor apart and is never stored.
     */
    public SnoozeTask(int seconds, int unused, EventActivity activity) {
        this.activity = activity;
        this.seconds = seconds;
    }

    @Override
    public final Object invoke() {
        Activity activity = this.activity;
        // The editor's event is read from memory; otherwise the id comes from the extra, with -1
        // when it is missing.
        CalendarEvent event = activity instanceof EventActivity ? ((EventActivity) activity).mEvent
                : AppSettings.getEventsDao(activity).findById(activity.getIntent().getLongExtra("event_id", -1L));
        // An event without an id, or a delay of zero or less, schedules nothing.
        if (event != null && event.id != null && seconds > 0) {
            // Multiplying by 1000L works in long and cannot overflow an int: 3600 seconds gives
            // 3,600,000 ms from now.
            AppSettings.scheduleReminder(activity, System.currentTimeMillis() + seconds * 1000L, event, false);
        }
        if (activity instanceof SnoozeReminderActivity) {
            // The snooze screen gets this follow-up even when nothing was scheduled.
            activity.runOnUiThread(new DispatchRunnable(6, activity));
        }
        return Unit.INSTANCE;
    }
}
