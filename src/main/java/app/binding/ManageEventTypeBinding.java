/*
 * Holds the event-type list screen's views: the ConstraintLayout root returned by getRoot, the
 * RecyclerView that lists the types, the toolbar and a save-button text view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import bindingbase.LayoutBinding;

/** The event-type list screen (layout activity_manage_event_type). */
public final class ManageEventTypeBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;
    public final TextView saveButton;

    /**
     * Arguments are stored as given, in the order root, list, toolbar, save button.
     */
    public ManageEventTypeBinding(ConstraintLayout root, RecyclerView recyclerView, MaterialToolbar toolbar, TextView saveButton) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.saveButton = saveButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
