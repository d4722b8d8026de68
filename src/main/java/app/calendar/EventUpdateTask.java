/*
 * Moves an event to a new start and end in the repository, then saves it, passing the completion
 * action through. Each `invoke()` does both steps in that order.
 */
package app.calendar;

import app.repository.CalendarRepository;
import app.model.CalendarEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EventUpdateTask implements Function0<Object> {

    public final CalendarRepository repository;

    public final CalendarEvent event;

    /**
     * Passed to the repository as is; its units are not checked here.
     */
    public final long newStart;

    public final long newEnd;

    public final boolean showToasts;

    public final Function0<Object> action;

    public EventUpdateTask(CalendarRepository calendarRepository, CalendarEvent calendarEvent, long newStart, long newEnd, boolean showToasts, Function0<Object> action) {
        this.repository = calendarRepository;
        this.event = calendarEvent;
        this.newStart = newStart;
        this.newEnd = newEnd;
        this.showToasts = showToasts;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        long newStart = this.newStart;
        long newEnd = this.newEnd;
        CalendarRepository calendarRepository = this.repository;
        CalendarEvent calendarEvent = this.event;
        // The times are set before the save call, so the save runs after the event has the new
        // times.
        calendarRepository.setEventTimes(calendarEvent, newStart, newEnd);
        // The second argument is true only for events that are not local. showToasts and the action pass
        // through unchanged.
        CalendarRepository.saveEvent(calendarRepository, calendarEvent, !calendarEvent.isLocal(), this.showToasts, this.action, 8);
        return Unit.INSTANCE;
    }
}
