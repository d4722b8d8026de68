/*
 * Wraps a single ConstraintLayout as a LayoutBinding; getRoot returns that same layout unchanged.
 */
package app.binding;

import bindingbase.LayoutBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintBinding implements LayoutBinding {

    public final ConstraintLayout root;

    public ConstraintBinding(ConstraintLayout root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
