/*
 * Pins the default zone to New York for each test and restores it afterwards, so conversions
 * between UTC instants and local days have a fixed offset to check against. The tests then assert
 * fixed input and output pairs of the date, colour, repeat and maths helpers.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import app.helpers.DateUtils;
import app.math.MathUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the shared helpers: day codes, all-day sort keys, theme contrast, repeat kinds. */
@RunWith(RobolectricTestRunner.class)
public class UiRulesTest {
    private DateTimeZone zone;

    @Before
    public void setZone() {
        zone = DateTimeZone.getDefault();
        DateTimeZone.setDefault(DateTimeZone.forID("America/New_York"));
    }

    @After
    public void restoreZone() {
        DateTimeZone.setDefault(zone);
    }

    @Test
    public void dayCodeIsTheLocalDay() {
        // 2024-03-10 02:30 UTC is still March 9 in New York.
        long ts = new DateTime(2024, 3, 10, 2, 30, DateTimeZone.UTC).getMillis() / 1000;
        assertEquals("20240309", DateUtils.getDayCodeFromTs(ts));
        // Three hours later it is 00:30 local, so the code moves to the next day.
        assertEquals("20240310", DateUtils.getDayCodeFromTs(ts + 3 * 3600));
    }

    @Test
    public void allDayEventSortsAtLocalStartOfItsDay() {
        long utcMidnight = new DateTime(2024, 7, 4, 0, 0, DateTimeZone.UTC).getMillis() / 1000;
        long localMidnight = new DateTime(2024, 7, 4, 0, 0).getMillis() / 1000;
        // A UTC-midnight timestamp passed through toDateTimeUtc and toEpochMillis yields the local
        // midnight of the same date, in seconds as compared here.
        assertEquals(localMidnight, DateUtils.toEpochMillis(DateUtils.toDateTimeUtc(utcMidnight)));
        // One minute thirty past local midnight is midnight plus 90 seconds.
        assertEquals(localMidnight + 90, UiUtils.toSeconds(new DateTime(2024, 7, 4, 0, 1, 30)));
    }

    @Test
    public void themeFollowsBackgroundBrightness() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(UiUtils.DARK_TEXT, UiUtils.getContrastColor(Color.WHITE));
        assertEquals(Color.WHITE, UiUtils.getContrastColor(0xFF202124));
        // commit() writes at once, so isDarkTheme reads the new background on the next line.
        AppSettings.getConfig(context).preferences.edit().putInt("iRoidBackgroundColor", 0xFF121212).commit();
        assertTrue(UiUtils.isDarkTheme(context));
        AppSettings.getConfig(context).preferences.edit().putInt("iRoidBackgroundColor", 0xFFFAFAFA).commit();
        assertTrue(UiUtils.isLightTheme(context));
        // Alpha 0.5 gives 0x80 (128), so 127.5 is rounded up rather than cut to 0x7F.
        assertEquals(0x80FAFAFA, UiUtils.withAlpha(0xFFFAFAFA, 0.5f));
    }

    @Test
    public void repeatKindsAndInterpolation() {
        // Two weeks (2 × 604800 s) count as weekly; one day does not.
        assertTrue(UiUtils.isWeeklyRepeat(2 * 604800));
        assertFalse(UiUtils.isWeeklyRepeat(86400));
        assertTrue(UiUtils.isMonthlyRepeat(2592001));
        assertTrue(UiUtils.isYearlyRepeat(31536000));
        assertFalse(UiUtils.isYearlyRepeat(0));
        assertEquals(2.5f, MathUtils.interpolate(10f, 0f, 0.25f, 0f), 0f);
    }
}
