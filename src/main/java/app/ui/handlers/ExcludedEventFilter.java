package app.ui.handlers;

import app.model.CalendarEvent;

import java.util.HashSet;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import kotlin.jvm.functions.Function1;

/**
 * Filter of loaded events (kind 6): true for an event to leave out, that is an occurrence on one of
 * its repetition exception days, or an event already seen with the same id and start.
 */
public final class ExcludedEventFilter implements Function1<Object, Object> {
    public final int kind;
    private final HashSet<String> seen = new HashSet<>();

    public ExcludedEventFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        CalendarEvent event = (CalendarEvent) item;
        String dayCode = new LocalDate(event.startTs * 1000L, DateTimeZone.getDefault()).toString("yyyyMMdd");
        return event.repetitionExceptions.contains(dayCode) || !seen.add(event.id + ":" + event.startTs);
    }
}
