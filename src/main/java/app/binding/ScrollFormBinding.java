/*
 * Exposes a ScrollView root, the LinearLayout inside it for content, and a title TextView. getRoot
 * returns the ScrollView.
 */
package app.binding;

import bindingbase.LayoutBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class ScrollFormBinding implements LayoutBinding {

    public final ScrollView root;

    public final LinearLayout contentLayout;

    public final TextView titleView;

    /**
     * Each argument lands in the field of the same name, without checks.
     */
    public ScrollFormBinding(ScrollView root, LinearLayout contentLayout, TextView titleView) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
