/*
 * Binds the month screen's views and gives each view two or three field names that all point at
 * the same object. inflate does not inflate the layout itself: it asks ActivityBindingFactory with
 * index 3 to build the binding for the activity behind the inflater, then casts the result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.calendar.actions.ActivityBindingFactory;
import bindingbase.LayoutBinding;

import com.altavio.androidcalendar.views.ViewPagerCustom;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding of the month screen, activity_month: toolbar, month pager, and the fab menu (toggle button,
 * overlay panel, new-task button with its label, and the label that closes the menu).
 */
public final class MonthBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final MaterialToolbar toolbar;
    public final ViewPagerCustom pager;
    /** The overlay panel of the open menu. */
    public final RelativeLayout controlsHolder, fabOverlay, panel;
    /** The button that opens and closes the menu. */
    public final FloatingActionButton controlsToggle, fabIcon;
    /** The new-task button and its label. */
    public final FloatingActionButton fab, fabTaskAction;
    public final TextView fabLabel, fabEventAction;
    /** The label that closes the menu. */
    public final TextView optionLabel, fabMenu;

    /**
     * Each alias group is one view: controlsHolder, fabOverlay and panel are all addTask. The two
     * fab arguments are crossed in the mapping: fabAddSchedule becomes the toggle and
     * fabAddMonthTask the new-task button, and their labels follow the same way.
     */
    public MonthBinding(ConstraintLayout root, RelativeLayout addTask, FloatingActionButton fabAddMonthTask,
            FloatingActionButton fabAddSchedule, MaterialToolbar toolbar, ViewPagerCustom viewPager,
            TextView fabAddMonthTaskLabel, TextView fabAddScheduleLabel) {
        this.root = root;
        this.toolbar = toolbar;
        this.pager = viewPager;
        this.controlsHolder = this.fabOverlay = this.panel = addTask;
        this.controlsToggle = this.fabIcon = fabAddSchedule;
        this.fab = this.fabTaskAction = fabAddMonthTask;
        this.fabLabel = this.fabEventAction = fabAddMonthTaskLabel;
        this.optionLabel = this.fabMenu = fabAddScheduleLabel;
    }

    /** Inflates activity_month for the month screen whose inflater this is. */
    public static MonthBinding inflate(LayoutInflater inflater) {
        // The inflater's context must be an AppCompatActivity, and factory index 3 must yield a
        // MonthBinding, or a ClassCastException follows. The inflater is used only for its
        // context.
        return (MonthBinding) new ActivityBindingFactory((AppCompatActivity) inflater.getContext(), 3).invoke();
    }

    @Override
    public View getRoot() {
        return root;
    }
}
