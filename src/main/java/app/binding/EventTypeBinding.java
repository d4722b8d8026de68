/*
 * Holds the views of one event-type row: the FrameLayout root, a colour icon, the type's name, a
 * plain anchor view and a menu icon. getRoot hands back the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bindingbase.LayoutBinding;

/** One row of the event-type list (layout item_event_type). */
public final class EventTypeBinding implements LayoutBinding {
    public final FrameLayout root;
    public final ImageView colorIcon;
    public final TextView name;
    public final View anchor;
    public final ImageView menuIcon;

    /**
     * The arguments are stored unchanged, and none of them is checked for null.
     */
    public EventTypeBinding(FrameLayout root, ImageView colorIcon, TextView name, View anchor, ImageView menuIcon) {
        this.root = root;
        this.colorIcon = colorIcon;
        this.name = name;
        this.anchor = anchor;
        this.menuIcon = menuIcon;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
