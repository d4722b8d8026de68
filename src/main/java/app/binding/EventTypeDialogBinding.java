/*
 * Pairs the event-type dialog's root view with its colour icon, so code that changes the chosen
 * colour can reach both through one object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import bindingbase.LayoutBinding;

/** The event-type dialog's body as its colour choice sees it: the root and the colour icon. */
public final class EventTypeDialogBinding implements LayoutBinding {
    public final View root;
    public final ImageView colorIcon;

    public EventTypeDialogBinding(View root, ImageView colorIcon) {
        this.root = root;
        this.colorIcon = colorIcon;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
