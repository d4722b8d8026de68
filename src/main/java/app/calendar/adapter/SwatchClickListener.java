/*
 * Handles a tap on one swatch of a ColorAdapter by changing the adapter's selection and telling
 * the adapter's listener.
 */
package app.calendar.adapter;

import android.view.View;

/** Tap on swatch `position` of a ColorAdapter (kind 0): marks it selected and tells the adapter's listener. */
public final class SwatchClickListener implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final ColorAdapter adapter;

    public SwatchClickListener(int position, int kind, ColorAdapter adapter) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedColor = adapter.colors[position];
        // Every swatch is redrawn, so the one selected before loses its mark.
        adapter.notifyDataSetChanged();
        // The listener is told after the selection is updated, so the adapter already shows the
        // new colour when the listener runs.
        adapter.listener.onColorSelected(adapter.colors[position]);
    }
}
