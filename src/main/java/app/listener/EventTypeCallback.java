/*
 * Single-method callback that is handed the chosen CalendarEntry.
 */
package app.listener;

import app.model.CalendarEntry;

/** Receives the event type chosen for editing from the event-type list. */
public interface EventTypeCallback {
    void onSelected(CalendarEntry eventType);
}
