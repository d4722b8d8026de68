/*
 * Immutable record, one per picker entry; fileName names the holiday file to import and iconRes is
 * a drawable resource id.
 */
package models;

/** One country of the holiday picker: its name, holiday asset file, position and flag drawable. */
public final class HolidayItem {
    public final String name;
    public final String fileName;
    public final int index;
    public final int iconRes;

    public HolidayItem(String name, String fileName, int index, int iconRes) {
        this.name = name;
        this.fileName = fileName;
        this.index = index;
        this.iconRes = iconRes;
    }
}
