/*
 * Holds the views of one calendar row for a radio list. inflate builds the row from its layout and
 * looks up its radio button and colour dot by id.
 */
package app.binding;

import bindingbase.LayoutBinding;

import android.view.LayoutInflater;
import android.view.View;

import com.altavio.androidcalendar.R;

/**
 * One calendar row of a radio list (calendar_radio_row): the row, its radio button and its colour dot.
 */
public final class CalendarRadioRowBinding implements LayoutBinding {
    public final View content;
    public final View primary;
    public final View secondary;

    public CalendarRadioRowBinding(View content, View primary, View secondary) {
        this.content = content;
        this.primary = primary;
        this.secondary = secondary;
    }

    public static CalendarRadioRowBinding inflate(LayoutInflater inflater) {
        // The row is inflated with no parent and is not attached, so the caller must add content
        // to a list itself.
        View row = inflater.inflate(R.layout.calendar_radio_row, null, false);
        // Arguments go in the order row, radio button, colour dot, and findViewById gives null for
        // an id the layout lacks.
        return new CalendarRadioRowBinding(row, row.findViewById(R.id.radio_button), row.findViewById(R.id.radio_color));
    }

    @Override
    public View getRoot() {
        return content;
    }
}
