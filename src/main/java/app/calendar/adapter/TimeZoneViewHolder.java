package app.calendar.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.views.CalendarRepository;

/**
 * Holds the time zone row binding for reuse when binding.
 */
public final class TimeZoneViewHolder extends RecyclerView.ViewHolder {
  public final CalendarRepository binding;

  public TimeZoneViewHolder(
      CalendarRepository binding) {
    super(binding.root);
    this.binding = binding;
  }
}
