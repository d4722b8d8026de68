/*
 * Drives the main activity against calendar and contacts providers hosted by Robolectric. Device
 * data reaches the app along three paths checked here: a content observer on the device calendars
 * that refreshes once changes settle, the scheduled CalDAVUpdateListener job, and the birthdays
 * row that imports contacts. A last test shows that starting the main screen gives a stored task
 * without an import id a generated one. Each test waits for background work with waitFor rather
 * than a fixed sleep.
 */
package com.altavio.androidcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.altavio.androidcalendar.TestCleanup.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;

import app.calendar.adapter.YearPagerAdapter;
import app.model.CalendarEntry;
import app.model.CalendarEvent;
import app.repository.CalendarRepository;
import app.ui.YearlyViewFragment;
import app.util.AppSettings;

import com.altavio.androidcalendar.activity.MainActivity;
import com.altavio.androidcalendar.services.CalDAVUpdateListener;
import com.android.providers.calendar.CalendarProvider;
import com.android.providers.contacts.ContactsProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.Map;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** From the main screen: watching the device calendars (from a resume and from the sync switch) and the update job, contact birthdays, import ids of tasks. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDataTest {
    @Rule public final TestCleanup cleanup = new TestCleanup();
    /**
     * Fields are set per test method, since JUnit creates a new instance for each.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private final CalendarRepository repo = AppSettings.getRepository(app);

    private long insert(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        // Pairs alternate column name and value, all stored as text; the row id is the returned
        // URI's last segment.
        return Long.parseLong(resolver.insert(uri, values).getLastPathSegment());
    }

    private long calendar(String name, int color) {
        return insert(CalendarContract.Calendars.CONTENT_URI, "calendar_displayName", name, "account_name", "me@example.com",
                "account_type", "com.google", "calendar_color", color, "calendar_access_level", 700);
    }

    /**
     * True when some local type is linked to the given device calendar.
     */
    private boolean hasType(long calendarId) {
        for (CalendarEntry type : repo.getEntries()) if (type.calendarId == calendarId) return true;
        return false;
    }

    private long event(String title, long calendarId) {
        // Starts at today's local midnight and lasts an hour (3600000 ms), so it lands in today's
        // views and loads.
        long start = new LocalDate().toDateTimeAtStartOfDay().getMillis();
        return insert(CalendarContract.Events.CONTENT_URI, "calendar_id", calendarId, "title", title, "dtstart", start, "dtend", start + 3600000);
    }

    /** A calendar added on the device: after DELAY_MS of quiet the observer stops and the pending refresh copies it. */
    private void aCalendarAddedOnTheDeviceIsCopied(MainActivity main) throws InterruptedException {
        long home = calendar("Home", 0xFF33AA55);
        event("Dentist", home);
        // Advances the main looper's clock by DELAY_MS with no further changes, so the delayed
        // refresh runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(main.DELAY_MS));
        // Waits for both the refresh to finish and its copy to be stored.
        waitFor(() -> main.pendingTask == null && !repo.eventDao.findBySource(CalendarEvent.SOURCE_CALENDAR_PREFIX + home).isEmpty());
        // Exactly one copy, though both the calendar insert and the event insert changed the
        // provider.
        assertEquals(1, repo.eventDao.findBySource(CalendarEvent.SOURCE_CALENDAR_PREFIX + home).size());
        // The observer is unregistered once the refresh has run.
        assertTrue(shadowOf(resolver).getContentObservers(CalendarContract.Calendars.CONTENT_URI).isEmpty());
    }

    @Test
    public void aChangedDeviceCalendarIsCopiedOnceItSettlesAndTheUpdateJobCopiesLaterEvents() throws Exception {
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        long work = calendar("Work", 0xFF3366CC);
        // Sync is on before the activity starts, so start-up alone must copy Work and register the
        // observer.
        AppSettings.getConfig(app).setSyncEnabled(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Uri calendars = CalendarContract.Calendars.CONTENT_URI;
        // Waits for Work's type and a registered observer on the Calendars URI.
        waitFor(() -> hasType(work) && !shadowOf(resolver).getContentObservers(calendars).isEmpty());

        aCalendarAddedOnTheDeviceIsCopied(main);

        // Later device events reach the app through the scheduled job.
        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        // The pending job is the one that runs CalDAVUpdateListener.
        assertEquals(CalDAVUpdateListener.class.getName(), job.getService().getClassName());
        event("Review", work);
        // The service is built directly and started with null parameters; true means its work
        // continues in the background until it reports finishing.
        CalDAVUpdateListener service = Robolectric.buildService(CalDAVUpdateListener.class).create().get();
        assertTrue(service.onStartJob(null));
        waitFor(() -> shadowOf(service).getIsJobFinished());
        // Review is the only event on Work, so it is the first copy.
        assertEquals("Review", ((CalendarEvent) repo.eventDao.findBySource(CalendarEvent.SOURCE_CALENDAR_PREFIX + work).get(0)).title);
    }

    @Test
    public void turningSyncOnShowsTheAnswerMarksTheCopiedDayAndWatchesTheDeviceCalendarsAtOnce() throws Exception {
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        // READ_CALENDAR is left out so the switch must ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.POST_NOTIFICATIONS);
        event("Standup", calendar("Work", 0xFF3366CC));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] read = {Manifest.permission.READ_CALENDAR};
        main.getBinding().syncSwitch.performClick();
        // Answering the request with a denial must turn the switch back off and leave sync
        // disabled.
        main.onRequestPermissionsResult(100, read, new int[]{PackageManager.PERMISSION_DENIED});   // "Don't allow"
        assertFalse(main.getBinding().syncSwitch.isChecked());
        assertFalse(AppSettings.getConfig(app).isSyncEnabled());
        main.getBinding().syncSwitch.performClick();
        // The permission is granted on the app before the result is delivered, so checks made
        // while handling it see it.
        shadowOf(app).grantPermissions(read);
        main.onRequestPermissionsResult(100, read, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(main.getBinding().syncSwitch.isChecked());
        LocalDate today = new LocalDate();
        // The current page of the year pager; monthHolders is indexed from 0, hence month minus
        // one.
        YearlyViewFragment page = (YearlyViewFragment) ((YearPagerAdapter) main.viewPager.getAdapter()).fragments.get(main.viewPager.getCurrentItem());
        // Today's day marked on the small month view shows the copy happened and the year page was
        // refreshed; the observer shows watching began with no resume in between.
        waitFor(() -> page.monthHolders.get(today.getMonthOfYear() - 1).monthView.eventDays.contains(today.getDayOfMonth())
                && !shadowOf(resolver).getContentObservers(CalendarContract.Calendars.CONTENT_URI).isEmpty());
        aCalendarAddedOnTheDeviceIsCopied(main);
    }

    @Test
    public void theBirthdaysRowImportsContactBirthdaysShownWithTheirAge() throws Exception {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Ann has a full birth date, Bob one without a year.
        for (String[] contact : new String[][]{{"Ann", "1990-03-10"}, {"Bob", "--07-04"}}) {
            insert(ContactsContract.Data.CONTENT_URI, "display_name", contact[0], "mimetype", ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                    "data1", contact[1], "data2", ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().birthdays.performClick();
        assertTrue(main.getBinding().materialSwitch.isChecked());
        // Both the switch and the toast show that the import started.
        assertEquals(main.getString(R.string.settings_import_birthdays_toast), ShadowToast.getTextOfLatestToast());
        // Once both are stored, one load shows them (loads during the import may see a part of it).
        waitFor(() -> repo.eventDao.findIdByImportId("contact-birthday-Ann-1990-03-10") != null
                && repo.eventDao.findIdByImportId("contact-birthday-Bob---07-04") != null);
        Map<String, Long> shown = new ConcurrentHashMap<>();
        CountDownLatch loaded = new CountDownLatch(1);
        LocalDate year = new LocalDate().withDayOfYear(1);
        // Loads from day one of this year to day one of next year, in seconds.
        CalendarRepository.loadEvents(repo, year.toDateTimeAtStartOfDay().getMillis() / 1000, year.plusYears(1).toDateTimeAtStartOfDay().getMillis() / 1000,
                0L, null, result -> {
                    for (Object item : (Iterable<?>) result) shown.put(((CalendarEvent) item).title, ((CalendarEvent) item).eventTypeId);
                    loaded.countDown();
                    return null;
                }, 28);
        assertTrue(loaded.await(30, TimeUnit.SECONDS));
        // Two titles, so each birthday shows once in the year.
        assertEquals(2, shown.size());
        long birthdays = repo.getCalendarIdWithType(1);
        // Ann's title carries her age this year, e.g. "Ann (35)" when the year is 1990 + 35; Bob's
        // has no year and so no age.
        assertEquals(birthdays, (long) shown.get("Ann (" + (year.getYear() - 1990) + ")"));
        assertEquals(birthdays, (long) shown.get("Bob"));
    }

    @Test
    public void aTaskStoredWithoutAnImportIdGetsOneWhenTheMainScreenStarts() throws Exception {
        // Stored straight through the DAO as a task with an empty import id.
        long id = repo.eventDao.insertEvent(new CalendarEvent(null, 1700000000L, 1700000000L, "Old task", "", "", -1, -1, -1, 0, 0, 0, 0, 0, 0L,
                new ArrayList<>(), new ArrayList<>(), "", "UTC", 0, 1L, 0L, 0L, "", 0, 0, CalendarEvent.TYPE_TASK));
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !repo.eventDao.findById(id).importId.isEmpty());
        // The generated id is 32 lowercase hex digits followed by 13 decimal digits.
        assertTrue(repo.eventDao.findById(id).importId.matches("[0-9a-f]{32}\\d{13}"));
    }
}
