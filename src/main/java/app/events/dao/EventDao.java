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
 * Every reader selects from iRoidEvents and maps each row into a CalendarEvent using the same
 * column set and argument order. Multi-row readers return an empty list when nothing matches, and
 * single-row readers return null.
 */
public final class EventDao {
    public final EventConverter converters;
    public final EventsDatabase_Impl database;
    public final EventInsertionAdapter insertAdapter;
    public final EventEntityAdapter updateAdapter;
    public final EventEntityAdapter deleteAdapter;
    public final EventEntityAdapter deleteByImportIdStatement;
    public final EventEntityAdapter updateImportIdStatement;
    public final EventEntityAdapter adapterKind5;
    public final EventEntityAdapter adapterKind6;

    /**
     * Every adapter is built over the same database that the queries use, so reads and writes here
     * go through one database instance.
     */
    public EventDao(EventsDatabase_Impl database) {
        this.converters = new EventConverter(6);
        this.database = database;
        this.insertAdapter = new EventInsertionAdapter(this, database);
        this.updateAdapter = new EventEntityAdapter(database, 1);
        this.deleteAdapter = new EventEntityAdapter(database, 2);
        this.deleteByImportIdStatement = new EventEntityAdapter(database, 3);
        this.updateImportIdStatement = new EventEntityAdapter(database, 4);
        this.adapterKind5 = new EventEntityAdapter(database, 5);
        this.adapterKind6 = new EventEntityAdapter(database, 6);
    }

