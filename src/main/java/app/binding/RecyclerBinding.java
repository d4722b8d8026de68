/*
 * Pairs a ConstraintLayout root with the RecyclerView it contains, so callers can set up the list
 * without looking it up.
 */
package app.binding;

import bindingbase.LayoutBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding implements LayoutBinding {

    public final ConstraintLayout root;

    public final RecyclerView recyclerView;

    /**
     * Both references are kept exactly as passed; nothing here checks them.
     */
    public RecyclerBinding(ConstraintLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
