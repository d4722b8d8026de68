/*
 * Fills a lazily built input row with the entry's title and colour and shows it in a dialog. Taps
 * on the colour icon and on Save go to ItemClickListener kinds 5 and 6, which receive this object
 * and read its public fields.
 */
package app.dialogs;

import androidx.appcompat.app.AlertDialog;

import app.binding.EventTypeDialogBinding;
import app.binding.InputRowBinding;
import app.calendar.actions.ItemClickListener;
import app.calendar.actions.ManageEventTypeViewFactory;
import app.core.LazyValue;
import app.functions.ResultCallback;
import app.model.CalendarEntry;
import app.ui.DialogHandle;
import app.util.UiUtils;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.ManageEventTypeActivity;

/**
 * Add / edit dialog of an event type: its title and colour. Save runs CalendarActionTask 4, which
 * checks and stores eventType (a new entry when none is given) and then answers the callback.
 */
public final class EditEventTypeDialog {
    public final ManageEventTypeActivity activity;
    public final CalendarEntry eventType;
    public final boolean isNew;
    public final Object binding;
    public final ResultCallback callback;

    public EditEventTypeDialog(ManageEventTypeActivity activity, CalendarEntry eventType, ResultCallback callback) {
        this.activity = activity;
        this.isNew = eventType == null;
        // A null eventType yields a blank entry with a null first argument and the theme's primary
        // colour.
        this.eventType = isNew ? new CalendarEntry(null, "", UiUtils.getPrimaryColor(activity), 0, "", "", 0) : eventType;
        this.callback = callback;
        binding = UiUtils.lazy(new ManageEventTypeViewFactory(activity, 1));
        // Reading the value makes the lazy factory build the row now.
        InputRowBinding row = (InputRowBinding) ((LazyValue) binding).getValue();
        row.inputField.setText(this.eventType.title);
        UiUtils.setColorIcon(row.iconView, this.eventType.color, UiUtils.getBackgroundColor(activity));
        row.iconView.setOnClickListener(new ItemClickListener(this, 5, new EventTypeDialogBinding(row.root, row.iconView)));
        AlertDialog alert = new AlertDialog.Builder(activity).setTitle(R.string.event_type).setView(row.root)
                .setPositiveButton(R.string.save, null).setNegativeButton(android.R.string.cancel, null).show();
        DialogHandle handle = alert::dismiss;
        // getButton only works after show. A listener set directly on the button replaces the
        // dialog's automatic dismiss, so the dialog stays open until the handler uses the handle.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ItemClickListener(this, 6, handle));
    }
}
