/*
 * Reads and writes calendar event rows in one SQLite table through Room, turning each row into a
 * CalendarEvent by looking up its 27 columns by name and decoding the repetition_exceptions and
 * attendees text columns with the shared converters instance. Every read method follows the same
 * path: acquire a pooled RoomSQLiteQuery, bind its arguments in placeholder order, run the Room
 * guard against suspending transactions, query, map rows, then close the cursor and release the
 * query in a finally block. Single-row lookups map only the first row and return null on an empty
 * result, while list lookups return a presized ArrayList that is empty when nothing matches. The
 * two write methods each open their own transaction on the same database, one going through
 * insertAdapter and the other through the shared prepared statement in updateExceptionsStatement.
 */
package app.events.dao;

import android.database.Cursor;

import com.altavio.androidcalendar.database.EventsDatabase;
import com.altavio.androidcalendar.database.EventsDatabase_Impl;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.CalendarEvent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Apart from the statement holders created in the constructor, it keeps no per-call state: each
 * read acquires and releases its own RoomSQLiteQuery, so two calls never share a query object or a
 * cursor.
 */
public final class EventDao {
    /**
     * Decodes the repetition_exceptions and attendees columns for every row that any read method
     * maps, so a change to how those columns are stored has to be made here and in the writers
     * together.
     */
    public final EventConverter converters;
    /**
     * Every query and transaction in this class runs on this one database instance; the read
     * methods refer to it through its EventsDatabase type.
     */
    public final EventsDatabase_Impl database;
    /**
     * Used only by insertEvent, which wraps each call in a transaction; it receives this DAO as
     * well as the database.
     */
    public final EventInsertionAdapter insertAdapter;
    public final EventEntityAdapter updateAdapter;
    public final EventEntityAdapter deleteAdapter;
    /**
     * updateRepetitionExceptions uses this field as a SharedSQLiteStatement, so one compiled
     * statement is reused across calls as long as each acquire is paired with a release.
     */
    public final EventEntityAdapter updateExceptionsStatement;
    public final EventEntityAdapter updateImportIdStatement;
    public final EventEntityAdapter updateRepeatLimitStatement;
    public final EventEntityAdapter deleteChildrenStatement;

    public EventDao(EventsDatabase_Impl database) {
        // The integer passed here and the integers passed to each adapter below are interpreted
        // inside those classes; every adapter shares the same database and gets a different
        // integer.
        this.converters = new EventConverter(6);
        this.database = database;
        // When this DAO is handed to the insertion adapter, converters and database are already
        // assigned but the adapters below are not, so the adapter must not reach them during
        // construction.
        this.insertAdapter = new EventInsertionAdapter(this, database);
        this.updateAdapter = new EventEntityAdapter(database, 1);
        this.deleteAdapter = new EventEntityAdapter(database, 2);
        this.updateExceptionsStatement = new EventEntityAdapter(database, 3);
        this.updateImportIdStatement = new EventEntityAdapter(database, 4);
        this.updateRepeatLimitStatement = new EventEntityAdapter(database, 5);
        this.deleteChildrenStatement = new EventEntityAdapter(database, 6);
    }

