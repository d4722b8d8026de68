package app.calendar.adapter;

import android.widget.FrameLayout;

import app.events.dao.PreferencesHolder;

import f0.W_2;

/**
 * Holds the swatch binding so binding can reach the color view without another lookup.
 */
public final class ColorViewHolder extends W_2 {
  public final PreferencesHolder binding;

  public ColorViewHolder(
      PreferencesHolder binding) {
    super((FrameLayout) binding.root);
    this.binding = binding;
  }
}
