/*
 * Holds an EventTypeBinding and hands its root view to RecyclerView as the item view.
 */
package app.calendar.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.EventTypeBinding;

public final class EventTypeViewHolder extends RecyclerView.ViewHolder {
  public final EventTypeBinding binding;

  public EventTypeViewHolder(
      EventTypeBinding binding) {
    super(binding.root);
    this.binding = binding;
  }
}
