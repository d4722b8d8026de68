/*
 * Comparator for sorting loaded events, used through its one shared instance.
 */
package app.sequences;

import app.common.BaseComparator;
import app.model.CalendarEvent;

/** Order of loaded events: by start, then end, then title. */
public final class EventOrder extends BaseComparator {
    /**
     * The comparator keeps no state, so a single instance serves every sort.
     */
    public static final EventOrder DEFAULT = new EventOrder();

    @Override
    public int compare(Object a, Object b) {
        // Any argument that is not a CalendarEvent fails here with ClassCastException.
        CalendarEvent x = (CalendarEvent) a, y = (CalendarEvent) b;
        int c = Long.compare(x.startTs, y.startTs);
        if (c == 0) c = Long.compare(x.endTs, y.endTs);
        // String.valueOf turns a null title into the text "null", so such events sort as if they
        // had that title.
        return c != 0 ? c : String.valueOf(x.title).compareTo(String.valueOf(y.title));
    }
}
