package app.model;

import java.io.Serializable;
import java.util.TimeZone;

/** One time zone of the time-zone picker (returned to the editor as the "time_zone" extra). */
public final class EventTypeItem implements Serializable {
    public final String zoneId;
    public final String name;

    public EventTypeItem(String zoneId) {
        this.zoneId = zoneId;
        this.name = TimeZone.getTimeZone(zoneId).getDisplayName();
    }
}
