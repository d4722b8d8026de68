package app.calendar.adapter;

import android.widget.FrameLayout;

import app.binding.EventTypeBinding;

import f0.W_2;

/**
 * Holds the event type row binding for reuse when binding.
 */
public final class EventTypeViewHolder extends W_2 {
  public final EventTypeBinding binding;

  public EventTypeViewHolder(
      EventTypeBinding binding) {
    super((FrameLayout) binding.root);
    this.binding = binding;
  }
}
