/*
 * Adds an event to a SparseArray of per-month lists keyed by month of year, skipping days outside
 * the owning fragment's year, creating a month's list on first use and never adding the same event
 * twice to one month.
 */
package app.view;

import android.util.SparseArray;

import app.model.CalendarEvent;
import app.ui.YearlyViewFragment;

import java.util.ArrayList;

import org.joda.time.DateTime;

/** Groups a year page's loaded events by the month (1..12) of each day they fall on. */
public final class EventIndexer {
    public final YearlyViewFragment owner;

    public EventIndexer(YearlyViewFragment owner) {
        this.owner = owner;
    }

    public void addToIndex(SparseArray<ArrayList<CalendarEvent>> grouped, DateTime day, CalendarEvent event) {
        if (day.getYear() != owner.year) return;
        ArrayList<CalendarEvent> month = grouped.get(day.getMonthOfYear());
        if (month == null) grouped.put(day.getMonthOfYear(), month = new ArrayList<>());
        if (!month.contains(event)) month.add(event);
    }
}
