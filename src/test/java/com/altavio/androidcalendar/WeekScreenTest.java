/*
 * Tests WeekActivity and its WeekFragment pages on the fixed week that begins at MONDAY. Events
 * are stored through the DAO before start builds the activity, so the first page loads them. page
 * waits for dataLoaded, because loading finishes after setup. Positions are read from the
 * RelativeLayout margins each event view gets, measured in hourHeight pixels. Pinch and drag
 * events are built by hand and dispatched straight to views. Each day's grid block is 25 children:
 * the tests drop on child d × 25 and tap child d × 25 + 1 + h for hour h.
 */
package com.altavio.androidcalendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.altavio.androidcalendar.TestCleanup.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.calendar.adapter.WeekPagerAdapter;
import app.model.CalendarEvent;
import app.ui.WeekFragment;
import app.util.AppSettings;

import com.altavio.androidcalendar.activity.TaskActivity;
import com.altavio.androidcalendar.activity.WeekActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The week screen: its days and hours, pinch zoom, today, dragging an event, and a new task from an empty hour. */
@RunWith(RobolectricTestRunner.class)
public class WeekScreenTest {
    @Rule public final TestCleanup cleanup = new TestCleanup();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built in the default time zone; every date in these tests is an offset from it.
     */
    private static final DateTime MONDAY = new DateTime(2030, 3, 11, 0, 0);


    /**
     * Flags 0 marks an ordinary timed event.
     */
    private long store(String title, DateTime start) {
        return store(title, start, 0);
    }

    /**
     * Stores a one-hour event and returns its id. Only title, start, end and flags vary; the other
     * constructor arguments are fixed.
     */
    private long store(String title, DateTime start, int flags) {
        long s = start.getMillis() / 1000;
        return AppSettings.getRepository(app).eventDao.insertEvent(new CalendarEvent(null, s, s + 3600, title, "", "", -1, -1, -1,
                0, 0, 0, 0, 0, 0L, new ArrayList<>(), new ArrayList<>(), "", "", flags, 1L, 0L, 0L, "", 0, 0, 0));
    }

    /**
     * weekDays is the number of days per page (7 or 1 here), and weekDateTime is MONDAY in the
     * format AppSettings reads back.
     */
    private WeekActivity start(int days) {
        Intent intent = new Intent(app, WeekActivity.class).putExtra("weekDays", days)
                .putExtra("weekDateTime", AppSettings.formatWeekDate(app, MONDAY));
        return Robolectric.buildActivity(WeekActivity.class, intent).setup().get();
    }

    private static WeekFragment page(WeekActivity week) throws InterruptedException {
        // The adapter keeps its fragments by position, and the pager's current item picks the page
        // on screen.
        WeekFragment page = ((WeekPagerAdapter) week.viewPager.getAdapter()).fragments.get(week.viewPager.getCurrentItem());
        waitFor(() -> page.dataLoaded);
        return page;
    }

    /** The page's view showing that text (an event's title, a day's name). */
    private static View shown(WeekFragment page, String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the given text, ignoring case;
        // the first match is used.
        page.getView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.isEmpty() ? null : views.get(0);
    }

    private static int top(View v) {
        // The top margin is the view's y inside the grid.
        return ((RelativeLayout.LayoutParams) v.getLayoutParams()).topMargin;
    }

    @Test
    public void aWeekShowsItsDaysAndEventsAtTheirHours() throws Exception {
        store("Dentist", MONDAY.plusDays(1).withTime(10, 30, 0, 0));
        WeekActivity week = start(7);
        assertEquals("Mar 2030", String.valueOf(week.getBinding().toolbar.getTitle()));
        assertTrue(week.getBinding().weekNumber.getText().toString().endsWith(" 11"));
        WeekFragment page = page(week);
        // The seventh day's label is present, so the page spans the whole week.
        assertNotNull(shown(page, MONDAY.plusDays(6).toString("EEE d")));
        View dentist = shown(page, "Dentist");
        // Margins are set only after the grid has a width, so the test waits until the event has
        // actually been placed.
        waitFor(() -> page.grid.getWidth() > 0 && top(dentist) > 1);
        // Half past ten is 10.5 hours down plus 1 px. For example, with hourHeight 100 the margin
        // is (int) 1050.0 + 1 = 1051.
        assertEquals((int) (10.5f * page.hourHeight) + 1, top(dentist));
        // The second day is one column right of the first, so leftMargin is width / 7 + 1, with 1
        // px of tolerance for the rounding of the integer division.
        assertEquals(page.grid.getWidth() / 7 + 1, ((RelativeLayout.LayoutParams) dentist.getLayoutParams()).leftMargin, 1);

        week.viewPager.setCurrentItem(week.viewPager.getCurrentItem() + 1);
        // One page to the right is the next week.
        assertTrue(week.getBinding().weekNumber.getText().toString().endsWith(" 12"));

        WeekActivity day = start(1);
        assertEquals(25, page(day).grid.getChildCount());
        day.viewPager.setCurrentItem(day.viewPager.getCurrentItem() + 1);
        // Paging a one-day view moves by exactly one day.
        assertEquals(MONDAY.plusDays(1).getMillis() / 1000, day.getSelectedMillis());
    }

