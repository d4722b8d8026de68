/*
 * Holds a TimeZoneRowBinding and hands its root view to RecyclerView as the item view.
 */
package app.calendar.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.views.TimeZoneRowBinding;

public final class TimeZoneViewHolder extends RecyclerView.ViewHolder {
  public final TimeZoneRowBinding binding;

  public TimeZoneViewHolder(
      TimeZoneRowBinding binding) {
    super(binding.root);
    this.binding = binding;
  }
}
