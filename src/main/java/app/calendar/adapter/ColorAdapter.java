/*
 * Lists color swatches in a RecyclerView, one per entry in colors, and marks the entry equal to
 * selectedColor with a white check. onCreateViewHolder inflates item_color into a ColorItemBinding
 * held by a ColorViewHolder. onBindViewHolder tints that view with the row's color and attaches a
 * SwatchClickListener carrying the row position and this adapter.
 */
package app.calendar.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.color.ColorSelectListener;
import app.binding.ColorItemBinding;

import com.altavio.androidcalendar.R;

import kotlin.jvm.internal.Intrinsics;

public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final int[] colors;
  /**
   * Compared by value with each swatch, so if colors holds the same value twice, both rows show
   * the check.
   */
  public int selectedColor;
  public final ColorSelectListener listener;

  public ColorAdapter(int[] colors, int selectedColor,
      ColorSelectListener listener) {
    this.colors = colors;
    this.selectedColor = selectedColor;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return colors.length;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Only holders created by onCreateViewHolder reach here, so the cast holds as long as this adapter has one view
    // type.
    ColorViewHolder viewHolder = (ColorViewHolder) holder;

    ColorItemBinding binding = viewHolder.binding;
    AppCompatImageView colorView = binding.colorView;
    colorView.setBackgroundTintList(ColorStateList.valueOf(colors[position]));

    // A new listener is attached on every bind, replacing the one left from the holder's previous
    // row.
    colorView.setOnClickListener(new SwatchClickListener(position, 0, this));
    // Mark the currently selected color with a white check icon
    if (colors[position] == selectedColor) {
      colorView.setImageResource(R.drawable.ic_check);
      colorView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    } else {
      // Clears the check icon that a recycled holder may still carry from a selected row.
      colorView.setImageDrawable(null);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // attachToRoot is false because RecyclerView adds the item view to the parent itself.
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
    AppCompatImageView colorView = (AppCompatImageView) ViewBindings.findChildViewById(v, R.id.color_view);
    if (colorView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(R.id.color_view)));
    } else {
      // The layout root must be a FrameLayout or this cast throws.
      ColorItemBinding binding = new ColorItemBinding((FrameLayout) v, colorView);
      return new ColorViewHolder(binding);
    }
  }
}
