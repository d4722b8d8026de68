/*
 * Serves the schedule screen in two roles. As a load callback it merges newly loaded events into
 * the activity's list and redraws it. As a toolbar listener it handles the today and search items.
 * showEvents and scrollToToday are static, so the search screen can build and scroll its result
 * list the same way.
 */
package app.calendar.actions;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.Toolbar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.adapter.EventListAdapter;
import app.model.CalendarEvent;
import app.util.AppUtils;
import app.wrapper.ComponentWrapper;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.ScheduleActivity;
import com.altavio.androidcalendar.activity.SearchActivity;
import com.altavio.androidcalendar.data.CalendarItem;
import com.altavio.androidcalendar.data.ScheduleItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Schedule screen: kinds 0, 3 and 4 receive loaded events (0 the whole range, 3 the range before
 * it, 4 the range after it) and show them; kind 2 is the toolbar menu (today, search).
 */
public final class ScheduleCallback implements Function1<Object, Object>, Toolbar.OnMenuItemClickListener {
    public final ScheduleActivity activity;
    public final int kind;

    public ScheduleCallback(ScheduleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        ScheduleActivity activity = this.activity;
        // The load may answer from another thread, so the list and the views are changed only on
        // the UI thread.
        activity.runOnUiThread(() -> {
            // A copy is made so the list the activity already holds is not changed in place. Kind
            // 0 starts from the result alone; kinds 3 and 4 start from the current events.
            ArrayList<CalendarEvent> events = new ArrayList<>(kind == 0 ? (ArrayList<CalendarEvent>) result : activity.events);
            if (kind == 3) {
                // With 20 current events and 5 loaded before them, the list becomes 25, with the
                // new five first.
                events.addAll(0, (ArrayList<CalendarEvent>) result);
            } else if (kind == 4) {
                events.addAll((ArrayList<CalendarEvent>) result);
            }
            activity.events = events;
            activity.rangeInitialized = true;
            // Scrolling to either end of the list loads 90 more days there (ComponentWrapper's ScaleCallbacks).
            activity.getBinding().recyclerView.listener = new ComponentWrapper(10, activity);
            showEvents(activity, activity.getBinding().recyclerView, activity.getBinding().subtitleView, events, kind);
        });
        return Unit.INSTANCE;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_today) {
            scrollToToday(activity.getBinding().recyclerView);
            return true;
        }
        if (item.getItemId() == R.id.menu_search) {
            activity.startActivity(new Intent(activity, SearchActivity.class));
            return true;
        }
        // false leaves other menu items to other handlers.
        return false;
    }

    /**
     * Shows the events as schedule rows; request 0 scrolls to today, 3 (rows added before) keeps the
     * row that was on top, 4 (rows added after) keeps the position.
     */
    public static void showEvents(Activity activity, RecyclerView list, View emptyView, ArrayList<CalendarEvent> events, int request) {
        ArrayList<CalendarItem> items = new ArrayList<>();
        for (CalendarEvent event : events) {
            items.add(new ScheduleItem(event));
        }
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        // findFirstVisibleItemPosition gives -1 when no row is visible, for example before the
        // first layout. Clamping to 0 keeps the scroll target valid.
        int first = Math.max(manager.findFirstVisibleItemPosition(), 0);
        // Counted before the adapter is replaced, since the count must come from the old adapter.
        // With 20 old rows and 25 new ones, added is 5.
        int added = items.size() - (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
        // A new adapter drops the scroll position, which is why the first visible row is read
        // before this line.
        list.setAdapter(new EventListAdapter(activity, items));
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        if (request == 0) {
            scrollToToday(list);
        } else {
            // For request 3, with row 7 on top and 5 rows added before, the list scrolls to row
            // 12, which holds the same event. Request 4 stays at row 7 because the rows were added
            // after it.
            manager.scrollToPositionWithOffset(request == 3 ? first + added : first, 0);
        }
    }

    /** Scrolls to the first event row that has not ended yet (the last row when all have). */
    public static void scrollToToday(RecyclerView list) {
        EventListAdapter adapter = (EventListAdapter) list.getAdapter();
        if (adapter == null || adapter.items.isEmpty()) {
            return;
        }
        long now = AppUtils.currentTimeSeconds();
        // If no row qualifies, the last row is the target.
        int position = adapter.items.size() - 1;
        for (int i = 0; i < adapter.items.size(); i++) {
            Object item = adapter.items.get(i);
            // Rows are scanned in list order, so the first row whose end is now or later wins. An
            // event still running counts as not ended.
            if (item instanceof ScheduleItem && ((ScheduleItem) item).event.endTs >= now) {
                position = i;
                break;
            }
        }
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}
