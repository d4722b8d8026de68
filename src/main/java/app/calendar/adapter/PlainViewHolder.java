/*
 * Wraps a given item view in a ViewHolder with no binding or extra state.
 */
package app.calendar.adapter;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public final class PlainViewHolder extends RecyclerView.ViewHolder {
  public PlainViewHolder(View itemView) {
    super(itemView);
  }
}
