/*
 * Wraps an already inflated RelativeLayout as a LayoutBinding, with getRoot handing back that same
 * view.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import bindingbase.LayoutBinding;

/** Binding of one week page: its RelativeLayout root is the page's header (day names, all-day events). */
public final class WeekViewBinding implements LayoutBinding {
    public final RelativeLayout root;

    public WeekViewBinding(RelativeLayout root) {
        // No inflation happens here; the caller supplies the view.
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
