/*
 * Gathers the events for a time range, or for a search, and hands them to a callback as one
 * sorted, filtered iterable. Database rows come from Room queries on the events table, and the
 * repository's getAppEvents adds its own events. The combined list is sorted by EventOrder.DEFAULT
 * and passed through ExcludedEventFilter. A final pass registers repeating events with the
 * repository, appends an age to titles in the two age-counting calendars, and fills missing colors
 * from the calendar list. The callback runs at most once per run, on the thread that runs this
 * action.
 */
package app.calendar;

import app.repository.CalendarRepository;

import app.ui.handlers.ExcludedEventFilter;

import app.lists.IterableSequence;

import app.functions.Action;
import app.functions.ResultCallback;

import android.content.Context;
import android.database.Cursor;

import app.events.dao.EventConverter;
import app.events.dao.EventDao;

import app.preconditions.Preconditions;

import app.core.UnitResult;

import app.util.AppSettings;
import app.util.UiUtils;

import com.altavio.androidcalendar.database.EventsDatabase;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

import app.sequences.EventOrder;
import app.sequences.FilterSequence;
import app.sequences.Sequences;
import app.sequences.SortedSequence;

import app.maps.LongIntMap;

import app.collections.CollectionUtils;

import app.model.CalendarEntry;
import app.model.CalendarEvent;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public final class EventLoader implements Action {

    /**
     * True selects the search queries over the configured event types; false selects the range
     * query plus the eventId-dependent second batch.
     */
    public final boolean searchMode;
    /**
     * -1 lets findInRange supply the second batch of events; any other value limits that batch to
     * the event with this id.
     */
    public final long eventId;
    /**
     * Range bounds in the same seconds unit as start_ts, which the age step multiplies by 1000.
     * Queries take them end first: rangeEnd bounds start_ts from above and rangeStart from below.
     */
    public final long rangeStart;
    public final long rangeEnd;
    /**
     * Used by the search queries, and passed to getAppEvents in both modes.
     */
    public final String query;
    public final ResultCallback callback;
    public final CalendarRepository repository;

    public EventLoader(
            CalendarRepository repository,
            final long rangeStart,
            final long rangeEnd,
            final long eventId,
            final boolean searchMode,
            final String query,
            final ResultCallback callback) {
        this.repository = repository;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.eventId = eventId;
        this.searchMode = searchMode;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final Object run() {
        final CalendarRepository repo = this.repository;
        final String searchQuery = this.query;
        final ResultCallback resultCallback = this.callback;

        // Calendar ids for types 1 and 2; the code treats -1 as no such calendar. Events whose
        // type id matches one of them get an age appended to the title.
        final long ageType1Id = repo.getCalendarIdWithType(1);
        final long ageType2Id = repo.getCalendarIdWithType(2);

        final List<CalendarEvent> results = new ArrayList<>();
        final long rangeStart = this.rangeStart;
        final long rangeEnd = this.rangeEnd;
        final long eventId = this.eventId;
        final boolean searchMode = this.searchMode;

        final EventDao eventDao = repo.eventDao;
        final Context context = repo.context;

        if (searchMode) {
            // With no selected calendars the search yields an empty list straight away, which
            // skips the app events and the post-processing below.
            if (AppSettings.getConfig(context).getSelectedCalendars().isEmpty()) {
                resultCallback.onResult(new ArrayList<>());
                return UnitResult.INSTANCE;
            }
            try {
                final ArrayList eventTypes = AppSettings.getConfig(context).getEventTypes();
                // An empty query lists every matching event in the range; otherwise the text is
                // wrapped in % for a substring match, so "gym" becomes "%gym%". Any exception from
                // either query is swallowed, and the search goes on with no database rows.
                List<CalendarEvent> events = searchQuery.length() == 0
                        ? CollectionUtils.toArrayList(eventDao.findSingleInRangeByTypes(rangeEnd, rangeStart, eventTypes))
                        : CollectionUtils.toArrayList(eventDao.searchInRange(rangeEnd, rangeStart, eventTypes, "%" + searchQuery + "%"));
                results.addAll(events);
            } catch (Exception ignored) {}
        } else {
            // This query is built by hand because the IN list length depends on how many event
            // types are configured.
            final List<Long> eventTypes = AppSettings.getConfig(context).getEventTypes();

            final EventConverter converter = eventDao.converters;
            final StringBuilder sb = new StringBuilder();
            sb.append("SELECT * FROM iRoidEvents WHERE start_ts <= ? AND start_ts >= ? AND event_type IN (");
            final int size = eventTypes.size();
            // For three event types this appends ?,?,? and the query takes 2 + 3 = 5 arguments:
            // indices 1 and 2 for the range, and 3 to 5 for the types. With no types the list is
            // empty and SQLite matches no rows.
            StringUtil.appendPlaceholders(sb, size);
            sb.append(") AND type = 1");
            final String qstr = sb.toString();
            // Room keeps a pool of these query objects, and the finally block must release this
            // one after the cursor is closed.
            final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(qstr, 2 + size);
            int idx = 1;
            // start_ts must lie between rangeStart and rangeEnd inclusive, so this query does not
            // pick up an event that began before the range, even if it is still running.
            query.bindLong(idx++, rangeEnd);
            query.bindLong(idx++, rangeStart);
            for (Long id : eventTypes) {
                query.bindLong(idx++, id);
            }
            final EventsDatabase db = eventDao.database;
            db.assertNotSuspendingTransaction();
            final Cursor cursor = db.query(query, null);
            try {
                // Column positions are looked up once before the loop; a missing column throws
                // before any row is read.
                final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int startTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_ts");
                final int endTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_ts");
                final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                final int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
                final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                final int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_minutes");
                final int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_minutes");
                final int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_minutes");
                final int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_type");
                final int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_type");
                final int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_type");
                final int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_interval");
                final int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_rule");
                final int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_limit");
                final int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repetition_exceptions");
                final int attendeesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attendees");
                final int importIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "import_id");
                final int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone");
                final int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
                final int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type");
                final int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
                final int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
                final int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                final int availabilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "availability");
                final int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                // Presized to the row count so adding rows does not regrow the list.
                final ArrayList<CalendarEvent> calendarEvents = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final Long evId;
                    // id is the only column kept as nullable; every other column is read as a
                    // plain value.
                    if (cursor.isNull(idIndex)) evId = null;
                    else evId = cursor.getLong(idIndex);
                    final long startTs = cursor.getLong(startTsIndex);
                    final long endTs = cursor.getLong(endTsIndex);
                    final String title = cursor.getString(titleIndex);
                    final String location = cursor.getString(locationIndex);
                    final String description = cursor.getString(descriptionIndex);
                    final int reminder1Minutes = cursor.getInt(reminder1MinutesIndex);
                    final int reminder2Minutes = cursor.getInt(reminder2MinutesIndex);
                    final int reminder3Minutes = cursor.getInt(reminder3MinutesIndex);
                    final int reminder1Type = cursor.getInt(reminder1TypeIndex);
                    final int reminder2Type = cursor.getInt(reminder2TypeIndex);
                    final int reminder3Type = cursor.getInt(reminder3TypeIndex);
                    final int repeatInterval = cursor.getInt(repeatIntervalIndex);
                    final int repeatRule = cursor.getInt(repeatRuleIndex);
                    final long repeatLimit = cursor.getLong(repeatLimitIndex);
                    // Exceptions and attendees are each stored as one string and parsed into lists
                    // by the DAO's converter.
                    final List exceptions = converter.parseStringList(cursor.getString(repetitionExceptionsIndex));
                    final List attendees = converter.parseStringList(cursor.getString(attendeesIndex));
                    final String importId = cursor.getString(importIdIndex);
                    final String timeZone = cursor.getString(timeZoneIndex);
                    final int flags = cursor.getInt(flagsIndex);
                    final long eventType = cursor.getLong(eventTypeIndex);
                    final long parentId = cursor.getLong(parentIdIndex);
                    final long lastUpdated = cursor.getLong(lastUpdatedIndex);
                    final String source = cursor.getString(sourceIndex);
                    final int availability = cursor.getInt(availabilityIndex);
                    final int color = cursor.getInt(colorIndex);
                    final int type = cursor.getInt(typeIndex);
                    calendarEvents.add(new CalendarEvent(evId, startTs, endTs, title, location, description, reminder1Minutes, reminder2Minutes, reminder3Minutes, reminder1Type, reminder2Type, reminder3Type, repeatInterval, repeatRule, repeatLimit, exceptions, attendees, importId, timeZone, flags, eventType, parentId, lastUpdated, source, availability, color, type));
                }
                results.addAll(calendarEvents);
            } finally {
                // Runs even when reading a row throws, so the cursor is closed and the query
                // returned to the pool on every path.
                cursor.close();
                query.release();
            }
            // The second batch depends on eventId: with -1 the DAO's findInRange supplies it,
            // otherwise only the event with that id can be added.
            if (eventId == -1) {
                results.addAll(CollectionUtils.toArrayList(eventDao.findInRange(rangeEnd, rangeStart)));
            } else {
                final List<CalendarEvent> singleEvents = new ArrayList<>();
                final StringBuilder sqlBuilder = new StringBuilder();
                // Matches only when the event does not repeat and overlaps the range: it must
                // start no later than rangeEnd and end no earlier than rangeStart. For a range of
                // 100 to 200, an event spanning 50 to 150 matches, while one spanning 210 to 300
                // does not.
                sqlBuilder.append("SELECT * FROM iRoidEvents WHERE id = ? AND start_ts <= ? AND end_ts >= ? AND repeat_interval = 0");
                final String sql = sqlBuilder.toString();
                final RoomSQLiteQuery eventQuery = RoomSQLiteQuery.acquire(sql, 3);
                int argIndex = 1;
                eventQuery.bindLong(argIndex++, eventId);
                eventQuery.bindLong(argIndex++, rangeEnd);
                eventQuery.bindLong(argIndex++, rangeStart);
                db.assertNotSuspendingTransaction();
                final Cursor eventCursor = db.query(eventQuery, null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "id");
                    final int startTsIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "start_ts");
                    final int endTsIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "end_ts");
                    final int titleIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "title");
                    final int locationIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "location");
                    final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "description");
                    final int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "reminder_1_minutes");
                    final int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "reminder_2_minutes");
                    final int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "reminder_3_minutes");
                    final int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "reminder_1_type");
                    final int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "reminder_2_type");
                    final int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "reminder_3_type");
                    final int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "repeat_interval");
                    final int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "repeat_rule");
                    final int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "repeat_limit");
                    final int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "repetition_exceptions");
                    final int attendeesIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "attendees");
                    final int importIdIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "import_id");
                    final int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "time_zone");
                    final int flagsIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "flags");
                    final int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "event_type");
                    final int parentIdIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "parent_id");
                    final int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "last_updated");
                    final int sourceIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "source");
                    final int availabilityIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "availability");
                    final int colorIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "color");
                    final int typeIndex = CursorUtil.getColumnIndexOrThrow(eventCursor, "type");
                    final ArrayList<CalendarEvent> calendarEvents = new ArrayList<>(eventCursor.getCount());
                    // This mapping repeats the range query's mapping column for column, so a
                    // change to CalendarEvent's constructor has to be made in both loops.
                    while (eventCursor.moveToNext()) {
                        final Long evId;
                        if (eventCursor.isNull(idIndex)) evId = null;
                        else evId = eventCursor.getLong(idIndex);
                        final long startTs = eventCursor.getLong(startTsIndex);
                        final long endTs = eventCursor.getLong(endTsIndex);
                        final String title = eventCursor.getString(titleIndex);
                        final String location = eventCursor.getString(locationIndex);
                        final String description = eventCursor.getString(descriptionIndex);
                        final int reminder1Minutes = eventCursor.getInt(reminder1MinutesIndex);
                        final int reminder2Minutes = eventCursor.getInt(reminder2MinutesIndex);
                        final int reminder3Minutes = eventCursor.getInt(reminder3MinutesIndex);
                        final int reminder1Type = eventCursor.getInt(reminder1TypeIndex);
                        final int reminder2Type = eventCursor.getInt(reminder2TypeIndex);
                        final int reminder3Type = eventCursor.getInt(reminder3TypeIndex);
                        final int repeatInterval = eventCursor.getInt(repeatIntervalIndex);
                        final int repeatRule = eventCursor.getInt(repeatRuleIndex);
                        final long repeatLimit = eventCursor.getLong(repeatLimitIndex);
                        final List exceptions = converter.parseStringList(eventCursor.getString(repetitionExceptionsIndex));
                        final List attendees = converter.parseStringList(eventCursor.getString(attendeesIndex));
                        final String importId = eventCursor.getString(importIdIndex);
                        final String timeZone = eventCursor.getString(timeZoneIndex);
                        final int flags = eventCursor.getInt(flagsIndex);
                        final long eventType = eventCursor.getLong(eventTypeIndex);
                        final long parentId = eventCursor.getLong(parentIdIndex);
                        final long lastUpdated = eventCursor.getLong(lastUpdatedIndex);
                        final String source = eventCursor.getString(sourceIndex);
                        final int availability = eventCursor.getInt(availabilityIndex);
                        final int color = eventCursor.getInt(colorIndex);
                        final int type = eventCursor.getInt(typeIndex);
                        calendarEvents.add(new CalendarEvent(evId, startTs, endTs, title, location, description, reminder1Minutes, reminder2Minutes, reminder3Minutes, reminder1Type, reminder2Type, reminder3Type, repeatInterval, repeatRule, repeatLimit, exceptions, attendees, importId, timeZone, flags, eventType, parentId, lastUpdated, source, availability, color, type));
                    }
                    singleEvents.addAll(calendarEvents);
                } finally {
                    eventCursor.close();
                    eventQuery.release();
                }
                results.addAll(CollectionUtils.toArrayList(singleEvents));
            }
        }

        // App events join the list in both modes, so they are sorted, filtered and post-processed
        // along with the database rows.
        results.addAll(repo.getAppEvents(rangeStart, rangeEnd, eventId, searchMode, searchQuery));

        final IterableSequence events = CollectionUtils.asSequence(results);
        final EventOrder defaultOrder = EventOrder.DEFAULT;
        // Sorting comes before filtering. The resulting iterable is walked by the loop below and
        // then handed to the callback, and the loop's changes are made on the event objects
        // themselves.
        final Iterable sortedEvents = Sequences.asIterable(new FilterSequence(new SortedSequence(events, defaultOrder, 0), false, new ExcludedEventFilter(6)));

        // Maps each calendar entry id to its color for filling uncolored events; an entry with a
        // null id makes the check throw.
        final LongIntMap calendarColorMap = new LongIntMap(null);
        final List<CalendarEntry> calendars = AppSettings.getRepository(context).getEntries();
        for (CalendarEntry entry : calendars) {
            final Long cid = entry.id;
            Preconditions.checkNotNull(cid);
            calendarColorMap.put(cid, entry.color);
        }

        for (CalendarEvent event : (Iterable<CalendarEvent>) sortedEvents) {
            // Repeating events are registered with the repository before normalize runs on them.
            if (event.isRepeating()) {
                repo.addRepeatingEvent(event);
            }
            event.normalize();
            final Long id = event.id;
            Preconditions.checkNotNull(id);
            // One extra DAO lookup per event: the age step runs only when a non-repeating stored
            // row exists for the event's id, and that row's start gives the base year.
            final CalendarEvent preEvent = eventDao.findNonRepeatingById(id);
            if (preEvent != null) {
                // Because a -1 slot is excluded, an event only qualifies when a real age-counting
                // calendar id matches.
                final boolean isAgeType = (ageType1Id != -1 && event.eventTypeId == ageType1Id)
                        | (ageType2Id != -1 && event.eventTypeId == ageType2Id);
                if (isAgeType) {
                    // Start times are seconds, turned into milliseconds for LocalDate in the
                    // device's default zone, so the year comparison follows local time.
                    final LocalDate currDate = new LocalDate(event.startTs * 1000L, DateTimeZone.getDefault());
                    final LocalDate prevDate = new LocalDate(preEvent.startTs * 1000L, DateTimeZone.getDefault());
                    // Append the year difference to the title unless flag 4 is set
                    if ((event.flags & 4) == 0) {
                        // Only calendar years are compared, not full dates. With a stored start in
                        // year Y and this occurrence in year Y + 30, the title gets " (30)". A
                        // result below 0 is clamped to 0, and 0 leaves the title unchanged.
                        int age = currDate.getYear() - prevDate.getYear();
                        if (age < 0) {
                            age = 0;
                        }
                        if (age > 0) {
                            final String newTitle = event.title + " (" + age + ")";
                            Preconditions.checkParameter(newTitle, "<set-?>");
                            event.title = newTitle;
                        }
                    }
                }
            }
            // A color of 0 counts as unset. It takes the color of the calendar entry whose id
            // equals the event's type id, or the app default when no entry matches.
            if (event.color == 0) {
                final Integer colorInt = calendarColorMap.get(event.eventTypeId);
                event.color = colorInt != null ? colorInt.intValue() : UiUtils.getDefaultColor(context);
            }
        }
        // The callback receives the sorted, filtered iterable, not the raw results list.
        resultCallback.onResult(sortedEvents);
        return UnitResult.INSTANCE;
    }
}
