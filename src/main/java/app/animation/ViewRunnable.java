/*
 * A Runnable that acts on one view when run: it either asks the input method service to show the
 * soft keyboard for that view, or makes the view visible.
 */
package app.animation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * kind 2: make the view visible (start of a fade-in); kind 3: show the soft keyboard for the view.
 */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 3 takes the visibility branch, not only kind 2.
        if (kind == 3) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
