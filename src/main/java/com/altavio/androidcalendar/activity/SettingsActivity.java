/*
 * Builds the settings screen: onCreate reads the saved text, surface, navigation and primary
 * colors, works out which of the two predefined themes they match, fills in the switch states and
 * snooze duration, and attaches a listener to each row. onResume calls applyTheme, which paints
 * the status bar, toolbar and cards with navigationColor and every label, switch and divider with
 * textColor. The color fields are written in onCreate and read in applyTheme, and the activity
 * lifecycle runs onCreate before onResume. getThemeName turns selectedThemeIndex back into the
 * label shown in the theme row.
 */
package com.altavio.androidcalendar.activity;

import app.calendar.actions.SettingsCheckListener;
import app.calendar.actions.SettingsClickListener;
import app.calendar.actions.ActivityBindingFactory;

import app.events.dao.PreferencesHolder;

import app.binding.SettingsBinding;

import app.util.AppSettings;
import app.util.AppUtils;
import app.util.UiUtils;

import app.calendar.BaseCalendarActivity;

import models.ColorScheme;

import app.core.LazyValue;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.preconditions.Preconditions;

import com.altavio.androidcalendar.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Main settings screen for the calendar app.
 */
public final class SettingsActivity extends BaseCalendarActivity {

    /**
     * Key of the light scheme in themes, and the index kept when the saved colors match no scheme.
     */
    public static final int FIRST_THEME_INDEX = 0;
    /**
     * Key of the dark scheme in themes.
     */
    public final int SECOND_THEME_INDEX = 1;

    public final Object binding = UiUtils.lazy(new ActivityBindingFactory(this, 8));

    /**
     * Insertion-ordered map from theme index to its color resources; filled once in onCreate and
     * read by the matching loop and getThemeName.
     */
    public final LinkedHashMap<Integer, ColorScheme> themes = new LinkedHashMap<>();
    /**
     * Key of the scheme whose four colors all equal the saved ones; stays 0 when none match.
     */
    public int selectedThemeIndex;
    /**
     * Resolved color values loaded from preferences in onCreate; applyTheme paints with textColor
     * and navigationColor.
     */
    public int textColor;
    public int surfaceColor;
    public int navigationColor;
    public int primaryColor;

