/*
 * Three constructors build variants of one dialog, either a single-choice list or a message, and
 * each answers an int code or null through its callback. The choice field starts at 1 and is
 * rewritten through a values table whenever another row is ticked, so OK reports the last row
 * ticked.
 */
package app.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.functions.ResultCallback;

import com.altavio.androidcalendar.R;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Delete question. A repeating item offers all occurrences (0), only this one (1) or this and the
 * following ones (2); otherwise Delete answers 0. Cancel answers null.
 */
public final class DeleteDialog {
    public final ArrayList<Long> ids;
    public final AlertDialog dialog;
    /**
     * 1 matches row 0, the row that both choice lists tick first.
     */
    private int choice = 1;

    public DeleteDialog(Activity activity, ArrayList<Long> ids, boolean repeating, boolean isTask, ResultCallback callback) {
        this.ids = ids;
        // The negative button answers null, and so does a cancel made without a button, such as
        // the back key.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.delete)
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onResult(null))
                .setOnCancelListener(d -> callback.onResult(null));
        if (repeating) {
            // Maps list position to answer: row 0 gives 1, row 1 gives 2 and row 2 gives 0.
            int[] values = {1, 2, 0};
            builder.setSingleChoiceItems(new CharSequence[]{activity.getString(R.string.delete_this_occurrence),
                    activity.getString(R.string.delete_following_occurrences), activity.getString(R.string.delete_all_occurrences)},
                    0, (d, which) -> choice = values[which]);
            builder.setPositiveButton(R.string.delete, (d, w) -> callback.onResult(choice));
        } else {
            builder.setMessage(isTask ? R.string.delete_task_question : R.string.delete_event_question);
            builder.setPositiveButton(R.string.delete, (d, w) -> callback.onResult(0));
        }
        dialog = builder.show();
    }

    /** The task editor's delete question ("Delete this task?"): Delete answers 0. */
    public DeleteDialog(Activity activity, boolean isTask, ResultCallback callback) {
        // Passes null ids and repeating false, so this takes the message branch.
        this(activity, null, false, isTask, callback);
    }

    /** The week screen's drop question: move (1), reschedule (2) or delete (0) the dropped event; Cancel answers null. */
    public DeleteDialog(Activity activity, boolean repeating, Function1<Object, Object> callback) {
        // The final field must be set in every constructor; this variant has no ids.
        ids = null;
        int[] values = {1, 2, 0};
        // Answers go through Function1.invoke rather than ResultCallback, with the same
        // row-to-code table.
        dialog = new AlertDialog.Builder(activity).setTitle(R.string.edit)
                .setSingleChoiceItems(new CharSequence[]{activity.getString(R.string.move), activity.getString(R.string.reschedule), activity.getString(R.string.delete)}, 0, (d, which) -> choice = values[which])
                .setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(choice))
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(null))
                .setOnCancelListener(d -> callback.invoke(null)).show();
    }
}
