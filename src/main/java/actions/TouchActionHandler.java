/*
 * Supplies a touch listener that never consumes an event, so every touch goes on to the view it is
 * attached to.
 */
package actions;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the week screen's scroll view; kind 0 consumes nothing, so the scroll view
 * handles every touch itself.
 */
public final class TouchActionHandler implements View.OnTouchListener {
    public final int kind;

    public TouchActionHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
