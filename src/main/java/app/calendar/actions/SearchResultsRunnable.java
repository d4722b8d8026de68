/*
 * Hands search results to ScheduleCallback.showEvents, so they get the same rows, empty view and
 * scrolling as the schedule. The kind is stored but not read.
 */
package app.calendar.actions;

import app.model.CalendarEvent;

import com.altavio.androidcalendar.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the filtered search results (kind 1) the way the schedule shows its rows; requestCode is the
 * load that produced them (0 a new search).
 */
public final class SearchResultsRunnable implements Runnable {
    public final SearchActivity activity;
    public final List<CalendarEvent> results;
    public final int requestCode;
    public final int kind;

    public SearchResultsRunnable(SearchActivity activity, List<CalendarEvent> results, int requestCode, int kind) {
        this.activity = activity;
        this.results = results;
        this.requestCode = requestCode;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The results are copied into an ArrayList because showEvents takes one. requestCode is
        // passed as the request: 0 scrolls to today, 3 keeps the top row after rows are inserted
        // before it, and anything else keeps the position.
        ScheduleCallback.showEvents(activity, activity.getBinding().recyclerView, activity.getBinding().emptyView,
                new ArrayList<>(results), requestCode);
    }
}
