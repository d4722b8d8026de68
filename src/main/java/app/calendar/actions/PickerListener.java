/*
 * Connects a Material date picker's OK button to a ResultCallback. The selection is passed on
 * unchanged; DatePickerCallback, for example, reads it as UTC milliseconds.
 */
package app.calendar.actions;

import app.functions.ResultCallback;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

/**
 * OK of a Material date picker: hands the selection (UTC midnight of the day, in milliseconds) to
 * the callback; kind is the callback's own kind.
 */
public final class PickerListener implements MaterialPickerOnPositiveButtonClickListener<Object> {
    public final int kind;
    public final ResultCallback callback;

    public PickerListener(int kind, ResultCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onPositiveButtonClick(Object selection) {
        // Cancel and dismiss never reach this method, so the callback runs only on OK.
        callback.onResult(selection);
    }
}
