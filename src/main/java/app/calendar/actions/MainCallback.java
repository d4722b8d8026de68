/*
 * Serves the main screen both as a chain of permission callbacks and as its toolbar menu listener.
 * Kind 0 asks for permission 7 after a true answer, kind 1 then asks for the secondary permission,
 * and kind 2 turns sync on. Sync is therefore enabled only when every answer in the chain is true.
 * The menu listener ignores kind.
 */
package app.calendar.actions;

import android.content.Intent;
import android.view.MenuItem;
import androidx.appcompat.widget.Toolbar;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.MainActivity;
import com.altavio.androidcalendar.activity.SearchActivity;

import app.core.UnitResult;
import app.functions.ResultCallback;

public final class MainCallback implements ResultCallback, Toolbar.OnMenuItemClickListener {

    private final int kind;
    private final MainActivity activity;

    public MainCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object onResult(Object obj) {
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                // obj must be a non-null Boolean, or the cast or unboxing fails. A false answer
                // ends the chain here and nothing more happens.
                if (((Boolean) obj).booleanValue()) {
                    mainActivity.handlePermission(7, new MainCallback(mainActivity, 1));
                }
                return UnitResult.INSTANCE;
            case 1:
                boolean granted = (Boolean) obj;
                if (granted) {
                    mainActivity.handleSecondaryPermission(new MainCallback(mainActivity, 2));
                }
                return UnitResult.INSTANCE;
            default:
                // This is reached only through kind 1, after both requests returned true.
                if (((Boolean) obj).booleanValue()) {
                    mainActivity.toggleSync(true);
                }
                return UnitResult.INSTANCE;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        MainActivity mainActivity = activity;
        if (itemId == R.id.home) {
            mainActivity.startActivity(new Intent(mainActivity, SearchActivity.class));
            return true;
        } else if (itemId == R.id.currentDay) {
            // The field is set directly, and showSelectedYear is called afterwards to display it.
            mainActivity.selectedYear = mainActivity.currentYear;
            mainActivity.showSelectedYear();
            return true;
        } else {
            if (itemId != R.id.forwardButton) {
                // Returning false leaves items this listener does not handle to the toolbar's
                // other handling.
                return false;
            }
            mainActivity.goForward();
            return true;
        }
    }
}
