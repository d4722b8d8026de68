/*
 * Holds one provider calendar row; the sync code uses its id as an event type's linked calendar id
 * and its name, account and colour for that type.
 */
package app.model;

/** A device calendar (a CalendarContract.Calendars row). */
public final class CalendarAccount {
    public final int id;
    public final String displayName;
    public final String accountName;
    public final String accountType;
    public final String ownerAccount;
    public final int color;
    /**
     * calendar_access_level as read from the provider.
     */
    public final int accessLevel;

    public CalendarAccount(int id, String displayName, String accountName, String accountType, String ownerAccount, int color, int accessLevel) {
        this.id = id;
        this.displayName = displayName;
        this.accountName = accountName;
        this.accountType = accountType;
        this.ownerAccount = ownerAccount;
        this.color = color;
        this.accessLevel = accessLevel;
    }

    /** The calendar name, with its account when the two differ, e.g. "Work (me@example.com)". */
    public String getDisplayName() {
        // Compares against the account name, so a calendar named after its account shows it once.
        return displayName.equals(accountName) ? displayName : displayName + " (" + accountName + ")";
    }
}
