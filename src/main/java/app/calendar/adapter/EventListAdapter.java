/*
 * Adapter for schedule and search results. It shows each ScheduleItem as a single TextView whose
 * text is built from spans and whose colour bar is a compound drawable. A row decides whether it
 * shows a day header by comparing its own day title with the previous row's. The time format is
 * read again on every bind, so the list follows the 12/24-hour setting after a rebind.
 */
package app.calendar.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.actions.ItemClickListener;
import app.model.CalendarEvent;
import app.util.AppSettings;
import app.util.UiUtils;

import com.altavio.androidcalendar.data.CalendarItem;
import com.altavio.androidcalendar.data.ScheduleItem;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * The schedule and search list: one row per event (time, title, place, a bar in its colour), the
 * first row of each day headed by the date; a tap opens the event's details.
 */
public final class EventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final ArrayList<CalendarItem> items;

    public EventListAdapter(Activity activity, ArrayList<CalendarItem> items) {
        this.activity = activity;
        this.items = items;
    }

    /** Redraws the rows, e.g. after the 12/24-hour setting changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 12 dp in pixels: at density 2.0 the padding is 24 px, with 12 px above and below the
        // text.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setCompoundDrawablePadding(pad);
        return new PlainViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        // Every item must be a ScheduleItem; any other CalendarItem makes this cast fail.
        ScheduleItem item = (ScheduleItem) items.get(position);
        CalendarEvent event = item.event;
        SpannableStringBuilder text = new SpannableStringBuilder();
        String day = dayTitle(event);
        // The header appears on the first row and wherever the formatted day differs from the
        // previous row's. Two events on the same day show the header only once, as long as they
        // are next to each other.
        if (position == 0 || !day.equals(dayTitle(((ScheduleItem) items.get(position - 1)).event))) {
            text.append(day, new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).append("\n");
        }
        // Read on each bind, so refresh() picks up a change of the setting.
        String pattern = AppSettings.getConfig(activity).isUsing24HourFormat() ? "HH:mm" : "hh:mm a";
        // All-day events show no time; other events show their start time in the default zone,
        // with the time converted from seconds to milliseconds.
        if (!event.isAllDay()) text.append(new DateTime(event.startTs * 1000L).toString(pattern)).append("  ");
        text.append(event.title == null ? "" : event.title);
        if (event.location != null && !event.location.isEmpty()) text.append("\n").append(event.location);
        row.setText(text);
        row.setTextColor(UiUtils.getTextColor(activity));
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(item.color);
        // Sized from the padding: with 24 px the bar is 8 px wide and 72 px tall.
        bar.setSize(row.getCompoundDrawablePadding() / 3, row.getCompoundDrawablePadding() * 3);
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(bar, null, null, null);
        // Kind 3 ties the listener to this row's item and this adapter.
        row.setOnClickListener(new ItemClickListener(item, 3, this));
    }

    private static String dayTitle(CalendarEvent event) {
        // Seconds are converted to milliseconds and read in the default zone, so the header
        // follows the device's time zone.
        return new DateTime(event.startTs * 1000L).toString("EEEE, d MMMM YYYY");
    }
}