    /**
     * Looks up by primary id alone, with no type condition, so rows of any type are returned.
     * Returns null when no row has this id.
     */
    public final CalendarEvent findById(long id) {
        CalendarEvent calendarEvent;
        Long eventId;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM iRoidEvents WHERE id = ?", 1);
        acquire.bindLong(1, id);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor query = db.query(acquire, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int startTsIndex = CursorUtil.getColumnIndexOrThrow(query, "start_ts");
            int endTsIndex = CursorUtil.getColumnIndexOrThrow(query, "end_ts");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(query, "location");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_1_minutes");
            int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_2_minutes");
            int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_3_minutes");
            int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_1_type");
            int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_2_type");
            int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_3_type");
            int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_interval");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_rule");
            int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_limit");
            int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(query, "repetition_exceptions");
            int attendeesIndex = CursorUtil.getColumnIndexOrThrow(query, "attendees");
            int importIdIndex = CursorUtil.getColumnIndexOrThrow(query, "import_id");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(query, "time_zone");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(query, "flags");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "event_type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(query, "parent_id");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(query, "last_updated");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(query, "source");
            int availabilityIndex = CursorUtil.getColumnIndexOrThrow(query, "availability");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(query, "color");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(query, "type");
            // Only the first row is mapped. With no row, the method returns null instead of
            // throwing.
            if (query.moveToFirst()) {
                // id is the only column read as nullable. Every other column is read straight into
                // a primitive or String.
                if (query.isNull(idIndex)) {
                    eventId = null;
                } else {
                    eventId = Long.valueOf(query.getLong(idIndex));
                }
                // Constructor arguments follow the column lookup order above. Adding or moving a
                // column means changing both the index list and this call in every reader.
                // repetition_exceptions and attendees are stored as text and turned into lists
                // through converters.
                calendarEvent = new CalendarEvent(eventId, query.getLong(startTsIndex), query.getLong(endTsIndex), query.getString(titleIndex), query.getString(locationIndex), query.getString(descriptionIndex), query.getInt(reminder1MinutesIndex), query.getInt(reminder2MinutesIndex), query.getInt(reminder3MinutesIndex), query.getInt(reminder1TypeIndex), query.getInt(reminder2TypeIndex), query.getInt(reminder3TypeIndex), query.getInt(repeatIntervalIndex), query.getInt(repeatRuleIndex), query.getLong(repeatLimitIndex), this.converters.parseLongList(query.getString(repetitionExceptionsIndex)), this.converters.parseStringList(query.getString(attendeesIndex)), query.getString(importIdIndex), query.getString(timeZoneIndex), query.getInt(flagsIndex), query.getLong(eventTypeIndex), query.getLong(parentIdIndex), query.getLong(lastUpdatedIndex), query.getString(sourceIndex), query.getInt(availabilityIndex), query.getInt(colorIndex), query.getInt(typeIndex));
            } else {
                calendarEvent = null;
            }
            return calendarEvent;
        } finally {
            query.close();
            acquire.release();
        }
    }

    public final CalendarEvent findByImportId(String importId) {
        CalendarEvent calendarEvent;
        Long eventId;
        // Only rows with type 0 match. There is no ORDER BY or LIMIT, so if several such rows
        // share an import id, the first row the cursor yields is returned and the others are
        // ignored.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM iRoidEvents WHERE import_id = ? AND type = 0", 1);
        acquire.bindString(1, importId);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor query = db.query(acquire, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int startTsIndex = CursorUtil.getColumnIndexOrThrow(query, "start_ts");
            int endTsIndex = CursorUtil.getColumnIndexOrThrow(query, "end_ts");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(query, "location");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_1_minutes");
            int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_2_minutes");
            int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_3_minutes");
            int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_1_type");
            int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_2_type");
            int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_3_type");
            int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_interval");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_rule");
            int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_limit");
            int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(query, "repetition_exceptions");
            int attendeesIndex = CursorUtil.getColumnIndexOrThrow(query, "attendees");
            int importIdIndex = CursorUtil.getColumnIndexOrThrow(query, "import_id");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(query, "time_zone");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(query, "flags");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "event_type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(query, "parent_id");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(query, "last_updated");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(query, "source");
            int availabilityIndex = CursorUtil.getColumnIndexOrThrow(query, "availability");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(query, "color");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(query, "type");
            if (query.moveToFirst()) {
                if (query.isNull(idIndex)) {
                    eventId = null;
                } else {
                    eventId = Long.valueOf(query.getLong(idIndex));
                }
                calendarEvent = new CalendarEvent(eventId, query.getLong(startTsIndex), query.getLong(endTsIndex), query.getString(titleIndex), query.getString(locationIndex), query.getString(descriptionIndex), query.getInt(reminder1MinutesIndex), query.getInt(reminder2MinutesIndex), query.getInt(reminder3MinutesIndex), query.getInt(reminder1TypeIndex), query.getInt(reminder2TypeIndex), query.getInt(reminder3TypeIndex), query.getInt(repeatIntervalIndex), query.getInt(repeatRuleIndex), query.getLong(repeatLimitIndex), this.converters.parseLongList(query.getString(repetitionExceptionsIndex)), this.converters.parseStringList(query.getString(attendeesIndex)), query.getString(importIdIndex), query.getString(timeZoneIndex), query.getInt(flagsIndex), query.getLong(eventTypeIndex), query.getLong(parentIdIndex), query.getLong(lastUpdatedIndex), query.getString(sourceIndex), query.getInt(availabilityIndex), query.getInt(colorIndex), query.getInt(typeIndex));
            } else {
                calendarEvent = null;
            }
            return calendarEvent;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns null both when no type-0 row has this import id and when the matching row's id is
     * NULL. Callers cannot tell these two cases apart.
     */
    public final Long findIdByImportId(String importId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT id FROM iRoidEvents WHERE import_id = ? AND type = 0", 1);
        acquire.bindString(1, importId);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Long l = null;
        Cursor query = db.query(acquire, null);
        try {
            if (query.moveToFirst()) {
                // Only the first column is read, because the query selects id alone.
                if (!query.isNull(0)) {
                    l = Long.valueOf(query.getLong(0));
                }
            }
            return l;
        } finally {
            query.close();
            acquire.release();
        }
    }

    public final ArrayList findAllImported() {
        Long eventId;
        // A row whose import_id is NULL never matches, because comparing NULL with != is not true.
        // Unlike the import-id lookups, no type filter is applied, so rows of every type are
        // returned.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM iRoidEvents WHERE import_id != \"\"", 0);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor query = db.query(acquire, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int startTsIndex = CursorUtil.getColumnIndexOrThrow(query, "start_ts");
            int endTsIndex = CursorUtil.getColumnIndexOrThrow(query, "end_ts");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(query, "location");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_1_minutes");
            int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_2_minutes");
            int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_3_minutes");
            int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_1_type");
            int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_2_type");
            int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_3_type");
            int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_interval");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_rule");
            int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_limit");
            int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(query, "repetition_exceptions");
            int attendeesIndex = CursorUtil.getColumnIndexOrThrow(query, "attendees");
            int importIdIndex = CursorUtil.getColumnIndexOrThrow(query, "import_id");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(query, "time_zone");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(query, "flags");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "event_type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(query, "parent_id");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(query, "last_updated");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(query, "source");
            int availabilityIndex = CursorUtil.getColumnIndexOrThrow(query, "availability");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(query, "color");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(query, "type");
            // The list is pre-sized to the row count. An empty result yields an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(query.getCount());
            // A fresh cursor sits before the first row, so moveToNext visits every row exactly
            // once.
            while (query.moveToNext()) {
                if (query.isNull(idIndex)) {
                    eventId = null;
                } else {
                    eventId = Long.valueOf(query.getLong(idIndex));
                }
                arrayList.add(new CalendarEvent(eventId, query.getLong(startTsIndex), query.getLong(endTsIndex), query.getString(titleIndex), query.getString(locationIndex), query.getString(descriptionIndex), query.getInt(reminder1MinutesIndex), query.getInt(reminder2MinutesIndex), query.getInt(reminder3MinutesIndex), query.getInt(reminder1TypeIndex), query.getInt(reminder2TypeIndex), query.getInt(reminder3TypeIndex), query.getInt(repeatIntervalIndex), query.getInt(repeatRuleIndex), query.getLong(repeatLimitIndex), this.converters.parseLongList(query.getString(repetitionExceptionsIndex)), this.converters.parseStringList(query.getString(attendeesIndex)), query.getString(importIdIndex), query.getString(timeZoneIndex), query.getInt(flagsIndex), query.getLong(eventTypeIndex), query.getLong(parentIdIndex), query.getLong(lastUpdatedIndex), query.getString(sourceIndex), query.getInt(availabilityIndex), query.getInt(colorIndex), query.getInt(typeIndex)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Inserts inside its own transaction and returns the value reported by the insert adapter.
     */
    public final long insertEvent(CalendarEvent calendarEvent) {
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        // assertNotSuspendingTransaction runs before beginTransaction, so the check applies before
        // any transaction is opened.
        db.beginTransaction();
        try {
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(calendarEvent);
            // This line is reached only if the insert did not throw. Otherwise endTransaction in
            // the finally closes the transaction without marking it successful.
            db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes through the prepared statement held in deleteByImportIdStatement, using both the
     * import id and the row id. The number of rows removed is not reported to the caller.
     */
    public final void deleteByImportIdAndId(long id, String importId) {
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement eventDeleteStatement = this.deleteByImportIdStatement;
        SupportSQLiteStatement acquire = eventDeleteStatement.acquire();
        // Bind order follows the statement's placeholders: import id at index 1, row id at index
        // 2. This is the reverse of the method's parameter order, so swapping them here would
        // silently match nothing.
        acquire.bindString(1, importId);
        acquire.bindLong(2, id);
        // The outer finally releases the statement even if beginning or ending the transaction
        // throws.
        try {
            db.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // The transaction is marked successful only after the delete returns. If the
                // delete throws, endTransaction runs without that mark and the change is not
                // committed.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            eventDeleteStatement.release(acquire);
        }
    }

    /**
     * Returns the non-repeating rows with a non-zero start whose event_type is in eventTypes and
     * that pass the start_ts and end_ts comparisons against the two bounds.
     */
    public final ArrayList findSingleInRangeByTypes(long startTs, long endTs, ArrayList eventTypes) {
        Long eventId;
        StringBuilder builder = new StringBuilder();
        // start_ts != 0 drops rows whose start is zero, and repeat_interval = 0 keeps only rows
        // without a repeat interval. Repeating rows never come back from this method.
        builder.append("SELECT * FROM iRoidEvents WHERE start_ts <= ? AND end_ts >= ? AND start_ts != 0 AND repeat_interval = 0 AND event_type IN (");
        int size = eventTypes.size();
        StringUtil.appendPlaceholders(builder, size);
        // The query is acquired with size + 2 arguments: two range bounds followed by one slot per
        // event type. This count must stay in step with the placeholders the builder holds.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(builder.append(")").toString(), size + 2);
        acquire.bindLong(1, startTs);
        acquire.bindLong(2, endTs);
        Iterator it = eventTypes.iterator();
        // Event types start at index 3 because indexes 1 and 2 already hold startTs and endTs.
        // They are bound in the list's iteration order. Any element that is not a Long throws
        // ClassCastException at the cast.
        int argIndex = 3;
        while (it.hasNext()) {
            acquire.bindLong(argIndex, (Long) it.next());
            argIndex++;
        }
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor query = db.query(acquire, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int startTsIndex = CursorUtil.getColumnIndexOrThrow(query, "start_ts");
            int endTsIndex = CursorUtil.getColumnIndexOrThrow(query, "end_ts");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(query, "location");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_1_minutes");
            int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_2_minutes");
            int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_3_minutes");
            int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_1_type");
            int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_2_type");
            int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_3_type");
            int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_interval");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_rule");
            int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_limit");
            int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(query, "repetition_exceptions");
            int attendeesIndex = CursorUtil.getColumnIndexOrThrow(query, "attendees");
            int importIdIndex = CursorUtil.getColumnIndexOrThrow(query, "import_id");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(query, "time_zone");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(query, "flags");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "event_type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(query, "parent_id");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(query, "last_updated");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(query, "source");
            int availabilityIndex = CursorUtil.getColumnIndexOrThrow(query, "availability");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(query, "color");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(query, "type");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                if (query.isNull(idIndex)) {
                    eventId = null;
                } else {
                    eventId = Long.valueOf(query.getLong(idIndex));
                }
                arrayList.add(new CalendarEvent(eventId, query.getLong(startTsIndex), query.getLong(endTsIndex), query.getString(titleIndex), query.getString(locationIndex), query.getString(descriptionIndex), query.getInt(reminder1MinutesIndex), query.getInt(reminder2MinutesIndex), query.getInt(reminder3MinutesIndex), query.getInt(reminder1TypeIndex), query.getInt(reminder2TypeIndex), query.getInt(reminder3TypeIndex), query.getInt(repeatIntervalIndex), query.getInt(repeatRuleIndex), query.getLong(repeatLimitIndex), this.converters.parseLongList(query.getString(repetitionExceptionsIndex)), this.converters.parseStringList(query.getString(attendeesIndex)), query.getString(importIdIndex), query.getString(timeZoneIndex), query.getInt(flagsIndex), query.getLong(eventTypeIndex), query.getLong(parentIdIndex), query.getLong(lastUpdatedIndex), query.getString(sourceIndex), query.getInt(availabilityIndex), query.getInt(colorIndex), query.getInt(typeIndex)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * The only conditions are the id and type = 0. repeat_interval is not checked, so a row with a
     * repeat interval but type 0 is still returned. Returns null when the id exists with another
     * type.
     */
    public final CalendarEvent findNonRepeatingById(long id) {
        CalendarEvent calendarEvent;
        Long eventId;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM iRoidEvents WHERE id = ? AND type = 0", 1);
        acquire.bindLong(1, id);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor query = db.query(acquire, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int startTsIndex = CursorUtil.getColumnIndexOrThrow(query, "start_ts");
            int endTsIndex = CursorUtil.getColumnIndexOrThrow(query, "end_ts");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(query, "location");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_1_minutes");
            int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_2_minutes");
            int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_3_minutes");
            int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_1_type");
            int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_2_type");
            int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_3_type");
            int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_interval");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_rule");
            int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_limit");
            int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(query, "repetition_exceptions");
            int attendeesIndex = CursorUtil.getColumnIndexOrThrow(query, "attendees");
            int importIdIndex = CursorUtil.getColumnIndexOrThrow(query, "import_id");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(query, "time_zone");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(query, "flags");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "event_type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(query, "parent_id");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(query, "last_updated");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(query, "source");
            int availabilityIndex = CursorUtil.getColumnIndexOrThrow(query, "availability");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(query, "color");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(query, "type");
            if (query.moveToFirst()) {
                if (query.isNull(idIndex)) {
                    eventId = null;
                } else {
                    eventId = Long.valueOf(query.getLong(idIndex));
                }
                calendarEvent = new CalendarEvent(eventId, query.getLong(startTsIndex), query.getLong(endTsIndex), query.getString(titleIndex), query.getString(locationIndex), query.getString(descriptionIndex), query.getInt(reminder1MinutesIndex), query.getInt(reminder2MinutesIndex), query.getInt(reminder3MinutesIndex), query.getInt(reminder1TypeIndex), query.getInt(reminder2TypeIndex), query.getInt(reminder3TypeIndex), query.getInt(repeatIntervalIndex), query.getInt(repeatRuleIndex), query.getLong(repeatLimitIndex), this.converters.parseLongList(query.getString(repetitionExceptionsIndex)), this.converters.parseStringList(query.getString(attendeesIndex)), query.getString(importIdIndex), query.getString(timeZoneIndex), query.getInt(flagsIndex), query.getLong(eventTypeIndex), query.getLong(parentIdIndex), query.getLong(lastUpdatedIndex), query.getString(sourceIndex), query.getInt(availabilityIndex), query.getInt(colorIndex), query.getInt(typeIndex));
            } else {
                calendarEvent = null;
            }
            return calendarEvent;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same lookup as findById, restricted to rows whose type column is 1. Returns null for any
     * other type or for a missing id.
     */
    public final CalendarEvent findTypeOneById(long id) {
        CalendarEvent calendarEvent;
        Long eventId;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM iRoidEvents WHERE id = ? AND type = 1", 1);
        acquire.bindLong(1, id);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor query = db.query(acquire, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int startTsIndex = CursorUtil.getColumnIndexOrThrow(query, "start_ts");
            int endTsIndex = CursorUtil.getColumnIndexOrThrow(query, "end_ts");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(query, "location");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_1_minutes");
            int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_2_minutes");
            int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_3_minutes");
            int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_1_type");
            int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_2_type");
            int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_3_type");
            int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_interval");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_rule");
            int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_limit");
            int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(query, "repetition_exceptions");
            int attendeesIndex = CursorUtil.getColumnIndexOrThrow(query, "attendees");
            int importIdIndex = CursorUtil.getColumnIndexOrThrow(query, "import_id");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(query, "time_zone");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(query, "flags");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "event_type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(query, "parent_id");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(query, "last_updated");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(query, "source");
            int availabilityIndex = CursorUtil.getColumnIndexOrThrow(query, "availability");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(query, "color");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(query, "type");
            if (query.moveToFirst()) {
                if (query.isNull(idIndex)) {
                    eventId = null;
                } else {
                    eventId = Long.valueOf(query.getLong(idIndex));
                }
                calendarEvent = new CalendarEvent(eventId, query.getLong(startTsIndex), query.getLong(endTsIndex), query.getString(titleIndex), query.getString(locationIndex), query.getString(descriptionIndex), query.getInt(reminder1MinutesIndex), query.getInt(reminder2MinutesIndex), query.getInt(reminder3MinutesIndex), query.getInt(reminder1TypeIndex), query.getInt(reminder2TypeIndex), query.getInt(reminder3TypeIndex), query.getInt(repeatIntervalIndex), query.getInt(repeatRuleIndex), query.getLong(repeatLimitIndex), this.converters.parseLongList(query.getString(repetitionExceptionsIndex)), this.converters.parseStringList(query.getString(attendeesIndex)), query.getString(importIdIndex), query.getString(timeZoneIndex), query.getInt(flagsIndex), query.getLong(eventTypeIndex), query.getLong(parentIdIndex), query.getLong(lastUpdatedIndex), query.getString(sourceIndex), query.getInt(availabilityIndex), query.getInt(colorIndex), query.getInt(typeIndex));
            } else {
                calendarEvent = null;
            }
            return calendarEvent;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns every type-0 row with the given source. The list is empty, never null, when nothing
     * matches.
     */
    public final ArrayList findBySource(String source) {
        Long eventId;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM iRoidEvents WHERE source = ? AND type = 0", 1);
        acquire.bindString(1, source);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor query = db.query(acquire, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int startTsIndex = CursorUtil.getColumnIndexOrThrow(query, "start_ts");
            int endTsIndex = CursorUtil.getColumnIndexOrThrow(query, "end_ts");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(query, "location");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_1_minutes");
            int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_2_minutes");
            int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_3_minutes");
            int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_1_type");
            int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_2_type");
            int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_3_type");
            int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_interval");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_rule");
            int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_limit");
            int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(query, "repetition_exceptions");
            int attendeesIndex = CursorUtil.getColumnIndexOrThrow(query, "attendees");
            int importIdIndex = CursorUtil.getColumnIndexOrThrow(query, "import_id");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(query, "time_zone");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(query, "flags");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "event_type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(query, "parent_id");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(query, "last_updated");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(query, "source");
            int availabilityIndex = CursorUtil.getColumnIndexOrThrow(query, "availability");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(query, "color");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(query, "type");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                if (query.isNull(idIndex)) {
                    eventId = null;
                } else {
                    eventId = Long.valueOf(query.getLong(idIndex));
                }
                arrayList.add(new CalendarEvent(eventId, query.getLong(startTsIndex), query.getLong(endTsIndex), query.getString(titleIndex), query.getString(locationIndex), query.getString(descriptionIndex), query.getInt(reminder1MinutesIndex), query.getInt(reminder2MinutesIndex), query.getInt(reminder3MinutesIndex), query.getInt(reminder1TypeIndex), query.getInt(reminder2TypeIndex), query.getInt(reminder3TypeIndex), query.getInt(repeatIntervalIndex), query.getInt(repeatRuleIndex), query.getLong(repeatLimitIndex), this.converters.parseLongList(query.getString(repetitionExceptionsIndex)), this.converters.parseStringList(query.getString(attendeesIndex)), query.getString(importIdIndex), query.getString(timeZoneIndex), query.getInt(flagsIndex), query.getLong(eventTypeIndex), query.getLong(parentIdIndex), query.getLong(lastUpdatedIndex), query.getString(sourceIndex), query.getInt(availabilityIndex), query.getInt(colorIndex), query.getInt(typeIndex)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    public final ArrayList findIdsByEventType(long eventType) {
        // Only rows of type 0 are listed. The result is a list of Long ids and is empty, never
        // null, when nothing matches.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT id FROM iRoidEvents WHERE event_type = ? AND type = 0", 1);
        acquire.bindLong(1, eventType);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor query = db.query(acquire, null);
        try {
            // Unlike the other readers, the id is read without an isNull check.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(Long.valueOf(query.getLong(0)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Unlike findSingleInRangeByTypes, this query has no event-type list and no start_ts != 0
     * condition, so rows with a zero start and rows of every event type can be returned. Only the
     * repeat_interval = 0 filter is shared.
     */
    public final ArrayList findInRange(long startTs, long endTs) {
        Long eventId;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM iRoidEvents WHERE start_ts <= ? AND end_ts >= ? AND repeat_interval = 0", 2);
        acquire.bindLong(1, startTs);
        acquire.bindLong(2, endTs);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor query = db.query(acquire, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int startTsIndex = CursorUtil.getColumnIndexOrThrow(query, "start_ts");
            int endTsIndex = CursorUtil.getColumnIndexOrThrow(query, "end_ts");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(query, "location");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_1_minutes");
            int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_2_minutes");
            int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_3_minutes");
            int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_1_type");
            int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_2_type");
            int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_3_type");
            int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_interval");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_rule");
            int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_limit");
            int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(query, "repetition_exceptions");
            int attendeesIndex = CursorUtil.getColumnIndexOrThrow(query, "attendees");
            int importIdIndex = CursorUtil.getColumnIndexOrThrow(query, "import_id");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(query, "time_zone");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(query, "flags");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "event_type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(query, "parent_id");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(query, "last_updated");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(query, "source");
            int availabilityIndex = CursorUtil.getColumnIndexOrThrow(query, "availability");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(query, "color");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(query, "type");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                if (query.isNull(idIndex)) {
                    eventId = null;
                } else {
                    eventId = Long.valueOf(query.getLong(idIndex));
                }
                arrayList.add(new CalendarEvent(eventId, query.getLong(startTsIndex), query.getLong(endTsIndex), query.getString(titleIndex), query.getString(locationIndex), query.getString(descriptionIndex), query.getInt(reminder1MinutesIndex), query.getInt(reminder2MinutesIndex), query.getInt(reminder3MinutesIndex), query.getInt(reminder1TypeIndex), query.getInt(reminder2TypeIndex), query.getInt(reminder3TypeIndex), query.getInt(repeatIntervalIndex), query.getInt(repeatRuleIndex), query.getLong(repeatLimitIndex), this.converters.parseLongList(query.getString(repetitionExceptionsIndex)), this.converters.parseStringList(query.getString(attendeesIndex)), query.getString(importIdIndex), query.getString(timeZoneIndex), query.getInt(flagsIndex), query.getLong(eventTypeIndex), query.getLong(parentIdIndex), query.getLong(lastUpdatedIndex), query.getString(sourceIndex), query.getInt(availabilityIndex), query.getInt(colorIndex), query.getInt(typeIndex)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same filter as findSingleInRangeByTypes, plus a requirement that title, location or
     * description match the pattern.
     */
    public final ArrayList searchInRange(long startTs, long endTs, ArrayList eventTypes, String appendLikePattern) {
        Long eventId;
        StringBuilder builder = new StringBuilder();
        // The filters match findSingleInRangeByTypes (non-zero start, no repeat interval, type
        // list). The text search is an extra condition joined with AND, and a row passes it if any
        // one of the three columns matches.
        builder.append("SELECT * FROM iRoidEvents WHERE start_ts <= ? AND end_ts >= ? AND start_ts != 0 AND repeat_interval = 0 AND event_type IN (");
        int size = eventTypes.size();
        StringUtil.appendPlaceholders(builder, size);
        // The pattern is bound exactly as the caller passes it and is never wrapped in % or _
        // here, so a caller wanting a substring match must include the wildcards itself. Without
        // any wildcards, LIKE matches only a whole field equal to the pattern. SQLite's LIKE
        // ignores case only for ASCII letters by default.
        String sql = builder.append(") AND (title LIKE ").append("?").append(" OR location LIKE ").append("?")
                .append(" OR description LIKE ").append("?").append(")").toString();
        // The placeholder count is 2 range bounds, plus one per event type, plus 3 copies of the
        // search pattern. With two event types that is 7: indexes 1-2 are the bounds, 3-4 the
        // types and 5-7 the pattern. Any placeholder added to the SQL must be added here too, or
        // the later indexes point at the wrong slot.
        int argCount = size + 5;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, argCount);
        acquire.bindLong(1, startTs);
        acquire.bindLong(2, endTs);
        Iterator it = eventTypes.iterator();
        int argIndex = 3;
        while (it.hasNext()) {
            acquire.bindLong(argIndex, (Long) it.next());
            argIndex++;
        }
        // The same pattern is matched against title, location and description
        acquire.bindString(size + 3, appendLikePattern);
        acquire.bindString(size + 4, appendLikePattern);
        // argCount equals size + 5, so this is the last placeholder, the one compared with
        // description. The three pattern indexes (size + 3, size + 4, argCount) must move together
        // with argCount if the SQL changes.
        acquire.bindString(argCount, appendLikePattern);
        EventsDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor query = db.query(acquire, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int startTsIndex = CursorUtil.getColumnIndexOrThrow(query, "start_ts");
            int endTsIndex = CursorUtil.getColumnIndexOrThrow(query, "end_ts");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(query, "location");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "description");
            int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_1_minutes");
            int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_2_minutes");
            int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_3_minutes");
            int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_1_type");
            int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_2_type");
            int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(query, "reminder_3_type");
            int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_interval");
            int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_rule");
            int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(query, "repeat_limit");
            int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(query, "repetition_exceptions");
            int attendeesIndex = CursorUtil.getColumnIndexOrThrow(query, "attendees");
            int importIdIndex = CursorUtil.getColumnIndexOrThrow(query, "import_id");
            int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(query, "time_zone");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(query, "flags");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "event_type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(query, "parent_id");
            int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(query, "last_updated");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(query, "source");
            int availabilityIndex = CursorUtil.getColumnIndexOrThrow(query, "availability");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(query, "color");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(query, "type");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                if (query.isNull(idIndex)) {
                    eventId = null;
                } else {
                    eventId = Long.valueOf(query.getLong(idIndex));
                }
                arrayList.add(new CalendarEvent(eventId, query.getLong(startTsIndex), query.getLong(endTsIndex), query.getString(titleIndex), query.getString(locationIndex), query.getString(descriptionIndex), query.getInt(reminder1MinutesIndex), query.getInt(reminder2MinutesIndex), query.getInt(reminder3MinutesIndex), query.getInt(reminder1TypeIndex), query.getInt(reminder2TypeIndex), query.getInt(reminder3TypeIndex), query.getInt(repeatIntervalIndex), query.getInt(repeatRuleIndex), query.getLong(repeatLimitIndex), this.converters.parseLongList(query.getString(repetitionExceptionsIndex)), this.converters.parseStringList(query.getString(attendeesIndex)), query.getString(importIdIndex), query.getString(timeZoneIndex), query.getInt(flagsIndex), query.getLong(eventTypeIndex), query.getLong(parentIdIndex), query.getLong(lastUpdatedIndex), query.getString(sourceIndex), query.getInt(availabilityIndex), query.getInt(colorIndex), query.getInt(typeIndex)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
