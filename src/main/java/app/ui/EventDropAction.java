package app.ui;

import android.app.Activity;
import android.content.Context;

import app.calendar.BaseCalendarActivity;
import app.model.CalendarEvent;
import app.util.AppSettings;
import app.util.UiUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Moves a dropped event (its occurrence startTs..endTs) to day dayIndex of the week page at the
 * given hour, keeping its minutes and length (a series shifts by the same amount), once the user
 * has chosen what to do (DeferredEventTask).
 */
public final class EventDropAction implements Function0<Object> {
    public final WeekFragment fragment;
    public final long eventId;
    public final int dayIndex;
    public final int hour;
    public final long startTs;
    public final long endTs;

    public EventDropAction(WeekFragment fragment, long eventId, int dayIndex, int hour, long startTs, long endTs) {
        this.fragment = fragment;
        this.eventId = eventId;
        this.dayIndex = dayIndex;
        this.hour = hour;
        this.startTs = startTs;
        this.endTs = endTs;
    }

    @Override
    public Object invoke() {
        Context context = fragment.getContext();
        CalendarEvent event = context == null ? null : AppSettings.getEventsDao(context).findById(eventId);
        if (event != null) {
            int minute = new DateTime(startTs * 1000L, DateTimeZone.getDefault()).getMinuteOfHour();
            long newStart = UiUtils.toSeconds(fragment.baseDate.plusDays(dayIndex).withTime(hour, minute, 0, 0));
            long shift = newStart - startTs;
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new DeferredEventTask((BaseCalendarActivity) activity, fragment, event, event.startTs + shift, event.endTs + shift));
            }
        }
        return Unit.INSTANCE;
    }
}
