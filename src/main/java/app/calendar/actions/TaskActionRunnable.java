/*
 * Runs task-screen actions chosen by actionId: 0 focuses the title field, 1 hides the keyboard and
 * closes the screen, and any other id opens a delete confirmation whose answer reaches
 * TaskCallback with id 11.
 */
package app.calendar.actions;

import app.ext.ActivityChecks;
import app.dialogs.DeleteDialog;

import com.altavio.androidcalendar.activity.TaskActivity;

public final class TaskActionRunnable implements Runnable {

    public final int actionId;
    public final TaskActivity activity;

    public TaskActionRunnable(TaskActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        TaskActivity activity = this.activity;
        switch (this.actionId) {
            case 0:
                activity.getBinding().titleInput.requestFocus();
                return;
            case 1:
                // Hiding the keyboard before finishing stops it from staying up over the screen
                // shown next.
                ActivityChecks.hideKeyboard(activity);
                activity.finish();
                return;
            default:
                new DeleteDialog(activity, true, new TaskCallback(activity, 11));
                return;
        }
    }

}
