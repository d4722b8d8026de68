package app.ui.handlers;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Clear-text end icon of a TextInputLayout (ClickHandler kind 0).
 */
public final class SnoozeTask {
    public final TextInputLayout layout;

    public SnoozeTask(TextInputLayout layout) {
        this.layout = layout;
    }

    public EditText getEditText() {
        return layout.getEditText();
    }

    public void refresh() {
        layout.refreshEndIconDrawableState();
    }
}
