/*
 * Follows a reminder from alarm to notification to snooze using Robolectric's AlarmManager and
 * NotificationManager shadows. An event saved through the editor arms an alarm, firing that
 * alarm's PendingIntent posts a notification, and the snooze screen either re-arms the reminder or
 * arms nothing. storedEvent inserts an event directly and arms its reminder ten minutes before its
 * start, so most tests begin with one alarm pending. choose and find drive the choice dialogs by
 * visible text. Event times are epoch seconds and alarm times milliseconds, hence the repeated
 * ×1000 and 600_000 conversions.
 */
package com.altavio.androidcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.altavio.androidcalendar.TestCleanup.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import app.helpers.DateUtils;
import app.model.CalendarEvent;
import app.repository.CalendarRepository;
import app.util.AppSettings;

import com.altavio.androidcalendar.activity.EventActivity;
import com.altavio.androidcalendar.activity.SnoozeReminderActivity;
import com.altavio.androidcalendar.receivers.NotificationReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** An alarm for a saved event's reminder, its notification, snoozing it. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    @Rule public final TestCleanup cleanup = new TestCleanup();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every alarm the app schedules is recorded on this shadow, so tests read and fire alarms here
     * instead of waiting for time to pass.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void grant() {
        // Granted before each test so posting notifications and calendar access are not refused.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
    }


    /** Taps the row of the latest choice dialog that shows the given text. */
    private static void choose(String text) {
        View root = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Asserting first turns a missing label into a clear failure instead of a
        // NullPointerException on the click.
        assertNotNull(find(root, text));
        find(root, text).performClick();
        // Click handlers post their work to the main looper, so it is run before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search returning the first TextView, buttons included, whose text equals the
     * given text exactly; returns null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A stored event starting at startTs, repeating every interval seconds except on those days, with a 10-minute reminder, its alarm armed. */
    private long storedEvent(long startTs, int interval, String... exceptions) {
        // Reminder of 10 minutes, a repeat interval in seconds, the given day codes as exceptions,
        // and a "UTC" zone field.
        CalendarEvent event = new CalendarEvent(null, startTs, startTs + 3600, "Dentist", "", "", 10, -1, -1,
                0, 0, 0, interval, 0, 0L, Arrays.asList(exceptions), new ArrayList<>(), "x", "UTC", 0, 1L, 0L, 0L, "", 0, 0, 0);
        // The generated id is stored back on the event so the armed alarm's Intent carries it as
        // "event_id".
        event.id = new CalendarRepository(app).eventDao.insertEvent(event);
        // Trigger in milliseconds is start minus ten minutes: a start of 1,000,000 s arms at
        // 999,400,000 ms.
        AppSettings.scheduleReminder(app, startTs * 1000 - 600_000, event, false);
        return event.id;
    }

    @Test
    public void savingAnEventWithATenMinuteReminderSetsTheAlarm() throws Exception {
        // Rounds now down to a whole minute and adds an hour, e.g. 1,000 s becomes 960 then 4,560,
        // so the expected alarm is exactly (start - 600) × 1000.
        long start = System.currentTimeMillis() / 1000 / 60 * 60 + 3600;
        EventActivity activity = Robolectric.buildActivity(EventActivity.class,
                new Intent(app, EventActivity.class).putExtra("newEventStartTs", start)).setup().get();
        // The editor builds mEvent asynchronously; fields set earlier could be overwritten.
        waitFor(() -> activity.mEvent != null);
        activity.getBinding().eventTitle.setText("Dentist");
        activity.getBinding().reminder1.performClick();
        choose("10 minutes");
        activity.getBinding().saveButton.performClick();
        // Saving is asynchronous, so the test waits until an alarm exists before reading it.
        waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals((start - 600) * 1000, alarm.getTriggerAtMs());
        Intent target = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), target.getComponent().getClassName());
        assertEquals(activity.mEvent.id.longValue(), target.getLongExtra("event_id", -1));
    }

    @Test
    public void theFiredAlarmPostsTheNotification() throws Exception {
        // Starting ten minutes from now puts the reminder at about now; send then fires it at
        // once.
        long id = storedEvent(System.currentTimeMillis() / 1000 + 600, 0);
        alarms.peekNextScheduledAlarm().operation.send();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Dentist", shadowOf(notification).getContentTitle().toString());
        // The first notification action is snooze, and its saved Intent must name this event.
        Intent snooze = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(SnoozeReminderActivity.class.getName(), snooze.getComponent().getClassName());
        assertEquals(id, snooze.getLongExtra("event_id", -1));
    }

    @Test
    public void aDailyEventsReminderOnItsSecondDayNamesAndOpensThatDay() throws Exception {
        // today is ten minutes ahead; the event started one day earlier and repeats every 86,400
        // s, so the reminder due now belongs to its second occurrence.
        long today = System.currentTimeMillis() / 1000 + 600;
        storedEvent(today - 86400, 86400);
        alarms.peekNextScheduledAlarm().operation.send();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        String text = shadowOf(notification).getContentText().toString();
        // The text must begin with this occurrence's date, not the first day's.
        assertTrue(text, text.startsWith(new DateTime(today * 1000).toString("MMMM d,")));
        assertEquals(today, shadowOf(notification.contentIntent).getSavedIntent().getLongExtra("event_occurrence_ts", 0));
    }

    @Test
    public void aReminderFiringOnAnExcludedDayOfAnEventWithoutItsFirstDayArmsTheNextOne() throws Exception {
        // Occurrences fall at now + 600 plus whole days; start's day and today's day are excluded,
        // so after firing the next kept occurrence is tomorrow's at now + 600 + 86,400, with its
        // reminder at now + 86,400.
        long now = System.currentTimeMillis() / 1000, start = now + 600 - 2 * 86400;
        storedEvent(start, 86400, DateUtils.getDayCodeFromTs(start), DateUtils.getDayCodeFromTs(now));
        alarms.peekNextScheduledAlarm().operation.send();
        waitFor(() -> alarms.peekNextScheduledAlarm().getTriggerAtMs() == (now + 86400) * 1000);   // tomorrow's, 10 minutes before
    }

    @Test
    public void snoozingFiveMinutesSetsTheAlarmAndClosesTheScreen() throws Exception {
        long id = storedEvent(System.currentTimeMillis() / 1000 + 600, 0);
        // Bounds the expected trigger between before + 5 minutes and the time after the snooze + 5
        // minutes.
        long before = System.currentTimeMillis();
        SnoozeReminderActivity activity = Robolectric.buildActivity(SnoozeReminderActivity.class,
                new Intent(app, SnoozeReminderActivity.class).putExtra("event_id", id)).setup().get();
        choose("5 minutes");
        waitFor(activity::isFinishing);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 300_000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 300_000);
        assertEquals(id, shadowOf(alarm.operation).getSavedIntent().getLongExtra("event_id", -1));
    }

    @Test
    public void leavingTheSnoozeDialogsWithoutAChoiceClosesTheScreenAndSetsNoAlarm() throws Exception {
        long id = storedEvent(System.currentTimeMillis() / 1000 + 600, 0);
        // Snapshot of all scheduled trigger times, re-read on each get so before and after can be
        // compared.
        Supplier<List<Long>> triggers = () -> alarms.getScheduledAlarms().stream().map(ShadowAlarmManager.ScheduledAlarm::getTriggerAtMs).collect(Collectors.toList());
        // The reminder's own alarm only; leaving without a choice must leave this list unchanged.
        List<Long> armed = triggers.get();
        long before = System.currentTimeMillis();
        // Four ways out: back on the list dialog, Cancel in the custom dialog, OK with an empty
        // value, and OK with 2.
        for (String leave : new String[]{"Back", "Cancel", "OK", "2"}) {
            SnoozeReminderActivity activity = Robolectric.buildActivity(SnoozeReminderActivity.class,
                    new Intent(app, SnoozeReminderActivity.class).putExtra("event_id", id)).setup().get();
            if (leave.equals("Back")) {
                ShadowDialog.getLatestDialog().onBackPressed();
            } else {
                choose(app.getString(R.string.custom));
                AlertDialog custom = (AlertDialog) ShadowDialog.getLatestDialog();
                if (leave.equals("2")) {   // the value, in minutes (the first unit)
                    TestCleanup.find(custom.getWindow().getDecorView(), EditText.class).setText("2");
                }
                // Cancel uses the negative button; both OK cases use the positive one.
                custom.getButton(leave.equals("Cancel") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(leave, activity.isFinishing());
            // The "2" case is not compared here because it does arm an alarm, checked after the
            // loop.
            if (!leave.equals("2")) assertEquals(leave, armed, triggers.get());
        }
        waitFor(() -> !armed.equals(triggers.get()));   // a custom value still snoozes: 2 minutes
        long at = alarms.peekNextScheduledAlarm().getTriggerAtMs();
        // Two minutes is 120,000 ms, bounded by the time before the loop and the current time.
        assertTrue(at >= before + 120_000 && at <= System.currentTimeMillis() + 120_000);
    }
}
