package app.calendar.actions;

import app.calendar.BaseCalendarActivity;
import app.core.UnitResult;

/** Asks for the contacts permission, then runs the task on the UI thread; without the grant the task finds no contacts. */
public final class ContactsPermissionTask {

    public ContactsPermissionTask(BaseCalendarActivity activity, a2.a_2 task) {
        activity.handlePermission(5, granted -> {
            activity.runOnUiThread(task::a);
            return UnitResult.INSTANCE;
        });
    }
}
