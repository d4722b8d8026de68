/*
 * Reads an asset line by line, gathering each VEVENT's properties into a map, and on END:VEVENT
 * turns that map into one all-day CalendarEvent with the given type and reminders. Only dates are
 * used: times, zones and every recurrence but yearly are dropped.
 */
package app.helpers;

import android.content.Context;

import app.events.dao.EventDao;
import app.model.CalendarEvent;
import app.util.AppSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Imports the all-day events of an iCalendar (.ics) asset into an event type, with the given
 * reminder minutes (-1 = unused slot). An event whose UID was imported before is skipped.
 */
public final class IcsImporter {

    private static final int YEAR = 31536000;

    private final Context context;

    public IcsImporter(Context context) {
        this.context = context;
    }

    public final void importEvents(String fileName, long calendarId, ArrayList reminders) {
        EventDao dao = AppSettings.getEventsDao(context);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            // event is non-null only between BEGIN:VEVENT and END:VEVENT, so lines outside events
            // are ignored; last is the latest property name, for folded lines.
            Map<String, String> event = null;
            String line, last = null;
            while ((line = in.readLine()) != null) {
                if (line.equals("BEGIN:VEVENT")) {
                    event = new HashMap<>();
                } else if (line.equals("END:VEVENT") && event != null) {
                    insert(dao, event, calendarId, reminders);
                    event = null;
                } else if (event != null && line.startsWith(" ") && last != null) {
                    event.put(last, event.get(last) + line.substring(1));
                } else if (event != null && line.indexOf(':') > 0) {
                    int colon = line.indexOf(':');
                    // Parameters after ';' are dropped from the name, so "DTSTART;VALUE=DATE" is
                    // stored as DTSTART; a repeated name overwrites the earlier value.
                    last = line.substring(0, colon).split(";")[0];
                    event.put(last, line.substring(colon + 1));
                }
            }
        } catch (IOException e) {
            // Read failures reach the caller as an unchecked exception.
            throw new IllegalStateException("Cannot read " + fileName, e);
        }
    }

    private void insert(EventDao dao, Map<String, String> properties, long calendarId, ArrayList reminders) {
        String uid = properties.get("UID");
        // Events without DTSTART are skipped, as are those whose UID is already an import id; an
        // event without a UID is imported on every run.
        if (properties.get("DTSTART") == null || uid != null && dao.findIdByImportId(uid) != null) {
            return;
        }
        LocalDate start = day(properties.get("DTSTART"));
        // DTEND is exclusive, so the last day is the day before it, kept no earlier than the
        // start.
        LocalDate end = properties.get("DTEND") != null ? day(properties.get("DTEND")).minusDays(1) : start;
        String rule = properties.get("RRULE");
        // Only a yearly RRULE repeats, every YEAR seconds with rule 1; others become single
        // events.
        int interval = rule != null && rule.contains("FREQ=YEARLY") ? YEAR : 0;
        // Days are stored as local midnights in seconds.
        long startTs = start.toDateTimeAtStartOfDay().getMillis() / 1000L;
        long endTs = (end.isBefore(start) ? start : end).toDateTimeAtStartOfDay().getMillis() / 1000L;
        String title = properties.get("SUMMARY") != null ? properties.get("SUMMARY") : "";
        CalendarEvent event = new CalendarEvent(null, startTs, endTs, title, "", "",
                reminder(reminders, 0), reminder(reminders, 1), reminder(reminders, 2), 0, 0, 0,
                interval, interval != 0 ? 1 : 0, 0L, new ArrayList<>(), new ArrayList<>(), uid, "",
                CalendarEvent.FLAG_ALL_DAY, calendarId, 0L, System.currentTimeMillis() / 1000L, "", 0, 0, 0);
        event.id = dao.insertEvent(event);
        AppSettings.refreshEventReminders(context, event, false);
    }

    private static LocalDate day(String value) {
        return LocalDate.parse(value.substring(0, 8), DateTimeFormat.forPattern("yyyyMMdd"));
    }

    /**
     * Slots beyond the list, or a null list, give -1.
     */
    private static int reminder(ArrayList reminders, int slot) {
        return reminders != null && slot < reminders.size() ? ((Number) reminders.get(slot)).intValue() : -1;
    }
}
