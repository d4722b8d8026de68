/*
 * Builds every row before showing anything: the constructor inflates the scrolling radio group and
 * runs DispatchRunnable 8 on the calling thread to fill it, and only then builds and shows the
 * dialog with that view. Each row's tap passes its id to the callback and dismisses the dialog.
 */
package dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import app.binding.CalendarRadioRowBinding;
import app.binding.ScrollRadioBinding;
import app.functions.ResultCallback;
import app.tasks.DispatchRunnable;
import app.util.UiUtils;

import com.altavio.androidcalendar.R;

import java.util.ArrayList;

/**
 * Calendar chooser of an event: one radio row per device calendar (CalendarAccount) and the local
 * one (id 0), filled by DispatchRunnable 8; a tap answers the chosen id and closes.
 */
public final class CalendarPickerDialog {
    public final Context context;
    public final ArrayList accounts;
    private final int selectedId;
    private final ResultCallback callback;
    private final RadioGroup container;
    private final AlertDialog dialog;

    public CalendarPickerDialog(Activity activity, ArrayList accounts, int selectedId, ResultCallback callback) {
        this.context = activity;
        this.accounts = accounts;
        this.selectedId = selectedId;
        this.callback = callback;
        ScrollRadioBinding binding = ScrollRadioBinding.inflate(activity.getLayoutInflater());
        container = binding.radioGroup;
        new DispatchRunnable(8, this).run();
        dialog = new AlertDialog.Builder(activity).setTitle(R.string.calendar).setView(binding.root).show();
    }

    public void addEntry(String label, int id, int color) {
        CalendarRadioRowBinding row = CalendarRadioRowBinding.inflate(((Activity) context).getLayoutInflater());
        RadioButton radio = (RadioButton) row.primary;
        radio.setText(label);
        // Only the row whose id equals selectedId starts checked.
        radio.setChecked(id == selectedId);
        // A colour of 0 leaves the row's icon untinted.
        if (color != 0) UiUtils.tintIcon((ImageView) row.secondary, color, UiUtils.resolveAccent(context));
        // Rows added while the constructor runs see the dialog field still unset; the listener
        // reads it only when tapped, after show() has assigned it.
        row.content.setOnClickListener(v -> {
            callback.onResult(id);
            dialog.dismiss();
        });
        container.addView(row.content, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
