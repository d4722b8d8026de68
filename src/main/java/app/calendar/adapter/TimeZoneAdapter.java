/*
 * Lists time zones in a RecyclerView, showing each TimeZoneItem's name as the title and its zoneId
 * as the subtitle. onCreateViewHolder builds a TimeZoneRowBinding from item_time_zone.
 * onBindViewHolder fills that binding and attaches an ItemClickListener to the row container.
 * refresh rebinds every row after the list changes.
 */
package app.calendar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.TimeZoneActivity;

import app.model.TimeZoneItem;

import app.views.TimeZoneRowBinding;

import app.calendar.actions.ItemClickListener;

import app.ui.handlers.CallbackHandler;

import app.util.UiUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TimeZoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Not final, so the list can be swapped; getItemCount() and onBindViewHolder read whatever list is current.
   */
  public ArrayList timeZones;
  public final CallbackHandler listener;
  public final TimeZoneActivity activity;

  public TimeZoneAdapter(TimeZoneActivity activity,
      ArrayList timeZones, CallbackHandler listener) {
    super();
    Intrinsics.checkNotNullParameter(timeZones, "timeZones");
    this.activity = activity;
    this.timeZones = timeZones;
    this.listener = listener;
  }

  public final void refresh() {
    // Replacing timeZones redraws nothing by itself; call this afterwards so every visible row is
    // rebound.
    notifyDataSetChanged();
  }

  @Override
  public final int getItemCount() {
    return timeZones.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    TimeZoneViewHolder viewHolder = (TimeZoneViewHolder) holder;
    // Elements must be TimeZoneItem; name shows as the title and zoneId as the subtitle.
    TimeZoneItem timeZone = (TimeZoneItem) timeZones.get(position);

    TimeZoneRowBinding binding = viewHolder.binding;
    binding.title.setText(timeZone.name);

    TimeZoneActivity activity = this.activity;
    int textColor = UiUtils.getTextColor(activity);
    binding.title.setTextColor(textColor);

    String zoneId = timeZone.zoneId;
    TextView subtitle = binding.subtitle;
    subtitle.setText(zoneId);
    subtitle.setTextColor(UiUtils.getTextColor(activity));

    ItemClickListener clickListener =
        new ItemClickListener(this, 4, timeZone);
    binding.container.setOnClickListener(clickListener);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_zone, parent, false);
    // The inflated root must itself be a RelativeLayout or this cast throws; the same view fills
    // two of the binding's slots.
    RelativeLayout row = (RelativeLayout) v;

    // Each child is checked before the binding is built, and the exception names the ID that is
    // missing.
    int id = R.id.subtitle;
    TextView subtitle = (TextView) ViewBindings.findChildViewById(v, id);
    if (subtitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    } else {
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(v, id);
      if (title == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
      } else {
        TimeZoneRowBinding binding =
            new TimeZoneRowBinding(row, row, subtitle, title);
        return new TimeZoneViewHolder(binding);
      }
    }
  }
}
