/*
 * Converts epoch seconds to Joda date-times in the device or UTC zone and formats them as day
 * codes or display text.
 */
package app.helpers;

import android.content.Context;

import app.util.AppSettings;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Day codes ("YYYYMMdd") and conversions between epoch seconds and date-times.
 */
public final class DateUtils {
    private DateUtils() {
    }

    // Day code of the local day holding the timestamp, e.g. 0 s gives "19700101" in UTC.
    public static String getDayCodeFromTs(long seconds) {
        return fromSeconds(seconds).toString("YYYYMMdd");
    }

    public static DateTime fromSeconds(long seconds) {
        // Uses the device zone, so the same timestamp can give different day codes on devices in
        // different zones.
        return new DateTime(seconds * 1000L, DateTimeZone.getDefault());
    }

    public static DateTime toDateTimeUtc(long seconds) {
        return new DateTime(seconds * 1000L, DateTimeZone.UTC);
    }

    // Start of the same calendar date in the local zone, in seconds: an all-day event stored at
    // 00:00 UTC sorts at the local start of its day.
    public static long toEpochMillis(DateTime dateTime) {
        return dateTime.toLocalDate().toDateTimeAtStartOfDay(DateTimeZone.getDefault()).getMillis() / 1000L;
    }

    public static String formatDateTime(Context context, DateTime dateTime) {
        // The time pattern follows the 24-hour setting, e.g. "13:05" versus "1:05 PM".
        String time = AppSettings.getConfig(context).isUsing24HourFormat() ? "HH:mm" : "h:mm a";
        return dateTime.toString("EEE, d MMM YYYY, " + time);
    }
}
