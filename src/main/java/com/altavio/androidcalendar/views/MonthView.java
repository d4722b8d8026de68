/*
 * Keeps the first day of a month and its events, set together through setMonth, and draws a fixed
 * grid of 7 columns by 6 rows. gridStart and dayCodes are static so that other code can get the
 * same 42 days the grid draws. Each cell shows the day number, colored by today or month
 * membership, then as many event bars as fit. A tapped point stored in animateClickCoords is drawn
 * once and cleared.
 */
package com.altavio.androidcalendar.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import app.model.CalendarEvent;
import app.util.AppSettings;
import app.util.UiUtils;

import java.util.ArrayList;

import org.joda.time.DateTime;

/** Draws the six weeks of a month: each day's number and, below it, the titles of its events; with weekNumbers on, each week's number. */
public class MonthView extends View {
    /** Where the last tapped day was; a ring is drawn there once. */
    public Point animateClickCoords;
    private DateTime firstOfMonth;
    public ArrayList<CalendarEvent> events = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The weekNumbers switch, read with each load (the fragment reloads when it changes). */
    private boolean weekNumbers;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The first day shown: the week start (Sunday) on or before the month's first day. */
    public static DateTime gridStart(DateTime firstOfMonth) {
        // Joda numbers Monday 1 to Sunday 7, so % 7 makes Sunday 0. Example: if the month starts
        // on a Wednesday (3), the grid begins 3 days earlier, on Sunday.
        return firstOfMonth.minusDays(firstOfMonth.getDayOfWeek() % 7);
    }

    /** The 42 days of the grid of the month that holds firstOfMonth, as day codes (YYYYMMdd). */
    public static ArrayList<String> dayCodes(DateTime firstOfMonth) {
        // 42 = 6 rows of 7 days, enough for any month however its first day falls.
        ArrayList<String> codes = new ArrayList<>(42);
        DateTime day = gridStart(firstOfMonth);
        for (int i = 0; i < 42; i++, day = day.plusDays(1)) codes.add(day.toString("YYYYMMdd"));
        return codes;
    }

    public void setMonth(DateTime firstOfMonth, ArrayList<CalendarEvent> events) {
        this.firstOfMonth = firstOfMonth;
        this.events = events;
        // Read again on each setMonth rather than in onDraw.
        weekNumbers = AppSettings.getConfig(getContext()).isShowingWeekNumbers();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before the first setMonth.
        if (firstOfMonth == null) return;
        // Example: a 700×600 view gives cells of 100×100 and text 20 high.
        float cellW = getWidth() / 7f, cellH = getHeight() / 6f, textSize = Math.min(cellW, cellH) / 5f;
        int textColor = UiUtils.getTextColor(getContext());
        String today = new DateTime().toString("YYYYMMdd");
        DateTime day = gridStart(firstOfMonth);
        for (int i = 0; i < 42; i++, day = day.plusDays(1)) {
            // i / 7 picks the row and i % 7 the column, so i = 9 is the second row, third column.
            float x = (i % 7) * cellW, y = (i / 7) * cellH;
            String code = day.toString("YYYYMMdd");
            paint.setTextSize(textSize);
            // Today uses the primary color; days of the neighbouring months are faded to 40%
            // alpha.
            paint.setColor(code.equals(today) ? UiUtils.getPrimaryColor(getContext())
                    : day.getMonthOfYear() == firstOfMonth.getMonthOfYear() ? textColor : UiUtils.withAlpha(textColor, 0.4f));
            canvas.drawText(String.valueOf(day.getDayOfMonth()), x + textSize / 2, y + textSize * 1.2f, paint);
            long dayStart = day.getMillis() / 1000, dayEnd = day.plusDays(1).getMillis() / 1000;
            float lineY = y + textSize * 2.6f;
            for (CalendarEvent event : events) {
                // Skips events that do not overlap this day. An event whose end is not after its
                // start counts as lasting one second, so a task stored at midnight still shows on
                // that day.
                if (event.startTs >= dayEnd || Math.max(event.endTs, event.startTs + 1) <= dayStart) continue;
                // Stops once the next bar would start below the cell; the events left over for
                // this day are not drawn.
                if (lineY > y + cellH) break;
                paint.setColor(event.color);
                canvas.drawRect(x + 2, lineY - textSize, x + cellW - 2, lineY + textSize * 0.3f, paint);
                paint.setColor(UiUtils.getContrastColor(event.color));
                canvas.save();
                // The clip keeps a long title inside its cell; save and restore limit the clip to
                // this one title.
                canvas.clipRect(x, y, x + cellW - 2, y + cellH);
                canvas.drawText(event.title == null ? "" : event.title, x + 4, lineY, paint);
                canvas.restore();
                lineY += textSize * 1.4f;
            }
            if (weekNumbers && i % 7 == 0) {
                // The row's week number (ISO week of its Wednesday, as the week screen shows it): smaller, greyed
                // and raised above the day numbers' line, in the top right corner of its first day.
                String week = String.valueOf(day.plusDays(3).getWeekOfWeekyear());
                paint.setTextSize(textSize * 0.6f);
                paint.setColor(UiUtils.withAlpha(textColor, 0.6f));
                canvas.drawText(week, x + cellW - textSize - paint.measureText(week), y + textSize * 0.6f, paint);
            }
        }
        if (animateClickCoords != null) {
            paint.setColor(UiUtils.withAlpha(UiUtils.getPrimaryColor(getContext()), 0.3f));
            canvas.drawCircle(animateClickCoords.x, animateClickCoords.y, Math.min(cellW, cellH) / 2, paint);
            // Cleared after drawing, so the next redraw leaves the ring out.
            animateClickCoords = null;
        }
    }
}
