/*
 * Asks for permission 5 as soon as it is constructed, then runs the task on the UI thread. The
 * task runs whether or not the permission was granted.
 */
package app.calendar.actions;

import app.calendar.BaseCalendarActivity;
import app.core.UnitResult;

import kotlin.jvm.functions.Function0;

/** Asks for the contacts permission, then runs the task on the UI thread; without the grant the task finds no contacts. */
public final class ContactsPermissionTask {

    public ContactsPermissionTask(BaseCalendarActivity activity, Function0<Object> task) {
        activity.handlePermission(5, granted -> {
            activity.runOnUiThread(task::invoke);
            return UnitResult.INSTANCE;
        });
    }
}
