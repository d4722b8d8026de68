/*
 * Holds a time-zone id together with its display name, which the constructor looks up once.
 */
package app.model;

import java.io.Serializable;
import java.util.TimeZone;

/** One time zone of the time-zone picker (returned to the editor as the "time_zone" extra). */
public final class TimeZoneItem implements Serializable {
    public final String zoneId;
    public final String name;

    public TimeZoneItem(String zoneId) {
        this.zoneId = zoneId;
        // TimeZone.getTimeZone gives GMT for an id it does not know, so such an item carries GMT's
        // name instead of failing.
        this.name = TimeZone.getTimeZone(zoneId).getDisplayName();
    }
}
