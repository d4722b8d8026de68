/*
 * Turns a snooze delay chosen on the reminder screen into a SnoozeTask run on the main thread. Id
 * 0 takes the preset dialog's answer, and id 1 or any other id takes the custom dialog's answer,
 * both in seconds.
 */
package app.calendar.actions;

import app.functions.ResultCallback;
import app.calendar.dialog.CustomIntervalDialog;
import app.preconditions.Preconditions;
import app.core.UnitResult;
import app.tasks.DispatchRunnable;
import app.util.AppUtils;

import com.altavio.androidcalendar.activity.SnoozeReminderActivity;

public final class SnoozeReminderCallback implements ResultCallback {

    public final int actionId;
    public final SnoozeReminderActivity activity;

    public SnoozeReminderCallback(SnoozeReminderActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object onResult(Object obj) {
        SnoozeReminderActivity activity = this.activity;
        switch (this.actionId) {
            case 0:
                Preconditions.checkParameterNotNull(obj, "it");
                // -2 marks the custom entry. Its dialog result returns here through the default
                // branch; however it is left, the screen closes with it (DispatchRunnable 6).
                if (obj.equals(-2)) {
                    new CustomIntervalDialog(4, new SnoozeReminderCallback(activity, 1), activity).dialog
                            .setOnDismissListener(dialog -> new DispatchRunnable(6, activity).run());
                } else {
                    // Preset answers are Integer seconds; a different boxed type would fail this
                    // cast.
                    AppUtils.runOnMainThread(new SnoozeTask(activity, ((Integer) obj).intValue()));
                }
                return UnitResult.INSTANCE;
            default:
                int seconds = ((Number) obj).intValue();
                // The custom dialog's answer is accepted as any Number and is used in seconds, as
                // the preset answers are.
                AppUtils.runOnMainThread(new SnoozeTask(activity, seconds));
                return UnitResult.INSTANCE;
        }
    }

}
