/*
 * Applies the time picked in the event editor to the start or end date-time, then hands the change
 * to the editor's setStartEnd.
 */
package app.calendar.actions;

import android.view.View;

import com.altavio.androidcalendar.activity.EventActivity;
import com.google.android.material.timepicker.MaterialTimePicker;

import org.joda.time.DateTime;

/**
 * OK of the time picker of the event editor: kind 0 sets the start time, 1 the end time.
 */
public final class TimePickerCallback implements View.OnClickListener {
    public final EventActivity activity;
    public final MaterialTimePicker picker;
    public final int kind;

    public TimePickerCallback(EventActivity activity, MaterialTimePicker picker, int kind) {
        this.activity = activity;
        this.picker = picker;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        EventActivity activity = this.activity;
        DateTime old = kind == 0 ? activity.mEventStartDateTime : activity.mEventEndDateTime;
        // % 24 keeps the hour in 0–23. Seconds and milliseconds are set to 0, and the date is
        // kept: 14:30 picked on a start of 5 May 09:15:42 gives 5 May 14:30:00.
        DateTime changed = old.withTime(picker.getHour() % 24, picker.getMinute(), 0, 0);
        // Only the edited side is passed; null leaves the other one unchanged.
        activity.setStartEnd(kind == 0 ? changed : null, kind == 0 ? null : changed);
    }
}