    /**
     * Returns the row whose id equals the argument, mapped to a CalendarEvent, or null when no row
     * matches; unlike findNonRepeatingById and findTaskById it puts no condition on the type
     * column.
     */
    public final CalendarEvent findById(long id) {
        CalendarEvent calendarEvent;
        Long eventId;
        // acquire takes a query object from Room's pool sized for one bound argument; it goes back
        // to the pool only through the release in the finally block, so every exit path must reach
        // it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM iRoidEvents WHERE id = ?", 1);
        query.bindLong(1, id);
        EventsDatabase db = this.database;
        // Room check that rejects this blocking call when it is made while a suspending
        // transaction is in progress; it runs before the query so nothing is read in that case.
        db.assertNotSuspendingTransaction();
        // The second argument is a null cancellation signal, so once started the query runs to
        // completion.
        Cursor cursor = db.query(query, null);
        try {
            // Columns are resolved by name, so the mapping holds whatever order the table declares
            // them in; if any of these names is missing the lookup throws before a single row is
            // read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int startTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_ts");
            int endTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_ts");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_minutes");
            int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_minutes");
            int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_minutes");
            int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_type");
            int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_type");
            int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_type");
            int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_interval");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_rule");
            int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_limit");
            int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repetition_exceptions");
            int attendeesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attendees");
            int importIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "import_id");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int availabilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "availability");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            // Only the first row is mapped; an empty result skips straight to the null branch, so
            // callers must handle a null return.
            if (cursor.moveToFirst()) {
                // id goes through isNull so a NULL id is reported as a null Long instead of a
                // primitive value.
                if (cursor.isNull(idIndex)) {
                    eventId = null;
                } else {
                    eventId = Long.valueOf(cursor.getLong(idIndex));
                }
                // Arguments follow the CalendarEvent constructor's positional order and pair one
                // to one with the index lookups above; moving one column here without changing the
                // constructor would shift every field after it. The two list fields are decoded by
                // converters.parseStringList.
                calendarEvent = new CalendarEvent(eventId, cursor.getLong(startTsIndex), cursor.getLong(endTsIndex), cursor.getString(titleIndex), cursor.getString(locationIndex), cursor.getString(descriptionIndex), cursor.getInt(reminder1MinutesIndex), cursor.getInt(reminder2MinutesIndex), cursor.getInt(reminder3MinutesIndex), cursor.getInt(reminder1TypeIndex), cursor.getInt(reminder2TypeIndex), cursor.getInt(reminder3TypeIndex), cursor.getInt(repeatIntervalIndex), cursor.getInt(repeatRuleIndex), cursor.getLong(repeatLimitIndex), this.converters.parseStringList(cursor.getString(repetitionExceptionsIndex)), this.converters.parseStringList(cursor.getString(attendeesIndex)), cursor.getString(importIdIndex), cursor.getString(timeZoneIndex), cursor.getInt(flagsIndex), cursor.getLong(eventTypeIndex), cursor.getLong(parentIdIndex), cursor.getLong(lastUpdatedIndex), cursor.getString(sourceIndex), cursor.getInt(availabilityIndex), cursor.getInt(colorIndex), cursor.getInt(typeIndex));
            } else {
                calendarEvent = null;
            }
            return calendarEvent;
        } finally {
            // The cursor is closed before the query object is released, on the normal return and
            // when mapping throws alike.
            cursor.close();
            query.release();
        }
    }

    /**
     * Looks up an event by import_id, limited to rows whose type column is 0, and returns null
     * when none match. The query has no ORDER BY, so if several rows share an import_id, which one
     * is mapped is left to SQLite.
     */
    public final CalendarEvent findByImportId(String importId) {
        CalendarEvent calendarEvent;
        Long eventId;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM iRoidEvents WHERE import_id = ? AND type = 0", 1);
        // The import id is bound as a parameter rather than spliced into the SQL text, so quotes
        // inside it cannot change the statement.
        query.bindString(1, importId);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = db.query(query, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int startTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_ts");
            int endTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_ts");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_minutes");
            int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_minutes");
            int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_minutes");
            int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_type");
            int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_type");
            int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_type");
            int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_interval");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_rule");
            int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_limit");
            int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repetition_exceptions");
            int attendeesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attendees");
            int importIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "import_id");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int availabilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "availability");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            // As in findById, only the first matching row is considered.
            if (cursor.moveToFirst()) {
                if (cursor.isNull(idIndex)) {
                    eventId = null;
                } else {
                    eventId = Long.valueOf(cursor.getLong(idIndex));
                }
                // Same positional mapping as findById; any change to the CalendarEvent constructor
                // has to be repeated in each of these mapping calls.
                calendarEvent = new CalendarEvent(eventId, cursor.getLong(startTsIndex), cursor.getLong(endTsIndex), cursor.getString(titleIndex), cursor.getString(locationIndex), cursor.getString(descriptionIndex), cursor.getInt(reminder1MinutesIndex), cursor.getInt(reminder2MinutesIndex), cursor.getInt(reminder3MinutesIndex), cursor.getInt(reminder1TypeIndex), cursor.getInt(reminder2TypeIndex), cursor.getInt(reminder3TypeIndex), cursor.getInt(repeatIntervalIndex), cursor.getInt(repeatRuleIndex), cursor.getLong(repeatLimitIndex), this.converters.parseStringList(cursor.getString(repetitionExceptionsIndex)), this.converters.parseStringList(cursor.getString(attendeesIndex)), cursor.getString(importIdIndex), cursor.getString(timeZoneIndex), cursor.getInt(flagsIndex), cursor.getLong(eventTypeIndex), cursor.getLong(parentIdIndex), cursor.getLong(lastUpdatedIndex), cursor.getString(sourceIndex), cursor.getInt(availabilityIndex), cursor.getInt(colorIndex), cursor.getInt(typeIndex));
            } else {
                calendarEvent = null;
            }
            // Returns null when the cursor was empty.
            return calendarEvent;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Same filter as findByImportId but selects only id, so no other column is read or decoded.
     * Returns null both when no row matches and when the matching row's id is NULL.
     */
    public final Long findIdByImportId(String importId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM iRoidEvents WHERE import_id = ? AND type = 0", 1);
        query.bindString(1, importId);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        // Starting from null lets both the empty result and the NULL id case fall through to the
        // same return.
        Long id = null;
        Cursor cursor = db.query(query, null);
        try {
            if (cursor.moveToFirst()) {
                // Index 0 is correct because id is the only column the query selects.
                if (!cursor.isNull(0)) {
                    id = Long.valueOf(cursor.getLong(0));
                }
            }
            // A non-null result is the id of the first type-0 row with this import id.
            return id;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns every row whose import_id compares unequal to the empty-string literal in the SQL,
     * across all values of type, unlike findByImportId. Rows with a NULL import_id are left out
     * too, because a comparison against NULL is never true in SQL.
     */
    public final ArrayList findAllImported() {
        Long eventId;
        // The argument count is 0 because nothing is bound; the condition is written entirely in
        // the SQL text.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM iRoidEvents WHERE import_id != \"\"", 0);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = db.query(query, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int startTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_ts");
            int endTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_ts");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_minutes");
            int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_minutes");
            int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_minutes");
            int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_type");
            int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_type");
            int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_type");
            int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_interval");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_rule");
            int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_limit");
            int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repetition_exceptions");
            int attendeesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attendees");
            int importIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "import_id");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int availabilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "availability");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            // Presized to the cursor's row count. The cursor starts before the first row, so
            // moveToNext visits each row exactly once, and an empty result gives an empty list,
            // never null.
            ArrayList events = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                if (cursor.isNull(idIndex)) {
                    eventId = null;
                } else {
                    eventId = Long.valueOf(cursor.getLong(idIndex));
                }
                // Each row is mapped the same way as in the single-row lookups, so the list order
                // is the cursor's order, which no ORDER BY fixes.
                events.add(new CalendarEvent(eventId, cursor.getLong(startTsIndex), cursor.getLong(endTsIndex), cursor.getString(titleIndex), cursor.getString(locationIndex), cursor.getString(descriptionIndex), cursor.getInt(reminder1MinutesIndex), cursor.getInt(reminder2MinutesIndex), cursor.getInt(reminder3MinutesIndex), cursor.getInt(reminder1TypeIndex), cursor.getInt(reminder2TypeIndex), cursor.getInt(reminder3TypeIndex), cursor.getInt(repeatIntervalIndex), cursor.getInt(repeatRuleIndex), cursor.getLong(repeatLimitIndex), this.converters.parseStringList(cursor.getString(repetitionExceptionsIndex)), this.converters.parseStringList(cursor.getString(attendeesIndex)), cursor.getString(importIdIndex), cursor.getString(timeZoneIndex), cursor.getInt(flagsIndex), cursor.getLong(eventTypeIndex), cursor.getLong(parentIdIndex), cursor.getLong(lastUpdatedIndex), cursor.getString(sourceIndex), cursor.getInt(availabilityIndex), cursor.getInt(colorIndex), cursor.getInt(typeIndex)));
            }
            // The list is returned before the finally block runs, but its CalendarEvent objects
            // are already fully built, so closing the cursor afterwards does not affect them.
            return events;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Inserts one event in its own transaction and returns the id that
     * insertAdapter.insertAndReturnId reports for it.
     */
    public final long insertEvent(CalendarEvent calendarEvent) {
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        // beginTransaction comes after the suspending-transaction check so a rejected call never
        // leaves a transaction open.
        db.beginTransaction();
        try {
            long id = this.insertAdapter.insertAndReturnId(calendarEvent);
            // Reached only if the insert returned normally; if it throws, this line is skipped and
            // endTransaction rolls the insert back.
            db.setTransactionSuccessful();
            // The id is taken before the finally block, but endTransaction still commits before
            // the caller receives it.
            return id;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Sets the repetition exceptions of the row id through the prepared statement held in
     * updateExceptionsStatement. The number of rows changed is not reported to the caller.
     */
    public final void updateRepetitionExceptions(long id, String repetitionExceptions) {
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedStatement = this.updateExceptionsStatement;
        // acquire hands out the shared compiled statement (compiling it on first use) and must be
        // matched by the release in the outer finally, otherwise later callers cannot reuse it.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // Bind order follows the statement's placeholders: exceptions at index 1, row id at index
        // 2. This is the reverse of the method's parameter order, so swapping them here would
        // silently match nothing.
        statement.bindString(1, repetitionExceptions);
        statement.bindLong(2, id);
        // The outer try releases the statement even if beginTransaction or the update throws, so a
        // failed call does not keep the shared statement checked out.
        try {
            db.beginTransaction();
            try {
                // Runs inside its own transaction; if it throws, setTransactionSuccessful is
                // skipped and endTransaction rolls the change back.
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            sharedStatement.release(statement);
        }
    }

    /**
     * Returns rows with repeat_interval 0 and a non-zero start_ts that overlap the range
     * inclusively and whose event_type is in eventTypes; rangeEnd comes first in the parameter
     * list. Example with range 100 to 200: a row from 150 to 250 matches because 150 <= 200 and
     * 250 >= 100, and a row from 201 to 300 does not because 201 > 200.
     */
    public final ArrayList findSingleInRangeByTypes(long rangeEnd, long rangeStart, ArrayList eventTypes) {
        Long eventId;
        StringBuilder builder = new StringBuilder();
        // start_ts is compared with rangeEnd and end_ts with rangeStart, which is the overlap
        // test; an event that only touches a bound, such as one ending exactly at rangeStart,
        // still matches.
        builder.append("SELECT * FROM iRoidEvents WHERE start_ts <= ? AND end_ts >= ? AND start_ts != 0 AND repeat_interval = 0 AND event_type IN (");
        int size = eventTypes.size();
        // appendPlaceholders writes one comma-separated question mark per type, so three types
        // give IN (?,?,?). An empty list appends nothing and leaves IN (), which SQLite accepts
        // and which matches no row, so the result is an empty list.
        StringUtil.appendPlaceholders(builder, size);
        // size + 2 counts one slot per event type plus the two range bounds; three types give five
        // arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size + 2);
        query.bindLong(1, rangeEnd);
        query.bindLong(2, rangeStart);
        Iterator it = eventTypes.iterator();
        // Event types start at index 3 because indexes 1 and 2 already hold rangeEnd and rangeStart.
        // They are bound in the list's iteration order. Any element that is not a Long throws
        // ClassCastException at the cast.
        int argIndex = 3;
        while (it.hasNext()) {
            query.bindLong(argIndex, (Long) it.next());
            argIndex++;
        }
        // The query is fully bound before the suspending-transaction check, so a rejected call
        // still leaves the query object to be released. Here that release only happens in the
        // finally block below, which this path does not reach.
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = db.query(query, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int startTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_ts");
            int endTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_ts");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_minutes");
            int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_minutes");
            int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_minutes");
            int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_type");
            int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_type");
            int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_type");
            int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_interval");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_rule");
            int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_limit");
            int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repetition_exceptions");
            int attendeesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attendees");
            int importIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "import_id");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int availabilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "availability");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            // Presized to the row count; an empty eventTypes list or an empty range produces an
            // empty list, never null.
            ArrayList events = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                if (cursor.isNull(idIndex)) {
                    eventId = null;
                } else {
                    eventId = Long.valueOf(cursor.getLong(idIndex));
                }
                // Mapping is identical to the other list queries, so the result is ordered only as
                // SQLite returns it.
                events.add(new CalendarEvent(eventId, cursor.getLong(startTsIndex), cursor.getLong(endTsIndex), cursor.getString(titleIndex), cursor.getString(locationIndex), cursor.getString(descriptionIndex), cursor.getInt(reminder1MinutesIndex), cursor.getInt(reminder2MinutesIndex), cursor.getInt(reminder3MinutesIndex), cursor.getInt(reminder1TypeIndex), cursor.getInt(reminder2TypeIndex), cursor.getInt(reminder3TypeIndex), cursor.getInt(repeatIntervalIndex), cursor.getInt(repeatRuleIndex), cursor.getLong(repeatLimitIndex), this.converters.parseStringList(cursor.getString(repetitionExceptionsIndex)), this.converters.parseStringList(cursor.getString(attendeesIndex)), cursor.getString(importIdIndex), cursor.getString(timeZoneIndex), cursor.getInt(flagsIndex), cursor.getLong(eventTypeIndex), cursor.getLong(parentIdIndex), cursor.getLong(lastUpdatedIndex), cursor.getString(sourceIndex), cursor.getInt(availabilityIndex), cursor.getInt(colorIndex), cursor.getInt(typeIndex)));
            }
            return events;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Like findById but also requires type = 0. The filter is on the type column, not on
     * repeat_interval, so a row with a non-zero repeat interval still matches here if its type is
     * 0.
     */
    public final CalendarEvent findNonRepeatingById(long id) {
        CalendarEvent calendarEvent;
        Long eventId;
        // A row that exists under this id but has another type yields null, the same result as a
        // missing row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM iRoidEvents WHERE id = ? AND type = 0", 1);
        query.bindLong(1, id);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = db.query(query, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int startTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_ts");
            int endTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_ts");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_minutes");
            int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_minutes");
            int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_minutes");
            int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_type");
            int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_type");
            int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_type");
            int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_interval");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_rule");
            int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_limit");
            int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repetition_exceptions");
            int attendeesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attendees");
            int importIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "import_id");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int availabilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "availability");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            if (cursor.moveToFirst()) {
                if (cursor.isNull(idIndex)) {
                    eventId = null;
                } else {
                    eventId = Long.valueOf(cursor.getLong(idIndex));
                }
                calendarEvent = new CalendarEvent(eventId, cursor.getLong(startTsIndex), cursor.getLong(endTsIndex), cursor.getString(titleIndex), cursor.getString(locationIndex), cursor.getString(descriptionIndex), cursor.getInt(reminder1MinutesIndex), cursor.getInt(reminder2MinutesIndex), cursor.getInt(reminder3MinutesIndex), cursor.getInt(reminder1TypeIndex), cursor.getInt(reminder2TypeIndex), cursor.getInt(reminder3TypeIndex), cursor.getInt(repeatIntervalIndex), cursor.getInt(repeatRuleIndex), cursor.getLong(repeatLimitIndex), this.converters.parseStringList(cursor.getString(repetitionExceptionsIndex)), this.converters.parseStringList(cursor.getString(attendeesIndex)), cursor.getString(importIdIndex), cursor.getString(timeZoneIndex), cursor.getInt(flagsIndex), cursor.getLong(eventTypeIndex), cursor.getLong(parentIdIndex), cursor.getLong(lastUpdatedIndex), cursor.getString(sourceIndex), cursor.getInt(availabilityIndex), cursor.getInt(colorIndex), cursor.getInt(typeIndex));
            } else {
                calendarEvent = null;
            }
            return calendarEvent;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Like findById but requires type = 1, the value that the type-0 lookups in this class
     * exclude; a row with this id and any other type gives null.
     */
    public final CalendarEvent findTaskById(long id) {
        CalendarEvent calendarEvent;
        Long eventId;
        // The type value is written into the SQL text, so only the id is bound.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM iRoidEvents WHERE id = ? AND type = 1", 1);
        query.bindLong(1, id);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = db.query(query, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int startTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_ts");
            int endTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_ts");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_minutes");
            int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_minutes");
            int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_minutes");
            int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_type");
            int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_type");
            int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_type");
            int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_interval");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_rule");
            int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_limit");
            int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repetition_exceptions");
            int attendeesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attendees");
            int importIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "import_id");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int availabilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "availability");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            // At most the first matching row is mapped, as in the other single-row lookups.
            if (cursor.moveToFirst()) {
                if (cursor.isNull(idIndex)) {
                    eventId = null;
                } else {
                    eventId = Long.valueOf(cursor.getLong(idIndex));
                }
                calendarEvent = new CalendarEvent(eventId, cursor.getLong(startTsIndex), cursor.getLong(endTsIndex), cursor.getString(titleIndex), cursor.getString(locationIndex), cursor.getString(descriptionIndex), cursor.getInt(reminder1MinutesIndex), cursor.getInt(reminder2MinutesIndex), cursor.getInt(reminder3MinutesIndex), cursor.getInt(reminder1TypeIndex), cursor.getInt(reminder2TypeIndex), cursor.getInt(reminder3TypeIndex), cursor.getInt(repeatIntervalIndex), cursor.getInt(repeatRuleIndex), cursor.getLong(repeatLimitIndex), this.converters.parseStringList(cursor.getString(repetitionExceptionsIndex)), this.converters.parseStringList(cursor.getString(attendeesIndex)), cursor.getString(importIdIndex), cursor.getString(timeZoneIndex), cursor.getInt(flagsIndex), cursor.getLong(eventTypeIndex), cursor.getLong(parentIdIndex), cursor.getLong(lastUpdatedIndex), cursor.getString(sourceIndex), cursor.getInt(availabilityIndex), cursor.getInt(colorIndex), cursor.getInt(typeIndex));
            } else {
                calendarEvent = null;
            }
            return calendarEvent;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns all type-0 rows whose source equals the argument with a plain = comparison, so no
     * wildcard matching takes place; the result is an empty list when nothing matches.
     */
    public final ArrayList findBySource(String source) {
        Long eventId;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM iRoidEvents WHERE source = ? AND type = 0", 1);
        // Bound as a string parameter, so the value is compared exactly as passed.
        query.bindString(1, source);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = db.query(query, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int startTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_ts");
            int endTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_ts");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_minutes");
            int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_minutes");
            int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_minutes");
            int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_type");
            int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_type");
            int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_type");
            int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_interval");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_rule");
            int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_limit");
            int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repetition_exceptions");
            int attendeesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attendees");
            int importIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "import_id");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int availabilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "availability");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            // Presized from getCount, which makes the cursor count its rows before the loop
            // starts.
            ArrayList events = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                if (cursor.isNull(idIndex)) {
                    eventId = null;
                } else {
                    eventId = Long.valueOf(cursor.getLong(idIndex));
                }
                events.add(new CalendarEvent(eventId, cursor.getLong(startTsIndex), cursor.getLong(endTsIndex), cursor.getString(titleIndex), cursor.getString(locationIndex), cursor.getString(descriptionIndex), cursor.getInt(reminder1MinutesIndex), cursor.getInt(reminder2MinutesIndex), cursor.getInt(reminder3MinutesIndex), cursor.getInt(reminder1TypeIndex), cursor.getInt(reminder2TypeIndex), cursor.getInt(reminder3TypeIndex), cursor.getInt(repeatIntervalIndex), cursor.getInt(repeatRuleIndex), cursor.getLong(repeatLimitIndex), this.converters.parseStringList(cursor.getString(repetitionExceptionsIndex)), this.converters.parseStringList(cursor.getString(attendeesIndex)), cursor.getString(importIdIndex), cursor.getString(timeZoneIndex), cursor.getInt(flagsIndex), cursor.getLong(eventTypeIndex), cursor.getLong(parentIdIndex), cursor.getLong(lastUpdatedIndex), cursor.getString(sourceIndex), cursor.getInt(availabilityIndex), cursor.getInt(colorIndex), cursor.getInt(typeIndex)));
            }
            return events;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns only the ids of type-0 rows with the given event_type, in whatever order SQLite
     * yields them, since there is no ORDER BY.
     */
    public final ArrayList findIdsByEventType(long eventType) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM iRoidEvents WHERE event_type = ? AND type = 0", 1);
        query.bindLong(1, eventType);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = db.query(query, null);
        try {
            // Empty list, not null, when no row has this event type.
            ArrayList ids = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column 0 is the only column selected; each row contributes one boxed Long.
                // Unlike findIdByImportId, there is no isNull check.
                ids.add(Long.valueOf(cursor.getLong(0)));
            }
            return ids;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Uses the same inclusive overlap test and repeat_interval filter as findSingleInRangeByTypes,
     * but with no event_type filter and no start_ts != 0 condition. Rows starting at 0 can
     * therefore be returned: with range 100 to 200, a row from 0 to 150 matches here but not in
     * findSingleInRangeByTypes.
     */
    public final ArrayList findInRange(long rangeEnd, long rangeStart) {
        Long eventId;
        // Two arguments: rangeEnd for the start_ts bound at index 1 and rangeStart for the end_ts
        // bound at index 2, matching the method's parameter order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM iRoidEvents WHERE start_ts <= ? AND end_ts >= ? AND repeat_interval = 0", 2);
        query.bindLong(1, rangeEnd);
        query.bindLong(2, rangeStart);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = db.query(query, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int startTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_ts");
            int endTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_ts");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_minutes");
            int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_minutes");
            int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_minutes");
            int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_type");
            int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_type");
            int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_type");
            int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_interval");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_rule");
            int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_limit");
            int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repetition_exceptions");
            int attendeesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attendees");
            int importIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "import_id");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int availabilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "availability");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            // Presized list; an empty result returns an empty list, never null.
            ArrayList events = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                if (cursor.isNull(idIndex)) {
                    eventId = null;
                } else {
                    eventId = Long.valueOf(cursor.getLong(idIndex));
                }
                events.add(new CalendarEvent(eventId, cursor.getLong(startTsIndex), cursor.getLong(endTsIndex), cursor.getString(titleIndex), cursor.getString(locationIndex), cursor.getString(descriptionIndex), cursor.getInt(reminder1MinutesIndex), cursor.getInt(reminder2MinutesIndex), cursor.getInt(reminder3MinutesIndex), cursor.getInt(reminder1TypeIndex), cursor.getInt(reminder2TypeIndex), cursor.getInt(reminder3TypeIndex), cursor.getInt(repeatIntervalIndex), cursor.getInt(repeatRuleIndex), cursor.getLong(repeatLimitIndex), this.converters.parseStringList(cursor.getString(repetitionExceptionsIndex)), this.converters.parseStringList(cursor.getString(attendeesIndex)), cursor.getString(importIdIndex), cursor.getString(timeZoneIndex), cursor.getInt(flagsIndex), cursor.getLong(eventTypeIndex), cursor.getLong(parentIdIndex), cursor.getLong(lastUpdatedIndex), cursor.getString(sourceIndex), cursor.getInt(availabilityIndex), cursor.getInt(colorIndex), cursor.getInt(typeIndex)));
            }
            return events;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Applies the same range, repeat, start and type filter as findSingleInRangeByTypes, then
     * keeps only rows whose title, location or description matches likePattern. The pattern is
     * bound as given, so any % or _ wildcards must already be in it, and SQLite's default LIKE
     * ignores case only for ASCII letters.
     */
    public final ArrayList searchInRange(long rangeEnd, long rangeStart, ArrayList eventTypes, String likePattern) {
        Long eventId;
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM iRoidEvents WHERE start_ts <= ? AND end_ts >= ? AND start_ts != 0 AND repeat_interval = 0 AND event_type IN (");
        int size = eventTypes.size();
        StringUtil.appendPlaceholders(builder, size);
        // The parentheses around the three LIKE tests keep the OR group inside the AND chain.
        // Because AND binds tighter than OR, without them a description match alone would return
        // rows outside the range and the type list.
        String sql = builder.append(") AND (title LIKE ").append("?").append(" OR location LIKE ").append("?")
                .append(" OR description LIKE ").append("?").append(")").toString();
        // Two range bounds, one slot per type and three pattern slots. With two types this gives
        // 7: the types go at 3 and 4, and the pattern at 5, 6 and 7.
        int argCount = size + 5;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, argCount);
        query.bindLong(1, rangeEnd);
        query.bindLong(2, rangeStart);
        Iterator it = eventTypes.iterator();
        // The type bindings fill indexes 3 through size + 2, which is why the first pattern lands
        // at size + 3.
        int argIndex = 3;
        while (it.hasNext()) {
            query.bindLong(argIndex, (Long) it.next());
            argIndex++;
        }
        // The same pattern is matched against title, location and description
        query.bindString(size + 3, likePattern);
        query.bindString(size + 4, likePattern);
        // argCount equals size + 5, the last placeholder, which is the description test.
        query.bindString(argCount, likePattern);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        // By this point all size + 5 slots are bound; a mismatch between this count and the
        // placeholders in the SQL would make the query fail.
        Cursor cursor = db.query(query, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int startTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_ts");
            int endTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_ts");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_minutes");
            int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_minutes");
            int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_minutes");
            int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_type");
            int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_type");
            int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_type");
            int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_interval");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_rule");
            int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_limit");
            int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repetition_exceptions");
            int attendeesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attendees");
            int importIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "import_id");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int availabilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "availability");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            // Presized to the row count; a pattern that matches nothing gives an empty list.
            ArrayList events = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                if (cursor.isNull(idIndex)) {
                    eventId = null;
                } else {
                    eventId = Long.valueOf(cursor.getLong(idIndex));
                }
                // Mapping matches the other list queries, so the three text columns come back as
                // stored and not as matched by the pattern.
                events.add(new CalendarEvent(eventId, cursor.getLong(startTsIndex), cursor.getLong(endTsIndex), cursor.getString(titleIndex), cursor.getString(locationIndex), cursor.getString(descriptionIndex), cursor.getInt(reminder1MinutesIndex), cursor.getInt(reminder2MinutesIndex), cursor.getInt(reminder3MinutesIndex), cursor.getInt(reminder1TypeIndex), cursor.getInt(reminder2TypeIndex), cursor.getInt(reminder3TypeIndex), cursor.getInt(repeatIntervalIndex), cursor.getInt(repeatRuleIndex), cursor.getLong(repeatLimitIndex), this.converters.parseStringList(cursor.getString(repetitionExceptionsIndex)), this.converters.parseStringList(cursor.getString(attendeesIndex)), cursor.getString(importIdIndex), cursor.getString(timeZoneIndex), cursor.getInt(flagsIndex), cursor.getLong(eventTypeIndex), cursor.getLong(parentIdIndex), cursor.getLong(lastUpdatedIndex), cursor.getString(sourceIndex), cursor.getInt(availabilityIndex), cursor.getInt(colorIndex), cursor.getInt(typeIndex)));
            }
            // Rows come back in SQLite's order; no ranking by which column matched is applied.
            return events;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
