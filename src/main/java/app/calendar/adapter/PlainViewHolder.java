package app.calendar.adapter;

import android.view.View;

import f0.W_2;

/**
 * Holder with no binding; rows using it are set up through itemView alone.
 */
public final class PlainViewHolder extends W_2 {
  public PlainViewHolder(View itemView) {
    super(itemView);
  }
}
