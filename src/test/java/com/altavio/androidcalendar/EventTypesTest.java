/*
 * Robolectric tests for the screen that manages event types: reaching it from settings, adding,
 * renaming and recolouring, and deleting, each checked against a CalendarRepository on the test
 * application. No frame is drawn, so the helpers force layout on the RecyclerView before they read
 * rows. Dialogs and popup menus are found through Robolectric shadows, and the main looper is
 * idled after each click. open must run first in every test because list and rowMenu read the
 * activity it sets, and the row counts given to it include the type that exists from the start.
 */
package com.altavio.androidcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.altavio.androidcalendar.TestCleanup.waitFor;
import static com.altavio.androidcalendar.TestCleanup.find;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ManageEventTypeBinding;
import app.calendar.adapter.ColorAdapter;
import app.core.LazyValue;
import app.model.CalendarEntry;
import app.model.CalendarEvent;
import app.repository.CalendarRepository;

import com.altavio.androidcalendar.activity.ManageEventTypeActivity;
import com.altavio.androidcalendar.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

/** The event-type list from settings; add, refuse, rename and recolour, delete. */
@RunWith(RobolectricTestRunner.class)
public class EventTypesTest {
    @Rule public final TestCleanup cleanup = new TestCleanup();
    /**
     * Seeds types and events before the screen opens, and reads back what the screen stored.
     */
    private final CalendarRepository repo = new CalendarRepository(RuntimeEnvironment.getApplication());
    private ManageEventTypeActivity activity;


    private RecyclerView list() {
        // The binding is held lazily. getValue yields it, and the list is laid out so its rows
        // exist.
        return laidOut(((ManageEventTypeBinding) ((LazyValue) activity.binding).getValue()).recyclerView);
    }

    /**
     * Reaches the screen as a user does: a settings row starts an intent, which is then built into
     * the activity. The test waits until the adapter is set and exactly rows children are bound.
     */
    private void open(int rows) throws InterruptedException {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.getBinding().notificationLabel.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        activity = Robolectric.buildActivity(ManageEventTypeActivity.class, intent).setup().get();
        waitFor(() -> list().getAdapter() != null && list().getChildCount() == rows);
    }

