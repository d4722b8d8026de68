/*
 * Loads the event types and shows them for editing through a chain of callbacks chosen by kind.
 * Kind 1 asks the repository for the event types and passes kind 0 as the callback. Kind 0 puts
 * the returned list into a new adapter on the recycler view, with kind 2 as the adapter's
 * callback. Kind 2 opens the editor for the CalendarEntry it receives.
 */
package app.calendar.actions;

import com.altavio.androidcalendar.activity.ManageEventTypeActivity;

import java.util.ArrayList;

import app.binding.ManageEventTypeBinding;
import app.calendar.adapter.EventTypeAdapter;
import app.core.LazyValue;
import app.core.UnitResult;
import app.functions.ResultCallback;
import app.model.CalendarEntry;
import app.util.AppSettings;

public final class ManageEventTypeCallback implements ResultCallback {

    private final int kind;
    private final ManageEventTypeActivity activity;

    public ManageEventTypeCallback(ManageEventTypeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object onResult(Object obj) {
        ManageEventTypeActivity manageEventTypeActivity = this.activity;
        switch (kind) {
            case 0:
                // obj must be the ArrayList that loadEventTypes delivers to the callback created
                // in kind 1.
                EventTypeAdapter eventTypeAdapter = new EventTypeAdapter(manageEventTypeActivity, (ArrayList) obj, manageEventTypeActivity, new ManageEventTypeCallback(manageEventTypeActivity, 2));
                ((ManageEventTypeBinding) ((LazyValue) manageEventTypeActivity.binding).getValue()).recyclerView.setAdapter(eventTypeAdapter);
                return UnitResult.INSTANCE;
            case 1:
                AppSettings.getRepository(manageEventTypeActivity).loadEventTypes(manageEventTypeActivity, false, new ManageEventTypeCallback(manageEventTypeActivity, 0));
                return UnitResult.INSTANCE;
            default:
                // obj must be a CalendarEntry, or the cast fails.
                manageEventTypeActivity.editEventType((CalendarEntry) obj);
                return UnitResult.INSTANCE;
        }
    }
}
