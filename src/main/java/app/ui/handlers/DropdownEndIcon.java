package app.ui.handlers;

import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Dropdown end icon of a TextInputLayout: the icon follows whether the dropdown's popup is showing
 * (ClickHandler kind 1, DispatchRunnable kind 2).
 */
public final class DropdownEndIcon {
    public final TextInputLayout layout;
    public final AutoCompleteTextView dropdown;
    public boolean wasPopupShowing;

    public DropdownEndIcon(TextInputLayout layout, AutoCompleteTextView dropdown) {
        this.layout = layout;
        this.dropdown = dropdown;
    }

    public void setPopupState(boolean showing) {
        layout.setEndIconActivated(showing);
    }

    public void toggleMode() {
        if (dropdown.isPopupShowing()) {
            dropdown.dismissDropDown();
        } else {
            dropdown.showDropDown();
        }
        setPopupState(dropdown.isPopupShowing());
    }
}
