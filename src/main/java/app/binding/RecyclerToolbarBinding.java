/*
 * Holds a ConstraintLayout screen with a RecyclerView and a MaterialToolbar, so a caller can set
 * up the list and the toolbar directly. getRoot returns the layout.
 */
package app.binding;

import bindingbase.LayoutBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public final class RecyclerToolbarBinding implements LayoutBinding {

    public final ConstraintLayout root;

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolbar;

    /**
     * The recycler comes before the toolbar in the argument order; swapping the arguments would
     * not compile, because their types differ.
     */
    public RecyclerToolbarBinding(ConstraintLayout root, RecyclerView recyclerView,
            MaterialToolbar toolbar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
