/*
 * Groups a row's LinearLayout root with its icon ImageView and its TextInputEditText, so callers
 * reach both children through final fields. getRoot returns the row layout.
 */
package app.binding;

import bindingbase.LayoutBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;

public final class InputRowBinding implements LayoutBinding {

    public final LinearLayout root;

    public final ImageView iconView;

    public final TextInputEditText inputField;

    /**
     * Stores each argument as given, with no null checks.
     */
    public InputRowBinding(LinearLayout root, ImageView iconView,
            TextInputEditText inputField) {
        this.root = root;
        this.iconView = iconView;
        this.inputField = inputField;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
