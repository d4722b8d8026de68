/*
 * Draws one month as a grid of day numbers, in rows of seven starting on Sunday, with a tinted
 * circle behind each day that has an event and today's number in the primary colour. setMonth
 * fixes the month and must come before setEvents, which otherwise records no days. setEvents turns
 * event spans into day numbers of that month, and onDraw reads them.
 */
package com.altavio.androidcalendar.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.model.CalendarEvent;
import app.tasks.DispatchRunnable;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.HashSet;

import org.joda.time.DateTime;

/** A small month of the year page: its day numbers, with the days that hold events marked. */
public class SmallMonthView extends View {
    private DateTime firstOfMonth;
    /**
     * Day-of-month numbers (1 to 31) of the shown month that hold at least one event.
     */
    public HashSet<Integer> eventDays = new HashSet<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmallMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void redraw(SmallMonthView view) {
        view.invalidate();
    }

    public void setMonth(int year, int month) {
        firstOfMonth = new DateTime(year, month, 1, 0, 0);
        invalidate();
    }

    /** The month's events (null: none); called off the main thread, so the redraw is posted. */
    public void setEvents(ArrayList<CalendarEvent> events) {
        // A fresh set is filled and then swapped in with one assignment, instead of clearing the
        // set that onDraw reads.
        HashSet<Integer> days = new HashSet<>();
        if (events != null && firstOfMonth != null) {
            DateTime next = firstOfMonth.plusMonths(1);
            for (CalendarEvent event : events) {
                // The walk starts at midnight of the event's start day; start and end times are in
                // seconds.
                DateTime day = new DateTime(event.startTs * 1000L).withTimeAtStartOfDay();
                // An event whose end is not after its start is stretched to one second, so it
                // still marks its start day.
                long end = Math.max(event.endTs, event.startTs + 1) * 1000L;
                // The walk stops at the event's end or at the next month; days before this month
                // are stepped over but not recorded.
                for (; day.getMillis() < end && day.isBefore(next); day = day.plusDays(1)) {
                    if (!day.isBefore(firstOfMonth)) days.add(day.getDayOfMonth());
                }
            }
        }
        eventDays = days;
        post(new DispatchRunnable(13, this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (firstOfMonth == null) return;
        float cellW = getWidth() / 7f, cellH = getHeight() / 6f;
        paint.setTextSize(Math.min(cellW, cellH) * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        int textColor = UiUtils.getTextColor(getContext()), primary = UiUtils.getPrimaryColor(getContext());
        DateTime today = new DateTime().withTimeAtStartOfDay();
        // Joda numbers Monday 1 to Sunday 7, so % 7 puts Sunday in column 0; a month starting on a
        // Wednesday has offset 3 and places its day 29 at index 31, row 4, column 3.
        int offset = firstOfMonth.getDayOfWeek() % 7, days = firstOfMonth.dayOfMonth().getMaximumValue();
        for (int d = 1; d <= days; d++) {
            int i = offset + d - 1;
            float cx = (i % 7 + 0.5f) * cellW, cy = (i / 7 + 0.5f) * cellH;
            boolean marked = eventDays.contains(d);
            if (marked) {
                paint.setColor(UiUtils.withAlpha(primary, 0.35f));
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) / 2, paint);
            }
            paint.setColor(firstOfMonth.withDayOfMonth(d).equals(today) ? primary : textColor);
            // Ascent is negative, so subtracting half of descent plus ascent centres the digits
            // vertically on cy.
            canvas.drawText(String.valueOf(d), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
