package app.calendar.actions;

import app.calendar.adapter.EventTypeAdapter;
import app.model.CalendarEntry;

/**
 * Deletes an event type once it is known whether events still use it: a type in use is refused by
 * the adapter with its message, an unused one is removed.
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
        if (hasEvents && eventType.eventCount == 0) {
            eventType.eventCount = 1;
        }
        adapter.deleteEventType(hasEvents, eventType, position);
    }
}
