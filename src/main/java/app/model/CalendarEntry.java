/*
 * Holds one event type; the sync code creates entries with a null id and takes the id of an
 * existing entry with the same calendarId, so the repository updates instead of inserting.
 */
package app.model;

/** One row of table iRoidEventTypes: an event type (local calendar), optionally linked to a device calendar. */
public final class CalendarEntry {
    public Long id;
    public String title;
    public int color;
    /** caldav_calendar_id: linked device calendar, 0 if none. */
    public int calendarId;
    public String caldavDisplayName;
    public String caldavEmail;
    public int type;
    /** Number of stored events of this type (not stored). */
    public int eventCount;

    public CalendarEntry(Long id, String title, int color, int calendarId, String caldavDisplayName, String caldavEmail, int type) {
        this.id = id;
        this.title = title;
        this.color = color;
        this.calendarId = calendarId;
        this.caldavDisplayName = caldavDisplayName;
        this.caldavEmail = caldavEmail;
        this.type = type;
    }

    /** Kotlin-style default arguments: mask bits 3, 4, 5 give calendarId 0 and empty display name / e-mail. */
    public CalendarEntry(Long id, String title, int color, int calendarId, String caldavDisplayName, String caldavEmail, int type, int mask) {
        // For example mask 8 | 32 keeps title and display name but resets calendarId to 0 and
        // caldavEmail to empty.
        this(id, title, color, (mask & 8) != 0 ? 0 : calendarId, (mask & 16) != 0 ? "" : caldavDisplayName,
                (mask & 32) != 0 ? "" : caldavEmail, type);
    }

    public String getTitle() {
        return title;
    }

    /** The title, with the account e-mail for a type linked to a device calendar. */
    public String getDisplayName() {
        // Unlinked types, or linked ones without an e-mail, show just the title.
        return calendarId == 0 || caldavEmail == null || caldavEmail.isEmpty() ? title : title + " (" + caldavEmail + ")";
    }
}
