/*
 * Wraps one editor action as a Function0 so it can be queued as background work. invoke dispatches
 * on kind and always returns Unit.
 */
package app.calendar.actions;

import app.model.CalendarEntry;
import app.util.AppSettings;

import com.altavio.androidcalendar.activity.EventActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Background work of the event editor, chosen by kind: 3 loads the event, 4-6 close the editor
 * after a delete, 7 shows the chosen event type; 0-2 save the event.
 */
public final class ActivityCallback implements Function0<Object> {
    public final EventActivity activity;
    public final int kind;

    public ActivityCallback(EventActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        EventActivity activity = this.activity;
        switch (kind) {
            case 3:
                activity.loadEvent();
                break;
            case 4:
            case 5:
            case 6:
                // finish goes through runOnUiThread because invoke may run off the main thread. It
                // runs at once when the call is already on that thread.
                activity.runOnUiThread(activity::finish);
                break;
            case 7:
                // The type dialog reads mEventTypeId; the row shows the title and, through
                // CalendarActionTask 0, the colour of the type stored in calendarId.
                activity.mEventTypeId = activity.eventTypeId;
                CalendarEntry entry = AppSettings.getRepository(activity).getCalendarWithId(activity.eventTypeId);
                // An unknown type id leaves an empty title rather than null.
                activity.eventTypeTitle = entry == null ? "" : entry.title;
                new CalendarActionTask(activity, 0, activity.getBinding()).invoke();
                break;
            // Every kind not listed above, including negative values and values above 7, saves the
            // event.
            default:
                activity.saveEvent();
                break;
        }
        return Unit.INSTANCE;
    }
}
