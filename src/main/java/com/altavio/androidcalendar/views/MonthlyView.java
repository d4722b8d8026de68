/*
 * Lays out a month page as one drawing view with 42 blank views stacked over it in a seven-by-six
 * grid. updateDays must run first: it parses the owning fragment's month, fills dayCodes and asks
 * for a new layout. onLayout then sizes each blank view to its grid cell and gives it a
 * MonthCellClickListener for the matching day code. Until dayCodes holds exactly 42 codes, the
 * cells get no listener and taps on them do nothing.
 */
package com.altavio.androidcalendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import app.calendar.ui.MonthCellClickListener;
import app.model.CalendarDay;
import app.model.CalendarEvent;
import app.ui.MonthlyViewFragment;
import app.ui.handlers.CallbackHandler;

import java.util.ArrayList;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

/** One month page: a MonthView under 42 transparent day cells that report the tapped day. */
public class MonthlyView extends FrameLayout {

    /** Holds the drawing view of the page. */
    public static final class Binding {
        public final View view;

        Binding(View view) {
            this.view = view;
        }
    }

    public CallbackHandler onDateClickListener;
    public boolean animateClicks = true;
    public final Binding binding;
    private final ArrayList<String> dayCodes = new ArrayList<>();

    public MonthlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Child 0 is the drawing view; onLayout counts on this order and reads the day cells from
        // index 1.
        binding = new Binding(new MonthView(context, null));
        addView(binding.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Zero-size params are placeholders; onLayout places every cell itself after FrameLayout's
        // own pass.
        for (int i = 0; i < 42; i++) addView(new View(context), new LayoutParams(0, 0));
    }

    /** Shows its page's month (the fragment's monthDateTime) with the given events. */
    public void updateDays(ArrayList<CalendarEvent> events) {
        MonthlyViewFragment fragment = FragmentManager.findFragment(this);
        onDateClickListener = new CallbackHandler(8, fragment);
        // Parsing in the default zone and moving to day 1 gives the first of the page's month, the
        // grid's starting point.
        org.joda.time.DateTime first = DateTimeFormat.forPattern("YYYYMMdd").withZone(DateTimeZone.getDefault())
                .parseDateTime(fragment.monthDateTime).withDayOfMonth(1);
        dayCodes.clear();
        dayCodes.addAll(MonthView.dayCodes(first));
        ((MonthView) binding.view).setMonth(first, events);
        // The layout pass is what rebinds the cell listeners to the new day codes, so it must
        // follow filling dayCodes.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Integer division: a 1080 px wide view gives 154 px columns and leaves the last 2 px at
        // the right with no cell.
        int cellW = (right - left) / 7, cellH = (bottom - top) / 6;
        for (int i = 0; i < 42; i++) {
            View cell = getChildAt(i + 1);
            int x = (i % 7) * cellW, y = (i / 7) * cellH;
            cell.layout(x, y, x + cellW, y + cellH);
            // Cell i sits in column i % 7 and row i / 7, so i = 9 is row 1, column 2; the listener
            // is given that cell's centre point.
            cell.setOnClickListener(dayCodes.size() == 42
                    ? new MonthCellClickListener(this, new CalendarDay(dayCodes.get(i)), x + cellW / 2, y + cellH / 2) : null);
        }
    }
}
