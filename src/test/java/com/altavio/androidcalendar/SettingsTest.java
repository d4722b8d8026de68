/*
 * Opens SettingsActivity row by row: each test builds a fresh screen, clicks a row or switch,
 * picks an option through choose, then checks the stored SharedPreferences value and what a newly
 * built screen shows. Rows are clicked by binding field and identified by their effect:
 * feedbackLabel asks to reset, weekLabel starts a share chooser, footerLabel opens notification
 * settings, languageLabel and aboutLabel cover holidays, switchTheme toggles the 24-hour clock.
 * snoozeDelay is stored in minutes while formatDuration takes seconds, so 30 is shown as
 * formatDuration(1800).
 */
package com.altavio.androidcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.altavio.androidcalendar.TestCleanup.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import app.util.AppSettings;

import com.altavio.androidcalendar.activity.HolidayActivity;
import com.altavio.androidcalendar.activity.MonthActivity;
import com.altavio.androidcalendar.activity.SettingsActivity;
import com.altavio.androidcalendar.activity.WeekActivity;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen from the month menu and each of its rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule public final TestCleanup cleanup = new TestCleanup();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences the app reads, so values written before open are what the screen shows.
     */
    private final SharedPreferences prefs = AppSettings.getConfig(app).preferences;

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Taps the radio row with this label in the latest dialog. */
    private static void choose(String label) {
        // Radio rows sit in R.id.viewGroup of the latest AlertDialog; every row whose text matches
        // exactly is clicked, with no early exit.
        ViewGroup group = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.viewGroup);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (label.equals(text(group.getChildAt(i)))) group.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensFromTheMonthMenuShowingTheCurrentValues() {
        prefs.edit().putInt("snoozeDelay", 30).putBoolean("weekNumbers", true).apply();
        MonthActivity month = Robolectric.buildActivity(MonthActivity.class,
                new Intent(app, MonthActivity.class).putExtra("monthDateTime", "20261216")).setup().get();
        month.getBinding().toolbar.getMenu().performIdentifierAction(R.id.settings, 0);
        Intent intent = shadowOf(month).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // No theme was stored, so the light theme shows; loopReminders was never set, so its
        // switch is off.
        assertEquals(app.getString(R.string.theme_light), text(settings.getBinding().themeValue));
        assertEquals(AppSettings.formatDuration(app, 1800), text(settings.getBinding().durationValue));
        assertTrue(settings.getBinding().weekSwitch.isChecked());
        assertFalse(settings.getBinding().loopSwitch.isChecked());
    }

    @Test
    public void theDarkSchemeIsStoredAndTheNextScreenShowsIt() {
        SettingsActivity settings = open();
        settings.getBinding().themeButton.performClick();
        choose(app.getString(R.string.theme_dark));
        assertEquals(app.getString(R.string.theme_dark), text(settings.getBinding().themeValue));
        // Expected colours are looked up through app.getColor by resource id and compared with the
        // ints stored under these keys.
        String[] keys = {"iRoidTextColor", "iRoidBackgroundColor", "iRoidNavigationColor", "iRoidPrimaryColor"};
        int[] dark = {2131100442, 2131099681, 2131100410, 2131100414};
        for (int i = 0; i < 4; i++) assertEquals(app.getColor(dark[i]), prefs.getInt(keys[i], 0));
        // The night mode is a global AppCompat setting, so the next screen reads it too.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        SettingsActivity next = open();
        assertEquals(app.getString(R.string.theme_dark), text(next.getBinding().themeValue));
        // A new screen takes its window background from the stored background colour.
        assertEquals(app.getColor(2131099681), ((ColorDrawable) next.getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void eachSwitchStoresItsPreferenceAndWeekHoursFollowThe24HourSwitch() {
        // Starting from the 12-hour clock so the click has to turn it on.
        prefs.edit().putBoolean("use24HourFormat", false).apply();
        SettingsActivity settings = open();
        // Each click flips one stored value: use24HourFormat and weekNumbers to true, vibrate from
        // its default true to false, loopReminders to true.
        settings.getBinding().switchTheme.performClick();
        settings.getBinding().weekSwitch.performClick();
        settings.getBinding().notifySwitch.performClick();
        settings.getBinding().loopSwitch.performClick();
        assertTrue(prefs.getBoolean("use24HourFormat", false));
        assertTrue(prefs.getBoolean("weekNumbers", false));
        assertFalse(prefs.getBoolean("vibrate", true));
        assertTrue(prefs.getBoolean("loopReminders", false));

        Intent intent = new Intent(app, WeekActivity.class).putExtra("weekDays", 7)
                .putExtra("weekDateTime", AppSettings.formatWeekDate(app, new DateTime(2030, 3, 11, 0, 0)));
        WeekActivity week = Robolectric.buildActivity(WeekActivity.class, intent).setup().get();
        // Hour child 12 is the 13th hour, shown as "13:00" only with the 24-hour clock on.
        assertEquals("13:00", text(week.getBinding().hourContainer.getChildAt(12)));
    }

    @Test
    public void aThirtyMinuteSnoozeDelayIsShownAndSurvivesARestart() {
        SettingsActivity settings = open();
        settings.getBinding().durationButton.performClick();
        choose(AppSettings.formatSeconds(app, 1800, false));
        assertEquals(AppSettings.formatDuration(app, 1800), text(settings.getBinding().durationValue));
        // A fresh screen reads the stored delay, so the choice survives a restart.
        assertEquals(AppSettings.formatDuration(app, 1800), text(open().getBinding().durationValue));
    }

    @Test
    public void aCustomSnoozeDelayIsStoredInMinutes() {
        SettingsActivity settings = open();
        settings.getBinding().durationButton.performClick();
        choose(app.getString(R.string.custom));
        AlertDialog custom = (AlertDialog) ShadowDialog.getLatestDialog();
        View decor = custom.getWindow().getDecorView();
        find(decor, EditText.class).setText("2");
        // The second unit multiplies by 60: "2" becomes 120 minutes, displayed as
        // formatDuration(7200 s).
        find(decor, RadioGroup.class).getChildAt(1).performClick();
        custom.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120, prefs.getInt("snoozeDelay", 0));
        assertEquals(AppSettings.formatDuration(app, 7200), text(settings.getBinding().durationValue));
    }

    @Test
    public void resetAsksThenShowsTheDefaultsAtOnce() throws InterruptedException {
        // Non-default values everywhere, including isHolidayShow, which the reset must keep.
        prefs.edit().putInt("snoozeDelay", 120).putBoolean("loopReminders", true).putBoolean("weekNumbers", true)
                .putBoolean("isHolidayShow", true).apply();
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        screen.get().getBinding().themeButton.performClick();
        choose(app.getString(R.string.theme_dark));
        screen.get().getBinding().feedbackLabel.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The reset runs asynchronously, so the test waits for snoozeDelay to be removed.
        TestCleanup.waitFor(() -> !prefs.contains("snoozeDelay"));
        assertFalse(prefs.contains("loopReminders"));
        assertTrue(prefs.getBoolean("isHolidayShow", false));
        assertTrue(screen.get().isFinishing());
        // The screen finishes and starts itself again; building that Intent shows the defaults at
        // once.
        SettingsActivity shown = Robolectric.buildActivity(SettingsActivity.class, shadowOf(screen.get()).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.theme_light), text(shown.getBinding().themeValue));
        // The default delay is 10 minutes, shown as formatDuration(600 s).
        assertEquals(AppSettings.formatDuration(app, 600), text(shown.getBinding().durationValue));
        assertFalse(shown.getBinding().loopSwitch.isChecked());
        assertFalse(shown.getBinding().weekSwitch.isChecked());
        assertEquals(app.getColor(2131099682), ((ColorDrawable) shown.getWindow().getDecorView().getBackground()).getColor());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void theNotificationRowStartsTheSystemScreenForThisPackage() {
        SettingsActivity settings = open();
        settings.getBinding().footerLabel.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", intent.getAction());
        // The system notification screen is told which package through the APP_PACKAGE extra.
        assertEquals(app.getPackageName(), intent.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void shareStartsAChooserWithTheAppText() {
        SettingsActivity settings = open();
        settings.getBinding().weekLabel.performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The chooser wraps an ACTION_SEND Intent whose text starts with "Try " and the app name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Try " + app.getString(R.string.app_name)));
    }

    @Test
    public void theHolidayRowsShowTheMessageAndOpenTheHolidayScreen() {
        SettingsActivity settings = open();
        settings.getBinding().languageLabel.performClick();
        assertEquals(app.getString(R.string.holiday_settings_purchase_dialog), ShadowToast.getTextOfLatestToast());
        settings.getBinding().aboutLabel.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(HolidayActivity.class.getName(), intent.getComponent().getClassName());
        // The holiday screen is opened with isFirstTimeHoliday false; the default true would fail
        // if the extra were missing.
        assertFalse(intent.getBooleanExtra("isFirstTimeHoliday", true));
    }
}
