/*
 * Local event store on top of the Room event DAO. Loads are handed to EventLoader, and
 * getAppEvents turns each repeating row into dated copies through addOccurrences and inMonth.
 * Inserts and updates go through save, which also refreshes reminders, while deletes and series
 * limits run the DAO's shared statements through execute. runInBackground picks the thread for
 * every asynchronous method, and repeatingEvents is the only state that those threads share.
 */
package app.repository;

import static app.util.UiUtils.getInt;
import static app.util.UiUtils.getString;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CalendarContract;
import android.os.Looper;

import app.calendar.ExcludeOccurrenceTask;
import app.calendar.EventLoader;
import app.calendar.EventUpdateTask;
import app.events.dao.EventConverter;
import app.events.dao.EventDao;
import app.events.dao.PreferencesHolder;
import app.functions.ResultCallback;
import app.model.CalendarEntry;
import app.model.CalendarEvent;
import app.util.AppSettings;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.altavio.androidcalendar.database.EventsDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Reads and writes events and event types of the local database; writes and loads run off the main thread. */
public final class CalendarRepository {
    /**
     * Repeat units in seconds, matched against repeatInterval by divisibility in addOccurrences;
     * YEAR is tested before MONTH, so an interval divisible by YEAR is always treated as yearly.
     */
    private static final int DAY = 86400, WEEK = 604800, MONTH = 2592001, YEAR = 31536000;
    /**
     * The application context, so the repository holds no reference to the Activity it was built
     * with; reminders, the calendar helper and the content resolver all use it.
     */
    public final Context context;
    public final EventDao eventDao;
    public final PreferencesHolder preferences;
    /** The repeating events of the last loads, by id. */
    public final Map<Long, CalendarEvent> repeatingEvents = new ConcurrentHashMap<>();

    public CalendarRepository(Context context) {
        this.context = context.getApplicationContext();
        this.eventDao = EventsDatabase.getInstance(context).getEventsDao();
        this.preferences = AppSettings.getConfig(this.context);
    }

