package app.calendar.adapter;

import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.views.CalendarRepository;

/**
 * Holds the time zone row binding for reuse when binding.
 */
public final class TimeZoneViewHolder extends RecyclerView.ViewHolder {
  public final CalendarRepository binding;

  public TimeZoneViewHolder(
      CalendarRepository binding) {
    super((RelativeLayout) binding.root);
    this.binding = binding;
  }
}
