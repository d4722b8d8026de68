/*
 * Shows an empty radio-list dialog at once, then reads the event types from the repository in the
 * background. A copy of that list goes to CallbackHandler 5, which holds this object and fills
 * container. The fields are public so that handler code can reach the activity, the preselected
 * id, the callback, the radio group and the dismiss handle.
 */
package app.calendar.dialog;

import android.app.Activity;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import app.binding.ScrollRadioBinding;
import app.core.UnitResult;
import app.functions.ResultCallback;
import app.ui.DialogHandle;
import app.ui.handlers.CallbackHandler;
import app.util.AppSettings;
import app.util.AppUtils;

import com.altavio.androidcalendar.R;

import java.util.ArrayList;

/**
 * Event-type chooser: loads the types off the main thread, then CallbackHandler 5 and
 * DispatchRunnable 7 add one radio row per type; a tap answers the CalendarEntry and closes.
 */
public final class EventTypePickerDialog {
    public final Activity activity;
    public final long selectedId;
    public final ResultCallback callback;
    public final RadioGroup container;
    public final DialogHandle dialog;
    public ArrayList entries = new ArrayList();

    public EventTypePickerDialog(Activity activity, long selectedId, ResultCallback callback) {
        this.activity = activity;
        this.selectedId = selectedId;
        this.callback = callback;
        ScrollRadioBinding binding = ScrollRadioBinding.inflate(activity.getLayoutInflater());
        container = binding.radioGroup;
        AlertDialog alert = new AlertDialog.Builder(activity).setTitle(R.string.event_type).setView(binding.root).show();
        // A DialogHandle that dismisses the shown alert, kept so that a row tap can close the
        // dialog.
        dialog = alert::dismiss;
        CallbackHandler onLoaded = new CallbackHandler(5, this);
        AppUtils.runInBackground(() -> {
            onLoaded.invoke(new ArrayList<>(AppSettings.getRepository(activity).getEntries()));
            // The background task has no result of its own.
            return UnitResult.INSTANCE;
        });
    }

    public Activity getActivity() {
        return activity;
    }

    public void setItems(ArrayList items) {
        entries = items;
    }
}
