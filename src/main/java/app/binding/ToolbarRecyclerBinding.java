/*
 * Holds a ConstraintLayout screen with a custom recycler, a MaterialToolbar and two TextViews, so
 * callers reach each one directly. getRoot returns the layout.
 */
package app.binding;

import bindingbase.LayoutBinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.altavio.androidcalendar.views.CustomRecyclerView;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarRecyclerBinding implements LayoutBinding {

    public final ConstraintLayout root;

    public final CustomRecyclerView recyclerView;

    public final MaterialToolbar toolbar;

    public final TextView todayButton;

    public final TextView subtitleView;

    /**
     * Positional mapping: the fourth argument, named titleView, is stored as todayButton and the
     * fifth as subtitleView. Both are TextViews, so swapping them still compiles.
     */
    public ToolbarRecyclerBinding(ConstraintLayout root,
            CustomRecyclerView recyclerView,
            MaterialToolbar toolbar,
            TextView titleView,
            TextView subtitleView) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.todayButton = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Returns the ConstraintLayout passed first.
     */
    @Override
    public View getRoot() {
        return root;
    }

}
