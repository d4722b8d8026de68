/*
 * Click handler for one cell of a month grid. It reports the cell's day to the view's date
 * listener, if one is set. When click animation is on, it also stores the cell's coordinates on
 * the MonthView and invalidates it so the view redraws.
 */
package app.calendar.ui;

import app.model.CalendarDay;
import app.ui.handlers.CallbackHandler;

import android.graphics.Point;
import android.view.View;

import com.altavio.androidcalendar.views.MonthView;
import com.altavio.androidcalendar.views.MonthlyView;

public final class MonthCellClickListener implements View.OnClickListener {

    public final MonthlyView monthlyView;

    public final CalendarDay day;

    /**
     * The coordinates are used only for the click animation point.
     */
    public final int x;

    public final int y;

    public MonthCellClickListener(MonthlyView monthlyView, CalendarDay calendarDay, int x, int y) {
        this.monthlyView = monthlyView;
        this.day = calendarDay;
        this.x = x;
        this.y = y;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MonthlyView monthlyView = this.monthlyView;
        CallbackHandler onDateClickListener = monthlyView.onDateClickListener;
        if (onDateClickListener != null) {
            onDateClickListener.invoke(this.day);
        }
        // The animation does not depend on a listener being set.
        if (!monthlyView.animateClicks) {
            return;
        }
        // The bound view is assumed to be a MonthView; this cast throws otherwise.
        MonthView monthView = (MonthView) monthlyView.binding.view;
        monthView.animateClickCoords = new Point(this.x, this.y);
        monthView.invalidate();
    }
}
