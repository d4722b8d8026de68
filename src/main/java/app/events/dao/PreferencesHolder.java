/*
 * Reads and writes the app's settings in the private SharedPreferences file "Prefs", with each
 * getter supplying its own default when its key is absent. Setters save with apply. The event-type
 * ids come from the repository rather than from preferences, and contact birthdays come from the
 * contacts provider.
 */
package app.events.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.format.DateFormat;

import app.model.CalendarEntry;
import app.util.AppSettings;

import com.altavio.androidcalendar.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings, kept in one SharedPreferences file; obtained through AppSettings.
 */
public class PreferencesHolder {
    public final Context context;
    public final SharedPreferences preferences;

    public PreferencesHolder(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    public boolean isUsing24HourFormat() {
        // Follows the device's 12/24-hour setting until the user stores a choice.
        return preferences.getBoolean("use24HourFormat", DateFormat.is24HourFormat(context));
    }

    public boolean isShowingWeekNumbers() { return preferences.getBoolean("weekNumbers", false); }

    public boolean isVibrationEnabled() { return preferences.getBoolean("vibrate", true); }

    public int getSnoozeDelay() { return preferences.getInt("snoozeDelay", 10); }

    public int getBackgroundColor() { return preferences.getInt("iRoidBackgroundColor", context.getColor(R.color.light_surface)); }

    public int getWeeklyViewDays() { return preferences.getInt("weeklyViewDays", 7); }

    public boolean isSyncEnabled() { return preferences.getBoolean("caldavSync", false); }

    /**
     * apply writes to disk in the background, while the in-memory value changes at once.
     */
    public void setSyncEnabled(boolean enabled) { preferences.edit().putBoolean("caldavSync", enabled).apply(); }

    /** Ids of the device calendars copied into the app, stored as "1,4,7". */
    public ArrayList<Integer> getSyncedCalendarIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (String id : TextUtils.split(preferences.getString("caldavSyncedCalendarIds", ""), ",")) {
            // Blank pieces are skipped and the rest are trimmed: "1, ,4" gives [1, 4] and "" gives
            // an empty list.
            if (!id.trim().isEmpty()) ids.add(Integer.valueOf(id.trim()));
        }
        return ids;
    }

    public void setSyncedCalendarIds(Collection<?> ids) {
        // Each id is written with its toString, so [1, 4, 7] becomes "1,4,7", the form read above.
        preferences.edit().putString("caldavSyncedCalendarIds", TextUtils.join(",", ids)).apply();
    }

    public boolean isBirthdayImportEnabled() { return preferences.getBoolean("addBirthdaysAutomatically", false); }

    public void setBirthdayImportEnabled(boolean enabled) {
        preferences.edit().putBoolean("addBirthdaysAutomatically", enabled).apply();
    }

    /** Ids of the event types whose events are shown: every stored type. */
    public Set<String> getSelectedCalendars() {
        Set<String> ids = new HashSet<>();
        // A HashSet, so order is lost and duplicates merge.
        for (Long id : getEventTypes()) ids.add(String.valueOf(id));
        return ids;
    }

    public ArrayList<Long> getEventTypes() {
        ArrayList<Long> ids = new ArrayList<>();
        // Reads the repository directly on the calling thread and keeps its order.
        for (CalendarEntry entry : AppSettings.getRepository(context).getEntries()) ids.add(entry.id);
        return ids;
    }

    /** Birthdays of the device contacts as {display name, date ("yyyy-MM-dd" or "--MM-dd")}. */
    public ArrayList<String[]> getContactBirthdays() {
        ArrayList<String[]> birthdays = new ArrayList<>();
        String[] projection = {"display_name", "data1"};
        // Matches only Event rows of the birthday type; data1 holds the date and display_name the
        // contact's name.
        String selection = "mimetype = ? AND data2 = ?";
        String[] args = {ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                String.valueOf(ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY)};
        // try-with-resources closes the cursor, and a null cursor simply yields no rows.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, selection, args, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Rows with an empty date are skipped.
                if (!TextUtils.isEmpty(cursor.getString(1))) {
                    birthdays.add(new String[]{cursor.getString(0), cursor.getString(1)});
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // No contacts permission or no contacts provider: no birthdays.
        }
        return birthdays;
    }
}
