/*
 * Keeps a month page's start date and event list between loads and passes both, with the day code
 * of date and the current time, to the fragment's refreshEvents.
 */
package app.helpers;

import android.content.Context;

import app.ui.MonthlyViewFragment;

import java.util.ArrayList;

import org.joda.time.DateTime;

/** Holds a month page's first day and loaded events, and hands them to the page for drawing. */
public final class MonthController {
    public final MonthlyViewFragment fragment;
    public final Context context;
    /**
     * Must be set before update is called, which formats it as the page's day code.
     */
    public DateTime date;
    /**
     * Empty until setItems, so a redraw before loading shows no events.
     */
    private ArrayList events = new ArrayList();

    public MonthController(MonthlyViewFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /** The month's first day: events are loaded from a week before it to six weeks after. */
    public DateTime getMonthStart() {
        return date;
    }

    public void setItems(ArrayList events) {
        this.events = events;
    }

    /** Redraws the page; loaded is true once the events of the month have arrived. */
    public void update(boolean loaded) {
        fragment.refreshEvents(context, date.toString("YYYYMMdd"), events, loaded, new DateTime());
    }
}
