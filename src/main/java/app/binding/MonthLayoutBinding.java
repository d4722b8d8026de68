/*
 * Holds one month page's views, the RelativeLayout root returned by getRoot and the MonthlyView
 * inside it, exactly as passed to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import bindingbase.LayoutBinding;

import com.altavio.androidcalendar.views.MonthlyView;

/** Binding of one month page, month_layout: its root and the MonthlyView. */
public final class MonthLayoutBinding implements LayoutBinding {
    public final RelativeLayout root;
    public final MonthlyView monthlyView;

    public MonthLayoutBinding(RelativeLayout root, MonthlyView monthlyView) {
        this.root = root;
        this.monthlyView = monthlyView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
