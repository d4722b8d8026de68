/*
 * Single-method callback that receives a colour as an int.
 */
package app.color;

/** Told the colour of the swatch the user taps in a ColorAdapter. */
public interface ColorSelectListener {
    void onColorSelected(int color);
}