    /**
     * On the main thread this starts a new Thread and returns at once; on any other thread it runs
     * the task synchronously. Either way, callbacks inside the task run on that non-UI thread.
     */
    private static void runInBackground(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) new Thread(task).start();
        else task.run();
    }

    // ---- loading

    /** Loads the events of [from, to] (seconds); mask bit 4: every event (eventId -1); a non-null query searches. */
    public static void loadEvents(CalendarRepository repo, long from, long to, long eventId, String query, Function1 callback, int mask) {
        long id = (mask & 4) != 0 ? -1 : eventId;
        // A null query means no search: searchMode is false and EventLoader gets an empty string
        // instead of null.
        EventLoader loader = new EventLoader(repo, from, to, id, query != null, query == null ? "" : query, callback::invoke);
        runInBackground(loader::run);
    }

    public static void loadEvents(CalendarRepository repo, long from, long to, long eventId, String query, Function1 callback) {
        // 28 = 16 + 8 + 4 has bit 4 set, so this overload always passes eventId -1 and loads every
        // event.
        loadEvents(repo, from, to, eventId, query, callback, 28);
    }

    /** The occurrences in [from, to] of the repeating events (all, the one of eventId, or those matching the search). */
    public final ArrayList<CalendarEvent> getAppEvents(long from, long to, long eventId, boolean searchMode, String query) {
        // Only repeating rows whose first start is not after the window end can occur inside it;
        // the lower bound is left to addOccurrences, because a series that began long ago can
        // still repeat in [from, to].
        StringBuilder sql = new StringBuilder("SELECT * FROM iRoidEvents WHERE repeat_interval != 0 AND start_ts <= ?");
        ArrayList<Object> args = new ArrayList<>();
        args.add(to);
        // Search mode with a null or empty query matches neither branch, so every repeating event
        // is expanded, as with eventId -1 outside search mode.
        if (searchMode && query != null && !query.isEmpty()) {
            sql.append(" AND (title LIKE ? OR location LIKE ? OR description LIKE ?)");
            for (int i = 0; i < 3; i++) args.add("%" + query + "%");
        } else if (!searchMode && eventId != -1) {
            sql.append(" AND id = ?");
            args.add(eventId);
        }
        ArrayList<CalendarEvent> result = new ArrayList<>();
        // The result keeps row order, then each event's occurrences in time order; it is not
        // sorted across events.
        for (CalendarEvent event : readEvents(sql.toString(), args.toArray())) addOccurrences(event, from, to, result);
        return result;
    }

    public final void addRepeatingEvent(CalendarEvent event) {
        // Events without an id are not cached, and a later event with the same id replaces the
        // earlier one.
        if (event.id != null) repeatingEvents.put(event.id, event);
    }

    private ArrayList<CalendarEvent> readEvents(String sql, Object[] args) {
        EventConverter converter = eventDao.converters;
        ArrayList<CalendarEvent> list = new ArrayList<>();
        try (Cursor c = eventDao.database.query(sql, args)) {
            while (c.moveToNext()) {
                // The id column is tested with isNull so a missing id becomes null rather than a
                // number; every other lookup uses getColumnIndexOrThrow, which throws
                // IllegalArgumentException when a column is absent.
                int id = c.getColumnIndexOrThrow("id");
                list.add(new CalendarEvent(c.isNull(id) ? null : c.getLong(id), getLong(c, "start_ts"), getLong(c, "end_ts"), getString(c, "title"),
                        getString(c, "location"), getString(c, "description"), getInt(c, "reminder_1_minutes"), getInt(c, "reminder_2_minutes"),
                        getInt(c, "reminder_3_minutes"), getInt(c, "reminder_1_type"), getInt(c, "reminder_2_type"),
                        getInt(c, "reminder_3_type"), getInt(c, "repeat_interval"), getInt(c, "repeat_rule"), getLong(c, "repeat_limit"),
                        converter.parseStringList(getString(c, "repetition_exceptions")), converter.parseStringList(getString(c, "attendees")),
                        getString(c, "import_id"), getString(c, "time_zone"), getInt(c, "flags"), getLong(c, "event_type"), getLong(c, "parent_id"),
                        getLong(c, "last_updated"), getString(c, "source"), getInt(c, "availability"), getInt(c, "color"), getInt(c, "type")));
            }
        }
        return list;
    }

    private static long getLong(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    /**
     * Adds a copy of the event for each occurrence that overlaps [from, to]. repeat_limit: 0 forever, > 0 last
     * start, < 0 number of occurrences. repeat_rule: weekly a weekday mask (1 = Monday .. 64 = Sunday); monthly and
     * yearly 1 same day, 2 last such weekday, 3 last day, 4 nth such weekday of the month.
     */
    static void addOccurrences(CalendarEvent event, long from, long to, List<CalendarEvent> out) {
        // The zone comes from the event's time-zone id; an id Joda does not know throws
        // IllegalArgumentException, and the device default zone is used instead.
        DateTimeZone zone;
        try {
            zone = DateTimeZone.forID(event.getTimeZoneId());
        } catch (IllegalArgumentException e) {
            zone = DateTimeZone.getDefault();
        }
        // Seconds become milliseconds in that zone, so day, week and month steps follow local
        // wall-clock time across offset changes.
        DateTime base = new DateTime(event.startTs * 1000L, zone);
        // count includes occurrences before from, so a negative repeat limit counts from the start
        // of the series, not from the window.
        int interval = event.repeatInterval, rule = event.repeatRule, count = 0;
        long duration = event.endTs - event.startTs;
        // n numbers the periods from the first one. The loop ends by return once a start passes to
        // or the limit is reached; the 100000 cap bounds a series that never yields a start, such
        // as a monthly rule that matches no month.
        for (int n = 0; n < 100000; n++) {
            ArrayList<DateTime> starts = new ArrayList<>();
            if (interval % YEAR == 0 || interval % MONTH == 0) {
                // Example: an interval of 2 × YEAR steps 24 months, and 3 × MONTH steps 3 months.
                int months = interval % YEAR == 0 ? 12 * (interval / YEAR) : interval / MONTH;
                // Stepping from the first of base's month keeps plusMonths from clamping a 31st to
                // a shorter month; inMonth then picks the day, and a null month gives no start
                // while n still advances.
                DateTime d = inMonth(base, base.withDayOfMonth(1).plusMonths(n * months), rule);
                if (d != null) starts.add(d);
            } else if (interval % WEEK == 0 && rule > 0 && rule < 128) {
                for (int day = 1; day <= 7; day++) {
                    DateTime d = base.withDayOfWeek(1).plusWeeks(n * (interval / WEEK)).withDayOfWeek(day);
                    // Joda weekday 1 is Monday, which matches mask bit 0. Days before base in its
                    // first week are skipped: with base on a Wednesday and rule 5 (Monday and
                    // Wednesday), week 0 gives only Wednesday, and each later week gives both
                    // days.
                    if ((rule & (1 << (day - 1))) != 0 && !d.isBefore(base)) starts.add(d);
                }
            } else {
                // Whole days step with plusDays and keep the local time of day; any other interval
                // adds exact seconds. Example: 2 × DAY gives base, base + 2 days, base + 4 days.
                starts.add(interval % DAY == 0 ? base.plusDays(n * (interval / DAY)) : base.plusSeconds(n * interval));
            }
            for (DateTime d : starts) {
                long start = d.getMillis() / 1000L;
                // The starts within a period are ascending, so the first one past to ends the
                // whole expansion. A positive limit is the last allowed start, inclusive. A
                // negative limit allows -limit occurrences, so -3 returns on the fourth.
                if (start > to || event.repeatLimit > 0 && start > event.repeatLimit || event.repeatLimit < 0 && count >= -event.repeatLimit) {
                    return;
                }
                count++;
                // An occurrence is kept when it ends at or after from, so one that began before
                // the window but runs into it is included; skipped ones still count toward the
                // limit.
                if (start + duration >= from) {
                    CalendarEvent copy = CalendarEvent.copy(event, start, 0L, 0, 0);
                    // The end is set from the stored duration, so every occurrence lasts as long
                    // as the original event.
                    copy.endTs = start + duration;
                    out.add(copy);
                }
            }
        }
    }

    private static DateTime inMonth(DateTime base, DateTime month, int rule) {
        // month is the first day of the target month; dow is base's weekday, which rules 2 and 4
        // use.
        int last = month.dayOfMonth().getMaximumValue(), dow = base.getDayOfWeek();
        if (rule == 3) return month.withDayOfMonth(last);
        // Walks back from the last day of the month to the last day that falls on base's weekday.
        if (rule == 2) {
            DateTime d = month.withDayOfMonth(last);
            while (d.getDayOfWeek() != dow) d = d.minusDays(1);
            return d;
        }
        if (rule == 4) {
            DateTime d = month;
            while (d.getDayOfWeek() != dow) d = d.plusDays(1);
            // Adds one week for each full week before base's day: base on the 15th gives (15 - 1)
            // / 7 = 2, so the third such weekday of the month.
            d = d.plusWeeks((base.getDayOfMonth() - 1) / 7);
            // A fifth weekday that spills into the next month gives null, so that month has no
            // occurrence.
            return d.getMonthOfYear() == month.getMonthOfYear() ? d : null;
        }
        // Any other rule, including 1, keeps base's day number; a month too short for it, such as
        // April for a 31st, gives null.
        return base.getDayOfMonth() <= last ? month.withDayOfMonth(base.getDayOfMonth()) : null;
    }

    // ---- writing events

    private long save(CalendarEvent event) {
        // No id means a new row. The id the DAO returns is stored on the event, so saving the same
        // object again updates it.
        if (event.id == null) {
            event.id = eventDao.insertEvent(event);
        } else {
            eventDao.database.runInTransaction(() -> { eventDao.updateAdapter.handle(event); });
        }
        // Reminders are refreshed after every insert or update, with the id already set.
        AppSettings.refreshEventReminders(context, event, false);
        return event.id;
    }

    /** Runs a statement of the DAO (kinds 3 to 6 of EventEntityAdapter) with the given arguments. */
    private void execute(SharedSQLiteStatement shared, Object first, long id) {
        // The shared statement is released in finally whatever happens, so the DAO can hand it out
        // again.
        SupportSQLiteStatement statement = shared.acquire();
        try {
            // Only a String or a Long is accepted as first; anything else fails the Long cast with
            // ClassCastException.
            if (first instanceof String) statement.bindString(1, (String) first);
            else statement.bindLong(1, (Long) first);
            // An id of -1 marks a one-argument statement, as the deletes use; otherwise the id
            // fills the second placeholder.
            if (id != -1) statement.bindLong(2, id);
            eventDao.database.runInTransaction(() -> { statement.executeUpdateDelete(); });
        } finally {
            shared.release(statement);
        }
    }

    public static void insertEvent(CalendarRepository repo, CalendarEvent event, Function0 callback, boolean showToasts) {
        runInBackground(() -> {
            // The id is cleared so the event is always stored as a new row, even when it was
            // copied from an existing one.
            event.id = null;
            repo.save(event);
            if (callback != null) callback.invoke();
        });
    }

    /** Inserts (no id) or updates the event, then calls back with its id. */
    public static void updateEvent(CalendarRepository repo, CalendarEvent event, boolean updateAtProvider, boolean showToasts, Function1 callback, int mask) {
        runInBackground(() -> {
            // Save, provider refresh and callback run in that order on the same thread, so the
            // callback receives the stored id.
            long id = repo.save(event);
            if (updateAtProvider) AppSettings.getCalendarHelper(repo.context).refreshEvent(event);
            if (callback != null) callback.invoke(id);
        });
    }

    public static void saveEvent(CalendarRepository repo, CalendarEvent event, boolean updateAtProvider, boolean showToasts, Function0 callback, int mask) {
        updateEvent(repo, event, updateAtProvider, showToasts, callback == null ? null : id -> callback.invoke(), mask);
    }

    public static void updateRepeating(CalendarRepository repo, CalendarEvent event, Function0 callback, boolean showToasts) {
        updateEvent(repo, event, true, showToasts, callback == null ? null : id -> callback.invoke(), 0);
    }

    public final void setEventTimes(CalendarEvent event, long start, long end) {
        event.startTs = start;
        event.endTs = end;
    }

    public final void moveEvent(CalendarEvent event, long newStart, boolean updateAtProvider, Function0 callback) {
        // Keeps the duration: an event at 1000 to 4600 moved to 8200 ends at 11800.
        rescheduleEvent(event, newStart, newStart + event.endTs - event.startTs, updateAtProvider, callback);
    }

    public final void rescheduleEvent(CalendarEvent event, long start, long end, boolean updateAtProvider, Function0 callback) {
        // A missing callback becomes a no-op, so EventUpdateTask always has one to call.
        EventUpdateTask task = new EventUpdateTask(this, event, start, end, updateAtProvider, callback == null ? () -> null : callback::invoke);
        runInBackground(task::invoke);
    }

    /** Ends the series of the event before ts (an edit from ts on is stored as a new event). */
    public final void endSeriesBefore(long id, long ts) {
        // Storing ts - 1 as a positive repeat limit makes addOccurrences stop before any start at
        // ts or later: ts 5000 stores 4999.
        execute(eventDao.updateRepeatLimitStatement, ts - 1, id);
    }

    /** Deletes the events and the exceptions that belong to them. */
    public final void deleteEvents(List<Long> ids, boolean updateAtProvider) {
        // Runs on the caller's thread; deleteEvent and deleteOccurrencesBetween call it from their
        // background task.
        for (Long id : ids) {
            // The row is read before it is deleted, and only when the provider must be told,
            // because afterwards it can no longer be found.
            CalendarEvent old = updateAtProvider ? eventDao.findById(id) : null;
            execute(eventDao.deleteAdapter, id, -1);
            if (old != null) AppSettings.getCalendarHelper(context).refreshEvent(old);
            // Rows that belong to the event are deleted after the event itself, and the cached
            // copy is dropped last.
            execute(eventDao.deleteChildrenStatement, id, -1);
            repeatingEvents.remove(id);
        }
    }

    public final void deleteEvent(CalendarEvent event, boolean updateAtProvider, Function0 callback) {
        runInBackground(() -> {
            // Without an id nothing is deleted, but the callback still runs.
            if (event.id != null) deleteEvents(Collections.singletonList(event.id), updateAtProvider);
            if (callback != null) callback.invoke();
        });
    }

    /** Leaves out the occurrence of the day of ts (seconds). */
    public final void deleteOccurrence(CalendarEvent event, long ts, boolean updateAtProvider, Function0 callback) {
        runInBackground(() -> {
            // Without an id no occurrence is excluded; the callback runs either way.
            if (event.id != null) new ExcludeOccurrenceTask(this, event.id, ts, updateAtProvider).invoke();
            if (callback != null) callback.invoke();
        });
    }

    /** Deletes the occurrence after previousTs and all later ones: the series ends at previousTs. */
    public final void deleteOccurrencesBetween(CalendarEvent event, long previousTs, long nextTs, boolean updateAtProvider, Function0 callback) {
        runInBackground(() -> {
            // The stored row is reloaded so the decision uses its saved start, not that of the
            // possibly edited object.
            CalendarEvent stored = event.id == null ? null : eventDao.findById(event.id);
            // If previousTs is before the series start, no occurrence would remain, so the whole
            // event is deleted. Otherwise previousTs + 1 goes to endSeriesBefore, which stores
            // previousTs itself as the last allowed start and keeps that occurrence: previousTs
            // 7000 gives limit 7000.
            if (stored != null && previousTs < stored.startTs) deleteEvents(Collections.singletonList(stored.id), updateAtProvider);
            else if (stored != null) endSeriesBefore(stored.id, previousTs + 1);
            if (callback != null) callback.invoke();
        });
    }

    // ---- event types (table iRoidEventTypes)

    public final List<CalendarEntry> getEntries() {
        return readTypes("SELECT * FROM iRoidEventTypes ORDER BY title", new Object[0]);
    }

    public final CalendarEntry getCalendarWithId(Long id) {
        List<CalendarEntry> list = readTypes("SELECT * FROM iRoidEventTypes WHERE id = ?", new Object[]{id});
        return list.isEmpty() ? null : list.get(0);
    }

    /** The event type linked to this device calendar (caldav_calendar_id), null when none. */
    public final CalendarEntry getCalendarWithCalDAVId(int calendarId) {
        List<CalendarEntry> list = readTypes("SELECT * FROM iRoidEventTypes WHERE caldav_calendar_id = ?", new Object[]{calendarId});
        return list.isEmpty() ? null : list.get(0);
    }

    /** Id of the event type with this title, -1 when none. */
    public final long getCalendarIdWithTitle(String title) {
        // COLLATE NOCASE makes the match ignore case; when several types match, the first row
        // wins.
        List<CalendarEntry> list = readTypes("SELECT * FROM iRoidEventTypes WHERE title = ? COLLATE NOCASE", new Object[]{title});
        return list.isEmpty() ? -1 : list.get(0).id;
    }

    /** Id of the event type of this type (1 and 2 age-counting types, 3 holidays), -1 when none. */
    public final long getCalendarIdWithType(int type) {
        List<CalendarEntry> list = readTypes("SELECT * FROM iRoidEventTypes WHERE type = ?", new Object[]{type});
        return list.isEmpty() ? -1 : list.get(0).id;
    }

    public final long insertOrUpdateCalendar(CalendarEntry entry) {
        ContentValues values = new ContentValues();
        if (entry.id != null) values.put("id", entry.id);
        values.put("title", entry.title);
        values.put("color", entry.color);
        values.put("caldav_calendar_id", entry.calendarId);
        // A null CalDAV name or e-mail is stored as an empty string.
        values.put("caldav_display_name", entry.caldavDisplayName == null ? "" : entry.caldavDisplayName);
        values.put("caldav_email", entry.caldavEmail == null ? "" : entry.caldavEmail);
        values.put("type", entry.type);
        // CONFLICT_REPLACE deletes any conflicting row and inserts this one; the returned row id,
        // -1 if the insert failed, is written back on the entry.
        entry.id = eventDao.database.getOpenHelper().getWritableDatabase().insert("iRoidEventTypes", SQLiteDatabase.CONFLICT_REPLACE, values);
        return entry.id;
    }

    private List<CalendarEntry> readTypes(String sql, Object[] args) {
        ArrayList<CalendarEntry> list = new ArrayList<>();
        try (Cursor c = eventDao.database.query(sql, args)) {
            while (c.moveToNext()) {
                list.add(new CalendarEntry(getLong(c, "id"), getString(c, "title"), getInt(c, "color"), getInt(c, "caldav_calendar_id"),
                        getString(c, "caldav_display_name"), getString(c, "caldav_email"), getInt(c, "type")));
            }
        }
        return list;
    }

    /** The event types, handed as an ArrayList to the callback on the activity's UI thread. */
    public final void loadEventTypes(Activity activity, boolean unused, ResultCallback callback) {
        runInBackground(() -> {
            ArrayList<CalendarEntry> types = new ArrayList<>(getEntries());
            // Unlike the other callbacks here, this one is posted to the activity's UI thread.
            activity.runOnUiThread(() -> callback.onResult(types));
        });
    }

    /** Deletes the types; their events are deleted too, or else moved to the default type 1. */
    public final void deleteEventTypes(List<CalendarEntry> types, boolean deleteEvents) {
        runInBackground(() -> {
            SupportSQLiteDatabase db = eventDao.database.getOpenHelper().getWritableDatabase();
            for (CalendarEntry type : types) {
                // Events are deleted or moved before their type row is removed, so none is left
                // pointing at a deleted type.
                if (deleteEvents) db.execSQL("DELETE FROM iRoidEvents WHERE event_type = ?", new Object[]{type.id});
                else db.execSQL("UPDATE iRoidEvents SET event_type = 1 WHERE event_type = ?", new Object[]{type.id});
                db.execSQL("DELETE FROM iRoidEventTypes WHERE id = ?", new Object[]{type.id});
            }
        });
    }

    /** Deletes the event types linked to these device calendars, with their events. */
    public final void removeCalendarTypes(List<Integer> calendarIds) {
        // Runs on the caller's thread, not through runInBackground.
        SupportSQLiteDatabase db = eventDao.database.getOpenHelper().getWritableDatabase();
        for (Integer id : calendarIds) {
            // Events are deleted first, while the subquery can still find the type rows linked to
            // this calendar id.
            db.execSQL("DELETE FROM iRoidEvents WHERE event_type IN (SELECT id FROM iRoidEventTypes WHERE caldav_calendar_id = ?)", new Object[]{id});
            db.execSQL("DELETE FROM iRoidEventTypes WHERE caldav_calendar_id = ?", new Object[]{id});
        }
    }

    /** Colours (key: the colour, value: its colour key) the device offers for the account of a synced type; colorType 0 calendar, 1 event. */
    public final Map<Integer, String> getAvailableColors(CalendarEntry type, int colorType) {
        // LinkedHashMap keeps the provider's row order; a repeated colour keeps the last key read.
        Map<Integer, String> colors = new LinkedHashMap<>();
        // The account is matched by the type's caldavEmail, and the loop condition also guards
        // against a null cursor.
        try (Cursor c = context.getContentResolver().query(CalendarContract.Colors.CONTENT_URI, new String[]{"color", "color_index"},
                "account_name = ? AND color_type = ?", new String[]{type.caldavEmail, String.valueOf(colorType)}, null)) {
            while (c != null && c.moveToNext()) colors.put(c.getInt(0), c.getString(1));
        } catch (RuntimeException ignored) {
            // No calendar provider or no permission: no colours.
        }
        // Empty when the query failed or found nothing.
        return colors;
    }
}
