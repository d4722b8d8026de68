/*
 * Handles clicks on the event type screen: kind 0 opens the editor with no entry, and any other
 * kind closes the screen.
 */
package app.calendar.actions;

import android.view.View;

import com.altavio.androidcalendar.activity.ManageEventTypeActivity;

public final class ManageEventTypeClickListener implements View.OnClickListener {

    private final int kind;
    private final ManageEventTypeActivity activity;

    public ManageEventTypeClickListener(ManageEventTypeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ManageEventTypeActivity manageEventTypeActivity = this.activity;
        switch (kind) {
            case 0:
                // Passes null, unlike ManageEventTypeCallback kind 2, which passes the tapped
                // entry.
                manageEventTypeActivity.editEventType(null);
                return;
            default:
                manageEventTypeActivity.finish();
        }
    }
}
