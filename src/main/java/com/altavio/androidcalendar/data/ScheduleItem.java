/*
 * Copies id and color from the event when built. event.id must be non-null, because unboxing a
 * null id into the long field throws.
 */
package com.altavio.androidcalendar.data;

import app.model.CalendarEvent;

/** An event row of the schedule and search lists; id and color are handed to the details screen. */
public final class ScheduleItem implements CalendarItem {
    public final CalendarEvent event;
    public final long id;
    public final int color;

    public ScheduleItem(CalendarEvent event) {
        this.event = event;
        this.id = event.id;
        this.color = event.color;
    }
}
