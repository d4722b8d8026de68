/*
 * Responds to the completion toggle on the task screen by writing its new state to three places,
 * and hides the keyboard each time it changes.
 */
package app.calendar.actions;

import android.widget.CompoundButton;

import app.binding.TaskBinding;
import app.ext.ActivityChecks;
import app.util.UiUtils;

import com.altavio.androidcalendar.activity.TaskActivity;

/**
 * Keeps the task's toggle, its taskCompleted flag and the dependent view in step.
 */
public final class TaskCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final TaskBinding binding;
    public final TaskActivity activity;

    public TaskCheckListener(TaskBinding taskBinding, TaskActivity taskActivity) {
        this.binding = taskBinding;
        this.activity = taskActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // CompoundButton only notifies its listener when the state actually changes, so setting
        // the same value again does not call this method a second time.
        this.binding.toggleSwitch.setChecked(isChecked);
        TaskActivity taskActivity = this.activity;
        ActivityChecks.hideKeyboard(taskActivity);
        taskActivity.taskCompleted = isChecked;
        // The dependent view is shown only while the task is marked completed.
        UiUtils.setVisibleIf(taskActivity.getBinding().dependentView, isChecked);
    }

}
