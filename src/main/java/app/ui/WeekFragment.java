package app.ui;

import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.r_2;

import app.databinding.WeekViewBinding;
import app.model.CalendarEntry;
import app.model.CalendarEvent;
import app.repository.CalendarRepository;
import app.ui.handlers.CallbackHandler;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.OneShotLayoutListener;
import app.util.UiUtils;

import com.altavio.androidcalendar.activity.WeekActivity;
import com.altavio.androidcalendar.views.CustomScrollView;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;

/**
 * One page of the week pager: a column per day (weeklyViewDays of them) with a row per hour; each
 * event sits at its hours, all-day events at the top of their day. Empty hours create an event or
 * task, events open their editor or are dragged to another day and hour.
 */
public final class WeekFragment extends r_2 {
    public WeekActivity weekActivity;
    public WeekViewBinding binding;
    public DateTime baseDate;
    public CustomScrollView scrollView;
    public float hourHeight;
    public View draggedView;
    /** The view of an event dropped but not yet moved (removed when the move is cancelled). */
    public View footerView;
    public boolean initialized, released, usesHeader, scrollLocked, dataLoaded, paused;
    private final HashMap<Long, Integer> eventStore = new HashMap<>();
    private final ArrayList<View> eventViews = new ArrayList<>();
    private int lastListHash, days;

    @Override
    public View w(LayoutInflater inflater, ViewGroup container) {
        Context context = inflater.getContext();
        baseDate = new DateTime(J().getLong("weekDateTime") * 1000L).withTimeAtStartOfDay();
        days = AppSettings.getPreferences(context).getDayStep();
        hourHeight = AppSettings.getRowHeight(context);
        released = false;
        lastListHash = 0;
        eventViews.clear();
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (24 * hourHeight)));
        binding = new WeekViewBinding(root);
        ScaleGestureDetector detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (scrollView == null) return false;
                scrollLocked = true;
                scrollView.setScrollable(false);
                hourHeight = Math.max(20, Math.min(300, hourHeight * d.getScaleFactor()));
                if (weekActivity != null) weekActivity.setHourRowHeight((int) hourHeight);
                layoutPage();
                return true;
            }
        });
        // Pinch zoom: every pointer goes to the touched cell, whose listener feeds the detector.
        ScrollUnlockTouchListener zoom = new ScrollUnlockTouchListener(detector, this);
        root.setMotionEventSplittingEnabled(false);
        root.setOnTouchListener(zoom);
        for (int day = 0; day < days; day++) {
            View column = new View(context);
            column.setOnDragListener(new EventDropListener(this, day));
            root.addView(column);
            for (int hour = 0; hour < 24; hour++) {
                TextView cell = new TextView(context);
                cell.setBackgroundResource(com.altavio.androidcalendar.R.drawable.week_cell);
                if (hour == 0) {
                    cell.setText(baseDate.plusDays(day).toString("EEE d"));
                    cell.setTextColor(UiUtils.getTextColor(context));
                    cell.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                cell.setOnClickListener(new NewItemClickListener(this, day, hour));
                cell.setOnTouchListener(zoom);
                root.addView(cell);
            }
        }
        if (weekActivity != null) scrollView = weekActivity.getBinding().scrollView;
        root.getViewTreeObserver().addOnGlobalLayoutListener(new OneShotLayoutListener(root, new WeekLayoutAction(this, 0)));
        root.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol) v.post(this::layoutPage);
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        released = true;
        super.onDestroyView();
    }

    @Override
    public void A() {
        paused = true;
    }

    @Override
    public void B() {
        paused = false;
        refresh();
    }

    public HashMap<Long, Integer> getEventStore() {
        return eventStore;
    }

    public int getLastListHash() {
        return lastListHash;
    }

    public void setLastListHash(int hash) {
        lastListHash = hash;
    }

    public void refreshData() {
        refresh();
    }

    /** Loads the event types' colours and the page's events (CallbackHandler kinds 9 and 11). */
    public void refresh() {
        Context context = i();
        if (context == null || baseDate == null) return;
        CalendarRepository repository = AppSettings.getRepository(context);
        AppUtils.runInBackground(() -> new CallbackHandler(9, this).invoke(new ArrayList<CalendarEntry>(repository.getEntries())));
        CalendarRepository.loadEvents(repository, UiUtils.toSeconds(baseDate), UiUtils.toSeconds(baseDate.plusDays(days)) - 1,
                0L, null, new CallbackHandler(11, this), 28);
    }

    /** Shows the loaded events (ViewRefresher kind 5). */
    public void showEvents(ArrayList<CalendarEvent> events) {
        if (binding == null) return;
        dataLoaded = true;
        RelativeLayout root = binding.root;
        for (View view : eventViews) root.removeView(view);
        eventViews.clear();
        for (CalendarEvent event : events) {
            TextView view = new TextView(root.getContext());
            Integer typeColor = eventStore.get(event.calendarId);
            int color = typeColor != null ? typeColor : event.color;
            GradientDrawable background = new GradientDrawable();
            background.setColor(color);
            background.setCornerRadius(hourHeight / 10);
            view.setBackground(background);
            view.setTextColor(UiUtils.getContrastColor(color));
            view.setText(event.title);
            view.setTag(event);
            view.setOnClickListener(new EventClickListener(this, event, 0));
            view.setOnDragListener(new DragHighlightListener(this));
            view.setOnLongClickListener(v -> {
                draggedView = v;
                ClipData data = ClipData.newPlainText("event", event.id + ";" + event.startTs + ";" + event.endTs);
                return v.startDragAndDrop(data, new View.DragShadowBuilder(v), null, 0);
            });
            root.addView(view);
            eventViews.add(view);
        }
        layoutPage();
    }

    /** Places the day columns, hour cells and events for the page's width and the current hour height. */
    private void layoutPage() {
        if (binding == null) return;
        RelativeLayout root = binding.root;
        float columnWidth = root.getWidth() / (float) days;
        if (columnWidth == 0) {
            root.post(this::layoutPage);
            return;
        }
        root.getLayoutParams().height = (int) (24 * hourHeight);
        for (int day = 0; day < days; day++) {
            place(root.getChildAt(day * 25), day * columnWidth, 0, columnWidth, 24 * hourHeight);
            for (int hour = 0; hour < 24; hour++) {
                place(root.getChildAt(day * 25 + hour + 1), day * columnWidth, hour * hourHeight, columnWidth, hourHeight);
            }
        }
        int[] allDayCount = new int[days];
        for (View view : eventViews) {
            CalendarEvent event = (CalendarEvent) view.getTag();
            DateTime start = new DateTime(event.startTs * 1000L);
            int day = (int) ((start.withTimeAtStartOfDay().getMillis() - baseDate.getMillis()) / 86400000L);
            if (day < 0 || day >= days) day = 0;
            if (event.isAllDay()) {
                place(view, day * columnWidth, hourHeight * (0.35f + 0.3f * allDayCount[day]++), columnWidth, hourHeight * 0.3f);
            } else {
                float top = start.getMinuteOfDay() / 60f * hourHeight;
                float height = Math.max(hourHeight / 2, (event.endTs - event.startTs) / 3600f * hourHeight);
                place(view, day * columnWidth, top, columnWidth, Math.min(height, 24 * hourHeight - top));
            }
        }
        root.requestLayout();
    }

    private static void place(View view, float left, float top, float width, float height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width - 2, (int) height - 2);
        params.leftMargin = (int) left + 1;
        params.topMargin = (int) top + 1;
        view.setLayoutParams(params);
    }
}
