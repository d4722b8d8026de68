/*
 * Holds one stored event or task with times in epoch seconds, plus helpers that read its flags,
 * reminders and device-calendar link. A synced copy carries source "calendar-<id>" and import id
 * source + "-" + provider id, which getCalendarId and getProviderEventId parse back, yielding 0
 * for local or malformed values. The constructor copies its lists, so callers and copies never
 * share them.
 */
package app.model;

import org.joda.time.DateTimeZone;

import java.util.ArrayList;
import java.util.List;

/** One row of table iRoidEvents (times in seconds). Type 0 is an event, type 1 a task. */
public final class CalendarEvent {
    /**
     * Bits of flags: 1 marks all-day and 8 a completed task; they can be combined.
     */
    public static final int FLAG_ALL_DAY = 1;
    public static final int FLAG_TASK_COMPLETED = 8;
    public static final int TYPE_TASK = 1;
    /** Source of events synced with a device calendar: prefix + calendar id; their importId ends with "-" + provider event id. */
    public static final String SOURCE_CALENDAR_PREFIX = "calendar-";

    /**
     * Null until the event is inserted; refreshEvent then finds no stored row.
     */
    public Long id;
    public long startTs;
    public long endTs;
    public String title;
    public String location;
    public String description;
    /**
     * Minutes before the start, -1 for an unused slot; getReminders skips such slots.
     */
    public int reminder1Minutes;
    public int reminder2Minutes;
    public int reminder3Minutes;
    /**
     * Reminder method; CalDAVHelper writes 1 as e-mail and anything else as alert.
     */
    public int reminder1Type;
    public int reminder2Type;
    public int reminder3Type;
    /**
     * Seconds between repeats, 0 for a single event, e.g. 2 * 604800 for every second week.
     */
    public int repeatInterval;
    /**
     * For weekly repeats a day bitmask, Monday bit 0 to Sunday bit 6; monthly and yearly repeats
     * use 1.
     */
    public int repeatRule;
    /**
     * Negative: number of occurrences (-10 for ten); positive: end in epoch seconds; 0: no limit.
     */
    public long repeatLimit;
    /**
     * Day codes (YYYYMMdd) of skipped occurrences; addRepetitionException keeps them unique.
     */
    public List<String> repetitionExceptions;
    public List<String> attendees;
    /**
     * For synced events source + "-" + provider id; for ICS imports the UID.
     */
    public String importId;
    /**
     * Zone id; null or empty means the device zone, see getTimeZoneId.
     */
    public String timeZone;
    public int flags;
    /** Column event_type: id of the event's CalendarEntry. */
    public long eventTypeId;
    public long parentId;
    /**
     * Epoch seconds of the last write; sync sets it to the current time.
     */
    public long lastUpdated;
    public String source;
    public int availability;
    public int color;
    public int type;
    // not stored
    public Long pendingParentId;
    public long sequence;
    public int priority;

    public CalendarEvent(Long id, long startTs, long endTs, String title, String location, String description,
                         int reminder1Minutes, int reminder2Minutes, int reminder3Minutes, int reminder1Type,
                         int reminder2Type, int reminder3Type, int repeatInterval, int repeatRule, long repeatLimit,
                         List<?> repetitionExceptions, List<String> attendees, String importId, String timeZone,
                         int flags, long eventType, long parentId, long lastUpdated, String source, int availability,
                         int color, int type) {
        this.id = id;
        this.startTs = startTs;
        this.endTs = endTs;
        this.title = title;
        this.location = location;
        this.description = description;
        this.reminder1Minutes = reminder1Minutes;
        this.reminder2Minutes = reminder2Minutes;
        this.reminder3Minutes = reminder3Minutes;
        this.reminder1Type = reminder1Type;
        this.reminder2Type = reminder2Type;
        this.reminder3Type = reminder3Type;
        this.repeatInterval = repeatInterval;
        this.repeatRule = repeatRule;
        this.repeatLimit = repeatLimit;
        this.repetitionExceptions = new ArrayList<>();
        // Exception entries are copied as strings, so any element type is accepted; both lists
        // must be non-null.
        for (Object dayCode : repetitionExceptions) this.repetitionExceptions.add(String.valueOf(dayCode));
        this.attendees = new ArrayList<>(attendees);
        this.importId = importId;
        this.timeZone = timeZone;
        this.flags = flags;
        this.eventTypeId = eventType;
        this.parentId = parentId;
        this.lastUpdated = lastUpdated;
        this.source = source;
        this.availability = availability;
        this.color = color;
        this.type = type;
    }

