/*
 * Plain holder of one month-view day cell's day code.
 */
package app.model;

/** One day cell of the month view, identified by its day code (YYYYMMdd). */
public final class CalendarDay {
    public final String dayCode;

    public CalendarDay(String dayCode) {
        this.dayCode = dayCode;
    }
}
