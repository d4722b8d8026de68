/*
 * Types queries into SearchActivity's field and waits for the result list after each one, as
 * results arrive asynchronously. Three events are stored with ScheduleScreenTest.store; the
 * queries show matching on location as well as title, ignoring case, and that an empty query
 * empties the list and shows the empty view.
 */
package com.altavio.androidcalendar;

import static com.altavio.androidcalendar.ScheduleScreenTest.store;
import static com.altavio.androidcalendar.TestCleanup.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import app.calendar.adapter.EventListAdapter;
import app.util.AppUtils;

import com.altavio.androidcalendar.activity.SearchActivity;
import com.altavio.androidcalendar.data.ScheduleItem;
import com.altavio.androidcalendar.views.CustomRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Searching titles and locations. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    @Rule public final TestCleanup cleanup = new TestCleanup();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void typingListsJustTheMatchingEvents() throws Exception {
        long now = AppUtils.currentTimeSeconds();
        store(app, "Dentist", "", now + 86400, -1);
        store(app, "Team lunch", "Cafe Nord", now + 2 * 86400, -1);
        store(app, "Gym", "", now + 3 * 86400, -1);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        CustomRecyclerView list = search.getBinding().recyclerView;
        // Opens the search field before any text is typed.
        search.getBinding().toolbar.performClick();

        search.getBinding().searchView.getEditText().setText("nord");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Team lunch", ((ScheduleItem) ((EventListAdapter) list.getAdapter()).items.get(0)).event.title);

        search.getBinding().searchView.getEditText().setText("DENT");
        // Waits on the title rather than the count, because the count is already 1 from the
        // previous query.
        waitFor(() -> "Dentist".equals(((ScheduleItem) ((EventListAdapter) list.getAdapter()).items.get(0)).event.title));
        assertEquals(1, list.getAdapter().getItemCount());

        search.getBinding().searchView.getEditText().setText("");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, search.getBinding().emptyView.getVisibility());
    }
}
