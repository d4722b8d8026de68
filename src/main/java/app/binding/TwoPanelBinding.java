/*
 * Pairs an outer LinearLayout with an inner LinearLayout named rightPanel; getRoot returns the
 * outer one.
 */
package app.binding;

import bindingbase.LayoutBinding;

import android.view.View;
import android.widget.LinearLayout;

public final class TwoPanelBinding implements LayoutBinding {

    public final LinearLayout root;

    public final LinearLayout rightPanel;

    /**
     * The two arguments share a type, so their order alone decides which becomes root.
     */
    public TwoPanelBinding(LinearLayout root, LinearLayout rightPanel) {
        this.root = root;
        this.rightPanel = rightPanel;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
