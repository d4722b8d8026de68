/*
 * Runs one of two jobs, chosen by kind, with a target whose type depends on that kind. Kind 1
 * reads the database and posts the result to the details screen on the UI thread, because finish()
 * and view updates belong there. Any other kind clears a fixed set of preference keys on the
 * CalendarRepository passed as target.
 */
package app.calendar.actions;

import android.content.SharedPreferences;

import app.model.CalendarEntry;
import app.model.CalendarEvent;
import app.repository.CalendarRepository;
import app.util.AppSettings;

import com.altavio.androidcalendar.activity.ScheduleDetailsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Work handed off the main thread. Kind 1: loads the event of the details screen (extra scheduleId)
 * and its event type, then fills the screen with UiTask; an unknown id closes it. Kind 5: resets
 * the settings screen's preferences to their defaults.
 */
public final class DelayedTask implements Function0<Object> {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
                ScheduleDetailsActivity activity = (ScheduleDetailsActivity) target;
                // A missing extra gives id 0, which goes to findById like any other id.
                CalendarEvent event = AppSettings.getEventsDao(activity).findById(activity.getIntent().getLongExtra("scheduleId", 0L));
                if (event == null) {
                    // An unknown event closes the screen instead of showing it empty; break skips
                    // the type lookup.
                    activity.runOnUiThread(activity::finish);
                    break;
                }
                CalendarEntry entry = AppSettings.getRepository(activity).getCalendarWithId(event.eventTypeId);
                activity.runOnUiThread(new UiTask(activity, event, entry));
                break;
            // Every kind other than 1 comes here, so the target must then be a CalendarRepository.
            default:
                SharedPreferences.Editor editor = ((CalendarRepository) target).preferences.preferences.edit();
                // Only what the settings screen sets; first-run and sync state stay.
                for (String key : new String[]{"use24HourFormat", "vibrate", "weekNumbers", "loopReminders", "snoozeDelay",
                        "iRoidTextColor", "iRoidBackgroundColor", "iRoidNavigationColor", "iRoidPrimaryColor"}) editor.remove(key);
                // apply() writes in the background; once a key is removed, reads return their own
                // default value.
                editor.apply();
        }
        return Unit.INSTANCE;
    }
}