    @Test
    public void dayNamesAndAllDayEventsStayAboveTheScrolledHours() throws Exception {
        store("Second Day of Christmas", MONDAY.plusDays(2), CalendarEvent.FLAG_ALL_DAY);
        WeekActivity week = start(7);
        WeekFragment page = page(week);
        TextView holiday = (TextView) shown(page, "Second Day of Christmas");
        View wednesday = shown(page, MONDAY.plusDays(2).toString("EEE d"));
        waitFor(() -> holiday.getHeight() > 0);
        int[] holidayAt = new int[2], wednesdayAt = new int[2], after = new int[2];
        holiday.getLocationOnScreen(holidayAt);
        wednesday.getLocationOnScreen(wednesdayAt);
        // Scrolls the page eight hours down. The activity's own scroll view follows it, and the
        // day names and the all-day row must keep their screen positions.
        page.scrollView.scrollTo(0, (int) (8 * page.hourHeight));
        assertEquals((int) (8 * page.hourHeight), week.getBinding().scrollView.getScrollY());
        holiday.getLocationOnScreen(after);
        assertArrayEquals(holidayAt, after);
        wednesday.getLocationOnScreen(after);
        assertArrayEquals(wednesdayAt, after);
        // The all-day view is at least as tall as its laid-out text, so its title is not clipped.
        assertTrue(holiday.getHeight() >= holiday.getLayout().getHeight());
    }

    @Test
    public void aPinchSetsTheHourHeightOfTheNextPageAndOfTheNextVisit() throws Exception {
        store("Late", MONDAY.plusDays(7).withTime(20, 0, 0, 0));
        WeekActivity week = start(7);
        WeekFragment page = page(week);
        waitFor(() -> page.grid.getWidth() > 0);
        // The span grows 300 → 400 → 623 px. The expected row height is 60 dp scaled by 623 / 400;
        // at density 1 that is (int) 93.45 = 93 px.
        pinch(page.grid.getChildAt(11), 300, 400, 623);
        int rowHeight = (int) (60 * app.getResources().getDisplayMetrics().density * 623 / 400);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup labels = week.getBinding().hourContainer;   // 01:00 to 23:00: the page's rows line up with them
        // Children 2 and 24 are 22 rows apart, as are the first and 23rd hour labels, so the rows
        // and labels must have changed to the same height.
        assertEquals(labels.getChildAt(22).getBottom() - labels.getChildAt(0).getBottom(), page.grid.getChildAt(24).getTop() - page.grid.getChildAt(2).getTop());
        week.viewPager.setCurrentItem(week.viewPager.getCurrentItem() + 1);
        View late = shown(page(week), "Late");
        // The next page uses the pinched height: 20:00 sits at 20 × rowHeight + 1.
        waitFor(() -> top(late) == 20 * rowHeight + 1);
        // A fresh visit to the screen builds its hour labels with the pinched height.
        View label = start(7).getBinding().hourContainer.getChildAt(0);
        waitFor(() -> label.getHeight() == rowHeight);
    }

    /** Two fingers on the view moving apart (spans in px), then lifted. */
    private static void pinch(View view, int... spans) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[0].id = 0;
        ids[1].id = 1;
        // Sends spans.length + 1 events: pointer 1 goes down at spans[0], then one move for each
        // later span, then an up at the last span. Pointer 0 stays at y 0, so pointer 1's y is the
        // span.
        for (int i = 0; i <= spans.length; i++) {
            at[1].y = spans[Math.min(i, spans.length - 1)];
            // The down of pointer index 1 puts that index into the action's pointer-index bits.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT
                    : i < spans.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            // Events 20 ms apart, with two pointers and no modifiers.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void todayBringsTheCurrentWeekBack() {
        WeekActivity week = start(7);
        int center = week.viewPager.getCurrentItem();
        week.viewPager.setCurrentItem(center + 3);
        week.getBinding().toolbar.getMenu().performIdentifierAction(R.id.today, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new DateTime().withTimeAtStartOfDay().getMillis() / 1000, week.getSelectedMillis());
        assertEquals(center, week.viewPager.getCurrentItem());
        assertTrue(String.valueOf(week.getBinding().toolbar.getTitle()).startsWith(new DateTime().toString("MMM")));
        WeekActivity noDate = Robolectric.buildActivity(WeekActivity.class, new Intent(app, WeekActivity.class)).setup().get();
        assertEquals(week.getSelectedMillis(), noDate.getSelectedMillis());   // opened with no date: today's week
    }

