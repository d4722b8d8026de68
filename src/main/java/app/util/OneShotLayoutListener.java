/*
 * Global layout listener that runs its action on the first layout callback and then unregisters,
 * so one registration yields one call.
 */
package app.util;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

public final class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Function0<Object> action;

    public OneShotLayoutListener(View view, Function0<Object> action) {
        this.view = view;
        this.action = action;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        View view = this.view;
        if (view.getViewTreeObserver() != null) {
            // Removed before invoking, so a layout triggered by the action cannot call back into
            // this listener.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.action.invoke();
        }
    }
}
