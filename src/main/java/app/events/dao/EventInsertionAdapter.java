/*
 * Room insertion adapter for one event: it binds the id first and hands the 26 other columns to
 * EventEntityAdapter.bindColumns with the DAO's converters.
 */
package app.events.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.CalendarEvent;

import com.altavio.androidcalendar.database.EventsDatabase_Impl;

/** Room's insertion adapter for iRoidEvents. */
public final class EventInsertionAdapter extends EntityInsertionAdapter<CalendarEvent> {
    public final EventDao dao;

    public EventInsertionAdapter(EventDao dao, EventsDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    protected String createQuery() {
        // OR REPLACE means a row with the same id is replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `iRoidEvents` (`id`,`start_ts`,`end_ts`,`title`,`location`,`description`,`reminder_1_minutes`,`reminder_2_minutes`,`reminder_3_minutes`,`reminder_1_type`,`reminder_2_type`,`reminder_3_type`,`repeat_interval`,`repeat_rule`,`repeat_limit`,`repetition_exceptions`,`attendees`,`import_id`,`time_zone`,`flags`,`event_type`,`parent_id`,`last_updated`,`source`,`availability`,`color`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, CalendarEvent event) {
        // A missing id is bound as SQL NULL, not as 0.
        if (event.id == null) statement.bindNull(1);
        else statement.bindLong(1, event.id);
        // Offset 1 puts startTs at place 2 and type at place 27, after id.
        EventEntityAdapter.bindColumns(statement, event, dao.converters, 1);
    }
}
