/*
 * Robolectric tests that drive the event editor as a user would: they open it with an intent,
 * change fields through its views, dialogs and Material pickers, save, and then read the result
 * back through the events DAO, the repository or the calendar content provider. The static helpers
 * find views by their text, click them and idle the main looper so that posted work has run before
 * any assertion, while waitFor polls for results that arrive in the background. Every test goes
 * through open, which blocks until the editor has loaded its event. store writes a series straight
 * into the DAO so tests can reopen or delete it.
 */
package com.altavio.androidcalendar;

import static org.junit.Assert.*;
import static com.altavio.androidcalendar.TestCleanup.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.calendar.BaseCalendarActivity;
import app.model.CalendarEntry;
import app.model.CalendarEvent;
import app.repository.CalendarRepository;
import app.util.AppSettings;

import com.altavio.androidcalendar.activity.EventActivity;
import com.altavio.androidcalendar.activity.MainActivity;
import com.android.providers.calendar.CalendarProvider;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.timepicker.MaterialTimePicker;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The event editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // legacy graphics takes minutes over the time picker's shapes
public class EventEditorTest {
    @Rule public final TestCleanup cleanup = new TestCleanup();
    /**
     * Epoch seconds, and every timestamp compared below is derived from it in seconds, for example
     * START + 3600 for one hour later.
     */
    static final long START = 1767261600L; // Thu 2026-01-01 10:00 UTC
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks and dialogs post work to the main looper, so tests run everything queued there before
     * they read any state.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }


    /**
     * Depth-first search that returns the first TextView, in child index order, whose text equals
     * text exactly, or null when nothing matches. contentEquals compares against the CharSequence,
     * so styled text also matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // The instanceof test sits in the loop condition, so a leaf view runs no iterations and
        // needs no cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The view found by its text often has no listener of its own because the listener sits on its
     * row or container. This climbs to the nearest ancestor, or the view itself, that has one, and
     * clicks that.
     */
    static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    static void tap(String text) throws InterruptedException {
        View[] row = new View[1];
        // Dialog content can appear after the dialog does, so this polls the latest dialog until a
        // view with that text exists. The one-element array lets the lambda hand the found view
        // out.
        waitFor(() -> (row[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null);
        click(row[0]);
    }

    /** Taps the shown word as a finger does: the view under it that takes touches gets them. */
    static void tapOn(Activity activity, String text) {
        // Unlike click, this sends a down and up pair into the decor view, so the view that
        // actually consumes touches at that point receives them, even when it is not the view
        // holding the word.
        View root = activity.getWindow().getDecorView(), word = find(root, text);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The point is the word's position in the window plus half its width and height, which
            // is its centre. Down time and event time are both zero.
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + word.getWidth() / 2f, at[1] + word.getHeight() / 2f, 0));
        }
        idle();
    }

    /**
     * The cast expects the latest dialog to be an appcompat AlertDialog. ok and the delete test
     * rely on its buttons and its list.
     */
    static AlertDialog dialog() { return (AlertDialog) ShadowDialog.getLatestDialog(); }

    static void ok() {
        dialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Clicking the row shows a MaterialTimePicker fragment, and after idling it is attached and
     * can be found among the fragments. If no picker is attached, nothing is set or confirmed.
     */
    static void pickTime(FragmentActivity activity, View row, int hour, int minute) {
        row.performClick();
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MaterialTimePicker) {
                ((MaterialTimePicker) f).setHour(hour);
                ((MaterialTimePicker) f).setMinute(minute);
                // The picker's own OK button is found by its text inside the picker's dialog and
                // pressed to confirm the chosen time.
                find(((MaterialTimePicker) f).requireDialog().getWindow().getDecorView(), "OK").performClick();
            }
        }
        idle();
    }

    EventActivity open(Intent intent) throws InterruptedException {
        // setClass points the intent at the editor whatever it carried before, so an intent
        // captured from MainActivity can be reused here.
        EventActivity a = Robolectric.buildActivity(EventActivity.class, intent.setClass(app, EventActivity.class)).setup().get();
        // Loading finishes asynchronously. A set mEvent together with non-empty start-date and
        // colour texts means the editor is filled in.
        waitFor(() -> a.mEvent != null && a.getBinding().startDate.length() > 0 && a.getBinding().txtEventColor.length() > 0);
        return a;
    }

    EventActivity openNew() throws InterruptedException {
        // A new event whose start is taken from the newEventStartTs extra.
        return open(new Intent().putExtra("newEventStartTs", START));
    }

    EventActivity open(long id, long occurrence) throws InterruptedException {
        // Opens a stored event at the occurrence that starts at the given epoch-second timestamp.
        return open(new Intent().putExtra("event_id", id).putExtra("event_occurrence_ts", occurrence));
    }

    CalendarEvent save(EventActivity a, String title) throws InterruptedException {
        a.getBinding().eventTitle.setText(title);
        a.getBinding().saveButton.performClick();
        waitFor(a::isFinishing);
        // Reading back by mEvent.id relies on the save having assigned the id. The lookup answers
        // whatever the DAO holds under it.
        return AppSettings.getEventsDao(app).findById(a.mEvent.id);
    }

    /**
     * Inserts straight through the DAO, without the editor, an hour-long event titled Dentist that
     * starts at START, using the given interval and repeat limit. Returns the new id that open(id,
     * occurrence) takes.
     */
    long store(int interval, long repeatLimit) {
        return AppSettings.getEventsDao(app).insertEvent(new CalendarEvent(null, START, START + 3600, "Dentist", "", "", -1, -1, -1, 0, 0, 0,
                interval, 8, repeatLimit, new ArrayList<>(), new ArrayList<>(), "x1", "UTC", 0, 1L, 0L, 0L, "", 0, 0, 0));
    }

    @Test
    public void newEventOpensEmptyAtTheNextHour() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseCalendarActivity.openNewEvent(main, false, 0);
        Intent started;
        // openNewEvent can start other activities before the editor, so started intents are
        // drained until the EventActivity one comes up.
        do started = shadowOf(main).getNextStartedActivity(); while (!started.getComponent().getClassName().equals(EventActivity.class.getName()));
        EventActivity a = open(started);
        // The expected start is today at the current hour plus one. At 14:37, for example, that is
        // 15:00. withZone is needed because Joda DateTime equality also compares zones.
        DateTime next = new DateTime().withTimeAtStartOfDay().withHourOfDay(new DateTime().getHourOfDay()).plusHours(1);
        assertEquals(next, a.mEventStartDateTime.withZone(next.getZone()));
        assertEquals(0, a.getBinding().eventTitle.length());
    }

    @Test
    public void savingStoresTheEventTheViewsShow() throws Exception {
        CalendarEvent stored = save(openNew(), "Dentist");
        // No end was chosen, so the default length of one hour gives START + 3600.
        assertEquals(START + 3600, stored.endTs);
        ArrayList<CalendarEvent> shown = new ArrayList<>();
        // Loads one day either side of START. The callback runs asynchronously, so the test waits
        // for it to fill the list.
        CalendarRepository.loadEvents(AppSettings.getRepository(app), START - 86400, START + 86400, -1, null, events -> shown.addAll((List) events));
        waitFor(() -> !shown.isEmpty());
        assertEquals("Dentist", shown.get(0).title);
    }

    @Test
    public void reopeningShowsTheEventAndSavingUpdatesIt() throws Exception {
        EventActivity a = open(store(0, 0L), START);
        assertEquals("Dentist", a.getBinding().eventTitle.getText().toString());
        assertEquals("Dentist 2", save(a, "Dentist 2").title);
    }

    @Test
    public void timePickersMoveStartAndEnd() throws Exception {
        EventActivity a = openNew();
        // With START at 10:00, as its comment gives, 8:30 is 5400 seconds earlier and 11:00 is
        // 3600 seconds later.
        pickTime(a, a.getBinding().startTime, 8, 30);
        pickTime(a, a.getBinding().endTime, 11, 0);
        CalendarEvent stored = save(a, "Meeting");
        assertEquals(START - 5400, stored.startTs);
        assertEquals(START + 3600, stored.endTs);
    }

    @Test
    public void reminderPickerSetsTheFirstReminder() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        EventActivity a = openNew();
        a.getBinding().reminder1.performClick();
        // The reminder label comes from the same formatter the editor uses, so the text for 15
        // minutes is never hard-coded.
        tap(AppSettings.formatReminder(app, 15));
        assertEquals(AppSettings.formatReminder(app, 15), a.getBinding().reminder1.getText().toString());
        assertEquals(15, save(a, "Call").reminder1Minutes);
    }

    @Test
    public void weeklyRepetitionWithACountIsStored() throws Exception {
        EventActivity a = openNew();
        a.getBinding().repeatInterval.performClick();
        // 604800 seconds is one week. Choosing it sets the weekly rule to START's weekday, and the
        // rule field shows that day's short name.
        tap(AppSettings.getRepeatText(app, 604800));
        assertEquals(a.mEventStartDateTime.dayOfWeek().getAsShortText(), a.getBinding().repeatRule.getText().toString());
        a.getBinding().repeatLimit.performClick();
        // The count field has no id of its own, so it is reached as the sibling right after the
        // view with id chkInstant.
        View times = dialog().findViewById(R.id.chkInstant);
        ViewGroup group = (ViewGroup) times.getParent();
        ((EditText) group.getChildAt(group.indexOfChild(times) + 1)).setText("5");
        ok();
        assertEquals("5 ×", a.getBinding().repeatLimit.getText().toString());
        CalendarEvent stored = save(a, "Gym");
        assertEquals(604800, stored.repeatInterval);
        // The single day bit expected for START's weekday.
        assertEquals(1 << 3, stored.repeatRule);
        // A count of five is stored as negative five, while the until case below passes a positive
        // epoch-seconds value.
        assertEquals(-5L, stored.repeatLimit);
    }

    @Test
    public void theUntilDayPickerOpensOnTheStoredDayWhereTheClockIsOnAnotherUtcDay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        DateTimeZone jodaZone = DateTimeZone.getDefault();
        // Before noon UTC, GMT-12 is already on the previous day. Otherwise GMT+14 is on the next
        // day. At 09:00 UTC, for example, GMT-12 reads 21:00 the day before. %+03d gives "-12" or
        // "+14".
        int hours = new DateTime(DateTimeZone.UTC).getHourOfDay() < 12 ? -12 : 14;   // a zone whose date now differs from UTC's
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", hours)));
        // The code uses both the java.util and the Joda default zones, so both are moved, and both
        // are restored in finally.
        DateTimeZone.setDefault(DateTimeZone.forOffsetHours(hours));
        try {
            // The until bound is the last second of the 29th in the shifted default zone,
            // converted to epoch seconds.
            EventActivity a = open(store(604800, new DateTime(2026, 1, 29, 23, 59, 59).getMillis() / 1000), START);   // until Jan 29
            a.getBinding().repeatLimit.performClick();
            View times = dialog().findViewById(R.id.chkInstant);
            ViewGroup group = (ViewGroup) times.getParent();
            // The until-day field is the sibling just before chkInstant.
            click(group.getChildAt(group.indexOfChild(times) - 1));   // the until day
            MaterialDatePicker<?> picker = null;
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof MaterialDatePicker) picker = (MaterialDatePicker<?>) f;
            // MaterialDatePicker selections are UTC midnight milliseconds of the chosen day, so
            // the expected value is the 29th at 00:00 UTC whatever the default zone.
            assertEquals(new DateTime(2026, 1, 29, 0, 0, DateTimeZone.UTC).getMillis(), picker.getSelection());
        } finally {
            TimeZone.setDefault(zone);
            DateTimeZone.setDefault(jodaZone);
        }
    }

    @Test
    public void eventTypeChoiceIsShownAndStored() throws Exception {
        long work = AppSettings.getRepository(app).insertOrUpdateCalendar(new CalendarEntry(null, "Work", 0xff00ff00, 0, "", "", 0));
        EventActivity a = openNew();
        a.getBinding().eventColorHolder.performClick();
        tap("Work");
        // The shown type name updates asynchronously after the choice.
        waitFor(() -> "Work".contentEquals(a.getBinding().txtEventColor.getText()));
        assertEquals(work, save(a, "Report").eventTypeId);
    }

    @Test
    public void deviceCalendarsAreOfferedOnceSyncedAndAnEventSavedIntoOneStaysInItsColour() throws Exception {
        // Registers the platform calendar provider under the CalendarContract authority so that
        // resolver inserts and queries work in the test.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ContentValues values = new ContentValues();
        values.put("calendar_displayName", "Home");
        values.put("account_name", "me@example.com");
        values.put("account_type", "com.google");
        values.put("calendar_color", 0xFF33AA55);
        // The last path segment of the inserted row's URI is the new calendar's id, kept as a
        // string for the selection below.
        String home = app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, values).getLastPathSegment();
        EventActivity off = openNew();
        off.getBinding().calendarName.performClick();
        // With sync still off, the chooser lists the local calendar but not the device calendar.
        waitFor(() -> find(dialog().getWindow().getDecorView(), app.getString(R.string.local_calendar)) != null);
        assertNull(find(dialog().getWindow().getDecorView(), "Home (me@example.com)"));
        dialog().dismiss();

        AppSettings.getConfig(app).setSyncEnabled(true);
        // Once sync is enabled, a refresh imports the device calendars. Home then has its own
        // event type, which is looked up by its CalDAV id.
        AppSettings.getCalendarHelper(app).refreshCalendars(false, false, null);
        long sport = AppSettings.getRepository(app).insertOrUpdateCalendar(new CalendarEntry(null, "Sport", 0xffff0000, 0, "", "", 0));
        long homeType = AppSettings.getRepository(app).getCalendarWithCalDAVId(Integer.parseInt(home)).id;
        EventActivity a = openNew();
        a.getBinding().eventColorHolder.performClick();
        tap("Sport");
        // The sequence is Home, then local, then Home again. Going back to local must restore
        // Sport, the type chosen before. The loop variables are effectively final copies so the
        // lambda can read them.
        for (String calendar : new String[]{"Home (me@example.com)", app.getString(R.string.local_calendar), "Home (me@example.com)"}) {
            a.getBinding().calendarName.performClick();
            tap(calendar);
            long type = calendar.startsWith("Home") ? homeType : sport;   // back on this device, the type chosen before
            waitFor(() -> calendar.contentEquals(a.getBinding().calendarName.getText()) && a.eventTypeId == type);
        }
        // The colour icon is tinted with Home's colour using SRC_ATOP. The equality check compares
        // both colour and mode.
        assertEquals(new PorterDuffColorFilter(0xFF33AA55, PorterDuff.Mode.SRC_ATOP), a.getBinding().imageEventColor.getColorFilter());
        assertEquals(homeType, (long) save(a, "Lunch").eventTypeId);   // Home's type at once, before any sync
        EventActivity reopened = open(a.mEvent.id, START);
        waitFor(() -> "Home".contentEquals(reopened.getBinding().txtEventColor.getText()));
        assertEquals("Home (me@example.com)", reopened.getBinding().calendarName.getText().toString());
        // The save also writes the event into the provider under Home's calendar id.
        try (Cursor c = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{"title"}, "calendar_id = ?", new String[]{home}, null)) {
            assertTrue(c.moveToNext());
            assertEquals("Lunch", c.getString(0));
        }
        // After a second refresh the event must still load only once, keeping Home's colour and an
        // event type of the same colour.
        AppSettings.getCalendarHelper(app).refreshCalendars(false, false, null); // the next sync
        ArrayList<CalendarEvent> shown = new ArrayList<>();
        CalendarRepository.loadEvents(AppSettings.getRepository(app), START - 86400, START + 86400, -1, null, events -> shown.addAll((List) events));
        waitFor(() -> !shown.isEmpty());
        assertEquals("Lunch", shown.get(0).title);
        assertEquals(0xFF33AA55, shown.get(0).color); // the schedule's colour
        assertEquals(0xFF33AA55, AppSettings.getRepository(app).getCalendarWithId(shown.get(0).eventTypeId).color); // the week chip's
    }

    @Test
    public void leavingWithChangesAsksWhetherToSave() throws Exception {
        EventActivity unchanged = openNew();
        // With nothing edited, back closes the editor at once, without a dialog.
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());
        EventActivity discarded = openNew();
        discarded.getBinding().eventTitle.setText("Draft");
        discarded.onBackPressed();
        // The negative button discards the change. The editor finishes with mEvent.id still null,
        // so nothing was stored.
        dialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(discarded.isFinishing());
        assertNull(discarded.mEvent.id);
        EventActivity kept = openNew();
        kept.getBinding().eventTitle.setText("Kept");
        // The toolbar's up arrow is its ImageButton child. Pressing it asks the same question, and
        // the editor only finishes after the positive answer saves.
        for (int i = 0; i < kept.getBinding().toolbar.getChildCount(); i++) {
            if (kept.getBinding().toolbar.getChildAt(i) instanceof ImageButton) kept.getBinding().toolbar.getChildAt(i).performClick();
        }
        assertFalse(kept.isFinishing());
        ok();
        waitFor(kept::isFinishing);
        assertEquals("Kept", AppSettings.getEventsDao(app).findById(kept.mEvent.id).title);
    }

    @Test
    public void mapRowOpensTheLocationOrSaysItIsEmpty() throws Exception {
        EventActivity a = openNew();
        // With an empty location the editor shows a toast and starts no activity.
        a.getBinding().mapButton.performClick();
        assertEquals(app.getString(R.string.location_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.getBinding().eventLocation.setText("Main street 1");
        // The map row is tapped by touch at the word's position rather than through performClick
        // on the button.
        tapOn(a, app.getString(R.string.map));
        // The location goes into the query of a geo URI, with its spaces percent-encoded.
        assertEquals("geo:0,0?q=Main%20street%201", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void deletingOneOccurrenceKeepsTheSeriesThenAllGoes() throws Exception {
        // A weekly series with a zero limit, opened at START + 604800, which is its second
        // occurrence.
        long id = store(604800, 0L);
        EventActivity a = open(id, START + 604800);
        a.getBinding().deleteButton.performClick();
        ok(); // preselected: this occurrence
        waitFor(a::isFinishing);
        // The deleted occurrence, one week after START, is stored as a day key among the series'
        // exceptions, and the series itself remains.
        assertEquals("[20260108]", AppSettings.getEventsDao(app).findById(id).repetitionExceptions.toString());
        EventActivity b = open(id, START);
        b.getBinding().deleteButton.performClick();
        dialog().getListView().performItemClick(null, 2, 2); // all occurrences
        ok();
        waitFor(b::isFinishing);
        // Deleting all occurrences removes the event row itself.
        assertNull(AppSettings.getEventsDao(app).findById(id));
    }
}
