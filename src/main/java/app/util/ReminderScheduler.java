/*
 * Given a list of events, schedules a single reminder at most. It picks the first event in list
 * order, skipping completed ones when skipCompletedTasks is set, that has an offset in
 * reminderOffsets placing the reminder strictly after referenceTime. When nothing qualifies,
 * including an empty list, it shows the no_events_found toast if showMessageIfEmpty is set.
 */
package app.util;

import android.content.Context;

import app.model.CalendarEvent;

import com.altavio.androidcalendar.R;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ReminderScheduler implements Function1<Object, Object> {
    public final boolean skipCompletedTasks;
    public final ArrayList reminderOffsets;
    public final long referenceTime;
    public final Context context;
    public final boolean showMessageIfEmpty;

    public ReminderScheduler(boolean skipCompletedTasks, ArrayList reminderOffsets, long referenceTime, Context context, boolean showMessageIfEmpty) {
        this.skipCompletedTasks = skipCompletedTasks;
        this.reminderOffsets = reminderOffsets;
        this.referenceTime = referenceTime;
        this.context = context;
        this.showMessageIfEmpty = showMessageIfEmpty;
    }

    @Override
    public final Object invoke(Object events) {
        ArrayList eventsList = (ArrayList) events;
        Intrinsics.checkNotNullParameter(eventsList, "events");
        if (!eventsList.isEmpty()) {
            Iterator iterator = eventsList.iterator();
            Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
            while (iterator.hasNext()) {
                Object next = iterator.next();
                Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                CalendarEvent calendarEvent = (CalendarEvent) next;
                if (!this.skipCompletedTasks || !calendarEvent.isCompleted()) {
                    Iterator offsetIterator = this.reminderOffsets.iterator();
                    while (offsetIterator.hasNext()) {
                        int minutesBeforeStart = ((Number) offsetIterator.next()).intValue();
                        long startTime = calendarEvent.getStartTime();

                        // The offset is subtracted from the start time as it is. With start 10000,
                        // offset 600 and referenceTime 9000, 9400 > 9000, so the reminder is
                        // scheduled at 9,400,000. With offset 1200, 8800 fails and the next offset
                        // is tried. A result equal to referenceTime also fails.
                        if (startTime - minutesBeforeStart > this.referenceTime) {
                            long startTimeMillis = (calendarEvent.getStartTime() - minutesBeforeStart) * 1000;
                            AppSettings.scheduleReminder(this.context, startTimeMillis, calendarEvent, this.showMessageIfEmpty);
                            // Returning here schedules only this one reminder and also skips the
                            // toast below.
                            return Unit.INSTANCE;
                        }
                    }
                }
            }
        }
        if (this.showMessageIfEmpty) {
            AppSettings.showToast(this.context, R.string.no_events_found);
        }
        return Unit.INSTANCE;
    }
}
