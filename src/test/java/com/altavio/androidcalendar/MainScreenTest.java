/*
 * Robolectric tests of the main activity: the year page marking days that have events, month,
 * drawer and toolbar clicks starting other screens with their extras, and moving between years.
 * next idles the main looper before taking the next started intent, because clicks post their
 * work. year is the current year when the test instance is created.
 */
package com.altavio.androidcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.core.view.GravityCompat;

import app.calendar.adapter.YearPagerAdapter;
import app.model.CalendarEvent;
import app.ui.YearlyViewFragment;
import app.util.AppSettings;

import com.altavio.androidcalendar.activity.MainActivity;
import com.altavio.androidcalendar.activity.MonthActivity;
import com.altavio.androidcalendar.activity.ScheduleActivity;
import com.altavio.androidcalendar.activity.SearchActivity;
import com.altavio.androidcalendar.activity.WeekActivity;
import com.altavio.androidcalendar.views.SmallMonthView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen: the year pages, the drawer and the toolbar menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule public final TestCleanup cleanup = new TestCleanup();
    private final Application app = RuntimeEnvironment.getApplication();
    private final int year = new DateTime().getYear();

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String title(MainActivity main) {
        return String.valueOf(main.getBinding().toolbar.getTitle());
    }

    private Intent next(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theYearPageMarksTheDaysWithEventsAndPagingMovesTheTitle() throws Exception {
        long start = new DateTime(year, 3, 31, 22, 0).getMillis() / 1000;   // a night trip: 31 March to 1 April
        // Four hours from 22:00 ends after midnight, so one day should be marked in each of the
        // two months.
        AppSettings.getRepository(app).eventDao.insertEvent(new CalendarEvent(null, start, start + 4 * 3600, "Trip", "", "", -1, -1, -1,
                0, 0, 0, 0, 0, 0L, new ArrayList<>(), new ArrayList<>(), "", "", 0, 1L, 0L, 0L, "", 0, 0, 0));
        MainActivity main = start();
        assertEquals(String.valueOf(year), title(main));
        int item = main.viewPager.getCurrentItem();
        // The adapter's fragment list is indexed like the pager, so the current item gives the
        // shown year's page.
        YearlyViewFragment page = (YearlyViewFragment) ((YearPagerAdapter) main.viewPager.getAdapter()).fragments.get(item);
        SmallMonthView march = page.monthHolders.get(2).monthView, april = page.monthHolders.get(3).monthView;
        // Event days load asynchronously, and April is waited on before both months are checked.
        TestCleanup.waitFor(() -> !april.eventDays.isEmpty());
        assertEquals(Collections.singleton(31), march.eventDays);
        assertEquals(Collections.singleton(1), april.eventDays);
        assertTrue(page.monthHolders.get(4).monthView.eventDays.isEmpty());

        page.monthHolders.get(2).root.performClick();
        Intent month = next(main);
        assertEquals(MonthActivity.class.getName(), month.getComponent().getClassName());
        // The month screen receives the first day of the clicked month in yyyyMMdd form.
        assertEquals(year + "0301", month.getStringExtra("monthDateTime"));

        // Paging forward updates both the toolbar title and selectedYear.
        main.viewPager.setCurrentItem(item + 1);
        assertEquals(String.valueOf(year + 1), title(main));
        assertEquals(year + 1, main.selectedYear);
    }

    @Test
    public void theDrawerAndTheMenuOpenTheOtherViews() {
        MainActivity main = start();
        main.getBinding().schedule.performClick();
        assertEquals(ScheduleActivity.class.getName(), next(main).getComponent().getClassName());
        // The day, picker and week rows all open WeekActivity, showing 1, 3 and 7 days
        // respectively.
        int[] days = {1, 3, 7};
        android.view.View[] rows = {main.getBinding().day, main.getBinding().picker, main.getBinding().tvWeek};
        for (int i = 0; i < 3; i++) {
            rows[i].performClick();
            Intent week = next(main);
            assertEquals(WeekActivity.class.getName(), week.getComponent().getClassName());
            assertEquals(days[i], week.getIntExtra("weekDays", 0));
        }
        main.getBinding().tvMonth.performClick();
        // The month row passes today's date in the same yyyyMMdd form.
        assertEquals(new DateTime().toString("YYYYMMdd"), next(main).getStringExtra("monthDateTime"));
        main.getBinding().toolbar.getMenu().performIdentifierAction(R.id.home, 0);
        assertEquals(SearchActivity.class.getName(), next(main).getComponent().getClassName());
        // The drawer's Search row closes the drawer as the other rows do (no frames are drawn here: computeScroll ends the slide).
        main.getBinding().root.openDrawer(GravityCompat.START, false);
        main.getBinding().search.performClick();
        assertEquals(SearchActivity.class.getName(), next(main).getComponent().getClassName());
        // Advancing the clock and calling computeScroll finishes the drawer's closing slide, since
        // no frames run that step here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.getBinding().root.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.getBinding().root.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void forwardGoesToTheNextYearAndTodayComesBack() {
        MainActivity main = start();
        // Forward moves to the next year, and the current-day item brings the title and
        // selectedYear back to this year.
        main.getBinding().toolbar.getMenu().performIdentifierAction(R.id.forwardButton, 0);
        assertEquals(String.valueOf(year + 1), title(main));
        main.getBinding().toolbar.getMenu().performIdentifierAction(R.id.currentDay, 0);
        assertEquals(String.valueOf(year), title(main));
        assertEquals(year, main.selectedYear);
        main.getBinding().toolbar.getMenu().performIdentifierAction(R.id.forwardButton, 0);
        // The calendar row also returns to the current year.
        main.getBinding().calendar.performClick();
        assertEquals(String.valueOf(year), title(main));
    }
}
