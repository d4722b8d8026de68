package app.ui.handlers;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Password-visibility end icon of a TextInputLayout (ClickHandler kind 2).
 */
public final class PasswordToggle {
    public final TextInputLayout layout;

    public PasswordToggle(TextInputLayout layout) {
        this.layout = layout;
    }

    public EditText getEditText() {
        return layout.getEditText();
    }

    public void refresh() {
        layout.refreshEndIconDrawableState();
    }
}
