/*
 * Dispatches the main screen's clicks by kind. Several kinds are drawer entries that collapse the
 * drawer and open another screen or view. The others toggle the drawer, flip the sync switch,
 * start a contacts-related task over the synced calendars, or jump back to the current year. Only
 * kind 2 starts a permission chain, and MainCallback handles it.
 */
package app.calendar.actions;

import android.content.Intent;
import android.view.View;

import com.altavio.androidcalendar.activity.MainActivity;
import com.altavio.androidcalendar.activity.ScheduleActivity;

import java.util.ArrayList;

import app.binding.MainBinding;
import app.calendar.BaseCalendarActivity;
import app.util.AppSettings;

public final class MainClickListener implements View.OnClickListener {

    private final int kind;
    private final MainActivity activity;

    public MainClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                // Kinds 0, 1 and 5 to 8 and the default collapse the drawer before acting. Kinds
                // 2, 3 and 4 leave it as it is.
                mainActivity.getBinding().drawerMenu.collapse();
                mainActivity.startActivity(new Intent(mainActivity, ScheduleActivity.class));
                return;
            case 1:
                mainActivity.getBinding().drawerMenu.collapse();
                mainActivity.goForward();
                return;
            case 2:
                // Turning sync off needs no permission. Turning it on starts the permission chain
                // in MainCallback kind 0, which only ends in toggleSync(true) after every grant;
                // until then the tapped switch shows the stored state, off.
                if (AppSettings.getConfig(mainActivity).isSyncEnabled()) {
                    mainActivity.toggleSync(false);
                } else {
                    mainActivity.getBinding().syncSwitch.setChecked(false);
                    mainActivity.handlePermission(8, new MainCallback(mainActivity, 0));
                }
                return;
            case 3:
                mainActivity.getBinding().drawerMenu.toggle();
                return;
            case 4:
                MainBinding binding = mainActivity.getBinding();
                ArrayList calendarIds = AppSettings.getConfig(mainActivity).getSyncedCalendarIds();
                // The synced calendar ids are read once here and given to a CalendarUiTask of kind
                // 1, which is wrapped in a ContactsPermissionTask. The wrapping object is not
                // stored.
                new ContactsPermissionTask(mainActivity, new CalendarUiTask(mainActivity, binding, calendarIds, 1));
                return;
            case 5:
                mainActivity.getBinding().drawerMenu.collapse();
                // Kinds 5, 6 and 7 differ only in the two numbers passed to openWeekView.
                BaseCalendarActivity.openWeekView(mainActivity, 1, 2);
                return;
            case 6:
                mainActivity.getBinding().drawerMenu.collapse();
                BaseCalendarActivity.openWeekView(mainActivity, 3, 2);
                return;
            case 7:
                mainActivity.getBinding().drawerMenu.collapse();
                BaseCalendarActivity.openWeekView(mainActivity, 0, 3);
                return;
            case 8:
                mainActivity.getBinding().drawerMenu.collapse();
                mainActivity.openMonthView(null, false);
                return;
            default:
                mainActivity.getBinding().drawerMenu.collapse();
                // After collapsing the drawer, this repeats the steps of the currentDay menu item
                // in MainCallback.
                mainActivity.selectedYear = mainActivity.currentYear;
                mainActivity.showSelectedYear();
                return;
        }
    }
}
