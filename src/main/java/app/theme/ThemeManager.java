package app.theme;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Switches the app between light (1, MODE_NIGHT_NO) and dark (2, MODE_NIGHT_YES) night mode.
 */
public final class ThemeManager {
    private ThemeManager() {
    }

    public static void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
