/*
 * Deletes an event type in one of two ways, chosen when the task is built. With no events
 * attached, the adapter deletes it at once. Otherwise a choice dialog is shown, and its answer
 * goes to an ActionCallback that holds the same adapter, type and list position.
 */
package app.calendar.actions;

import app.calendar.adapter.ActionCallback;
import app.calendar.adapter.EventTypeAdapter;
import app.dialogs.ChoiceDialog;
import app.model.CalendarEntry;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.data.ChoiceItem;

import java.util.ArrayList;

/**
 * Deletes an event type once it is known whether events still use it: an unused one is removed at
 * once; for one in use the user chooses to move its events to the default type (0) or delete them
 * (1), answered to ActionCallback 2.
 */
public final class DeleteEventTypeTask implements Runnable {
    public final boolean hasEvents;
    public final EventTypeAdapter adapter;
    public final CalendarEntry eventType;
    public final int position;

    public DeleteEventTypeTask(boolean hasEvents, EventTypeAdapter adapter, CalendarEntry eventType, int position) {
        this.hasEvents = hasEvents;
        this.adapter = adapter;
        this.eventType = eventType;
        this.position = position;
    }

    @Override
    public final void run() {
        if (!hasEvents) {
            adapter.deleteEventType(false, eventType, position);
            return;
        }
        ArrayList<ChoiceItem> items = new ArrayList<>();
        // The ChoiceItem ids 0 and 1 are the values ActionCallback receives as the answer, so
        // their order must match what kind 2 expects.
        items.add(new ChoiceItem(0, adapter.activity.getString(R.string.move_events_to_default), 0));
        items.add(new ChoiceItem(1, adapter.activity.getString(R.string.delete_events_too), 1));
        // The callback keeps eventType and position, so the answer is applied to the row that was
        // tapped, even though the dialog returns later.
        new ChoiceDialog(adapter.activity, items, -1, R.string.delete, new ActionCallback(adapter, eventType, position, 2)::invoke);
    }
}
