/*
 * Builds a six-column colour grid in an AlertDialog that is shown at once. The grid's adapter
 * reports taps back to this object. The stored callback passes on the picked colour and then
 * closes the dialog. The dismissPending and flagsCleared flags, the dialog and the callback are
 * only exposed through getters and a setter.
 */
package app.calendar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.adapter.ColorAdapter;
import app.color.ColorSelectListener;
import app.core.UnitResult;
import app.functions.ResultCallback;
import app.ui.handlers.CallbackHandler;

import kotlin.jvm.functions.Function1;

/**
 * Colour grid (ColorAdapter); the tapped colour goes through CallbackHandler 6 to the callback and
 * the dialog closes. Either a given palette or `count` hues around the colour wheel.
 */
public final class ColorDialog implements ColorSelectListener {
    private final boolean dismissPending;
    private boolean flagsCleared;
    private final AlertDialog dialog;
    private final Function1<Object, Object> callback;

    /**
     * The current colour is first in the grid, followed by count generated hues.
     */
    public ColorDialog(Activity activity, int color, boolean dismissPending, ResultCallback callback, int count) {
        this(activity, hues(color, count), color, dismissPending, callback);
    }

    public ColorDialog(Activity activity, int[] colors, int color, ResultCallback callback) {
        this(activity, colors, color, false, callback);
    }

    private ColorDialog(Activity activity, int[] colors, int color, boolean dismissPending, ResultCallback callback) {
        this.dismissPending = dismissPending;
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 6));
        grid.setAdapter(new ColorAdapter(colors, color, this));
        // show() displays the dialog while this object is still being built. Cancel has no
        // listener, so it only closes the dialog.
        dialog = new AlertDialog.Builder(activity).setView(grid).setNegativeButton(android.R.string.cancel, null).show();
        // The colour is handed on before dismiss(), so the callback runs while the dialog is still
        // open.
        this.callback = picked -> {
            callback.onResult(picked);
            dialog.dismiss();
            return UnitResult.INSTANCE;
        };
    }

    /** The current colour first, then `count` saturated hues evenly around the wheel. */
    private static int[] hues(int color, int count) {
        // One extra slot holds the current colour, so count 0 gives a grid with just that colour.
        int[] colors = new int[count + 1];
        colors[0] = color;
        for (int i = 0; i < count; i++) {
            // The float division spreads the hues evenly. With count 12 they step 30°: 0°, 30°, …
            // up to 330°, all at saturation 0.7 and value 0.9.
            colors[i + 1] = Color.HSVToColor(new float[]{360f * i / count, 0.7f, 0.9f});
        }
        return colors;
    }

    @Override
    public void onColorSelected(int color) {
        // A new CallbackHandler is made for each tap and given this dialog.
        new CallbackHandler(6, this).invoke(color);
    }

    public boolean getDismissPending() {
        return dismissPending;
    }

    public boolean getFlagsCleared() {
        return flagsCleared;
    }

    public void setFlagsCleared(boolean flagsCleared) {
        this.flagsCleared = flagsCleared;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Function1<Object, Object> getCallback() {
        return callback;
    }
}
