/*
 * Shows a non-cancelable two-button dialog whose text is the heading and the message joined by a
 * blank line.
 */
package app.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.functions.ResultCallback;

/**
 * Confirmation dialog: a title, a heading and a message, a positive button that answers true and
 * a cancel button that answers false on the callback.
 */
public final class MessageDialog {

    public final AlertDialog dialog;

    public MessageDialog(Activity activity, int titleRes, int headingRes, int messageRes, int positiveRes, ResultCallback callback) {
        // Not cancelable: the back key and taps outside do nothing, so the only answers are true
        // or false, sent when the user presses a button.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(activity.getString(headingRes) + "\n\n" + activity.getString(messageRes))
                .setPositiveButton(positiveRes, (d, which) -> callback.onResult(Boolean.TRUE))
                .setNegativeButton(android.R.string.cancel, (d, which) -> callback.onResult(Boolean.FALSE))
                .setCancelable(false)
                .show();
    }
}
