/*
 * Drives the month screen under Robolectric by opening MonthActivity on 16 December 2026 through
 * the "monthDateTime" extra, then checking what its pager draws, shows and starts. start builds
 * the activity and page waits until the current pager fragment has loaded and wired its day cells.
 * Each test then reads drawn text, the toolbar title, or the Intent captured by the shadow
 * activity. Events, preferences and the Joda default zone are always set before start, so the
 * screen's first load already sees them.
 */
package com.altavio.androidcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.calendar.adapter.MonthPagerAdapter;
import app.calendar.adapter.WeekPagerAdapter;
import app.model.CalendarEvent;
import app.ui.MonthlyViewFragment;
import app.ui.WeekFragment;
import app.util.AppSettings;
import app.util.UiUtils;

import com.altavio.androidcalendar.activity.MonthActivity;
import com.altavio.androidcalendar.activity.TaskActivity;
import com.altavio.androidcalendar.activity.WeekActivity;
import com.altavio.androidcalendar.views.MonthView;
import com.altavio.androidcalendar.views.MonthlyView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The month screen: its events and paging, week numbers, opening a day, today, and the fab menu. */
@RunWith(RobolectricTestRunner.class)
public class MonthScreenTest {
    @Rule public final TestCleanup cleanup = new TestCleanup();
    private final Application app = RuntimeEnvironment.getApplication();

    private MonthActivity start() {
        // The extra is a yyyyMMdd day code; every test here relies on December 2026 being the
        // opening month, including the grid positions used by the tap and week-number tests.
        Intent intent = new Intent(app, MonthActivity.class).putExtra("monthDateTime", "20261216");
        return Robolectric.buildActivity(MonthActivity.class, intent).setup().get();
    }

    private static String title(MonthActivity month) {
        // String.valueOf turns a null title into "null" instead of throwing, so the assertion
        // messages that print it stay usable.
        return String.valueOf(month.getBinding().toolbar.getTitle());
    }

    /** The shown page's MonthlyView once its events have been drawn (its day cells are then tappable). */
    private static MonthlyView page(MonthActivity month) throws InterruptedException {
        MonthPagerAdapter adapter = (MonthPagerAdapter) month.viewPager.getAdapter();
        // The adapter's fragment list is indexed by pager position, so the current item picks the
        // page being shown.
        MonthlyViewFragment fragment = (MonthlyViewFragment) adapter.fragments.get(month.viewPager.getCurrentItem());
        // Both conditions are needed: a nonzero lastLoadKey marks a finished load, and a click
        // listener on child 1 (day cells start at child 1, as the tap test also assumes) shows the
        // cells are wired; tapping earlier would start nothing.
        TestCleanup.waitFor(() -> fragment.lastLoadKey != 0 && fragment.binding.monthlyView.getChildAt(1).hasOnClickListeners());
        return fragment.binding.monthlyView;
    }

    @Test
    public void decemberShowsItsEventsAndSwipingMovesTheTitle() throws Exception {
        // Joda time in the default zone, in seconds: the event runs 10:00 to 11:00 on the 16th and
        // is inserted before start so the first load includes it.
        long start = new DateTime(2026, 12, 16, 10, 0).getMillis() / 1000;
        AppSettings.getRepository(app).eventDao.insertEvent(new CalendarEvent(null, start, start + 3600, "Dentist", "", "", -1, -1, -1,
                0, 0, 0, 0, 0, 0L, new ArrayList<>(), new ArrayList<>(), "", "", 0, 1L, 0L, 0L, "", 0, 0, 0));
        MonthActivity month = start();
        assertTrue(title(month), title(month).startsWith("December"));
        MonthView view = (MonthView) page(month).binding.view;
        TestCleanup.waitFor(() -> !view.events.isEmpty()); // the page is first drawn before the month's events arrive
        ArrayList<CalendarEvent> shown = view.events;
        assertEquals(1, shown.size());
        assertEquals("Dentist", shown.get(0).title);
        int item = month.viewPager.getCurrentItem();
        // Both moves are relative to the original item, not chained: item - 1 is November 2026 and
        // item + 1 is January 2027, and the title is read straight after each move.
        month.viewPager.setCurrentItem(item - 1);
        assertTrue(title(month), title(month).startsWith("November"));
        month.viewPager.setCurrentItem(item + 1);
        assertTrue(title(month), title(month).startsWith("January 2027"));
    }

