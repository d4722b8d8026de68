/*
 * Opens the detail screen for a clicked calendar item: TaskActivity when isTask() is true,
 * otherwise EventActivity, with the id, the occurrence start and the completion flag as extras.
 * Both kinds build the same intent and differ only in how the id is stored.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.CalendarEvent;

import com.altavio.androidcalendar.activity.EventActivity;
import com.altavio.androidcalendar.activity.TaskActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EventClickListener implements View.OnClickListener {
    public final int kind;
    public final WeekFragment fragment;
    public final CalendarEvent event;

    public EventClickListener(WeekFragment fragment, CalendarEvent event, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        CalendarEvent calendarEvent = this.event;
        WeekFragment weekFragment = this.fragment;
        switch (this.kind) {
            case 0:
                Context context = weekFragment.getContext();
                boolean isTask = calendarEvent.isTask();
                Intent intent = new Intent(context, isTask ? TaskActivity.class : EventActivity.class);
                // Kind 0 requires an id: a null id makes checkNotNull throw before the screen
                // opens, and the extra is stored as a primitive long.
                Long id = calendarEvent.id;
                Intrinsics.checkNotNull(id);
                intent.putExtra("event_id", id.longValue());
                intent.putExtra("event_occurrence_ts", calendarEvent.startTs);
                intent.putExtra("isTaskCompleted", calendarEvent.isCompleted());
                weekFragment.startActivity(intent);
                return;
            default:
                Context context2 = weekFragment.getContext();
                boolean isTask2 = calendarEvent.isTask();
                Intent intent2 = new Intent(context2, isTask2 ? TaskActivity.class : EventActivity.class);
                // There is no null check here. The boxed Long selects the Serializable overload of
                // putExtra, so a null id is stored as a null extra instead of failing.
                intent2.putExtra("event_id", calendarEvent.id);
                intent2.putExtra("event_occurrence_ts", calendarEvent.startTs);
                intent2.putExtra("isTaskCompleted", calendarEvent.isCompleted());
                weekFragment.startActivity(intent2);
                return;
        }
    }
}
