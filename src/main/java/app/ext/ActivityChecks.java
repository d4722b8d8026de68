/*
 * Hides the soft keyboard and shows long toasts for an activity; the two helpers share no state.
 */
package app.ext;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Activity helpers: hiding the soft keyboard before a dialog or screen change, and short messages.
 */
public final class ActivityChecks {
    private ActivityChecks() {
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view supplies the window token, so the keyboard is still
        // hidden even though no view can clear its focus.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (focus != null) {
            focus.clearFocus();
        }
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
