/*
 * Carries out the answer to the task editor's delete question. Any deletion goes through the
 * repository, and the editor closes on the UI thread only when the repository reports it is done.
 * An unsaved task needs no deletion and closes at once.
 */
package app.calendar.actions;

import app.core.UnitResult;
import app.functions.ResultCallback;
import app.model.CalendarEvent;
import app.repository.CalendarRepository;
import app.util.AppSettings;

import com.altavio.androidcalendar.activity.TaskActivity;

import kotlin.jvm.functions.Function0;

/**
 * Answer of the task editor's delete question (kind 11): 0 deletes the task, 1 this occurrence, 2
 * this and the later ones; null keeps it. The editor closes after a delete; an unsaved task just
 * closes.
 */
public final class TaskCallback implements ResultCallback {
    public final TaskActivity activity;
    public final int kind;

    public TaskCallback(TaskActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object onResult(Object choice) {
        TaskActivity activity = this.activity;
        CalendarEvent task = activity.mTask;
        // Checked first, so dismissing the question neither deletes nor closes.
        if (choice == null) {
            return UnitResult.INSTANCE;
        }
        TaskActionRunnable close = new TaskActionRunnable(activity, 1);
        // With no stored id there is nothing to delete, so the editor closes directly.
        if (task == null || task.id == null) {
            close.run();
            return UnitResult.INSTANCE;
        }
        CalendarRepository repository = AppSettings.getRepository(activity);
        int value = ((Number) choice).intValue();
        // The repository calls this when it is finished, possibly off the main thread, so closing
        // is posted to the UI thread.
        Function0<Object> done = () -> {
            activity.runOnUiThread(close);
            return UnitResult.INSTANCE;
        };
        if (value == 1) {
            repository.deleteOccurrence(task, activity.occurrenceTs, true, done);
        } else if (value == 2) {
            // Passes the range from one second before the occurrence to the occurrence itself.
            repository.deleteOccurrencesBetween(task, activity.occurrenceTs - 1, activity.occurrenceTs, true, done);
        } else {
            repository.deleteEvent(task, true, done);
        }
        return UnitResult.INSTANCE;
    }
}
