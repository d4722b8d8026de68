/*
 * Splits a stored event at a timestamp and saves the given event as a new record from there on. It
 * reloads the stored row by id and, when both sides hold the same negative sequence, shifts the
 * sequence forward. It then ends the old series before the timestamp and deletes the old row
 * outright when the timestamp equals its start. Finally it saves the event through the
 * repository's repeating or single update path, passing onDone along. If no row has the id,
 * nothing changes and onDone is never handed on.
 */
package app.calendar;

import app.repository.CalendarRepository;

import app.functions.Action;

import app.events.dao.EventDao;

import app.preconditions.Preconditions;

import app.core.UnitResult;

import app.collections.ListUtils;

import app.model.CalendarEvent;

public final class EventUpdater implements Action {

    public final boolean showToasts;
    /**
     * Split point in the same units as start_ts; the old series is ended before it.
     */
    public final long timestamp;
    public final Action onDone;
    public final CalendarEvent event;
    public final CalendarRepository repository;

    public EventUpdater(
            CalendarEvent event,
            CalendarRepository repository,
            long timestamp,
            boolean showToasts,
            Action onDone) {
        this.event = event;
        this.repository = repository;
        this.timestamp = timestamp;
        this.showToasts = showToasts;
        this.onDone = onDone;
    }

    @Override
    public final Object run() {
        CalendarEvent event = this.event;
        Long oldId = event.id;
        Preconditions.checkNotNull(oldId);
        long oldIdValue = oldId;

        CalendarRepository calendarRepository = this.repository;
        EventDao eventDao = calendarRepository.eventDao;

        Long lookupId = event.id;
        Preconditions.checkNotNull(lookupId);

        CalendarEvent storedEvent = eventDao.findById(lookupId);
        if (storedEvent != null) {
            long storedSequence = storedEvent.sequence;
            boolean bothNegative = storedSequence < 0L && event.sequence < 0L;
            long sequence = event.sequence;
            boolean sameSequence = storedSequence == sequence;
            long updatedTs = this.timestamp;

            // Advance the sequence by the number of intervals elapsed since the stored start
            if (bothNegative && sameSequence) {
                // The stored repeatInterval must be nonzero here, or the long division throws.
                // Integer division drops partial intervals: with stored start 1000, interval
                // 86400, timestamp 1000 + 3 * 86400 + 500 and sequence -5, the new sequence is 3 +
                // (-5) = -2.
                event.sequence = (updatedTs - storedEvent.startTs) / storedEvent.repeatInterval + sequence;
            }

            // oldIdValue keeps the original id for endSeriesBefore, because the event's own id is
            // cleared here.
            event.id = null;
            calendarRepository.endSeriesBefore(oldIdValue, updatedTs);

            // When the split falls on the stored start, no part of the old event precedes it, so
            // its row is deleted as well.
            if (updatedTs == storedEvent.startTs) {
                calendarRepository.deleteEvents(ListUtils.asList(new Long[]{oldId}), true);
            }

            boolean repeating = event.isRepeating();
            Action onDone = this.onDone;
            boolean showToasts = this.showToasts;
            if (repeating) {
                CalendarRepository.updateRepeating(calendarRepository, event, onDone, showToasts);
            } else {
                CalendarRepository.updateEvent(calendarRepository, event, true, showToasts, new LongIgnoringCallback(onDone, 0), 8);
            }
        }

        return UnitResult.INSTANCE;
    }
}
