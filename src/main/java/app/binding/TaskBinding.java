/*
 * Keeps the task editor's views that its code uses. The constructor receives every view of the
 * layout in a fixed order and drops the rest, and getRoot returns the ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindingbase.LayoutBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Views of the task editor (activity_task), in the order ActivityBindingFactory index 10 passes
 * them; only the views the editor uses are kept.
 */
public final class TaskBinding implements LayoutBinding {

    public final ConstraintLayout root;
    public final MaterialSwitch toggleSwitch;
    public final EditText titleInput;
    public final View dependentView;
    public final MaterialToolbar toolbar;
    public final TextView deleteButton;
    public final TextView dateText;
    public final TextView saveButton;
    public final TextView timeText;

    /**
     * Fields take arguments by position, not by what the parameter names suggest: titleInput is
     * the argument named endDate, dependentView the one named startDateLayout, deleteButton the
     * one named taskTitle and saveButton the one named welcomeText. A caller must keep this exact
     * order.
     */
    public TaskBinding(ConstraintLayout root, MaterialSwitch allDaySwitch, EditText endDate, ImageView startDateLayout,
                       RelativeLayout tabs, ImageView toolbarClock, ImageView toolbarDate, ImageView toolbarDateLay,
                       ImageView toolbarName, ImageView toolbarRepeat, ImageView toolbarTime, MaterialToolbar toolbar,
                       TextView taskTitle, TextView toolbarTvName, TextView toolbarTvNotify, TextView toolbarTvRepeat,
                       TextView toolbarTvTime, TextView toolbarTvTimezone, TextView tvDate, TextView tvDateLay,
                       TextView tvName, TextView tvNotify, TextView tvRepeat, TextView welcomeText, TextView tvTime,
                       TextView tvTimezone, View viewDate, View viewDateLay, View viewRepeat, View viewTime) {
        this.root = root;
        this.toggleSwitch = allDaySwitch;
        this.titleInput = endDate;
        // dependentView is typed only as View even though an ImageView is passed, so ImageView
        // methods need a cast.
        this.dependentView = startDateLayout;
        this.toolbar = toolbar;
        this.deleteButton = taskTitle;
        this.dateText = tvDate;
        this.saveButton = welcomeText;
        this.timeText = tvTime;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
