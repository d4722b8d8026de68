/*
 * Maps one cursor row per call and appends the result to a list supplied by the caller. Mode 0
 * reads a calendar row into a CalendarAccount, and any other mode reads a reminder row into an
 * EventReminder. The caller owns the list and invokes onResult once per cursor position, so
 * results accumulate across calls. Each call returns the unit result.
 */
package app.calendar;

import app.model.CalendarAccount;
import app.model.EventReminder;

import app.functions.ResultCallback;

import android.database.Cursor;
import android.provider.CalendarContract;

import app.util.UiUtils;

import app.preconditions.Preconditions;

import java.util.ArrayList;

import app.core.UnitResult;

public final class CalendarRowMapper implements ResultCallback {

    /**
     * Shared output list; nothing here clears it, so reusing one mapper for two queries mixes
     * their rows.
     */
    public final ArrayList results;
    public final int mode;

    public CalendarRowMapper(final ArrayList results, final int mode) {
        this.mode = mode;
        this.results = results;
    }

    @Override
    public final Object onResult(Object object) {
        final int mode = this.mode;
        switch (mode) {
            case 0: {
                final Cursor cursor = (Cursor) object;
                Preconditions.checkParameter(cursor, "cursor");
                final int id = UiUtils.getInt(cursor, "_id");
                final String displayName = UiUtils.getString(cursor, "calendar_displayName");
                final String accountName = UiUtils.getString(cursor, "account_name");
                final String accountType = UiUtils.getString(cursor, "account_type");
                String ownerAccount = UiUtils.getString(cursor, "ownerAccount");
                // A missing owner account becomes an empty string, while a null display name,
                // account name or account type makes the checks below throw.
                if (ownerAccount == null) {
                    ownerAccount = "";
                }
                final int color = UiUtils.getInt(cursor, "calendar_color");
                final int accessLevel = UiUtils.getInt(cursor, "calendar_access_level");
                Preconditions.checkNotNull(displayName);
                Preconditions.checkNotNull(accountName);
                Preconditions.checkNotNull(accountType);
                final CalendarAccount calendarAccount = new CalendarAccount(id, displayName, accountName, accountType, ownerAccount, color, accessLevel);
                this.results.add(calendarAccount);
                return UnitResult.INSTANCE;
            }
            default: {
                final Cursor cursor = (Cursor) object;
                Preconditions.checkParameter(cursor, "cursor");
                final int minutes = UiUtils.getInt(cursor, "minutes");
                final int method = UiUtils.getInt(cursor, "method");
                // Only alert and email reminders are kept and other rows are skipped. Email maps to type
                // 1 and alert maps to type 0.
                if (method == CalendarContract.Reminders.METHOD_ALERT || method == CalendarContract.Reminders.METHOD_EMAIL) {
                    // Minutes are copied unchanged. For example, a METHOD_EMAIL row with minutes
                    // 30 becomes EventReminder(30, 1).
                    final int type = method != CalendarContract.Reminders.METHOD_EMAIL ? 0 : 1;
                    this.results.add(new EventReminder(minutes, type));
                }
                return UnitResult.INSTANCE;
            }
        }
    }
}
