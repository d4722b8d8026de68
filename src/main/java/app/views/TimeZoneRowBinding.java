/*
 * Holds the views of one time-zone row as final fields set once by the constructor; getRoot hands
 * out the row's root view so it can be attached, while callers read the other fields directly.
 */
package app.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bindingbase.LayoutBinding;

/** Binding of one time-zone row (item_time_zone): the row, its zone id and its display name. */
public final class TimeZoneRowBinding implements LayoutBinding {
    public final RelativeLayout root;
    public final RelativeLayout container;
    public final TextView subtitle;
    public final TextView title;

    public TimeZoneRowBinding(RelativeLayout root, RelativeLayout container, TextView subtitle, TextView title) {
        this.root = root;
        this.container = container;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