    @Test
    public void droppingAnEventOnAnotherHourAndChoosingMoveStoresIt() throws Exception {
        long id = store("Dentist", MONDAY.plusDays(1).withTime(10, 30, 0, 0));
        WeekFragment page = page(start(7));
        View dentist = shown(page, "Dentist");
        // The long click starts the drag; the view's tag is the event being dragged.
        dentist.performLongClick();
        CalendarEvent event = (CalendarEvent) dentist.getTag();
        View thursday = page.grid.getChildAt(3 * 25);
        // The drop text is id;start;end. A drop 15.2 hours into the fourth day's column is
        // expected to move the start to 15:30 on that day while keeping the hour's length.
        thursday.dispatchDragEvent(drag(DragEvent.ACTION_DROP, 15.2f * page.hourHeight, event.id + ";" + event.startTs + ";" + event.endTs, false));
        // A drop is confirmed in a dialog, which appears after posted work runs; the positive
        // button chooses the move.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        long moved = MONDAY.plusDays(3).withTime(15, 30, 0, 0).getMillis() / 1000;
        waitFor(() -> AppSettings.getEventsDao(app).findById(id).startTs == moved);
        assertEquals(moved + 3600, AppSettings.getEventsDao(app).findById(id).endTs);
        // The page reloads and redraws the event at 15.5 hours.
        waitFor(() -> shown(page, "Dentist") != null && top(shown(page, "Dentist")) == (int) (15.5f * page.hourHeight) + 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDragCancelledInTheDialogLeavesTheEventAsItWas() throws Exception {
        store("Dentist", MONDAY.plusDays(1).withTime(10, 30, 0, 0));
        WeekFragment page = page(start(7));
        View dentist = shown(page, "Dentist");
        waitFor(() -> dentist.getWidth() > 0);
        // Pixels drawn before the drag, compared at the end.
        Bitmap before = drawn(dentist);
        dentist.performLongClick();
        CalendarEvent event = (CalendarEvent) dentist.getTag();
        String text = event.id + ";" + event.startTs + ";" + event.endTs;
        // The drag passes over the event's own view before the drop.
        dentist.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENTERED, 0, text, false));
        page.grid.getChildAt(3 * 25).dispatchDragEvent(drag(DragEvent.ACTION_DROP, 15.2f * page.hourHeight, text, false));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Ending the drag delivers the result the system would send to the event's view.
        dentist.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, 0, text, true));
        // Identical pixels mean cancelling left no trace of the drag on the event.
        assertTrue(before.sameAs(drawn(dentist)));
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void tappingAnEmptyHourOpensTheTaskEditorThere() throws Exception {
        WeekActivity week = start(7);
        // 2 × 25 is the third day's block, and + 1 + 14 is its 14:00 hour.
        page(week).grid.getChildAt(2 * 25 + 14 + 1).performClick();
        // The dialog's view with id 1 opens the task editor.
        ShadowDialog.getLatestDialog().findViewById(1).performClick();
        Intent task = shadowOf(week).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
        // The editor starts on that day at 14:00, in seconds.
        assertEquals(MONDAY.plusDays(2).withHourOfDay(14).getMillis() / 1000, task.getLongExtra("newEventStartTs", 0));
    }

    /** A drag event as the system delivers it to the view under the finger. */
    private static DragEvent drag(int action, float y, String text, boolean result) throws Exception {
        // Finds DragEvent.obtain by its twelve parameters among the public methods and invokes it
        // statically, with x fixed at 5, the given y, and the text as plain clip data.
        for (Method m : DragEvent.class.getMethods()) {
            if (m.getName().equals("obtain") && m.getParameterCount() == 12) {
                return (DragEvent) m.invoke(null, action, 5f, y, 0f, 0f, 0, null, null,
                        ClipData.newPlainText("event", text), null, null, result);
            }
        }
        throw new AssertionError("no DragEvent.obtain");
    }
}
