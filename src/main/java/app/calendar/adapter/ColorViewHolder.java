/*
 * Holds a ColorItemBinding and hands its root view to RecyclerView as the item view.
 */
package app.calendar.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ColorItemBinding;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
  public final ColorItemBinding binding;

  public ColorViewHolder(
      ColorItemBinding binding) {
    super(binding.root);
    this.binding = binding;
  }
}
