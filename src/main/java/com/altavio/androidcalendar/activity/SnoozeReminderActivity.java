package com.altavio.androidcalendar.activity;

import app.calendar.actions.SnoozeReminderCallback;

import app.util.AppSettings;

import app.tasks.DispatchRunnable;

import app.dialogs.ChoiceDialog;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.data.ChoiceItem;

import android.os.Bundle;

import app.preconditions.Preconditions;

import app.compat.ScreenHost;

import app.ext.ActivityChecks;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Activity for choosing a snooze duration.
 */

public final class SnoozeReminderActivity extends ScreenHost {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityChecks.hideKeyboard(this);

        // Determine currently selected duration (in seconds)
        int currentDuration = AppSettings.getConfig(this).getSnoozeDelay() == -1
                ? AppSettings.getConfig(this).getSnoozeDelay()
                : AppSettings.getConfig(this).getSnoozeDelay() * 60;

        // The current value is seconds, with -1 kept as is (15 minutes gives 900). The set sorts
        // ascending and drops duplicates, so a value equal to a preset adds no row, and -1 sorts
        // first.
        TreeSet<Integer> durations = new TreeSet<Integer>();
        durations.add(60); //1 min
        durations.add(60 * 5); //5 mins
        durations.add(60 * 10); //10 mins
        durations.add(60 * 30); //30 mins
        durations.add(60 * 60); //1 hour
        durations.add(currentDuration);

        int id = 0;
        // One extra slot holds the custom entry that is appended after the durations.
        ArrayList<ChoiceItem> items = new ArrayList<>(durations.size() + 1);
        for (int duration : durations) {
            items.add(new ChoiceItem(id++, AppSettings.formatSnoozeLabel(this, duration, false), duration));
        }

        // Find index of currently selected duration
        int selectedIndex = 0;
        int position = 0;
        // A position is always found, since the current value was added to the set. Ids also start
        // at 0, so the index equals the item id.
        for (int duration : durations) {
            if (duration == currentDuration) {
                selectedIndex = position;
            }
            position++;
        }

        //add last entry - custom
        String customLabel = getString(R.string.custom);
        Preconditions.checkNotNullExpressionValue(customLabel, "getString(...)");
        // -2 serves as both id and value for the custom entry, apart from the duration ids and
        // values.
        items.add(new ChoiceItem(-2, customLabel, -2));

        // Show snooze choice dialog; leaving it without a choice closes the screen (DispatchRunnable 6)
        SnoozeReminderCallback callback = new SnoozeReminderCallback(this, 0);

        new ChoiceDialog(
                this,
                items,
                selectedIndex,
                R.string.snooze_for,
                callback
        ).dialog.setOnCancelListener(dialog -> new DispatchRunnable(6, this).run());
    }
}