    /** A copy of src: bit i of mask set keeps field i of src; only startTs (bit 1) is given here. */
    public static CalendarEvent copy(CalendarEvent src, long startTs, long unused, int unused2, int mask) {
        // startTs is used only when bit 1 is clear; endTs and the rest always come from src, and
        // the three unstored fields are copied after construction.
        CalendarEvent copy = new CalendarEvent(src.id, (mask & 2) == 0 ? startTs : src.startTs, src.endTs, src.title,
                src.location, src.description, src.reminder1Minutes, src.reminder2Minutes, src.reminder3Minutes,
                src.reminder1Type, src.reminder2Type, src.reminder3Type, src.repeatInterval, src.repeatRule,
                src.repeatLimit, src.repetitionExceptions, src.attendees, src.importId, src.timeZone, src.flags,
                src.eventTypeId, src.parentId, src.lastUpdated, src.source, src.availability, src.color, src.type);
        copy.pendingParentId = src.pendingParentId;
        copy.sequence = src.sequence;
        copy.priority = src.priority;
        return copy;
    }

    public void addRepetitionException(String dayCode) {
        if (!repetitionExceptions.contains(dayCode)) repetitionExceptions.add(dayCode);
    }

    /** The set reminders (minutes != -1) in slot order. */
    public ArrayList<EventReminder> getReminders() {
        ArrayList<EventReminder> list = new ArrayList<>();
        if (reminder1Minutes != -1) list.add(new EventReminder(reminder1Minutes, reminder1Type));
        if (reminder2Minutes != -1) list.add(new EventReminder(reminder2Minutes, reminder2Type));
        if (reminder3Minutes != -1) list.add(new EventReminder(reminder3Minutes, reminder3Type));
        return list;
    }

    public long getStartTime() {
        return startTs;
    }

    public String getTimeZoneId() {
        return timeZone == null || timeZone.isEmpty() ? DateTimeZone.getDefault().getID() : timeZone;
    }

    public boolean isLocal() {
        return source == null || !source.startsWith(SOURCE_CALENDAR_PREFIX);
    }

    /** Device (provider) calendar id of a synced event, 0 for a local one; field calendarId is the event type. */
    public int getCalendarId() {
        // E.g. source "calendar-12" gives 12; a non-numeric tail gives 0.
        return isLocal() ? 0 : (int) parseTail(source.substring(SOURCE_CALENDAR_PREFIX.length()));
    }

    /** Provider event id of a synced event, 0 for a local one. */
    public long getProviderEventId() {
        // Reads the part after the last '-', e.g. "calendar-12-345" gives 345.
        return isLocal() || importId == null ? 0L : parseTail(importId.substring(importId.lastIndexOf('-') + 1));
    }

    /**
     * Unparsable text becomes 0 rather than an exception.
     */
    private static long parseTail(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isAllDay() {
        return (flags & FLAG_ALL_DAY) != 0;
    }

    public boolean isRepeating() {
        return repeatInterval != 0;
    }

    public boolean isTask() {
        return type == TYPE_TASK;
    }

    public boolean isCompleted() {
        return (flags & FLAG_TASK_COMPLETED) != 0;
    }

    /** Makes the end no earlier than the start. */
    public void normalize() {
        // E.g. start 100 and end 90 becomes end 100; a later end is kept.
        if (endTs < startTs) endTs = startTs;
    }
}
