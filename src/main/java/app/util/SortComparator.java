/*
 * Comparator whose rule depends on kind; delegate holds the object it builds on. Kinds 0 and 3 ask
 * a BaseComparator first and break ties by start time. Kinds 1, 2 and 4 ask another SortComparator
 * first and break ties by title or priority, so a full ordering is built by chaining instances.
 * Any other kind orders MaterialButton views using the MaterialButtonToggleGroup held in delegate.
 * A delegate or argument of the wrong type fails with ClassCastException.
 */
package app.util;

import app.common.BaseComparator;
import app.helpers.DateUtils;
import app.model.CalendarEvent;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;
    public final Object delegate;

    public SortComparator(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                int compare = ((BaseComparator) this.delegate).compare(a, b);
                if (compare == 0) {
                    CalendarEvent calendarEvent = (CalendarEvent) a;
                    CalendarEvent calendarEvent2 = (CalendarEvent) b;
                    // Only this kind converts the start of all-day events before comparing, while
                    // kind 3 compares the raw startTs of every event.
                    return UiUtils.compareValues(calendarEvent.isAllDay() ? Long.valueOf(DateUtils.toEpochMillis(DateUtils.toDateTimeUtc(calendarEvent.startTs))) : Long.valueOf(calendarEvent.startTs), calendarEvent2.isAllDay() ? Long.valueOf(DateUtils.toEpochMillis(DateUtils.toDateTimeUtc(calendarEvent2.startTs))) : Long.valueOf(calendarEvent2.startTs));
                }
                return compare;
            case 1:
                // In a chain such as kind 1 over kind 0, items sort by the base order, then by
                // start, then by title.
                int compare2 = ((SortComparator) this.delegate).compare(a, b);
                return compare2 == 0 ? UiUtils.compareValues(((CalendarEvent) a).title, ((CalendarEvent) b).title) : compare2;
            case 2:
                int compare3 = ((SortComparator) this.delegate).compare(a, b);
                return compare3 == 0 ? UiUtils.compareValues(((CalendarEvent) a).priority, ((CalendarEvent) b).priority) : compare3;
            case 3:
                int compare4 = ((BaseComparator) this.delegate).compare(a, b);
                return compare4 == 0 ? UiUtils.compareValues(Long.valueOf(((CalendarEvent) a).startTs), Long.valueOf(((CalendarEvent) b).startTs)) : compare4;
            case 4:
                int compare5 = ((SortComparator) this.delegate).compare(a, b);
                return compare5 == 0 ? UiUtils.compareValues(((CalendarEvent) a).title, ((CalendarEvent) b).title) : compare5;
            default:
                MaterialButton materialButton = (MaterialButton) a;
                MaterialButton materialButton2 = (MaterialButton) b;
                // Boolean ordering puts false before true. Buttons compare by checked state, then by
                // pressed state, then by position in the group.
                int compareTo = Boolean.valueOf(materialButton.isChecked()).compareTo(Boolean.valueOf(materialButton2.isChecked()));
                if (compareTo == 0) {
                    compareTo = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
                    if (compareTo == 0) {
                        ViewGroup group = (MaterialButtonToggleGroup) this.delegate;
                        // Last tiebreak: for two unchecked, unpressed buttons at indexes 3 and 1
                        // the result is positive, so index 1 sorts first.
                        compareTo = Integer.valueOf(group.indexOfChild(materialButton)).compareTo(Integer.valueOf(group.indexOfChild(materialButton2)));
                    }
                }
                return compareTo;
        }
    }
}
