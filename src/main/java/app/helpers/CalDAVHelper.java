/*
 * Mirrors device calendars into local event types and back. refreshCalendars drops the copies of
 * calendars that vanished and calls syncCalendars, which upserts each calendar's event type and
 * diffs provider rows, built by fromProvider, against local copies keyed by import id.
 * refreshEvent goes the other way: from the stored local event and its type it inserts, updates or
 * deletes the provider row built by toProvider and rewrites its reminders. All provider reads go
 * through query.
 */
package app.helpers;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import app.calendar.CalendarRowMapper;
import app.events.dao.EventDao;
import app.events.dao.PreferencesHolder;
import app.functions.Action;
import app.functions.ResultCallback;
import app.model.CalendarAccount;
import app.model.CalendarEntry;
import app.model.CalendarEvent;
import app.model.EventReminder;
import app.repository.CalendarRepository;
import app.util.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;

/**
 * The device calendars (CalendarContract): with sync on, each device calendar gets a local event type
 * (caldav_calendar_id) holding copies of its events (source "calendar-" + calendar id, import id
 * source + "-" + provider event id); local changes of events of such a type are written back.
 */
public final class CalDAVHelper {
    /**
     * Repeat units in seconds, matched against repeatInterval; scheduling again under
     * UPDATE_JOB_ID replaces the earlier job.
     */
    private static final int DAY = 86400, WEEK = 604800, MONTH = 2592001, YEAR = 31536000, UPDATE_JOB_ID = 17;
    /**
     * The index is the weekly repeatRule bit: MO is bit 0, SU bit 6.
     */
    private static final List<String> WEEKDAYS = Arrays.asList("MO", "TU", "WE", "TH", "FR", "SA", "SU");
    /**
     * Splits a synced import id, e.g. "calendar-4-120" gives calendar 4 and provider event 120.
     */
    private static final Pattern LINK = Pattern.compile("^" + CalendarEvent.SOURCE_CALENDAR_PREFIX + "(\\d+)-(\\d+)$");
    /**
     * fromProvider and syncCalendars read these columns by index (7 allDay, 10 original_id), so
     * the order must not change.
     */
    private static final String[] EVENT_COLUMNS = {"_id", "title", "description", "eventLocation", "dtstart", "dtend", "duration",
            "allDay", "rrule", "eventTimezone", "original_id", "originalInstanceTime", "eventStatus", "eventColor"};
    public final Context context;

    public CalDAVHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The device calendars: all of them ("") or those of the comma-separated ids. */
    public ArrayList<CalendarAccount> getCalendars(String ids, boolean showToasts) {
        ArrayList<CalendarAccount> accounts = new ArrayList<>();
        // An empty ids string selects every calendar; "3,7" becomes "_id IN (?,?)" with arguments
        // "3" and "7".
        String[] args = ids.isEmpty() ? null : ids.split(",");
        String selection = args == null ? null : "_id IN (" + TextUtils.join(",", Collections.nCopies(args.length, "?")) + ")";
        query(CalendarContract.Calendars.CONTENT_URI, new String[]{"_id", "calendar_displayName", "account_name", "account_type",
                "ownerAccount", "calendar_color", "calendar_access_level"}, selection, args, new CalendarRowMapper(accounts, 0), showToasts);
        return accounts;
    }

    private void query(Uri uri, String[] projection, String selection, String[] args, ResultCallback rows, boolean showToasts) {
        // The cursor closes after the loop, so a callback must copy what it needs; a null cursor
        // yields no rows.
        try (Cursor c = context.getContentResolver().query(uri, projection, selection, args, null)) {
            while (c != null && c.moveToNext()) rows.onResult(c);
        } catch (SecurityException e) {
            // A missing calendar permission leaves the result empty and is shown only when
            // showToasts is set.
            if (showToasts) AppSettings.showError(context, e);
        }
    }

