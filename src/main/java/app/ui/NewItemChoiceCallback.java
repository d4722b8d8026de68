package app.ui;

import android.app.Activity;
import android.content.Intent;

import app.core.UnitResult;
import app.functions.ResultCallback;

import com.altavio.androidcalendar.activity.EventActivity;
import com.altavio.androidcalendar.activity.TaskActivity;

/** Answer of the "create new" choice on a week slot: 0 opens the event editor, 1 the task editor, both starting at the slot. */
public final class NewItemChoiceCallback implements ResultCallback {
    public final WeekFragment fragment;
    public final long timestamp;

    public NewItemChoiceCallback(WeekFragment fragment, long timestamp) {
        this.fragment = fragment;
        this.timestamp = timestamp;
    }

    @Override
    public Object onResult(Object value) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            Class<?> editor = ((Number) value).intValue() == 1 ? TaskActivity.class : EventActivity.class;
            activity.startActivity(new Intent(activity, editor).putExtra("newEventStartTs", timestamp));
        }
        return UnitResult.INSTANCE;
    }
}
