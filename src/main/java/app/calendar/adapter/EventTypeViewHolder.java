package app.calendar.adapter;

import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.EventTypeBinding;

/**
 * Holds the event type row binding for reuse when binding.
 */
public final class EventTypeViewHolder extends RecyclerView.ViewHolder {
  public final EventTypeBinding binding;

  public EventTypeViewHolder(
      EventTypeBinding binding) {
    super((FrameLayout) binding.root);
    this.binding = binding;
  }
}
