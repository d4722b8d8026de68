package app.calendar.ui;

import com.altavio.androidcalendar.activity.WeekActivity;
import com.altavio.androidcalendar.views.CustomScrollView;

/** Keeps the week screen's scroll position, restored when its header height changes. */
public final class WeekScrollListener implements ScrollPositionListener {
    private final WeekActivity activity;

    public WeekScrollListener(WeekActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollPositionChanged(CustomScrollView scrollView, int position) {
        activity.lastScrollPosition = position;
    }
}