    @Override
    public final void onBackPressed() {
        // Back closes the activity directly with finish() instead of the default back handling.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getBinding().root);
        getBinding().toolbar.setNavigationOnClickListener(new SettingsClickListener(this, 0));

        // Load saved theme colors from preferences
        PreferencesHolder prefs = AppSettings.getConfig(this);
        // Text, navigation and primary colors each fall back to the light theme's resource color
        // when their key is not stored, so with nothing saved those three equal the light scheme's
        // colors.
        int defaultColor = prefs.context.getColor(R.color.light_text);
        textColor = prefs.preferences.getInt("iRoidTextColor", defaultColor);
        // The surface color comes from the config's getBackgroundColor rather than a raw
        // preference read like the other three.
        surfaceColor = AppSettings.getConfig(this).getBackgroundColor();

        prefs = AppSettings.getConfig(this);
        defaultColor = prefs.context.getColor(R.color.light_navigation);
        navigationColor = prefs.preferences.getInt(
                "iRoidNavigationColor", defaultColor);

        prefs = AppSettings.getConfig(this);
        defaultColor = prefs.context.getColor(R.color.light_primary);
        primaryColor = prefs.preferences
                .getInt("iRoidPrimaryColor", defaultColor);

        // Define available themes
        themes.put(FIRST_THEME_INDEX,
                new ColorScheme(getString(R.string.theme_light),
                        R.color.light_text,
                        R.color.light_surface,
                        R.color.light_navigation,
                        R.color.light_primary
                )
        );
        // Schemes store resource ids, not colors; the matching loop resolves them with the current
        // Resources before comparing.
        themes.put(SECOND_THEME_INDEX,
                new ColorScheme(getString(R.string.theme_dark),
                        R.color.dark_text,
                        R.color.dark_surface,
                        R.color.dark_navigation,
                        R.color.dark_primary
                )
        );

        Resources resources = getResources();
        selectedThemeIndex = 0;

        // Find matching theme based on saved colors
        for (Map.Entry<Integer, ColorScheme> entry : themes.entrySet()) {
            ColorScheme scheme = entry.getValue();

            // A scheme matches only when all four resolved colors equal the saved ones, and there
            // is no break, so a later matching entry would overwrite an earlier one. Example:
            // colors saved as dark_text, dark_surface, dark_navigation and dark_primary fail the
            // light check and pass the dark one, giving index 1.
            if (textColor == resources.getColor(scheme.textColorRes) &&
                    surfaceColor == resources.getColor(scheme.surfaceColorRes) &&
                    navigationColor == resources.getColor(scheme.navigationColorRes) &&
                    primaryColor == resources.getColor(scheme.primaryColorRes)) {
                selectedThemeIndex = entry.getKey();
            }
        }

        // Shows the matched theme's name, for example the theme_dark string when the index is 1.
        getBinding().themeValue.setText(getThemeName());
        getBinding().themeButton.setOnClickListener(new SettingsClickListener(this, 8));

        // The switch bound as switchTheme reflects the 24-hour time format setting.
        MaterialSwitch timeFormatSwitch = getBinding().switchTheme;
        // The checked state is set before the listener is attached, so restoring the saved value
        // does not fire SettingsCheckListener; the same order is kept for the other switches.
        timeFormatSwitch.setChecked(AppSettings.getConfig(this).isUsing24HourFormat());
        timeFormatSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 0));


        getBinding().aboutLabel.setOnClickListener(new SettingsClickListener(this, 9));

        getBinding().feedbackLabel.setOnClickListener(new SettingsClickListener(this, 4));

        MaterialSwitch weekSwitch = getBinding().weekSwitch;
        weekSwitch.setChecked(AppSettings.getConfig(this).isShowingWeekNumbers());
        weekSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 2));

        // The divider and footer row are shown only on Android 8.0 (Oreo) or newer, while the
        // footer's click listener is attached either way.
        UiUtils.setVisibleWhen(getBinding().dividerN, AppUtils.isOreoOrNewer());
        View footerLabel = getBinding().footerLabel;
        UiUtils.setVisibleWhen(footerLabel, AppUtils.isOreoOrNewer());
        footerLabel.setOnClickListener(new SettingsClickListener(this, 2));

        MaterialSwitch notifySwitch = getBinding().notifySwitch;
        notifySwitch.setChecked(AppSettings.getConfig(this).isVibrationEnabled());
        notifySwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 1));

        // Loop reminders switch
        MaterialSwitch loopSwitch = getBinding().loopSwitch;
        // loopReminders reads as false until it has been stored.
        loopSwitch.setChecked(AppSettings.getConfig(this).preferences
                .getBoolean("loopReminders", false));
        loopSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 3));

        // Reminder duration display
        int totalSeconds = AppSettings.getConfig(this).getSnoozeDelay() * 60;
        // getSnoozeDelay is in minutes and formatDuration receives seconds, so a delay of 5
        // becomes 300.
        String durationText = AppSettings.formatDuration(this, totalSeconds);
        getBinding().durationValue.setText(durationText);
        getBinding().durationButton.setOnClickListener(new SettingsClickListener(this, 5));

        // Menu row click listeners
        getBinding().notificationLabel.setOnClickListener(new SettingsClickListener(this, 3));

        getBinding().timeLabel.setOnClickListener(new SettingsClickListener(this, 7));

        getBinding().weekLabel.setOnClickListener(new SettingsClickListener(this, 6));

        getBinding().languageLabel.setOnClickListener(new SettingsClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the colors are reapplied whenever the screen returns.
        applyTheme();
    }

    /**
     * Applies the current theme colors to all UI elements.
     */
    public final void applyTheme() {
        SettingsBinding bindingValue = getBinding();
        // Status bar, toolbar and cards share navigationColor; the toolbar icon, all labels and
        // all dividers use textColor.
        applyStatusBarColor(navigationColor);

        // Toolbar
        MaterialToolbar toolbar = bindingValue.toolbar;
        toolbar.setBackgroundColor(navigationColor);
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            // The navigation icon is tinted only when the toolbar has one.
            UiUtils.tintDrawable(navigationIcon, textColor);
        }
        toolbar.setTitleTextColor(textColor);

        // Card backgrounds
        CardView[] cards = {
                bindingValue.cardTheme,
                bindingValue.cardText,
                bindingValue.cardDisplay,
                bindingValue.cardAbout
        };
        // Cards take navigationColor, the same as the toolbar, so the rows sit on the bar's color.
        for (CardView card : cards) {
            card.setCardBackgroundColor(navigationColor);
        }

        // Text colors
        TextView[] texts = {
                bindingValue.dateLabel,
                bindingValue.themeValue,
                bindingValue.fontLabel,
                bindingValue.reminderLabel,
                bindingValue.timeLabel,
                bindingValue.weekLabel,
                bindingValue.languageLabel,
                bindingValue.switchTheme,
                bindingValue.versionLabel,
                bindingValue.aboutLabel,
                bindingValue.feedbackLabel,
                bindingValue.weekSwitch,
                bindingValue.shareLabel,
                bindingValue.notifySwitch,
                bindingValue.footerLabel,
                bindingValue.loopSwitch,
                bindingValue.clearLabel,
                bindingValue.durationValue,
                bindingValue.notificationLabel,
        };
        // The switches are included because MaterialSwitch is a TextView subclass, so setTextColor
        // colors their labels.
        for (TextView text : texts) {
            text.setTextColor(textColor);
        }

        // Divider colors
        View[] dividers = {
                bindingValue.dividerH,
                bindingValue.dividerK,
                bindingValue.dividerM,
                bindingValue.dividerG,
                bindingValue.dividerO,
                bindingValue.dividerN,
                bindingValue.dividerI,
                bindingValue.dividerL,
                bindingValue.dividerJ
        };
        // Dividers are plain views filled with textColor, so they match the labels.
        for (View divider : dividers) {
            divider.setBackgroundColor(textColor);
        }
    }

    /**
     * Returns the name of the currently selected theme.
     */
    public final String getThemeName() {
        // Starts from the light theme name, which is returned when no key in themes equals
        // selectedThemeIndex.
        String themeName = getString(R.string.theme_light);
        Preconditions.checkNotNullExpressionValue(themeName, "getString(...)");

        // Walks every entry instead of calling themes.get; since map keys are unique, at most one
        // entry can match.
        for (Map.Entry<Integer, ColorScheme> entry : themes.entrySet()) {
            int themeId = entry.getKey();
            ColorScheme theme = entry.getValue();
            if (themeId == selectedThemeIndex) {
                themeName = theme.name;
            }
        }

        return themeName;
    }

    /**
     * Every view access in this class goes through this cast of the lazily held binding.
     */
    public final SettingsBinding getBinding() {
        return (SettingsBinding) ((LazyValue) binding).getValue();
    }

}
