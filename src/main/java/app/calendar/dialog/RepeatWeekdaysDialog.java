/*
 * Shows a multi-choice weekday list and keeps the edited weekday mask in a field that each tick
 * updates.
 */
package app.calendar.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.functions.ResultCallback;

import com.altavio.androidcalendar.R;

import java.text.DateFormatSymbols;

/** Weekdays of a weekly repetition: a mask with 1 = Monday .. 64 = Sunday; OK answers the new mask unless it is empty. */
public final class RepeatWeekdaysDialog {
    public int mask;
    public final AlertDialog dialog;

    public RepeatWeekdaysDialog(int mask, ResultCallback callback, Activity activity) {
        this.mask = mask;
        String[] names = DateFormatSymbols.getInstance().getWeekdays();
        CharSequence[] days = new CharSequence[7];
        boolean[] checked = new boolean[7];
        for (int i = 0; i < 7; i++) {
            // getWeekdays is indexed by the Calendar constants, 1 = Sunday to 7 = Saturday. Rows
            // 0–5 therefore take entries 2–7 (Monday to Saturday) and row 6 takes entry 1, Sunday,
            // so bit i follows row i.
            days[i] = names[i == 6 ? 1 : i + 2];
            // With mask 5 (bits 0 and 2), Monday and Wednesday start ticked.
            checked[i] = (mask & (1 << i)) != 0;
        }
        dialog = new AlertDialog.Builder(activity).setTitle(R.string.repeat_on)
                .setMultiChoiceItems(days, checked, (dialogInterface, which, isChecked) -> this.mask = isChecked ? this.mask | (1 << which) : this.mask & ~(1 << which))
                .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> {
                    if (this.mask != 0) callback.onResult(this.mask);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
