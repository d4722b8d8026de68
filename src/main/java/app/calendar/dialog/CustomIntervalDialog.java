/*
 * Shows a dialog where the user types a whole number and picks a unit; OK multiplies the two and
 * answers the product in seconds. The units array sets the number of radio buttons and their
 * labels, and through each button's id it also sets the factor that OK multiplies by.
 */
package app.calendar.dialog;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import app.functions.ResultCallback;
import app.util.AppSettings;
import app.util.UiUtils;

import com.altavio.androidcalendar.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Custom value: a number times a unit, answered in seconds. Kind 3 (repeat interval) offers days,
 * weeks, months and years, kind 4 (a delay) minutes, hours and days.
 */
public final class CustomIntervalDialog {
    public final AlertDialog dialog;

    public CustomIntervalDialog(int kind, ResultCallback callback, Activity activity) {
        int[] units = kind == 3 ? new int[]{86400, 604800, 2592001, 31536000} : new int[]{60, 3600, 86400};
        TextInputEditText input = new TextInputEditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        RadioGroup group = new RadioGroup(activity);
        for (int i = 0; i < units.length; i++) {
            RadioButton button = new RadioButton(activity);
            // Ids start at 1, so OK reads units[id - 1]; the second button, id 2, maps to
            // units[1].
            button.setId(i + 1);
            button.setText(kind == 3 ? AppSettings.getRepeatText(activity, units[i]) : AppSettings.formatDuration(activity, units[i]));
            group.addView(button);
        }
        // Preselects the first unit, so a unit is chosen from the start when OK is pressed.
        group.check(1);
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        body.setPadding(padding, padding / 2, padding, 0);
        body.addView(input);
        body.addView(group);
        dialog = new AlertDialog.Builder(activity).setTitle(R.string.custom).setView(body)
                .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> {
                    String text = UiUtils.getTextValue(input);
                    // An empty field closes the dialog without answering.
                    if (!text.isEmpty()) {
                        // Six digits keep the product inside a long, and min then caps it to an
                        // int: 999999 × 86400 becomes Integer.MAX_VALUE, while 2 × 3600 gives
                        // 7200.
                        callback.onResult((int) Math.min(Integer.MAX_VALUE, Long.parseLong(text) * units[group.getCheckedRadioButtonId() - 1]));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
