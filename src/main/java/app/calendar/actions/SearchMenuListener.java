/*
 * Handles the search screen's toolbar. The today item reuses the schedule's scrollToToday on the
 * results list. The kind is stored but not read here.
 */
package app.calendar.actions;

import android.view.MenuItem;
import androidx.appcompat.widget.Toolbar;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.SearchActivity;

/**
 * Search screen menu (kind 0): today scrolls the results to today.
 */
public final class SearchMenuListener implements Toolbar.OnMenuItemClickListener {
    public final SearchActivity activity;
    public final int kind;

    public SearchMenuListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any other item is reported as not handled, so the toolbar passes it on.
        if (item.getItemId() != R.id.menu_today) {
            return false;
        }
        ScheduleCallback.scrollToToday(activity.getBinding().recyclerView);
        return true;
    }
}
