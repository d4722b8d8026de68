/*
 * Applies answers from the settings screen's dialogs, branching on actionId. Snooze delays arrive
 * in seconds and are stored as whole minutes, after which the displayed duration is re-read from
 * the config. A confirmed reset rebuilds the screen, and a theme choice copies the scheme's four
 * colours into preferences and sets night mode to match. Id 0 hands the custom entry (-2) to a
 * CustomIntervalDialog whose answer returns through id 3, which falls to the default branch.
 */
package app.calendar.actions;

import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;

import app.functions.ResultCallback;
import app.repository.CalendarRepository;
import app.calendar.dialog.CustomIntervalDialog;
import app.events.dao.PreferencesHolder;
import models.ColorScheme;
import app.preconditions.Preconditions;
import app.core.UnitResult;
import app.theme.ThemeManager;
import app.util.AppSettings;
import app.util.UiUtils;

import com.altavio.androidcalendar.activity.SettingsActivity;

public final class SettingsValueCallback implements ResultCallback {

    public final int actionId;
    public final SettingsActivity activity;

    public SettingsValueCallback(SettingsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object onResult(Object obj) {
        SettingsActivity activity = this.activity;
        switch (this.actionId) {
            case 0:
                Preconditions.checkParameterNotNull(obj, "it");
                // The literal -2 autoboxes to Integer, so only an Integer answer opens the custom
                // dialog.
                if (obj.equals(-2)) {
                    new CustomIntervalDialog(4, new SettingsValueCallback(activity, 3), activity);
                } else {
                    PreferencesHolder preferencesHolder = AppSettings.getConfig(activity);
                    // Seconds are stored as minutes by integer division, so 600 becomes 10 and 90
                    // becomes 1.
                    preferencesHolder.preferences.edit().putInt("snoozeDelay", ((Integer) obj).intValue() / 60).apply();
                    // The label is read back from the config rather than from obj, so it shows the
                    // truncated value: a choice of 90 seconds is displayed as 60.
                    activity.getBinding().durationValue.setText(AppSettings.formatDuration(activity, AppSettings.getConfig(activity).getSnoozeDelay() * 60));
                }
                return UnitResult.INSTANCE;
            case 1:
                boolean confirmed = ((Boolean) obj).booleanValue();
                if (confirmed) {
                    CalendarRepository repository = AppSettings.getRepository(activity);
                    // The reset runs on the main thread and only after the user confirms; the screen then reopens
                    // (without its old switch states) showing the defaults.
                    new DelayedTask(5, repository).invoke();
                    // Restarting with the same intent and finishing, with no transition animation,
                    // reloads the screen in place.
                    activity.startActivity(activity.getIntent());
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
                return UnitResult.INSTANCE;
            case 2:
                Preconditions.checkParameterNotNull(obj, "it");
                // The answer is a key into the themes map, because the theme dialog's items carry
                // their keys as values.
                activity.selectedThemeIndex = (Integer) obj;
                activity.getBinding().themeValue.setText(activity.getThemeName());
                Resources resources = activity.getResources();
                ColorScheme colorScheme = activity.themes.get(activity.selectedThemeIndex);
                // The key must exist in themes; the colours below are read from this scheme.
                Preconditions.checkNotNull(colorScheme);
                // The resolved colour ints are kept on the activity for applyTheme and also saved
                // under four keys, so they survive a restart.
                activity.textColor = resources.getColor(colorScheme.textColorRes);
                activity.surfaceColor = resources.getColor(colorScheme.surfaceColorRes);
                activity.navigationColor = resources.getColor(colorScheme.navigationColorRes);
                activity.primaryColor = resources.getColor(colorScheme.primaryColorRes);
                PreferencesHolder themeHolder = AppSettings.getConfig(activity);
                SharedPreferences preferences = themeHolder.preferences;
                preferences.edit().putInt("iRoidTextColor", activity.textColor).apply();
                preferences.edit().putInt("iRoidBackgroundColor", activity.surfaceColor).apply();
                preferences.edit().putInt("iRoidNavigationColor", activity.navigationColor).apply();
                preferences.edit().putInt("iRoidPrimaryColor", activity.primaryColor).apply();
                activity.applyTheme();
                // Night mode follows whether the applied theme is light, so framework-drawn parts
                // match the chosen colours.
                if (UiUtils.isLightTheme(activity)) {
                    ThemeManager.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else {
                    ThemeManager.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                }
                return UnitResult.INSTANCE;
            default:
                // Answers from the custom dialog may be any Number and are stored in minutes the
                // same way as in branch 0.
                int delaySeconds = ((Number) obj).intValue();
                PreferencesHolder delayHolder = AppSettings.getConfig(activity);
                delayHolder.preferences.edit().putInt("snoozeDelay", delaySeconds / 60).apply();
                activity.getBinding().durationValue.setText(AppSettings.formatDuration(activity, AppSettings.getConfig(activity).getSnoozeDelay() * 60));
                return UnitResult.INSTANCE;
        }
    }

}
