/*
 * Plain holder whose constructor stores the given EditText in a final field.
 */
package app.events.dao;

import android.widget.EditText;

/** Holds the text field of ComponentWrapper's kind-14 constructor. */
public final class EditTextHelper {
    public final EditText editText;

    public EditTextHelper(EditText editText) {
        this.editText = editText;
    }
}
