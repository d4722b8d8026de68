/*
 * Runs the whole sync round trip against a CalendarProvider hosted by Robolectric. Two device
 * calendars are filled with a weekly repeating event, a timed event, an event with a reminder and
 * an all-day event, and the main screen's switch is clicked with the calendar permissions granted.
 * The test checks the settings, the local types and their colours, the loaded events and the
 * copied reminder, then saves an event back into a synced type and finally switches sync off.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.altavio.androidcalendar.TestCleanup.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CalendarContract;

import app.events.dao.PreferencesHolder;
import app.model.CalendarEntry;
import app.model.CalendarEvent;
import app.repository.CalendarRepository;
import app.util.AppSettings;

import com.altavio.androidcalendar.activity.MainActivity;
import com.altavio.androidcalendar.TestCleanup;
import com.android.providers.calendar.CalendarProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the main screen's sync switch: sync on copies two device calendars' events into local types with their colours, local saves reach the device, sync off removes the copies. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCalendarSyncTest {
    @Rule public final TestCleanup cleanup = new TestCleanup();
    /**
     * Two distinct opaque colours, so each assertion shows which calendar an event's colour came
     * from.
     */
    private static final int BLUE = 0xFF3366CC, GREEN = 0xFF33AA55;

    /**
     * Epoch milliseconds of a day and hour in the test's fixed month, in the default zone, so
     * device rows and the loaded window use the same clock.
     */
    private static long ms(int day, int hour) {
        return new DateTime(2024, 5, day, hour, 0, DateTimeZone.getDefault()).getMillis();
    }

    /**
     * Pairs alternate column name and value, each value stored as its String.valueOf text; an odd
     * count throws ArrayIndexOutOfBoundsException. Returns the new row's id parsed from the
     * returned URI.
     */
    private static long insert(ContentResolver resolver, android.net.Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        return ContentUris.parseId(resolver.insert(uri, values));
    }

    /**
     * Loads the whole month, passed in seconds, and maps each title to its colour; repeated titles
     * overwrite, so all Standup occurrences share one key. The latch holds the test until the
     * callback has run and fails after 30 seconds.
     */
    private static Map<String, Integer> load(CalendarRepository repo) throws InterruptedException {
        Map<String, Integer> colors = new HashMap<>();
        CountDownLatch done = new CountDownLatch(1);
        CalendarRepository.loadEvents(repo, ms(1, 0) / 1000, ms(31, 23) / 1000, 0L, null, result -> {
            for (Object item : (Iterable<?>) result) colors.put(((CalendarEvent) item).title, ((CalendarEvent) item).color);
            done.countDown();
            return null;
        }, 28);
        assertTrue(done.await(30, TimeUnit.SECONDS));
        return colors;
    }

    @Test
    public void syncOnCopiesDeviceCalendarsAndSyncOffRemovesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Must run before any insert so that resolver calls for the calendar authority reach the
        // provider.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        ContentResolver resolver = app.getContentResolver();
        long work = insert(resolver, CalendarContract.Calendars.CONTENT_URI, "calendar_displayName", "Work", "account_name", "me@example.com",
                "account_type", "com.google", "calendar_color", BLUE, "calendar_access_level", 700);
        long home = insert(resolver, CalendarContract.Calendars.CONTENT_URI, "calendar_displayName", "Home", "account_name", "me@example.com",
                "account_type", "com.google", "calendar_color", GREEN, "calendar_access_level", 700);
        // Repeats weekly, so it carries a duration and a rule in place of an end time.
        insert(resolver, CalendarContract.Events.CONTENT_URI, "calendar_id", work, "title", "Standup", "dtstart", ms(6, 9), "duration", "PT15M",
                "rrule", "FREQ=WEEKLY;BYDAY=MO", "eventTimezone", DateTimeZone.getDefault().getID());
        insert(resolver, CalendarContract.Events.CONTENT_URI, "calendar_id", work, "title", "Review", "dtstart", ms(8, 14), "dtend", ms(8, 15));
        long dentist = insert(resolver, CalendarContract.Events.CONTENT_URI, "calendar_id", home, "title", "Dentist", "dtstart", ms(10, 10), "dtend", ms(10, 11));
        // A 30-minute reminder on Dentist, checked later on its local copy.
        insert(resolver, CalendarContract.Reminders.CONTENT_URI, "event_id", dentist, "minutes", 30, "method", 1);
        // All-day rows are stored at UTC midnights; this one spans two days.
        insert(resolver, CalendarContract.Events.CONTENT_URI, "calendar_id", home, "title", "Trip", "allDay", 1,
                "dtstart", new DateTime(2024, 5, 20, 0, 0, DateTimeZone.UTC).getMillis(), "dtend", new DateTime(2024, 5, 22, 0, 0, DateTimeZone.UTC).getMillis());

        // Sync on: the main screen's switch, through the permission chain (MainCallback 0-2) to toggleSync(true).
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.POST_NOTIFICATIONS);
        // setup() takes the activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().syncSwitch.performClick();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        // The sync runs off the main thread; a scheduled job is the sign it has finished before
        // settings are read.
        waitFor(() -> !jobs.getAllPendingJobs().isEmpty());
        PreferencesHolder config = AppSettings.getConfig(app);
        assertTrue(config.isSyncEnabled());
        // Ids come back in insertion order; they are cast to int because the stored list holds
        // Integers and a list of Longs would never equal it.
        assertEquals(Arrays.asList((int) work, (int) home), config.getSyncedCalendarIds());
        CalendarRepository repo = AppSettings.getRepository(app);
        Map<Long, Integer> typeColors = new HashMap<>();
        // Types with calendarId 0 are local; only device-backed ones are kept, keyed by long to
        // match the ids returned by insert.
        for (CalendarEntry type : repo.getEntries()) if (type.calendarId != 0) typeColors.put((long) type.calendarId, type.color);
        assertEquals(BLUE, (int) typeColors.get(work));
        assertEquals(GREEN, (int) typeColors.get(home));
        Map<String, Integer> shown = load(repo);
        assertEquals(BLUE, (int) shown.get("Standup"));
        assertEquals(BLUE, (int) shown.get("Review"));
        assertEquals(GREEN, (int) shown.get("Dentist"));
        assertEquals(GREEN, (int) shown.get("Trip"));
        // get(0) relies on Dentist, inserted before Trip, being Home's first copy, since only
        // Dentist has a reminder.
        CalendarEvent copy = (CalendarEvent) repo.eventDao.findBySource(CalendarEvent.SOURCE_CALENDAR_PREFIX + home).get(0);
        assertEquals(30, copy.reminder1Minutes);
        // Exactly one job: turning sync on schedules the update job once.
        assertEquals(1, jobs.getAllPendingJobs().size());

        // An event saved in the synced "Work" type reaches the device calendar.
        CalendarEvent lunch = new CalendarEvent(null, ms(9, 12) / 1000, ms(9, 13) / 1000, "Lunch", "", "", -1, -1, -1, 0, 0, 0, 0, 0, 0L,
                new ArrayList<>(), new ArrayList<>(), "", "", 0, repo.getCalendarIdWithTitle("Work"), 0L, 0L, "", 0, 0, 0);
        // Lunch goes into the local type titled Work with its times in seconds; the latch waits
        // for the save callback.
        CountDownLatch saved = new CountDownLatch(1);
        CalendarRepository.updateEvent(repo, lunch, true, false, id -> { saved.countDown(); return null; }, 0);
        assertTrue(saved.await(30, TimeUnit.SECONDS));
        // Finds the device row by title; its calendar_id must be Work's, so the save reached the
        // device calendar behind the synced type.
        try (Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{"calendar_id"}, "title = ?", new String[]{"Lunch"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(work, c.getLong(0));
        }

        // Sync off: the switch again (MainActivity.toggleSync(false) -> MainActivityTask default).
        main.getBinding().syncSwitch.performClick();
        // Removing the device-backed types is asynchronous, so the test waits until none is left.
        waitFor(() -> repo.getEntries().stream().noneMatch(type -> type.calendarId != 0));
        assertTrue(!config.isSyncEnabled());
        for (CalendarEntry type : repo.getEntries()) assertEquals(0, type.calendarId);
        // With the copied types gone, the month loads no events at all.
        assertTrue(load(repo).isEmpty());
    }
}
