// Stand-in for the device's Calendar provider (authority com.android.calendar, CalendarContract): the
// calendars, events, reminders and colors tables with the columns the app reads and writes.
package com.android.providers.calendar;

import com.android.providers.TableProvider;

public class CalendarProvider extends TableProvider {
    public CalendarProvider() {
        // No instances table is created, so an Instances query fails here with an SQLite error,
        // unlike the device's Calendar provider, which expands events into instance rows.
        super("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_displayName TEXT, account_name TEXT,"
                        + " account_type TEXT, ownerAccount TEXT, calendar_color INTEGER, calendar_access_level INTEGER)",
                "CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT, description TEXT,"
                        + " eventLocation TEXT, dtstart INTEGER, dtend INTEGER, duration TEXT, allDay INTEGER DEFAULT 0, rrule TEXT,"
                        + " eventTimezone TEXT, original_id INTEGER, originalInstanceTime INTEGER, originalAllDay INTEGER,"
                        + " eventStatus INTEGER, eventColor INTEGER)",
                "CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER, method INTEGER)",
                "CREATE TABLE colors (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT, color_type INTEGER,"
                        + " color_index TEXT, color INTEGER)",
                // As on a phone, an event takes its reminders and exception instances with it.
                "CREATE TRIGGER events_deleted AFTER DELETE ON events BEGIN DELETE FROM reminders WHERE event_id = old._id;"
                        + " DELETE FROM events WHERE original_id = old._id; END");
    }
}
