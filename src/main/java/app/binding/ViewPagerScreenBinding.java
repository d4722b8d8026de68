/*
 * Holds a pager screen's RelativeLayout root with a toolbar, an inner RelativeLayout, a header
 * image, an hour LinearLayout, a custom scroll view, a custom view pager and two TextViews.
 * Callers use the fields directly, and getRoot returns the outer RelativeLayout.
 */
package app.binding;

import bindingbase.LayoutBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altavio.androidcalendar.views.CustomScrollView;
import com.altavio.androidcalendar.views.ViewPagerCustom;
import com.google.android.material.appbar.MaterialToolbar;

public final class ViewPagerScreenBinding implements LayoutBinding {

    public final RelativeLayout root;

    public final MaterialToolbar toolbar;

    /**
     * A second RelativeLayout, distinct from root; do not confuse the two when calling getRoot.
     */
    public final RelativeLayout contentContainer;

    public final ImageView headerView;

    public final LinearLayout hourContainer;

    public final CustomScrollView scrollView;

    public final TextView monthTitle;

    public final ViewPagerCustom viewPager;

    public final TextView weekNumber;

    /**
     * Parameter names differ from the fields: iconView goes to headerView, actionsLayout to
     * hourContainer, titleView to monthTitle and footerView to weekNumber.
     */
    public ViewPagerScreenBinding(RelativeLayout root, MaterialToolbar toolbar,
            RelativeLayout contentContainer, ImageView iconView, LinearLayout actionsLayout,
            CustomScrollView scrollView, TextView titleView, ViewPagerCustom viewPager,
            TextView footerView) {
        // The assignments follow the parameter order, so the two TextView arguments decide
        // monthTitle and weekNumber by position alone.
        this.root = root;
        this.toolbar = toolbar;
        this.contentContainer = contentContainer;
        this.headerView = iconView;
        this.hourContainer = actionsLayout;
        this.scrollView = scrollView;
        this.monthTitle = titleView;
        this.viewPager = viewPager;
        this.weekNumber = footerView;
    }

    /**
     * Returns the outer RelativeLayout, not contentContainer.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
