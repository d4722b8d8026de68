/*
 * Keeps the event editor's views as named fields so the editor code can reach them directly. The
 * constructor takes every view of the layout in a fixed positional order but stores only the ones
 * listed as fields and drops the rest. getRoot returns the ConstraintLayout that holds them.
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
 * Views of the event editor (activity_event), in the order ActivityBindingFactory index 0 passes
 * them; only the views the editor uses are kept.
 */
public final class EventBinding implements LayoutBinding {

    public final ConstraintLayout root;
    public final MaterialSwitch allDaySwitch;
    public final EditText eventLocation;
    public final EditText eventTitle;
    public final ImageView imageEventColor;
    public final RelativeLayout eventColorHolder;
    public final MaterialToolbar toolbar;
    public final ImageView mapButton;
    public final TextView deleteButton;
    public final TextView startDate;
    public final TextView endDate;
    public final TextView reminder1;
    public final TextView repeatInterval;
    public final TextView startTime;
    public final TextView endTime;
    public final TextView txtEventColor;
    public final TextView reminder2;
    public final TextView repeatRule;
    public final TextView saveButton;
    public final TextView repeatLimit;
    public final TextView timeZone;
    public final TextView calendarName;

    /**
     * Fields are filled by argument position, not by parameter name: the third argument becomes
     * eventLocation, the fourth eventTitle, the fifth imageEventColor and the sixth
     * eventColorHolder. A caller must pass views in exactly this order, because a shifted argument
     * of the same type would bind the wrong view with no error.
     */
    public EventBinding(ConstraintLayout root, MaterialSwitch allDaySwitch, EditText endDateInput, EditText startDateInput,
                        ImageView startDateLayout, RelativeLayout tabs, MaterialToolbar toolbar, ImageView toolbarCalendar,
                        ImageView toolbarClock, ImageView toolbarDate, ImageView toolbarDateLay, ImageView toolbarName,
                        ImageView toolbarNotify, ImageView toolbarRepeat, ImageView toolbarTime, ImageView toolbarTimezone,
                        TextView toolbarTitle, TextView toolbarTvCalendar, TextView toolbarTvDate, TextView toolbarTvDateLay,
                        TextView toolbarTvName, TextView toolbarTvNotify, TextView toolbarTvRepeat, TextView toolbarTvTime,
                        TextView toolbarTvTimezone, TextView tvDate, TextView tvDateLay, TextView tvName, TextView tvNotify,
                        TextView tvRepeat, TextView welcomeText, TextView tvTime, TextView tvTimezone, TextView tvCalendar,
                        View viewCalendar, View viewDate, View viewDateLay, View viewName, View viewRepeat, View viewTime) {
        this.root = root;
        this.allDaySwitch = allDaySwitch;
        this.eventLocation = endDateInput;
        this.eventTitle = startDateInput;
        this.imageEventColor = startDateLayout;
        this.eventColorHolder = tabs;
        this.toolbar = toolbar;
        // mapButton and the text fields below take arguments named toolbarName, toolbarTitle and
        // the like. The assignment, not the parameter's name, decides which view each field holds.
        this.mapButton = toolbarName;
        this.deleteButton = toolbarTitle;
        this.startDate = toolbarTvDate;
        this.endDate = toolbarTvDateLay;
        this.reminder1 = toolbarTvNotify;
        this.repeatInterval = toolbarTvRepeat;
        this.startTime = tvDate;
        this.endTime = tvDateLay;
        this.txtEventColor = tvName;
        this.reminder2 = tvNotify;
        this.repeatRule = tvRepeat;
        // saveButton is whatever view is passed as welcomeText.
        this.saveButton = welcomeText;
        this.repeatLimit = tvTime;
        this.timeZone = tvTimezone;
        this.calendarName = tvCalendar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