    /**
     * With sync on: every device calendar becomes a synced one and its events are copied in, the copies of
     * calendars gone from the device are dropped, and (scheduleUpdates) a job watches the provider; then runs the callback.
     */
    public void refreshCalendars(boolean showToasts, boolean scheduleUpdates, Action callback) {
        PreferencesHolder config = AppSettings.getConfig(context);
        // With sync off nothing is changed, but the callback still runs.
        if (config.isSyncEnabled()) {
            ArrayList<Integer> ids = new ArrayList<>();
            for (CalendarAccount account : getCalendars("", showToasts)) ids.add(account.id);
            // Previously synced ids minus current ones; if the calendar query failed or found
            // nothing, all of them count as gone and their copies are deleted.
            ArrayList<Integer> gone = config.getSyncedCalendarIds();
            gone.removeAll(ids);
            for (int id : gone) removeCalendarEvents(id);
            AppSettings.getRepository(context).removeCalendarTypes(gone);
            config.setSyncedCalendarIds(ids);
            syncCalendars(ids, showToasts);
            if (scheduleUpdates) {
                // Fires on any change under the calendar provider URI, descendants included.
                JobInfo job = new JobInfo.Builder(UPDATE_JOB_ID, new ComponentName(context, "com.altavio.androidcalendar.services.CalDAVUpdateListener"))
                        .addTriggerContentUri(new JobInfo.TriggerContentUri(CalendarContract.CONTENT_URI, JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS))
                        .build();
                context.getSystemService(JobScheduler.class).schedule(job);
            }
        }
        if (callback != null) callback.run();
    }

    /** Deletes the local copies of the events of a device calendar. */
    public void removeCalendarEvents(int calendarId) {
        EventDao dao = AppSettings.getEventsDao(context);
        // Each copy is deleted in its own transaction.
        for (Object event : dao.findBySource(CalendarEvent.SOURCE_CALENDAR_PREFIX + calendarId)) {
            dao.database.runInTransaction(() -> { dao.deleteAdapter.handle((CalendarEvent) event); });
        }
    }

    /** Copies these device calendars into their event types (made or updated from the calendar) and their events into those. */
    public void syncCalendars(List<Integer> ids, boolean showToasts) {
        if (ids.isEmpty() || !AppSettings.getConfig(context).isSyncEnabled()) return;
        CalendarRepository repo = AppSettings.getRepository(context);
        List<CalendarEntry> types = repo.getEntries();
        for (CalendarAccount account : getCalendars(TextUtils.join(",", ids), showToasts)) {
            CalendarEntry type = new CalendarEntry(null, account.displayName, account.color, account.id, account.displayName, account.accountName, 0);
            // Reusing the id of the type already linked to this calendar makes
            // insertOrUpdateCalendar update it rather than add another.
            for (CalendarEntry existing : types) {
                if (existing.calendarId == account.id) type.id = existing.id;
            }
            long typeId = repo.insertOrUpdateCalendar(type);
            String source = CalendarEvent.SOURCE_CALENDAR_PREFIX + account.id;
            Map<Long, CalendarEvent> remote = new LinkedHashMap<>();
            // Cancelled instances as {original_id, originalInstanceTime, allDay}, applied after
            // the loop because an exception row may precede its master.
            ArrayList<long[]> cancelled = new ArrayList<>();
            query(CalendarContract.Events.CONTENT_URI, EVENT_COLUMNS, "calendar_id = ?", new String[]{String.valueOf(account.id)}, row -> {
                Cursor c = (Cursor) row;
                // Rows with an original_id are exceptions of a repeating event: cancelled ones are
                // kept, modified ones ignored.
                if (!c.isNull(10)) {
                    if (c.getInt(12) == CalendarContract.Events.STATUS_CANCELED) cancelled.add(new long[]{c.getLong(10), c.getLong(11), c.getInt(7)});
                } else {
                    remote.put(c.getLong(0), fromProvider(c, typeId, source));
                }
                return null;
            }, showToasts);
            // Each becomes a day code exception of its master, read in UTC for an all-day
            // instance; one whose master isn't in this calendar is dropped.
            for (long[] exception : cancelled) {
                CalendarEvent parent = remote.get(exception[0]);
                if (parent != null) parent.addRepetitionException(new DateTime(exception[1], exception[2] == 1 ? DateTimeZone.UTC : DateTimeZone.getDefault()).toString("YYYYMMdd"));
            }
            // Copies left here after matching no longer exist in the provider and are deleted
            // below.
            Map<String, CalendarEvent> local = new HashMap<>();
            for (Object event : repo.eventDao.findBySource(source)) local.put(((CalendarEvent) event).importId, (CalendarEvent) event);
            for (CalendarEvent event : remote.values()) {
                CalendarEvent old = local.remove(event.importId);
                if (old == null) {
                    // A new provider event is inserted and takes the generated id.
                    event.id = repo.eventDao.insertEvent(event);
                } else if (!key(old).equals(key(event))) {
                    event.id = old.id;
                    repo.eventDao.database.runInTransaction(() -> { repo.eventDao.updateAdapter.handle(event); });
                } else {
                    continue;
                }
                AppSettings.refreshEventReminders(context, event, false);
            }
            for (CalendarEvent gone : local.values()) {
                repo.eventDao.database.runInTransaction(() -> { repo.eventDao.deleteAdapter.handle(gone); });
            }
        }
    }

