package app.calendar.actions;

import android.content.SharedPreferences;
import android.content.res.Resources;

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

/**
 * Receives dialog results for the settings screen. actionId picks the handling, and any id above 2
 * stores a custom snooze delay.
 */
public final class SettingsValueCallback implements ResultCallback {

    public final int actionId;
    public final SettingsActivity activity;

    public SettingsValueCallback(SettingsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object onResult(Object obj) {
        SettingsActivity it = this.activity;
        switch (this.actionId) {
            case 0:
                Preconditions.checkParameterNotNull(obj, "it");
                // -2 is the custom entry from the snooze list. The custom dialog's result comes
                // back through action 3, the default branch.
                if (obj.equals(-2)) {
                    new CustomIntervalDialog(4, new SettingsValueCallback(it, 3), it);
                } else {
                    PreferencesHolder preferencesHolder = AppSettings.getPreferences(it);
                    ((SharedPreferences) preferencesHolder.preferences).edit().putInt("snoozeDelay", ((Integer) obj).intValue() / 60).apply();
                    // Reads back the stored minutes, so the label shows the rounded value that was
                    // saved.
                    it.getBinding().durationValue.setText(AppSettings.formatDuration(it, AppSettings.getPreferences(it).getSnoozeDelay() * 60));
                }
                return UnitResult.INSTANCE;
            case 1:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                if (booleanValue) {
                    CalendarRepository repository = AppSettings.getRepository(it);
                    // The reset runs on the main thread and only after the user confirms; the screen then reopens
                    // (without its old switch states) showing the defaults.
                    new DelayedTask(5, repository).invoke();
                    it.startActivity(it.getIntent());
                    it.finish();
                    it.overridePendingTransition(0, 0);
                }
                return UnitResult.INSTANCE;
            case 2:
                Preconditions.checkParameterNotNull(obj, "it");
                // obj is the colorSchemes key chosen in the theme dialog.
                it.selectedThemeIndex = (Integer) obj;
                it.getBinding().themeValue.setText(it.getThemeName());
                Resources resources = it.getResources();
                ColorScheme colorScheme = it.themes.get(it.selectedThemeIndex);
                // Throws if the chosen key has no scheme.
                Preconditions.checkNotNull(colorScheme);
                it.textColor = resources.getColor(colorScheme.textColorRes);
                it.surfaceColor = resources.getColor(colorScheme.surfaceColorRes);
                it.navigationColor = resources.getColor(colorScheme.navigationColorRes);
                it.primaryColor = resources.getColor(colorScheme.primaryColorRes);
                PreferencesHolder themeHolder = AppSettings.getPreferences(it);
                SharedPreferences preferences = (SharedPreferences) themeHolder.preferences;
                // All four colours must be written before applyTheme reads them.
                preferences.edit().putInt("iRoidTextColor", it.textColor).apply();
                preferences.edit().putInt("iRoidBackgroundColor", it.surfaceColor).apply();
                preferences.edit().putInt("iRoidNavigationColor", it.navigationColor).apply();
                preferences.edit().putInt("iRoidPrimaryColor", it.primaryColor).apply();
                it.applyTheme();
                // Light and dark themes set different night modes.
                if (UiUtils.isLightTheme(it)) {
                    ThemeManager.setNightMode(1);
                } else {
                    ThemeManager.setNightMode(2);
                }
                return UnitResult.INSTANCE;
            default:
                int intValue = ((Number) obj).intValue();
                PreferencesHolder delayHolder = AppSettings.getPreferences(it);
                ((SharedPreferences) delayHolder.preferences).edit().putInt("snoozeDelay", intValue / 60).apply();
                it.getBinding().durationValue.setText(AppSettings.formatDuration(it, AppSettings.getPreferences(it).getSnoozeDelay() * 60));
                return UnitResult.INSTANCE;
        }
    }

}