    @Test
    public void weekNumbersShowExactlyWhileTheSwitchIsOnAndCannotBeTakenForDays() throws Exception {
        // Runs the whole check once with week numbers on and once off; the preference is written
        // before a fresh screen is built so each run reads its own value.
        for (boolean on : new boolean[]{true, false}) {
            AppSettings.getConfig(app).preferences.edit().putBoolean("weekNumbers", on).apply();
            List<String> texts = new ArrayList<>();
            List<Float> ys = new ArrayList<>(), sizes = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            // The Canvas subclass records every drawText call instead of drawing, keeping text, y,
            // size and colour in four index-aligned lists that stand in for the rendered layout.
            page(start()).binding.view.draw(new Canvas() {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    texts.add(text);
                    ys.add(y);
                    sizes.add(paint.getTextSize());
                    colors.add(paint.getColor());
                }
            });
            List<String> weeks = Arrays.asList("49", "50", "51", "52", "53");   // the weeks of the rows of December 2026
            // The day number in the first column of each of those rows, in the same order as the
            // weeks, e.g. week 49's row begins on 29 November.
            List<String> firstDays = Arrays.asList("29", "6", "13", "20", "27");
            // Only checked while the switch is on; each recorded week label is paired through
            // indexOf with its row's first day number to compare position and size.
            for (int i = 0; on && i < texts.size(); i++) {
                if (!weeks.contains(texts.get(i))) continue;
                int day = texts.indexOf(firstDays.get(weeks.indexOf(texts.get(i))));
                assertTrue(ys.get(i) < ys.get(day) && sizes.get(i) < sizes.get(day));   // smaller, above the day numbers' line
                assertTrue(colors.get(i) != UiUtils.getPrimaryColor(app));   // not today's colour
            }
            // Because 49 to 53 exceed any day of a month, only week labels survive retainAll; with
            // the switch on they must be exactly 49..53 in draw order, and with it off none at
            // all.
            texts.retainAll(weeks);
            assertEquals(on ? weeks : Arrays.asList(), texts);
        }
    }

    @Test
    public void tappingADayOpensThatDayWestAndEastOfUtc() throws Exception {
        // The Joda default zone is process-wide, so it is saved here and restored in finally for
        // later tests.
        DateTimeZone zone = DateTimeZone.getDefault();
        try {
            // One zone behind UTC and one ahead, so converting the tapped day through UTC would
            // move it to the 17th or 19th in one of the two.
            for (String id : new String[]{"America/New_York", "Asia/Tokyo"}) {
                DateTimeZone.setDefault(DateTimeZone.forID(id));
                MonthActivity month = start();
                MonthlyView view = page(month);
                // Runs pending main-looper work so the cells' click handling is ready before the
                // tap.
                shadowOf(Looper.getMainLooper()).idle();
                view.getChildAt(1 + 19).performClick();   // the grid starts on Sunday 29 November: cell 19 is 18 December
                Intent day = shadowOf(month).getNextStartedActivity();
                assertEquals(WeekActivity.class.getName(), day.getComponent().getClassName());
                // weekDays 1 asks WeekActivity for a single-day view.
                assertEquals(1, day.getIntExtra("weekDays", 0));
                WeekActivity week = Robolectric.buildActivity(WeekActivity.class, day).setup().get();
                // The selected time must be local midnight of 18 December in the zone being tried,
                // in seconds.
                assertEquals(new DateTime(2026, 12, 18, 0, 0).getMillis() / 1000, week.getSelectedMillis());
                WeekFragment shown = ((WeekPagerAdapter) week.viewPager.getAdapter()).fragments.get(week.viewPager.getCurrentItem());
                TestCleanup.waitFor(() -> shown.dataLoaded);
                // The first child of the week page's first child is the first day's column; its
                // first TextView is the day label.
                ViewGroup firstDay = (ViewGroup) ((ViewGroup) shown.binding.root.getChildAt(0)).getChildAt(0);
                assertEquals(id, "Fri 18", ((TextView) firstDay.getChildAt(0)).getText().toString());
            }
        } finally {
            DateTimeZone.setDefault(zone);
        }
    }

    @Test
    public void todayReturnsToTheCurrentMonth() {
        MonthActivity month = start();
        // Five pages ahead of December 2026 is May 2027, so pressing today has to move back.
        month.viewPager.setCurrentItem(month.viewPager.getCurrentItem() + 5);
        month.getBinding().toolbar.getMenu().performIdentifierAction(R.id.action_scale_today, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // For the current month the title is just the month name, while the swipe test shows other
        // years with the year appended; the day code is the first of the month as yyyyMM01.
        assertEquals(new DateTime().toString("MMMM"), title(month));
        assertEquals(new DateTime().toString("YYYYMM") + "01", month.getDayCode());
    }

    @Test
    public void theFabMenuOpensTheTaskEditorForToday() {
        MonthActivity month = start();
        // The toggle shows the fab overlay first; the fab is clicked only after the looper has run
        // and the overlay is visible.
        month.getBinding().controlsToggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, month.getBinding().fabOverlay.getVisibility());
        month.getBinding().fab.performClick();
        Intent task = shadowOf(month).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
        // Start of today in seconds, not the opened December date: the fab always offers today
        // regardless of the month shown.
        long today = new DateTime().withTimeAtStartOfDay().getMillis() / 1000;
        assertEquals(today, task.getLongExtra("newEventStartTs", 0));
    }
}
