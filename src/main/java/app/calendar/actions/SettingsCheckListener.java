/*
 * Writes each settings switch's new state straight to shared preferences. The actionId picks the
 * key: 0 for the 24-hour format, 1 for vibrate, 2 for week numbers, and any other id for loop
 * reminders.
 */
package app.calendar.actions;

import android.widget.CompoundButton;

import app.util.AppSettings;

import com.altavio.androidcalendar.activity.SettingsActivity;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int actionId;
    public final SettingsActivity activity;

    public SettingsCheckListener(SettingsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SettingsActivity settingsActivity = this.activity;
        switch (this.actionId) {
            case 0:
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background, so each toggle is stored without blocking the UI thread.
                AppSettings.getConfig(settingsActivity).preferences.edit().putBoolean("use24HourFormat", isChecked).apply();
                return;
            case 1:
                AppSettings.getConfig(settingsActivity).preferences.edit().putBoolean("vibrate", isChecked).apply();
                return;
            case 2:
                AppSettings.getConfig(settingsActivity).preferences.edit().putBoolean("weekNumbers", isChecked).apply();
                return;
            default:
                AppSettings.getConfig(settingsActivity).preferences.edit().putBoolean("loopReminders", isChecked).apply();
                return;
        }
    }

}
