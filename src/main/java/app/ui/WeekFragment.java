package app.ui;

import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.databinding.WeekViewBinding;
import app.model.CalendarEntry;
import app.model.CalendarEvent;
import app.repository.CalendarRepository;
import app.ui.handlers.CallbackHandler;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.OneShotLayoutListener;
import app.util.UiUtils;
import com.altavio.androidcalendar.R;

import com.altavio.androidcalendar.activity.WeekActivity;
import com.altavio.androidcalendar.views.CustomScrollView;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;

/**
 * One page of the week pager: a header with each day's name and all-day events above a scrolled
 * grid, a column per day (weeklyViewDays of them) with a row per hour, where each event sits at its
 * hours. Empty hours create an event or task, events open their editor or are dragged to another
 * day and hour.
 */
public final class WeekFragment extends Fragment {
    public WeekActivity weekActivity;
    public WeekViewBinding binding;
    /** The hour grid: per day its column and 24 hour cells, then the timed events. */
    public RelativeLayout grid;
    public DateTime baseDate;
    public CustomScrollView scrollView;
    public float hourHeight;
    public View draggedView;
    /** The view of an event dropped but not yet moved (removed when the move is cancelled). */
    public View pendingDropView;
    public boolean initialized, released, usesHeader, scrollLocked, dataLoaded, paused;
    private final HashMap<Long, Integer> typeColors = new HashMap<>();
    private final ArrayList<View> eventViews = new ArrayList<>();
    private int lastListHash, days;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        baseDate = new DateTime(requireArguments().getLong("weekDateTime") * 1000L).withTimeAtStartOfDay();
        days = AppSettings.getConfig(context).getWeeklyViewDays();
        hourHeight = AppSettings.getRowHeight(context);
        released = false;
        lastListHash = 0;
        eventViews.clear();
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (24 * hourHeight)));
        grid = root;
        binding = new WeekViewBinding(new RelativeLayout(context));
        LinearLayout header = new LinearLayout(context);
        binding.root.addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ScaleGestureDetector detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            /** The pinch's unrounded height, so that small steps add up; the page, like the labels, takes whole pixels. */
            private float pinchHeight;

            @Override
            public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
                pinchHeight = hourHeight;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector scaleDetector) {
                if (scrollView == null) return false;
                scrollLocked = true;
                scrollView.setScrollable(false);
                pinchHeight = Math.max(20, Math.min(300, pinchHeight * scaleDetector.getScaleFactor()));
                hourHeight = (int) pinchHeight;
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
            TextView name = new TextView(context);
            name.setText(baseDate.plusDays(day).toString("EEE d"));
            name.setTextColor(UiUtils.getTextColor(context));
            name.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout dayHeader = new LinearLayout(context);
            dayHeader.setOrientation(LinearLayout.VERTICAL);
            dayHeader.addView(name);
            header.addView(dayHeader, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            for (int hour = 0; hour < 24; hour++) {
                TextView cell = new TextView(context);
                cell.setBackgroundResource(R.drawable.week_cell);
                cell.setOnClickListener(new NewItemClickListener(this, day, hour));
                cell.setOnTouchListener(zoom);
                root.addView(cell);
            }
        }
        // The shown page's scrolling moves the hour labels, which move the other pages.
        scrollView = new CustomScrollView(context, null);
        scrollView.addView(root);
        scrollView.setOnScrollviewListener((v, y) -> {
            if (usesHeader && weekActivity != null) weekActivity.getBinding().scrollView.setScrollY(y);
        });
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(binding.root);
        page.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        binding.root.getViewTreeObserver().addOnGlobalLayoutListener(new OneShotLayoutListener(binding.root, new WeekLayoutAction(this, 0)));
        root.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft) v.post(this::layoutPage);
        });
        return page;
    }

    /** The pager's shown page sets the activity's header height, and takes the current hour height. */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        usesHeader = visible;
        if (visible && binding != null) {
            hourHeight = AppSettings.getRowHeight(binding.root.getContext());
            layoutPage();
            new WeekLayoutAction(this, 3).invoke();
        }
    }

    @Override
    public void onDestroyView() {
        released = true;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        refresh();
    }

    public HashMap<Long, Integer> getTypeColors() {
        return typeColors;
    }

    public int getLastListHash() {
        return lastListHash;
    }

    public void setLastListHash(int hash) {
        lastListHash = hash;
    }


    /** Loads the event types' colours and the page's events (CallbackHandler kinds 9 and 11). */
    public void refresh() {
        Context context = getContext();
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
        RelativeLayout root = grid;
        for (View view : eventViews) UiUtils.removeFromParent(view);
        eventViews.clear();
        for (CalendarEvent event : events) {
            TextView view = new TextView(root.getContext());
            Integer typeColor = typeColors.get(event.eventTypeId);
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
            // All-day events go under their day's name in the header.
            (event.isAllDay() ? (ViewGroup) ((ViewGroup) binding.root.getChildAt(0)).getChildAt(dayOf(event)) : root).addView(view);
            eventViews.add(view);
        }
        binding.root.getViewTreeObserver().addOnGlobalLayoutListener(new OneShotLayoutListener(binding.root, new WeekLayoutAction(this, 3)));
        layoutPage();
    }

    /** Places the day columns, hour cells and events for the page's width and the current hour height. */
    private void layoutPage() {
        if (binding == null) return;
        RelativeLayout root = grid;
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
        for (View view : eventViews) {
            CalendarEvent event = (CalendarEvent) view.getTag();
            if (!event.isAllDay()) {
                float top = new DateTime(event.startTs * 1000L).getMinuteOfDay() / 60f * hourHeight;
                float height = Math.max(hourHeight / 2, (event.endTs - event.startTs) / 3600f * hourHeight);
                place(view, dayOf(event) * columnWidth, top, columnWidth, Math.min(height, 24 * hourHeight - top));
            }
        }
        root.requestLayout();
        if (weekActivity != null) scrollView.setScrollY(weekActivity.lastScrollPosition);
    }

    private int dayOf(CalendarEvent event) {
        int day = (int) ((new DateTime(event.startTs * 1000L).withTimeAtStartOfDay().getMillis() - baseDate.getMillis()) / 86400000L);
        return day < 0 || day >= days ? 0 : day;
    }

    private static void place(View view, float left, float top, float width, float height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width - 2, (int) height - 2);
        params.leftMargin = (int) left + 1;
        params.topMargin = (int) top + 1;
        view.setLayoutParams(params);
    }
}
