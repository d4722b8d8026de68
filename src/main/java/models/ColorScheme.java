/*
 * Immutable theme record: each colour field holds an Android resource id, not a colour value, so
 * it must be resolved through the context's resources before drawing.
 */
package models;

/** An app theme: its name and the colour resource ids of text, surface, navigation bar and primary colour. */
public final class ColorScheme {
    public final String name;
    public final int textColorRes;
    public final int surfaceColorRes;
    public final int navigationColorRes;
    public final int primaryColorRes;

    public ColorScheme(String name, int textColorRes, int surfaceColorRes, int navigationColorRes, int primaryColorRes) {
        this.name = name;
        this.textColorRes = textColorRes;
        this.surfaceColorRes = surfaceColorRes;
        this.navigationColorRes = navigationColorRes;
        this.primaryColorRes = primaryColorRes;
    }
}
