/*
 * Handles clicks on the settings screen's rows, choosing the reaction by actionId: closing,
 * opening other screens, a notification-settings shortcut, sharing, a reset confirmation, and
 * choice dialogs for the snooze delay and the theme. Answers from those dialogs come back through
 * SettingsValueCallback with ids 0 (snooze), 1 (reset) and 2 (theme), which store them and refresh
 * the screen. Any id above 8 opens the holiday screen.
 */
package app.calendar.actions;

import android.content.Intent;
import android.view.View;

import app.ext.ActivityChecks;
import app.dialogs.ChoiceDialog;
import app.dialogs.MessageDialog;
import app.events.dao.PreferencesHolder;
import app.collections.ListUtils;
import com.altavio.androidcalendar.data.ChoiceItem;
import models.ColorScheme;
import app.preconditions.Preconditions;
import app.util.AppSettings;
import app.util.AppUtils;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.HolidayActivity;
import com.altavio.androidcalendar.activity.ManageEventTypeActivity;
import com.altavio.androidcalendar.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

public final class SettingsClickListener implements View.OnClickListener {

    public final int actionId;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity activity = this.activity;
        switch (this.actionId) {
            case 0:
                activity.finish();
                return;
            case 1:
                String purchaseMessage = activity.getString(R.string.holiday_settings_purchase_dialog);
                Preconditions.checkExpressionNotNull(purchaseMessage, "getString(...)");
                ActivityChecks.showMessage(activity, purchaseMessage);
                return;
            case 2:
                // The per-app notification settings intent is only used from Android 8 onward; on
                // older versions this click does nothing.
                if (AppUtils.isOreoPlus()) {
                    Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                    activity.startActivity(intent);
                    return;
                }
                return;
            case 3:
                activity.startActivity(new Intent(activity, ManageEventTypeActivity.class));
                return;
            case 4:
                SettingsValueCallback settingsValueCallback = new SettingsValueCallback(activity, 1);
                new MessageDialog(activity, R.string.about_dialog_title, R.string.reset_settings_question, R.string.reset_settings_warning, R.string.about_dialog_ok, settingsValueCallback);
                return;
            case 5:
                int snoozeDelay = AppSettings.getConfig(activity).getSnoozeDelay();
                // The stored delay is in minutes and the choices are in seconds, so 15 becomes
                // 900. -1 is kept unchanged.
                int currentSeconds = snoozeDelay != -1 ? 60 * AppSettings.getConfig(activity).getSnoozeDelay() : snoozeDelay;
                ActivityChecks.hideKeyboard(activity);
                // A TreeSet sorts the values and drops duplicates. A current value of 300 adds
                // nothing and leaves five presets, while 900 is placed between 600 and 1800,
                // giving six entries.
                TreeSet delays = new TreeSet();
                delays.add(60);
                delays.add(5 * 60);
                delays.add(10 * 60);
                delays.add(30 * 60);
                delays.add(3600);
                delays.add(Integer.valueOf(currentSeconds));
                // One extra slot is reserved for the custom entry added after the loop.
                ArrayList items = new ArrayList(delays.size() + 1);
                Iterator iterator = delays.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    int nextIndex = index + 1;
                    // Guards the running position against int overflow before it is used as an
                    // item id.
                    if (index < 0) {
                        ListUtils.throwIndexOverflow();
                        throw null;
                    }
                    int seconds = ((Number) iterator.next()).intValue();
                    // Each item's id is its position in sorted order, its label is the formatted
                    // duration and its value is the delay in seconds that is passed to the
                    // callback.
                    items.add(new ChoiceItem(index, AppSettings.formatSeconds(activity, seconds, false), Integer.valueOf(seconds)));
                    index = nextIndex;
                }
                int position = 0;
                int selectedIndex = 0;
                // A second pass finds the position of the current delay. The set always contains
                // currentSeconds, so a match is always found; a -1 sorts first and selects
                // position 0.
                for (Object obj : delays) {
                    int nextPosition = position + 1;
                    if (position < 0) {
                        ListUtils.throwIndexOverflow();
                        throw null;
                    }
                    if (((Number) obj).intValue() == currentSeconds) {
                        selectedIndex = position;
                    }
                    position = nextPosition;
                }
                String customLabel = activity.getString(R.string.custom);
                Preconditions.checkExpressionNotNull(customLabel, "getString(...)");
                // -2 marks the entry that opens the custom delay dialog
                items.add(new ChoiceItem(-2, customLabel, Integer.valueOf(-2)));
                SettingsValueCallback snoozeCallback = new SettingsValueCallback(activity, 0);
                // The chosen seconds, or -2 for the custom entry, reach SettingsValueCallback id
                // 0.
                new ChoiceDialog(activity, items, selectedIndex, R.string.settings_snooze_delay, snoozeCallback);
                return;
            case 6:
                String template = activity.getString(R.string.share_message);
                Preconditions.checkExpressionNotNull(template, "getString(...)");
                // The share template is filled with the app name and then the store address, in
                // that order.
                String message = String.format(template, Arrays.copyOf(new Object[]{activity.getString(R.string.app_name), "https://play.google.com/store/apps/details?id=com.altavio.androidcalendar"}, 2));
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                shareIntent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.app_name));
                shareIntent.putExtra("android.intent.extra.TEXT", message);
                shareIntent.setType("text/plain");
                activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_title)));
                return;
            case 7:
                new PreferencesHolder(activity);
                return;
            case 8:
                ArrayList themeItems = new ArrayList();
                // Each theme's map key serves as both the item id and the returned value, so the
                // callback receives a key into the themes map.
                for (Map.Entry entry : activity.themes.entrySet()) {
                    int key = ((Number) entry.getKey()).intValue();
                    themeItems.add(new ChoiceItem(key, ((ColorScheme) entry.getValue()).name, Integer.valueOf(key)));
                }
                SettingsValueCallback themeCallback = new SettingsValueCallback(activity, 2);
                new ChoiceDialog(activity, themeItems, activity.selectedThemeIndex, R.string.theme_select_dialog, themeCallback);
                return;
            default:
                // Opens the holiday screen with isFirstTimeHoliday set to false, since it is
                // reached from settings.
                activity.startActivity(new Intent(activity, HolidayActivity.class).putExtra("isFirstTimeHoliday", false));
                return;
        }
    }

}
