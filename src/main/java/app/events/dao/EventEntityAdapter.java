/*
 * Room statement adapter whose kind picks both the SQL text and how an event is bound into it.
 * createQuery and bind must agree on placeholder order. bindColumns is shared with the insertion
 * adapter, which shifts it by one place so that id comes first.
 */
package app.events.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.CalendarEvent;

import com.altavio.androidcalendar.database.EventsDatabase_Impl;

/**
 * Room statements of iRoidEvents by kind: 1 update an event, 2 delete an event, 3 set the
 * repetition exceptions of an id, 4 set the import id of an id, 5 set the repeat limit of an id,
 * 6 delete the events whose parent is an id.
 */
public final class EventEntityAdapter extends EntityDeletionOrUpdateAdapter<CalendarEvent> {
    /**
     * One converter shared by all instances, used to turn the two list columns into JSON text.
     */
    private static final EventConverter CONVERTER = new EventConverter(6);
    public final int kind;

    public EventEntityAdapter(EventsDatabase_Impl database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 1:
                return "UPDATE OR ABORT `iRoidEvents` SET `start_ts` = ?,`end_ts` = ?,`title` = ?,`location` = ?,`description` = ?,`reminder_1_minutes` = ?,`reminder_2_minutes` = ?,`reminder_3_minutes` = ?,`reminder_1_type` = ?,`reminder_2_type` = ?,`reminder_3_type` = ?,`repeat_interval` = ?,`repeat_rule` = ?,`repeat_limit` = ?,`repetition_exceptions` = ?,`attendees` = ?,`import_id` = ?,`time_zone` = ?,`flags` = ?,`event_type` = ?,`parent_id` = ?,`last_updated` = ?,`source` = ?,`availability` = ?,`color` = ?,`type` = ? WHERE `id` = ?";
            case 2:
                return "DELETE FROM `iRoidEvents` WHERE `id` = ?";
            case 3:
                return "UPDATE iRoidEvents SET repetition_exceptions = ? WHERE id = ?";
            case 4:
                return "UPDATE iRoidEvents SET import_id = ? WHERE id = ?";
            case 5:
                return "UPDATE iRoidEvents SET repeat_limit = ? WHERE id = ?";
            default:
                // Kind 6, and any kind not listed above, falls here.
                return "DELETE FROM iRoidEvents WHERE parent_id = ?";
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, CalendarEvent event) {
        if (kind == 1) {
            // Offset 0 fills places 1 to 26, leaving place 27 for the WHERE id.
            bindColumns(statement, event, CONVERTER, 0);
            statement.bindLong(27, event.id);
        } else {
            // Kinds 2 and 6 have a single placeholder, filled with the event's id: it names either
            // the row itself or the rows whose parent_id it is.
            statement.bindLong(1, event.id);
        }
    }

    /** Binds every column but id, in table order, from place offset + 1 on. */
    static void bindColumns(SupportSQLiteStatement statement, CalendarEvent event, EventConverter converter, int offset) {
        // There are 26 values, and their order must match the column lists of both the update and
        // the insert statements.
        Object[] values = {event.startTs, event.endTs, event.title, event.location, event.description, event.reminder1Minutes, event.reminder2Minutes,
                event.reminder3Minutes, event.reminder1Type, event.reminder2Type, event.reminder3Type, event.repeatInterval, event.repeatRule,
                event.repeatLimit, converter.fromList(event.repetitionExceptions), converter.fromList(event.attendees), event.importId,
                event.timeZone, event.flags, event.eventTypeId, event.parentId, event.lastUpdated, event.source, event.availability, event.color, event.type};
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            // Numbers of any boxed type are bound as longs. Every other value is bound as a
            // string, and null, including a null numeric field, as an empty string. With offset 1,
            // startTs goes to place 2 and type to place 27.
            if (value instanceof Number) statement.bindLong(offset + i + 1, ((Number) value).longValue());
            else statement.bindString(offset + i + 1, value == null ? "" : (String) value);
        }
    }
}
