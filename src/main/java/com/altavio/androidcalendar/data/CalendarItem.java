package com.altavio.androidcalendar.data;

/** An item of the schedule and search lists. */
public interface CalendarItem {
}
