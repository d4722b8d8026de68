/*
 * Loads the task on a worker thread, fills the views on the UI thread, and saves when the save
 * button is pressed. loadTask sets mTask, mTaskDateTime, occurrenceTs, occurrenceOffset and
 * taskCompleted. The time picker starts from mTaskDateTime. saveTask turns these fields back into
 * the stored start, end and flags before CalendarActionTask 2 writes the task.
 */
package com.altavio.androidcalendar.activity;

import android.content.Intent;
import android.os.Bundle;

import app.binding.TaskBinding;
import app.calendar.BaseCalendarActivity;
import app.calendar.actions.ActivityBindingFactory;
import app.calendar.actions.CalendarActionTask;
import app.calendar.actions.ItemClickListener;
import app.calendar.actions.TaskActionRunnable;
import app.calendar.actions.TaskCheckListener;
import app.core.UnitResult;
import app.model.CalendarEvent;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.UiUtils;

import com.altavio.androidcalendar.R;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import kotlin.Lazy;

/**
 * The task editor: opened with "newEventStartTs" for a new task, or with "event_id",
 * "event_occurrence_ts" and "isTaskCompleted" for a stored one. The switch marks the task completed.
 */
public final class TaskActivity extends BaseCalendarActivity {
    private final Lazy<Object> binding = UiUtils.lazy(new ActivityBindingFactory(this, 10));

    /**
     * Both stay null until loadTask has run on its worker thread; saveTask and showTimePicker
     * return early until then.
     */
    public CalendarEvent mTask;
    public DateTime mTaskDateTime;
    /** Start (seconds) the task is saved with. */
    public long taskStartTs;
    /** Start of the opened occurrence. */
    public long occurrenceTs;
    /**
     * Set by loadTask on the UI thread; saveTask turns it into FLAG_TASK_COMPLETED.
     */
    public boolean taskCompleted;
    /** Start of the opened occurrence minus the stored start: an edit moves the whole series. */
    private long occurrenceOffset;

    public final TaskBinding getBinding() {
        return (TaskBinding) binding.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskBinding views = getBinding();
        setContentView(views.root);
        views.toolbar.setNavigationOnClickListener(v -> new TaskActionRunnable(this, 1).run());
        views.deleteButton.setOnClickListener(v -> new TaskActionRunnable(this, 2).run());
        views.saveButton.setOnClickListener(v -> saveTask());
        views.timeText.setOnClickListener(v -> showTimePicker());
        views.toggleSwitch.setOnCheckedChangeListener(new TaskCheckListener(views, this));
        AppUtils.runInBackground(() -> {
            loadTask();
            return UnitResult.INSTANCE;
        });
    }

    private void loadTask() {
        Intent intent = getIntent();
        // Id 0 means no stored task. An id whose row findById does not return is handled the same
        // way, as a new task.
        long id = intent.getLongExtra("event_id", 0L);
        CalendarEvent task = id == 0L ? null : AppSettings.getEventsDao(this).findById(id);
        if (task == null) {
            // A new task starts at newEventStartTs or, without that extra, at the current time in
            // seconds; its end equals its start.
            long start = intent.getLongExtra("newEventStartTs", AppUtils.currentTimeSeconds());
            task = new CalendarEvent(null, start, start, "", "", "", -1, -1, -1, 0, 0, 0, 0, 0, 0L,
                    new ArrayList<>(), new ArrayList<>(), AppUtils.generateUniqueId(), DateTimeZone.getDefault().getID(),
                    0, 1L, 0L, 0L, "", 0, 0, CalendarEvent.TYPE_TASK);
        }
        // Without the extra, the opened occurrence is the stored start itself.
        occurrenceTs = intent.getLongExtra("event_occurrence_ts", task.startTs);
        // For a non-repeating task the offset is 0, so the shown and saved start are the same.
        occurrenceOffset = task.isRepeating() ? occurrenceTs - task.startTs : 0L;
        // The extra gives the completed state of the opened occurrence; the task's own state is
        // the fallback.
        boolean completed = intent.getBooleanExtra("isTaskCompleted", task.isCompleted());
        mTask = task;
        // The start is in seconds and Joda takes milliseconds, hence the factor of 1000.
        mTaskDateTime = new DateTime((task.startTs + occurrenceOffset) * 1000L, DateTimeZone.getDefault());
        // task is reassigned above and cannot be captured by the lambda, so this final copy is
        // used instead.
        CalendarEvent loaded = task;
        runOnUiThread(() -> {
            TaskBinding views = getBinding();
            views.titleInput.setText(loaded.title);
            views.dateText.setText(mTaskDateTime.toString("EEE, d MMM YYYY"));
            views.toggleSwitch.setChecked(completed);
            taskCompleted = completed;
            UiUtils.setVisibleIf(views.dependentView, completed);
            // Delete is offered only for a stored task, one with an id.
            UiUtils.showIf(views.deleteButton, loaded.id != null);
            updateTimeText();
            if (loaded.id == null) {
                // Only for a new task; posting to titleInput runs TaskActionRunnable 0 from the UI
                // thread's queue, after the views are filled.
                views.titleInput.post(new TaskActionRunnable(this, 0));
            }
        });
    }

    /**
     * With 24-hour format on, 14:05 shows as "14:05"; otherwise it shows as "2:05 PM".
     */
    public final void updateTimeText() {
        getBinding().timeText.setText(mTaskDateTime.toString(AppSettings.getConfig(this).isUsing24HourFormat() ? "HH:mm" : "h:mm a"));
    }

    private void showTimePicker() {
        if (mTaskDateTime == null) {
            return;
        }
        MaterialTimePicker picker = new MaterialTimePicker.Builder()
                .setTimeFormat(AppSettings.getConfig(this).isUsing24HourFormat() ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H)
                .setHour(mTaskDateTime.getHourOfDay())
                .setMinute(mTaskDateTime.getMinuteOfHour())
                .build();
        // A confirmed choice goes to ItemClickListener kind 2, which receives the picker.
        picker.addOnPositiveButtonClickListener(new ItemClickListener(this, 2, picker));
        picker.show(getSupportFragmentManager(), null);
    }

    /** Saves title, time and completed state through CalendarActionTask 2, which closes the editor. */
    private void saveTask() {
        CalendarEvent task = mTask;
        String title = UiUtils.getTextValue(getBinding().titleInput).trim();
        if (task == null) {
            return;
        }
        // A title of only spaces trims to empty, so nothing is saved and a warning toast shows
        // instead.
        if (title.isEmpty()) {
            AppSettings.showToast(this, R.string.warning_title_empty);
            return;
        }
        // Removing the offset moves the whole series. Example: stored start 1000, opened
        // occurrence 87400, so the offset is 86400. Moving the shown time an hour later gives
        // 91000, and 91000 − 86400 = 4600, the series start one hour later.
        taskStartTs = UiUtils.toSeconds(mTaskDateTime) - occurrenceOffset;
        task.title = title;
        // A task's end equals its start, so it has no duration.
        task.endTs = taskStartTs;
        // Only the completed bit is set or cleared; the other flag bits are kept.
        task.flags = taskCompleted ? task.flags | CalendarEvent.FLAG_TASK_COMPLETED : task.flags & ~CalendarEvent.FLAG_TASK_COMPLETED;
        task.lastUpdated = AppUtils.currentTimeSeconds();
        AppUtils.runOnMainThread(new CalendarActionTask(this, 2, task));
    }
}
