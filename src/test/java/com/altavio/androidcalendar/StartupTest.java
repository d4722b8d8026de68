/*
 * Checks the startup chain under Robolectric. SplashActivity routes to PermissionActivity,
 * HolidayActivity or MainActivity depending on the granted calendar permissions and the stored
 * isHolidayShow flag. PermissionActivity either moves on or shows a dialog that leads to the app's
 * system settings page. HolidayActivity imports the chosen countries' holidays and arms their
 * reminders. Each test reads what its activities started from the shadow's queue of started
 * intents, so the order of granting, building and reading matters.
 */
package com.altavio.androidcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import app.binding.PermissionBinding;
import app.core.LazyValue;
import app.model.CalendarEvent;
import app.repository.CalendarRepository;
import app.util.AppSettings;

import com.altavio.androidcalendar.activity.HolidayActivity;
import com.altavio.androidcalendar.activity.MainActivity;
import com.altavio.androidcalendar.activity.PermissionActivity;
import com.altavio.androidcalendar.activity.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The launcher routes, the permission chain, the first-run holiday import. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Rule public final TestCleanup cleanup = new TestCleanup();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Grants made on the application's shadow apply to every activity checked afterwards in the
     * same test, so they must come before the click or build that checks them.
     */
    private void grantAll() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Maps a started intent back to a class, so the tests can compare routes with assertEquals. A
     * class that cannot be loaded becomes a test failure instead of a checked exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void splashRoutesByPermissionsAndHolidayFlag() {
        // Nothing is granted yet, so the splash sends the user to the permission screen and
        // finishes itself.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PermissionActivity.class, classOf(shadowOf(first).getNextStartedActivity()));
        assertTrue(first.isFinishing());

        grantAll();
        // Permissions are now granted but isHolidayShow is still unset, so the route goes to the
        // holiday screen.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HolidayActivity.class, classOf(shadowOf(second).getNextStartedActivity()));

        ((SharedPreferences) AppSettings.getConfig(app).preferences).edit().putBoolean("isHolidayShow", true).apply();
        // apply updates the in-memory preferences at once, so this splash already reads the flag
        // as true and skips the holiday screen.
        SplashActivity third = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class, classOf(shadowOf(third).getNextStartedActivity()));
    }

    private PermissionBinding binding(PermissionActivity activity) {
        // The activity's binding field is a LazyValue; its value is cast to the PermissionBinding
        // that holds the grant button.
        return (PermissionBinding) ((LazyValue) activity.binding).getValue();
    }

    @Test
    public void grantingEveryPermissionLeadsToTheHolidayScreen() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // The grant happens after building but before the click, so the click finds every
        // permission held and moves on without asking the system.
        grantAll();
        binding(activity).grantButton.performClick();
        assertEquals(HolidayActivity.class, classOf(shadowOf(activity).getNextStartedActivity()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDenialShowsTheMessageDialog() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // With nothing granted, the click asks the system, and READ_CALENDAR is the first
        // permission in that request.
        binding(activity).grantButton.performClick();
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request sits in the started-activity queue. Taking it here leaves the
        // settings intent as the next one read below.
        shadowOf(activity).getNextStartedActivity();   // the system's permission request
        // Delivers a denial the way the system would, under request code 100.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_CALENDAR},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The positive button opens the app's details page in system settings. The idle runs
        // whatever the click posted before the started intent is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void savingTwoCountriesImportsTheirHolidaysAndOpensTheMainScreen() throws Exception {
        HolidayActivity activity = Robolectric.buildActivity(HolidayActivity.class).setup().get();
        ViewGroup rows = activity.binding().holidayHolder;
        // Each row's second child carries the country's holiday file name as its tag. Clicking a
        // row selects it, so exactly the two named countries end up chosen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            Object tag = ((ViewGroup) row).getChildAt(1).getTag();
            if ("france.ics".equals(tag) || "germany.ics".equals(tag)) row.performClick();
        }
        assertEquals(2, activity.getSelectedHolidays().size());
        activity.binding().saveButton.performClick();
        // Saving imports off the main thread. waitFor idles the looper until an activity is
        // queued, and peek leaves it there for the assert.
        TestCleanup.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class, classOf(shadowOf(activity).getNextStartedActivity()));
        assertTrue(((SharedPreferences) AppSettings.getConfig(app).preferences).getBoolean("isHolidayShow", false));

        CalendarRepository repo = new CalendarRepository(app);
        long holidays = repo.getCalendarIdWithType(3);
        // -1 would mean no calendar of that type exists, so the import must have created it.
        assertTrue(holidays != -1);
        // Start of that day in seconds, in the default zone. The range below ends at day + 86399,
        // one second before the next midnight (24 × 3600 − 1), so only that day's events are
        // returned, and exactly one holiday is expected there.
        long day = new org.joda.time.LocalDate(2030, 10, 3).toDateTimeAtStartOfDay().getMillis() / 1000L;
        List<CalendarEvent> events = repo.getAppEvents(day, day + 86399, -1L, false, "");
        assertEquals(1, events.size());
        // The single event on that day belongs to the holiday calendar found above.
        assertEquals(holidays, events.get(0).eventTypeId);
    }

    /** The start of the next given day of the year after now: when a holiday's 0-minute reminder fires. */
    private static long nextStart(int month, int day) {
        // A bare LocalDate is today, so the month and day are set within the current year and
        // taken at local start of day.
        org.joda.time.DateTime start = new org.joda.time.LocalDate().withMonthOfYear(month).withDayOfMonth(day).toDateTimeAtStartOfDay();
        // Once today has begun, its start of day is no longer after now, so a holiday falling
        // today counts as past and next year's date is used.
        return (start.isAfterNow() ? start : start.plusYears(1)).getMillis();
    }

    @Test
    public void holidaysImportedFromSettingsArmTheirNextReminders() throws Exception {
        // isFirstTimeHoliday false makes saving finish this screen instead of opening the main
        // screen, so the test waits for finishing.
        HolidayActivity activity = Robolectric.buildActivity(HolidayActivity.class,
                new Intent(app, HolidayActivity.class).putExtra("isFirstTimeHoliday", false)).setup().get();
        ViewGroup rows = activity.binding().holidayHolder;
        for (int i = 0; i < rows.getChildCount(); i++) {
            Object tag = ((ViewGroup) rows.getChildAt(i)).getChildAt(1).getTag();
            if ("france.ics".equals(tag) || "germany.ics".equals(tag)) rows.getChildAt(i).performClick();
        }
        activity.binding().saveButton.performClick();
        TestCleanup.waitFor(activity::isFinishing);
        List<Long> alarms = new ArrayList<>();
        // Collects the trigger times of every alarm the shadow AlarmManager holds, so the checks
        // below do not depend on alarm order or on other reminders.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            alarms.add(alarm.getTriggerAtMs());
        }
        assertTrue(alarms.contains(nextStart(7, 14)));   // France's national day
        assertTrue(alarms.contains(nextStart(10, 3)));   // German Unity Day
    }
}
