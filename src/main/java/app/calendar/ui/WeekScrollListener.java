/*
 * Listens for scroll changes of a CustomScrollView and copies each new position to the week
 * activity and to the hour grid of every page the pager adapter holds.
 */
package app.calendar.ui;

import app.calendar.adapter.WeekPagerAdapter;

import com.altavio.androidcalendar.activity.WeekActivity;
import com.altavio.androidcalendar.views.CustomScrollView;

/**
 * Keeps the week screen's scroll position, restored when its header height changes, and scrolls the
 * pages to it.
 */
public final class WeekScrollListener implements ScrollPositionListener {
    private final WeekActivity activity;

    public WeekScrollListener(WeekActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollPositionChanged(CustomScrollView scrollView, int position) {
        // Saved on the activity so the position can be applied again later.
        activity.lastScrollPosition = position;
        // Every page's hour grid scrolls with the hour labels.
        WeekPagerAdapter adapter = (WeekPagerAdapter) activity.viewPager.getAdapter();
        for (int i = 0; i < adapter.fragments.size(); i++) {
            CustomScrollView page = adapter.fragments.valueAt(i).scrollView;
            // Pages whose scroll view does not exist yet are skipped.
            if (page != null) page.setScrollY(position);
        }
    }
}
