/*
 * Checks the repository against its Room database under Robolectric: the three tables exist on
 * creation and a default type with id 1 is present. It then stores a one-off and a daily event,
 * removes one occurrence of the daily one, loads a week and counts what comes back per title and
 * day. All times are built in UTC and the default zone is set to UTC for each test, so day numbers
 * agree.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import app.model.CalendarEvent;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.altavio.androidcalendar.TestCleanup;
import com.altavio.androidcalendar.database.EventsDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Creating the database and loading a range: what is stored comes back once per occurrence. */
@RunWith(RobolectricTestRunner.class)
public class CalendarRepositoryTest {
    @Rule public final TestCleanup cleanup = new TestCleanup();
    private DateTimeZone zone;

    @Before
    public void setZone() {
        // The repository's day arithmetic uses the default zone; setting it to UTC matches ts(),
        // and restoreZone puts the old zone back for other tests.
        zone = DateTimeZone.getDefault();
        DateTimeZone.setDefault(DateTimeZone.UTC);
    }

    @After
    public void restoreZone() {
        DateTimeZone.setDefault(zone);
    }

    private static long ts(int day, int hour) {
        return new DateTime(2024, 5, day, hour, 0, DateTimeZone.UTC).getMillis() / 1000;
    }

    /**
     * Every test event goes into type 1 with zone UTC; repeatInterval is in seconds, 0 for the
     * one-off and 86400 (one day) for Standup.
     */
    private static CalendarEvent event(String title, long start, long end, int repeatInterval) {
        return new CalendarEvent(null, start, end, title, "", "", -1, -1, -1, 0, 0, 0, repeatInterval, 0, 0L,
                new ArrayList<>(), new ArrayList<>(), "", "UTC", 0, 1L, 0L, 0L, "local", 0, 0, 0);
    }

    private static void await(CountDownLatch latch) throws InterruptedException {
        assertTrue(latch.await(30, TimeUnit.SECONDS));
    }

    @Test
    public void storedEventsComeBackForTheirRange() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Opening the writable database makes Room create it.
        SupportSQLiteDatabase db = EventsDatabase.getInstance(context).getOpenHelper().getWritableDatabase();
        for (String table : new String[]{"iRoidEvents", "iRoidEventTypes", "iRoidTasks"}) {
            try (Cursor c = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new Object[]{table})) {
                assertTrue(table, c.moveToFirst());
            }
        }
        CalendarRepository repo = new CalendarRepository(context);
        // Type 1 must exist right after creation, since every test event uses it.
        assertNotNull(repo.getCalendarWithId(1L));

        CalendarEvent single = event("Dentist", ts(3, 10), ts(3, 11), 0);
        CalendarEvent daily = event("Standup", ts(1, 9), ts(1, 10), 86400);
        // Inserts complete asynchronously; the count of 2 waits for both callbacks.
        CountDownLatch saved = new CountDownLatch(2);
        CalendarRepository.insertEvent(repo, single, () -> { saved.countDown(); return null; }, false);
        CalendarRepository.insertEvent(repo, daily, () -> { saved.countDown(); return null; }, false);
        await(saved);
        CountDownLatch excepted = new CountDownLatch(1);
        // The occurrence starting at day 4, 9:00 is excluded, leaving the other days.
        repo.deleteOccurrence(daily, ts(4, 9), false, () -> { excepted.countDown(); return null; });
        await(excepted);

        // Synchronized because the load callback may run on another thread.
        List<CalendarEvent> loaded = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(1);
        // The range ends at day 7, 23:00, so the 9:00 occurrence on day 7 is included.
        CalendarRepository.loadEvents(repo, ts(1, 0), ts(7, 23), 0L, null, result -> {
            for (Object item : (Iterable<?>) result) loaded.add((CalendarEvent) item);
            done.countDown();
            return null;
        }, 28);
        await(done);

        int dentist = 0;
        List<Integer> standupDays = new ArrayList<>();
        for (CalendarEvent e : loaded) {
            if (e.title.equals("Dentist")) dentist++;
            // Day of month in UTC; the assertion's order also checks that occurrences arrive in
            // start order.
            if (e.title.equals("Standup")) standupDays.add(new DateTime(e.startTs * 1000, DateTimeZone.UTC).getDayOfMonth());
        }
        assertEquals(1, dentist);
        // daily from May 1 to May 7, May 4 left out
        assertEquals(java.util.Arrays.asList(1, 2, 3, 5, 6, 7), standupDays);
    }
}
