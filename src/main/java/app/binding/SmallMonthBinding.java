/*
 * Binds an already inflated RelativeLayout to its month title TextView and SmallMonthView,
 * checking that both children exist. bind looks up each child by ID and builds the binding only
 * when both are found, and otherwise throws naming the first missing ID.
 */
package app.binding;

import bindingbase.LayoutBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.views.SmallMonthView;

public final class SmallMonthBinding implements LayoutBinding {

    public final RelativeLayout root;

    public final TextView titleView;

    public final SmallMonthView monthView;

    public SmallMonthBinding(RelativeLayout root, TextView titleView,
            SmallMonthView monthView) {
        this.root = root;
        this.titleView = titleView;
        this.monthView = monthView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Expects view to be a RelativeLayout containing both children; it is not inflated here.
     */
    public static SmallMonthBinding bind(View view) {
        // Holds the ID currently being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Breaking out of this labelled block skips the return and falls through to the error path
        // below.
        missingId: {
            id = R.id.monthTitle;
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.monthTitle);
            // If the title is missing, id still holds monthTitle, so the message names it and the
            // month view is never searched.
            if (titleView == null) {
                break missingId;
            }

            id = R.id.monthView;
            SmallMonthView monthView = (SmallMonthView) ViewBindings.findChildViewById(view, R.id.monthView);
            // Reached only when the title exists, so id now holds monthView.
            if (monthView == null) {
                break missingId;
            }

            // Cast to RelativeLayout; a root of another type throws ClassCastException instead of
            // the missing-view error.
            return new SmallMonthBinding((RelativeLayout) view, titleView, monthView);
        }
        String missingId = view.getResources().getResourceName(id);
        // NullPointerException carrying the resource name, for example "Missing required view with
        // ID: " followed by the monthTitle name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
