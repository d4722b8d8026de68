package app.ui.handlers;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clear-text end icon of a TextInputLayout (ClickHandler kind 0).
 */
public final class ClearTextEndIcon {
    public final TextInputLayout layout;

    public ClearTextEndIcon(TextInputLayout layout) {
        this.layout = layout;
    }

    public EditText getEditText() {
        return layout.getEditText();
    }

    public void refresh() {
        layout.refreshEndIconDrawableState();
    }
}
