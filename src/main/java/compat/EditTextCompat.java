/*
 * Tints the field's own cursor drawable and sets it back; mutate keeps the tint from reaching
 * other views sharing that drawable's state, and a field without one is left alone.
 */
package compat;

import android.graphics.drawable.Drawable;
import android.widget.EditText;

/**
 * Gives the text cursor the field's current text colour (API 29 and above).
 */
public final class EditTextCompat {
    private EditTextCompat() {
    }

    public static void updateCursor(EditText editText) {
        Drawable cursor = editText.getTextCursorDrawable();
        if (cursor != null) {
            cursor.mutate().setTint(editText.getCurrentTextColor());
            editText.setTextCursorDrawable(cursor);
        }
    }
}
