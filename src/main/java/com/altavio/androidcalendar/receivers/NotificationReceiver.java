/*
 * Passes each received broadcast, with its context and intent, to CalendarUiTask kind 3, queued
 * through AppUtils.runInBackground so that onReceive returns at once.
 */
package com.altavio.androidcalendar.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.calendar.actions.CalendarUiTask;
import app.util.AppUtils;

/**
 * Target of the reminder alarms: shows the reminder of the event in extra event_id (CalendarUiTask
 * default kind) off the main thread.
 */
public final class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.runInBackground(new CalendarUiTask(this, context, intent, 3));
    }
}
