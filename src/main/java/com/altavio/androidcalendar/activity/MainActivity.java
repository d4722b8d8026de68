/*
 * Builds the home screen from MainBinding: a pager of years, drawer rows and toolbar wired to
 * MainClickListener and MainCallback kinds, and a sync switch backed by AppSettings. onCreate sets
 * currentYear and selectedYear and fills years before the adapter and page listener receive that
 * same list. showSelectedYear then moves the pager and the title to selectedYear. onResume
 * recolors the header and, while sync is on, refreshes and watches the device calendars through
 * watchDeviceCalendars. toggleSync uses the same path when sync is switched on.
 */
package com.altavio.androidcalendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.binding.MainBinding;
import app.calendar.BaseCalendarActivity;
import app.calendar.actions.ActivityBindingFactory;
import app.calendar.actions.CalendarActionTask;
import app.calendar.actions.MainActivityTask;
import app.calendar.actions.MainBindingTask;
import app.calendar.actions.MainCallback;
import app.calendar.actions.MainClickListener;
import app.calendar.actions.PageChangeListener;
import app.calendar.adapter.YearPagerAdapter;
import app.core.LazyValue;
import app.functions.Action;
import app.pager.ReversibleViewPager;
import app.tasks.DispatchRunnable;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.UiUtils;

import java.util.ArrayList;

import org.joda.time.DateTime;

/** The home screen: a pager of years, a drawer of the other views and a toolbar menu. */
public final class MainActivity extends BaseCalendarActivity {
    public ReversibleViewPager viewPager;
    public int currentYear;
    /**
     * The year that showSelectedYear moves the pager to and shows as the title; onCreate starts it
     * at currentYear.
     */
    public int selectedYear;
    private final ArrayList<Integer> years = new ArrayList<>();
    private final LazyValue binding = UiUtils.lazyValue(new ActivityBindingFactory(this, 2));

    public MainBinding getBinding() {
        return (MainBinding) binding.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainBinding views = getBinding();
        setContentView(views.root);
        views.toolbar.setOnMenuItemClickListener(new MainCallback(this, 0));
        views.toolbar.setNavigationOnClickListener(new MainClickListener(this, 3));
        // Drawer rows by MainClickListener kind; 1 (next year) and 3 (the drawer) are in the toolbar.
        View[] rows = {views.schedule, null, views.syncSwitch, null, views.birthdays, views.day, views.picker, views.tvWeek, views.tvMonth, views.calendar};
        for (int kind = 0; kind < rows.length; kind++) {
            if (rows[kind] != null) rows[kind].setOnClickListener(new MainClickListener(this, kind));
        }
        views.search.setOnClickListener(v -> {
            views.drawerMenu.collapse();
            startActivity(new Intent(this, SearchActivity.class));
        });
        // setChecked does not fire the click listener set above, so restoring the stored state
        // here does not toggle sync.
        views.syncSwitch.setChecked(AppSettings.getConfig(this).isSyncEnabled());
        currentYear = new DateTime().getYear();
        // Must be set before showSelectedYear below, which looks this year up in years.
        selectedYear = currentYear;
        // Fills 201 ascending years, a century on each side; with currentYear 2024 the list holds
        // 1924 to 2124, and 2024 sits at index 100.
        for (int year = currentYear - 100; year <= currentYear + 100; year++) years.add(year);
        viewPager = views.viewPager;
        // The adapter and the page listener get the same list, so a page position and an index
        // into years always name the same year.
        viewPager.setAdapter(new YearPagerAdapter(getSupportFragmentManager(), years, this));
        viewPager.addOnPageChangeListener(new PageChangeListener(this, years, 0));
        showSelectedYear();
        // Tasks stored without an import id get one (CalendarActionTask 7); the year pages refresh if any did.
        AppUtils.runInBackground(new CalendarActionTask(this, 7, new MainActivityTask(this, 4)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The colors are read on each resume, so a change made on another screen shows on return;
        // the menu icons are tinted to the title color.
        int textColor = UiUtils.getTextColor(this);
        applyStatusBarColor(UiUtils.getHeaderColor(this));
        getBinding().toolbar.setBackgroundColor(UiUtils.getHeaderColor(this));
        getBinding().toolbar.setTitleTextColor(textColor);
        for (int i = 0; i < getBinding().toolbar.getMenu().size(); i++) {
            if (getBinding().toolbar.getMenu().getItem(i).getIcon() != null) getBinding().toolbar.getMenu().getItem(i).getIcon().setTint(textColor);
        }
        if (AppSettings.getConfig(this).isSyncEnabled()) watchDeviceCalendars(new MainActivityTask(this, 0));
    }

    /** Runs the refresh, then watches the device calendars: once their changes settle, MainActivityTask 1 copies them again. */
    private void watchDeviceCalendars(Action refresh) {
        // pendingTask is set on this thread before the background work is queued, so it is already
        // in place when that work runs.
        pendingTask = new MainActivityTask(this, 1);
        AppUtils.runInBackground(() -> { refresh.run(); return new CalendarActionTask(this, 8, this).invoke(); });
    }

    public void showSelectedYear() {
        // The position is the year's index in years; the title is set from selectedYear directly.
        viewPager.setCurrentItem(years.indexOf(selectedYear));
        getBinding().toolbar.setTitle(String.valueOf(selectedYear));
    }

    public void goForward() {
        // Moves one position on; since years ascends, that is the following year.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    /** Turns the device-calendar sync on (copying the calendars in) or off (removing them). */
    public void toggleSync(boolean enabled) {
        // The setting is stored before any work is queued. Updating the switch here does not call
        // its click listener again.
        AppSettings.getConfig(this).setSyncEnabled(enabled);
        getBinding().syncSwitch.setChecked(enabled);
        if (enabled) {
            // As a resume with sync on; the refresh also shows its toast and then refreshes the year pages.
            watchDeviceCalendars(() -> {
                new MainBindingTask(this, getBinding()).run();
                return new MainActivityTask(this, 4).run();
            });
        } else {
            // MainActivityTask 5 runs on a worker; DispatchRunnable 4 is posted to the UI thread
            // only after it returns.
            AppUtils.runInBackground(() -> {
                new MainActivityTask(this, 5).run();
                runOnUiThread(new DispatchRunnable(4, this));
                return null;
            });
        }
    }
}
