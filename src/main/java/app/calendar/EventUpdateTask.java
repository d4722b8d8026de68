package app.calendar;

import app.repository.CalendarRepository;
import app.model.CalendarEvent;

import kotlin.Unit;

/**
 * Moves an event to new start and end times, then saves it.
 */
public final class EventUpdateTask implements a2.a_2 {

    public final CalendarRepository repository;

    public final CalendarEvent event;

    public final long newStart;

    public final long newEnd;

    public final boolean flag;

    public final a2.a_2 action;

    public EventUpdateTask(CalendarRepository calendarRepository, CalendarEvent calendarEvent, long newStart, long newEnd, boolean flag, a2.a_2 action) {
        this.repository = calendarRepository;
        this.event = calendarEvent;
        this.newStart = newStart;
        this.newEnd = newEnd;
        this.flag = flag;
        this.action = action;
    }

    @Override // a2.a_2
    public final Object a() {
        long newStart = this.newStart;
        long newEnd = this.newEnd;
        CalendarRepository calendarRepository = this.repository;
        CalendarEvent calendarEvent = this.event;
        calendarRepository.setEventTimes(calendarEvent, newStart, newEnd);
        // The second argument is true only for events that are not local. The flag and action pass
        // through unchanged.
        CalendarRepository.saveEvent(calendarRepository, calendarEvent, !calendarEvent.isLocal(), this.flag, this.action, 8);
        return Unit.INSTANCE;
    }
}
