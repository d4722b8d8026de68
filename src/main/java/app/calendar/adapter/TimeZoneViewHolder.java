package app.calendar.adapter;

import android.widget.RelativeLayout;

import app.views.CalendarRepository;

import f0.W_2;

/**
 * Holds the time zone row binding for reuse when binding.
 */
public final class TimeZoneViewHolder extends W_2 {
  public final CalendarRepository binding;

  public TimeZoneViewHolder(
      CalendarRepository binding) {
    super((RelativeLayout) binding.root);
    this.binding = binding;
  }
}