    /**
     * lastUpdated is left out: fromProvider sets it to the current time, which would make every
     * copy look changed.
     */
    private static String key(CalendarEvent e) {
        return Arrays.asList(e.startTs, e.endTs, e.title, e.location, e.description, e.reminder1Minutes, e.reminder2Minutes,
                e.reminder3Minutes, e.reminder1Type, e.reminder2Type, e.reminder3Type, e.repeatInterval, e.repeatRule, e.repeatLimit,
                e.repetitionExceptions, e.timeZone, e.flags, e.eventTypeId, e.color).toString();
    }

    /** A provider event row (EVENT_COLUMNS) as a local event of the type; all-day days are kept as local midnights. */
    private CalendarEvent fromProvider(Cursor c, long typeId, String source) {
        boolean allDay = c.getInt(7) == 1;
        long start = c.getLong(4) / 1000L;
        // Without dtend the duration is added; "P3600S" is rewritten to "PT3600S", which Joda's
        // Period parses, giving 3600.
        long end = c.isNull(5) ? start + Period.parse(c.getString(6).replaceFirst("^P(\\d+)S$", "PT$1S")).toStandardSeconds().getSeconds() : c.getLong(5) / 1000L;
        // The provider keeps all-day dates at UTC midnight with an exclusive end; they become
        // local midnights with the end pulled back a day, so a one-day event ends at its start.
        if (allDay) {
            start = new LocalDate(start * 1000L, DateTimeZone.UTC).toDateTimeAtStartOfDay().getMillis() / 1000L;
            end = Math.max(start, new LocalDate(end * 1000L, DateTimeZone.UTC).minusDays(1).toDateTimeAtStartOfDay().getMillis() / 1000L);
        }
        ArrayList<EventReminder> reminders = new ArrayList<>();
        // Only the first three reminders fit the slots; unused slots keep minutes -1.
        query(CalendarContract.Reminders.CONTENT_URI, new String[]{"minutes", "method"}, "event_id = ?",
                new String[]{c.getString(0)}, new CalendarRowMapper(reminders, 1), false);
        int[] minutes = {-1, -1, -1}, types = {0, 0, 0};
        for (int i = 0; i < Math.min(3, reminders.size()); i++) {
            minutes[i] = reminders.get(i).minutes;
            types[i] = reminders.get(i).type;
        }
        String zone = allDay || c.isNull(9) ? DateTimeZone.getDefault().getID() : c.getString(9);
        // Title, then location (column 3), then description (column 2); start and end are already
        // in seconds.
        CalendarEvent event = new CalendarEvent(null, start, end, nonNull(c.getString(1)), nonNull(c.getString(3)), nonNull(c.getString(2)),
                minutes[0], minutes[1], minutes[2], types[0], types[1], types[2], 0, 0, 0L, new ArrayList<>(), new ArrayList<>(),
                source + "-" + c.getLong(0), zone, allDay ? CalendarEvent.FLAG_ALL_DAY : 0, typeId, 0L, System.currentTimeMillis() / 1000L,
                source, 0, c.isNull(13) ? 0 : c.getInt(13), 0);
        String rrule = c.getString(8);
        if (!TextUtils.isEmpty(rrule)) {
            Map<String, String> ruleParts = new HashMap<>();
            for (String part : rrule.split(";")) {
                int i = part.indexOf('=');
                if (i > 0) ruleParts.put(part.substring(0, i), part.substring(i + 1));
            }
            String freq = ruleParts.get("FREQ");
            // E.g. FREQ=WEEKLY;INTERVAL=2 gives 2 * WEEK = 1209600; an unknown FREQ gives 0,
            // leaving the event non-repeating.
            int unit = "DAILY".equals(freq) ? DAY : "WEEKLY".equals(freq) ? WEEK : "MONTHLY".equals(freq) ? MONTH : "YEARLY".equals(freq) ? YEAR : 0;
            event.repeatInterval = unit * (ruleParts.containsKey("INTERVAL") ? Integer.parseInt(ruleParts.get("INTERVAL")) : 1);
            // Weekly BYDAY codes OR in their bits, e.g. MO,WE gives 5; a code not in WEEKDAYS sets
            // bit 0.
            event.repeatRule = unit == MONTH || unit == YEAR ? 1 : 0;
            if (unit == WEEK && ruleParts.containsKey("BYDAY")) {
                for (String day : ruleParts.get("BYDAY").split(",")) event.repeatRule |= 1 << Math.max(0, WEEKDAYS.indexOf(day));
            }
            String until = ruleParts.get("UNTIL");
            // COUNT=10 is stored as -10; UNTIL becomes epoch seconds, parsed in UTC when it has a
            // time part or as local midnight when it is a bare date.
            if (ruleParts.containsKey("COUNT")) {
                event.repeatLimit = -Long.parseLong(ruleParts.get("COUNT"));
            } else if (until != null) {
                event.repeatLimit = (until.length() > 8 ? DateTimeFormat.forPattern("yyyyMMdd'T'HHmmss'Z'").withZoneUTC().parseMillis(until)
                        : LocalDate.parse(until, DateTimeFormat.forPattern("yyyyMMdd")).toDateTimeAtStartOfDay().getMillis()) / 1000L;
            }
        }
        return event;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Brings the device calendar in line with a local event: inserts it into the calendar of its type (then links it
     * through source and import id), updates it, or deletes it there once it is gone locally or left that calendar.
     */
    public void refreshEvent(CalendarEvent event) {
        // Tasks are never written to the provider.
        if (event.isTask() || !AppSettings.getConfig(context).isSyncEnabled()) return;
        CalendarRepository repo = AppSettings.getRepository(context);
        // The stored row, not the passed object, is written; null means the event was deleted
        // locally.
        CalendarEvent stored = event.id == null ? null : repo.eventDao.findById(event.id);
        CalendarEntry type = stored == null ? null : repo.getCalendarWithId(stored.eventTypeId);
        // The type's linked calendar, else the one in the stored source; 0 means no device
        // calendar.
        int target = stored == null ? 0 : type != null && type.calendarId != 0 ? type.calendarId : stored.getCalendarId();
        Matcher link = LINK.matcher(event.importId == null ? "" : event.importId);
        long providerId = link.matches() ? Long.parseLong(link.group(2)) : 0L;
        ContentResolver resolver = context.getContentResolver();
        try {
            // A copy in another calendar than the target is deleted and inserted anew below; after
            // a local delete the target is 0, so this is where the provider copy is deleted.
            if (providerId != 0 && Integer.parseInt(link.group(1)) != target) {
                resolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, providerId), null, null);
                providerId = 0;
            }
            if (stored == null || target == 0) {
                // Nothing to write: a stored event that had a link is unlinked by clearing its
                // import id.
                if (stored != null && link.matches()) {
                    stored.importId = "";
                    repo.eventDao.database.runInTransaction(() -> { repo.eventDao.updateAdapter.handle(stored); });
                }
                return;
            }
            ContentValues values = toProvider(stored, target);
            if (providerId == 0) {
                // The new provider id links the event: source and import id are saved and also
                // copied onto the passed event.
                providerId = ContentUris.parseId(resolver.insert(CalendarContract.Events.CONTENT_URI, values));
                stored.source = CalendarEvent.SOURCE_CALENDAR_PREFIX + target;
                stored.importId = stored.source + "-" + providerId;
                repo.eventDao.database.runInTransaction(() -> { repo.eventDao.updateAdapter.handle(stored); });
                event.source = stored.source;
                event.importId = stored.importId;
            } else {
                resolver.update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, providerId), values, null, null);
            }
            // Reminders are replaced wholesale: all are deleted, then one is inserted per set
            // slot, type 1 as e-mail and others as alert.
            resolver.delete(CalendarContract.Reminders.CONTENT_URI, "event_id = ?", new String[]{String.valueOf(providerId)});
            for (EventReminder reminder : stored.getReminders()) {
                ContentValues reminderValues = new ContentValues();
                reminderValues.put("event_id", providerId);
                reminderValues.put("minutes", reminder.minutes);
                reminderValues.put("method", reminder.type == 1 ? CalendarContract.Reminders.METHOD_EMAIL : CalendarContract.Reminders.METHOD_ALERT);
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
            }
        } catch (SecurityException e) {
            AppSettings.showError(context, e);
        }
    }

    /** The provider columns of a local event; all-day days become UTC midnights, a repeating event gets an RRULE and a duration. */
    private static ContentValues toProvider(CalendarEvent e, int calendarId) {
        boolean allDay = e.isAllDay();
        long start = e.startTs * 1000L, end = e.endTs * 1000L;
        // A local all-day date goes to UTC midnight of the same date and the inclusive end to the
        // next day's, reversing fromProvider.
        if (allDay) {
            start = new LocalDate(start, DateTimeZone.getDefault()).toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis();
            end = new LocalDate(end, DateTimeZone.getDefault()).plusDays(1).toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis();
        }
        ContentValues values = new ContentValues();
        values.put("calendar_id", calendarId);
        values.put("title", e.title);
        values.put("description", e.description);
        values.put("eventLocation", e.location);
        values.put("dtstart", start);
        values.put("allDay", allDay ? 1 : 0);
        values.put("eventTimezone", allDay ? "UTC" : e.getTimeZoneId());
        if (e.color != 0) values.put("eventColor", e.color);
        else values.putNull("eventColor");
        int interval = e.repeatInterval;
        // Repeating events use a duration instead of dtend.
        if (interval == 0) {
            values.put("dtend", end);
            values.putNull("duration");
            values.putNull("rrule");
            return values;
        }
        // The largest unit dividing the interval wins, e.g. 1209600 gives FREQ=WEEKLY;INTERVAL=2;
        // otherwise DAILY, with INTERVAL at least 1.
        int unit = interval % YEAR == 0 ? YEAR : interval % MONTH == 0 ? MONTH : interval % WEEK == 0 ? WEEK : DAY;
        StringBuilder rule = new StringBuilder("FREQ=" + (unit == YEAR ? "YEARLY" : unit == MONTH ? "MONTHLY" : unit == WEEK ? "WEEKLY" : "DAILY")
                + ";INTERVAL=" + Math.max(1, interval / unit));
        // Only written for a weekly rule using just the seven day bits, e.g. 5 gives BYDAY=MO,WE.
        if (unit == WEEK && e.repeatRule > 0 && e.repeatRule < 128) {
            ArrayList<String> days = new ArrayList<>();
            for (int d = 0; d < 7; d++) {
                if ((e.repeatRule & (1 << d)) != 0) days.add(WEEKDAYS.get(d));
            }
            rule.append(";BYDAY=").append(TextUtils.join(",", days));
        }
        // Negative limits are counts and positive ones an end in epoch seconds, written as a UTC
        // UNTIL; 0 adds neither.
        if (e.repeatLimit < 0) rule.append(";COUNT=").append(-e.repeatLimit);
        else if (e.repeatLimit > 0) rule.append(";UNTIL=").append(new DateTime(e.repeatLimit * 1000L, DateTimeZone.UTC).toString("yyyyMMdd'T'HHmmss'Z'"));
        values.put("rrule", rule.toString());
        values.putNull("dtend");
        // E.g. a one-hour event gives "P3600S", which fromProvider reads back.
        values.put("duration", "P" + (end - start) / 1000L + "S");
        return values;
    }
}
