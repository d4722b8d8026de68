/*
 * Runs one of two event type jobs, picked by the constructor used. Kind 0 deletes a list of event
 * types through the repository. Kind 1 refreshes the calendars and passes the given action on as
 * the follow-up.
 */
package app.calendar.actions;

import android.content.Context;

import com.altavio.androidcalendar.activity.ManageEventTypeActivity;

import java.util.ArrayList;

import app.core.UnitResult;
import app.functions.Action;
import app.util.AppSettings;

/**
 * The payload field holds an ArrayList for kind 0 and an Action for kind 1. The casts in run only
 * hold for the matching constructor.
 */
public final class ManageEventTypeTask implements Action {

    private final int kind;
    private final Context context;
    private final boolean flag;
    private final Object payload;

    public ManageEventTypeTask(ManageEventTypeActivity manageEventTypeActivity, ArrayList eventTypes, boolean flag) {
        this.kind = 0;
        this.context = manageEventTypeActivity;
        this.payload = eventTypes;
        this.flag = flag;
    }

    public ManageEventTypeTask(Context context, boolean flag, Action action) {
        this.kind = 1;
        this.context = context;
        this.flag = flag;
        this.payload = action;
    }

    @Override
    public final Object run() {
        boolean flag = this.flag;
        Object payload = this.payload;
        Object owner = this.context;
        switch (kind) {
            case 0:
                // Kind 0 always gets its context from the constructor that takes a
                // ManageEventTypeActivity, so this cast holds. The flag goes to deleteEventTypes
                // unchanged.
                AppSettings.getRepository((ManageEventTypeActivity) owner).deleteEventTypes((ArrayList) payload, flag);
                return UnitResult.INSTANCE;
            default:
                // The first argument to refreshCalendars is always false here. Only the second
                // comes from the constructor.
                AppSettings.getCalendarHelper((Context) owner).refreshCalendars(false, flag, (Action) payload);
                return UnitResult.INSTANCE;
        }
    }
}
