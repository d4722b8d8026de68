package app.calendar.adapter;

import android.widget.FrameLayout;

import app.binding.ColorItemBinding;

import f0.W_2;

/**
 * Holds the swatch binding so binding can reach the color view without another lookup.
 */
public final class ColorViewHolder extends W_2 {
  public final ColorItemBinding binding;

  public ColorViewHolder(
      ColorItemBinding binding) {
    super((FrameLayout) binding.root);
    this.binding = binding;
  }
}
