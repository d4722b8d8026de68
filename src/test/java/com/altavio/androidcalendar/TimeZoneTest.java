/*
 * Follows an event's time zone through the editor. EventActivity opens TimeZoneActivity; the list
 * starts at the event's current zone, and a search narrows it to one row. Tapping that row
 * finishes the picker. Its result intent is then handed to the editor by hand before the event is
 * saved.
 */
package com.altavio.androidcalendar;

import static com.altavio.androidcalendar.EventEditorTest.click;
import static com.altavio.androidcalendar.EventEditorTest.find;
import static com.altavio.androidcalendar.TestCleanup.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppSettings;

import com.altavio.androidcalendar.activity.EventActivity;
import com.altavio.androidcalendar.activity.TimeZoneActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The time zone of an event. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneTest {
    @Rule public final TestCleanup cleanup = new TestCleanup();
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void searchingAndTappingAZoneSetsTheEventsZone() throws Exception {
        EventActivity editor = Robolectric.buildActivity(EventActivity.class,
                new Intent(app, EventActivity.class).putExtra("newEventStartTs", EventEditorTest.START)).setup().get();
        // The event and its zone text are set after setup returns, so the editor is read only once
        // both are there.
        waitFor(() -> editor.mEvent != null && editor.getBinding().timeZone.length() > 0);
        editor.getBinding().timeZone.performClick();
        // The intent the editor started for the picker; it is reused to build the picker and to
        // return its result.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        TimeZoneActivity zones = Robolectric.buildActivity(TimeZoneActivity.class, pick).setup().get();
        RecyclerView list = zones.getBinding().recyclerView;
        // More than 300 rows shows the full zone list is loaded before any search.
        assertTrue(list.getAdapter().getItemCount() > 300);
        // The list opens scrolled so its first visible row is the event's current zone.
        int current = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals(editor.mEvent.getTimeZoneId(), zones.getTimeZones().get(current).zoneId);

        ((SearchView) zones.getSearchItem().getActionView()).setQuery("Tokyo", false);
        // Runs the filtering that the query posted before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        click(find(list, "Asia/Tokyo"));
        assertTrue(zones.isFinishing());
        // receiveResult hands the picker's result intent to the editor's result handling under the
        // original request.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(zones).getResultIntent());
        assertEquals("Asia/Tokyo", editor.getBinding().timeZone.getText().toString());

        editor.getBinding().eventTitle.setText("Call Tokyo");
        editor.getBinding().saveButton.performClick();
        waitFor(editor::isFinishing);
        // The saved row keeps the chosen zone, not the default one.
        assertEquals("Asia/Tokyo", AppSettings.getEventsDao(app).findById(editor.mEvent.id).timeZone);
    }
}
