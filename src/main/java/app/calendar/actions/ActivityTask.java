/*
 * Adapts a ResultCallback to the event editor. onResult receives a value from a chooser or a
 * permission prompt, then either applies the chosen calendar or hands the payload to the main
 * thread.
 */
package app.calendar.actions;

import app.core.UnitResult;
import app.functions.ResultCallback;
import app.model.CalendarAccount;
import app.model.CalendarEntry;
import app.util.AppSettings;
import app.util.AppUtils;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.EventActivity;

import kotlin.jvm.functions.Function0;

/**
 * Answers for the event editor, chosen by kind: 0 takes the calendar picked in the chooser (its id,
 * 0 for this device; payload is the account list), 4 runs the payload task once the permission
 * question is answered.
 */
public final class ActivityTask implements ResultCallback {
    public final EventActivity activity;
    public final int kind;
    public final Object payload;

    public ActivityTask(EventActivity activity, int kind, Object payload) {
        this.activity = activity;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object onResult(Object value) {
        EventActivity activity = this.activity;
        // Any kind other than 0 takes this path, and payload must then be a Function0 or the cast
        // throws. value is ignored here.
        if (kind != 0) {
            AppUtils.runOnMainThread((Function0<Object>) payload);
            return UnitResult.INSTANCE;
        }
        // A null value is read as 0, meaning this device, and any other Number is narrowed to int.
        activity.mSelectedCalendarId = value == null ? 0 : ((Number) value).intValue();
        CalendarAccount account = activity.getSelectedAccount();
        if (account != null) {
            AppUtils.runOnMainThread(new CalendarUiTask(activity, account, activity.getBinding(), 0));
        } else {
            activity.getBinding().calendarName.setText(R.string.local_calendar);
            // Back on this device, the event takes the type shown before (mEventTypeId) unless that one
            // is linked to a device calendar: then the default type.
            AppUtils.runOnMainThread(() -> {
                CalendarEntry type = AppSettings.getRepository(activity).getCalendarWithId(activity.mEventTypeId);
                // For example, a shown type 5 linked to device calendar 12 gives type 1, while
                // type 5 with calendarId 0 stays 5.
                activity.eventTypeId = type == null || type.calendarId != 0 ? 1L : activity.mEventTypeId;
                // ActivityCallback 7 then copies eventTypeId back into mEventTypeId and redraws
                // the type row, and its Unit becomes the lambda's result.
                return new ActivityCallback(activity, 7).invoke();
            });
        }
        return UnitResult.INSTANCE;
    }
}
