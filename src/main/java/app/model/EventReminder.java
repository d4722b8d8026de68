/*
 * Immutable pair of a reminder's lead time in minutes and its delivery type, both fixed by the
 * constructor.
 */
package app.model;

/** A reminder of an event: minutes before its start and type (0 notification, 1 e-mail). */
public final class EventReminder {
    public final int minutes;
    public final int type;

    public EventReminder(int minutes, int type) {
        this.minutes = minutes;
        this.type = type;
    }
}