    private List<String> shown() {
        // Pending item animations are finished first, so rows being removed are gone and the
        // remaining rows sit in their final order.
        list().getItemAnimator().endAnimations();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            titles.add(((TextView) list().getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return titles;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Measuring with a zero spec, which is unspecified, and laying out into a fixed 1000 by 2000
     * box makes a RecyclerView or ListView attach its child views without drawing.
     */
    private static <T extends View> T laidOut(T v) {
        v.measure(0, 0);
        v.layout(0, 0, 1000, 2000);
        return v;
    }

    /** Taps the dialog's colour icon, then a colour of the grid; answers that colour. */
    private static int pickColour(AlertDialog edit, int position) {
        // The colour icon opens a second dialog holding the colour grid, which then becomes the
        // latest dialog. The colour returned is read from the grid adapter at the same position.
        edit.findViewById(2131362533).performClick();
        RecyclerView grid = laidOut(find(dialog().getWindow().getDecorView(), RecyclerView.class));
        grid.getChildAt(position).findViewById(R.id.color_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((ColorAdapter) grid.getAdapter()).colors[position];
    }

    private static void save(AlertDialog dialog, String title) throws InterruptedException {
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        // The toast is reset first, so the wait below only sees a toast from this press. The
        // dialog closing means the title was accepted, and a toast means it was refused.
        ShadowToast.reset();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing() || ShadowToast.getLatestToast() != null);
    }

    /** Taps the row's menu icon, then the popup's item. */
    private void rowMenu(String title, int item) {
        // The shown titles follow child order, so a title's index is its row. The popup opens in
        // its own window, taken as the last view the window manager holds.
        list().getChildAt(shown().indexOf(title)).findViewById(R.id.menu_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView menu = laidOut(find(windows.get(windows.size() - 1), ListView.class));
        for (int i = 0; i < menu.getCount(); i++) {
            // The item whose menu id matches is clicked, with that id passed as the row id.
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == item) menu.performItemClick(menu.getChildAt(i), i, item);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addingRefusesAnEmptyOrDuplicateTitleThenStoresWorkInTheChosenColour() throws Exception {
        // The only row at the start is the existing default type.
        open(1);
        activity.findViewById(2131362468).performClick();
        AlertDialog edit = dialog();
        save(edit, "");
        assertEquals(activity.getString(R.string.warning_title_empty), ShadowToast.getTextOfLatestToast());
        // Reusing the existing row's title is refused as a duplicate.
        save(edit, shown().get(0));
        assertEquals(activity.getString(R.string.calendar_already_exists), ShadowToast.getTextOfLatestToast());
        int colour = pickColour(edit, 3);
        save(edit, "Work");
        assertFalse(edit.isShowing());
        waitFor(() -> shown().contains("Work"));
        assertEquals(colour, repo.getCalendarWithId(repo.getCalendarIdWithTitle("Work")).color);
        // Two entries remain: the default type and Work.
        assertEquals(2, repo.getEntries().size());
    }

    @Test
    public void renamingAndRecolouringFromTheRowMenuIsStored() throws Exception {
        long id = repo.insertOrUpdateCalendar(new CalendarEntry(null, "Home", 0xff000000, 0, "", "", 0));
        // Two rows: the default type and Home.
        open(2);
        rowMenu("Home", 2131361900);
        AlertDialog edit = dialog();
        assertEquals("Home", ((TextView) edit.findViewById(R.id.tvTitle)).getText().toString());
        int colour = pickColour(edit, 2);
        save(edit, "Family");
        waitFor(() -> shown().contains("Family"));
        CalendarEntry stored = repo.getCalendarWithId(id);
        assertEquals("Family", stored.title);
        assertEquals(colour, stored.color);
    }

    @Test
    public void deletingATypeWithEventsAsksThenRemovesItTheDefaultTypeStays() throws Exception {
        long id = repo.insertOrUpdateCalendar(new CalendarEntry(null, "Sport", 0xff00ff00, 0, "", "", 0));
        repo.eventDao.insertEvent(new CalendarEvent(null, 1000L, 2000L, "Match", "", "", -1, -1, -1, 0, 0, 0, 0, 0, 0L,
                new ArrayList<>(), new ArrayList<>(), "", "UTC", 0, id, 0L, 0L, "local", 0, 0, 0));
        open(2);

        // The type with id 1 is the default. Deleting it only shows a toast and opens no dialog.
        rowMenu(repo.getCalendarWithId(1L).title, 2131361899);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.default_type_undeletable), ShadowToast.getTextOfLatestToast());

        // Cleared so that the wait below only sees the dialog this deletion opens.
        ShadowDialog.reset();
        rowMenu("Sport", 2131361899);
        waitFor(() -> dialog() != null);
        RadioGroup choices = dialog().findViewById(R.id.viewGroup);
        // The last radio choice removes both the type and its events, as the wait checks.
        choices.getChildAt(choices.getChildCount() - 1).performClick();
        waitFor(() -> repo.getCalendarWithId(id) == null && repo.eventDao.findIdsByEventType(id).isEmpty());
        assertFalse(shown().contains("Sport"));
    }

    @Test
    public void deletingTwoEmptyTypesOneAfterTheOtherLeavesTheRowsOfTheOthers() throws Exception {
        for (String title : new String[]{"Zither", "Zoo", "Zumba"}) {
            repo.insertOrUpdateCalendar(new CalendarEntry(null, title, 0xff00ff00, 0, "", "", 0));
        }
        // The three added types plus the default make four rows.
        open(4);
        List<String> rows = shown();
        for (int i = 0; i < 2; i++) {
            // After the first deletion, the row that was third moves to index 1. Comparing with
            // shown checks that the rows left keep their own titles.
            String title = rows.remove(1);   // the second time, the row that was below the first one when both were bound
            rowMenu(title, 2131361899);
            waitFor(() -> repo.getCalendarIdWithTitle(title) == -1);
            assertEquals(rows, shown());
        }
    }
}
