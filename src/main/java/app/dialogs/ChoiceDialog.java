/*
 * Builds one RadioButton per ChoiceItem inside a scrolling radio group and shows the dialog. When
 * checkedId names one of the rows, it then posts CalendarUiTask 2 with the root, the binding and
 * this object.
 */
package app.dialogs;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import app.binding.ScrollRadioBinding;
import app.calendar.actions.CalendarUiTask;
import app.functions.ResultCallback;

import com.altavio.androidcalendar.data.ChoiceItem;

import java.util.ArrayList;

/** Radio list: one row per ChoiceItem, the row with id checkedId checked; a tap answers the item's value and closes. */
public final class ChoiceDialog {
    public final int checkedId;
    public final ScrollRadioBinding binding;
    /**
     * Assigned after the rows are built; the click handlers read it only on a tap, after show has
     * returned.
     */
    public AlertDialog dialog;

    public ChoiceDialog(Activity activity, ArrayList items, int checkedId, int titleRes, ResultCallback callback) {
        this.checkedId = checkedId;
        binding = ScrollRadioBinding.inflate(activity.getLayoutInflater());
        for (Object o : items) {
            ChoiceItem item = (ChoiceItem) o;
            RadioButton button = new RadioButton(activity);
            // The item id doubles as the view id, so findViewById(checkedId) below finds the
            // checked row.
            button.setId(item.id);
            button.setText(item.title);
            button.setChecked(item.id == checkedId);
            button.setOnClickListener(v -> {
                callback.onResult(item.value);
                dialog.dismiss();
            });
            binding.radioGroup.addView(button, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog = new AlertDialog.Builder(activity).setTitle(titleRes).setView(binding.root).show();
        if (binding.radioGroup.findViewById(checkedId) != null) {
            // Posted, so the task runs on a later turn of the UI thread rather than inside the
            // constructor.
            binding.root.post(() -> new CalendarUiTask(binding.root, binding, this, 2).invoke());
        }
    }
}
