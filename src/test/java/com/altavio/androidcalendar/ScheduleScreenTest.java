/*
 * Drives the schedule list: events are inserted with store, ScheduleActivity is built, and list
 * waits until the adapter holds the expected number of rows, since loading is asynchronous. Row
 * order is read from EventListAdapter.items as ScheduleItem, and taps are checked through the
 * Intent the activity starts. store is a package-visible static method so the search test reuses
 * it.
 */
package com.altavio.androidcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.altavio.androidcalendar.TestCleanup.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.calendar.adapter.EventListAdapter;
import app.model.CalendarEvent;
import app.util.AppSettings;
import app.util.AppUtils;

import com.altavio.androidcalendar.activity.EventActivity;
import com.altavio.androidcalendar.activity.ScheduleActivity;
import com.altavio.androidcalendar.activity.ScheduleDetailsActivity;
import com.altavio.androidcalendar.data.ScheduleItem;
import com.altavio.androidcalendar.views.CustomRecyclerView;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The schedule list, its today button and an item's details. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleScreenTest {
    @Rule public final TestCleanup cleanup = new TestCleanup();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken once per test instance, so every offset within one test shares the same base in
     * seconds.
     */
    private final long now = AppUtils.currentTimeSeconds();


    /**
     * Inserts a one-hour event at start with reminder as the first reminder (tests pass -1 or 10)
     * and returns the new row id.
     */
    static long store(Application app, String title, String location, long start, int reminder) {
        return AppSettings.getRepository(app).eventDao.insertEvent(new CalendarEvent(null, start, start + 3600, title, location, "",
                reminder, -1, -1, 0, 0, 0, 0, 0, 0L, new ArrayList<>(), new ArrayList<>(), "", "", 0, 1L, 0L, 0L, "", 0, 0, 0));
    }

    private CustomRecyclerView list(int rows) throws InterruptedException {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        CustomRecyclerView list = schedule.getBinding().recyclerView;
        // The adapter may be attached after setup, so both its presence and its row count are
        // awaited.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static String title(CustomRecyclerView list, int row) {
        return ((ScheduleItem) ((EventListAdapter) list.getAdapter()).items.get(row)).event.title;
    }

    @Test
    public void theScheduleListsEventsByDayAndLoadsLaterOnes() throws Exception {
        // Inserted out of date order, so the asserted order shows the list sorts by start time.
        store(app, "Gym", "", now + 17 * 86400, -1);
        store(app, "Dentist", "", now + 3 * 86400, -1);
        store(app, "Lunch", "", now + 10 * 86400, -1);
        CustomRecyclerView list = list(3);
        assertEquals("Dentist", title(list, 0));
        assertEquals("Lunch", title(list, 1));
        assertEquals("Gym", title(list, 2));
        // The first row's text spans two lines.
        assertTrue(((android.widget.TextView) list.getChildAt(0)).getText().toString().contains("\n"));

        // Inserted after the list has loaded; onScaleEnd makes the list fetch again, and the new
        // row, being latest, lands last.
        store(app, "Trip", "", now + 220 * 86400, -1);
        list.listener.onScaleEnd();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Trip", title(list, 3));
    }

    @Test
    public void todayScrollsToTheFirstEventNotOver() throws Exception {
        // Event i starts at now - 20 h - 60 s + i h and lasts an hour: event 19 ended 60 s ago
        // while event 20 began 60 s ago and is still running, so row 20 is the first not over.
        for (int i = 0; i < 50; i++) store(app, "Event " + i, "", now - 20 * 3600 - 60 + i * 3600, -1);   // rows 0..19 are over
        CustomRecyclerView list = list(50);
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        // Scrolling to the top first makes sure today has to move the list.
        manager.scrollToPositionWithOffset(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((ScheduleActivity) list.getContext()).getBinding().todayButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, manager.findFirstVisibleItemPosition());
    }

    @Test
    public void tappingAnEventShowsItsDetailsAndEditOpensTheEditor() throws Exception {
        long id = store(app, "Dentist", "", now + 3 * 86400, 10);
        CustomRecyclerView list = list(1);
        // Lets the rows lay out so child 0 exists to be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        Intent tapped = shadowOf((ScheduleActivity) list.getContext()).getNextStartedActivity();
        assertEquals(id, tapped.getLongExtra("scheduleId", 0));
        ScheduleDetailsActivity details = Robolectric.buildActivity(ScheduleDetailsActivity.class, tapped).setup().get();
        waitFor(() -> details.getBinding().txtTitle.getText().length() > 0);
        assertEquals("Dentist", details.getBinding().txtTitle.getText().toString());
        // The details screen formats the date as "d MMM YYYY", e.g. "19 Dec 2026".
        assertTrue(details.getBinding().txtDate.getText().toString().contains(new org.joda.time.DateTime((now + 3 * 86400) * 1000).toString("d MMM YYYY")));
        assertEquals(AppSettings.formatReminder(app, 10), details.getBinding().txtReminder1.getText().toString());
        // The event has only one reminder, so the second row is hidden.
        assertEquals(View.GONE, details.getBinding().txtReminder2.getVisibility());
        assertEquals("Regular event", details.getBinding().txtEventType.getText().toString());
        EventEditorTest.tapOn(details, app.getString(R.string.edit));
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getLongExtra("event_id", 0));
    }
}
