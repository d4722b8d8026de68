/*
 * Applies the day picked in a Material date picker to its target. The kind chosen at construction
 * decides whether the target is cast to RepeatLimitDialog or to EventActivity.
 */
package app.calendar.actions;

import app.calendar.dialog.RepeatLimitDialog;
import app.core.UnitResult;
import app.functions.ResultCallback;

import com.altavio.androidcalendar.activity.EventActivity;
import com.google.android.material.datepicker.MaterialDatePicker;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * The day picked in a date picker, by kind: 0 the event's start, 1 its end, 3 the "until" day of the
 * repetition-limit dialog.
 */
public final class DatePickerCallback implements ResultCallback {
    public final Object target;
    public final MaterialDatePicker picker;
    public final int kind;

    public DatePickerCallback(Object target, MaterialDatePicker picker, int kind) {
        this.target = target;
        this.picker = picker;
        this.kind = kind;
    }

    /**
     * Same object with the arguments in another order; the picker is stored but never read.
     */
    public DatePickerCallback(Object target, int kind, MaterialDatePicker picker) {
        this(target, picker, kind);
    }

    @Override
    public final Object onResult(Object selection) {
        // The selection is UTC midnight, so reading it in UTC keeps the picked day. Read in a zone
        // west of UTC, it would land on the day before.
        DateTime day = new DateTime(((Number) selection).longValue(), DateTimeZone.UTC);
        if (kind == 3) {
            RepeatLimitDialog dialog = (RepeatLimitDialog) target;
            // withZoneRetainFields keeps the same year, month and day in the local zone. Moving to
            // 23:59:59 makes the limit cover the whole picked day, given in seconds.
            dialog.setTimeSeconds(day.withZoneRetainFields(DateTimeZone.getDefault()).withTime(23, 59, 59, 0).getMillis() / 1000L);
            return UnitResult.INSTANCE;
        }
        EventActivity activity = (EventActivity) target;
        DateTime old = kind == 0 ? activity.mEventStartDateTime : activity.mEventEndDateTime;
        // Only the date changes; the old hour and minute are kept.
        DateTime changed = old.withDate(day.getYear(), day.getMonthOfYear(), day.getDayOfMonth());
        // null leaves the other side untouched, so setStartEnd receives only the changed value.
        activity.setStartEnd(kind == 0 ? changed : null, kind == 0 ? null : changed);
        return UnitResult.INSTANCE;
    }
}
