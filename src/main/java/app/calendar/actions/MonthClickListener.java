/*
 * Handles the month screen's clicks by kind: opening or closing the floating action menu, going to
 * today, hiding the controls, starting a new task for today, and closing the screen.
 */
package app.calendar.actions;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.MonthActivity;
import com.altavio.androidcalendar.activity.TaskActivity;

import java.util.Arrays;

import app.animation.ViewRunnable;
import app.binding.MonthBinding;
import app.ext.ActivityChecks;
import app.helpers.DateUtils;
import app.tasks.DispatchRunnable;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.UiUtils;

public final class MonthClickListener implements View.OnClickListener {

    private final int kind;
    private final MonthActivity activity;

    public MonthClickListener(MonthActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MonthActivity monthActivity = this.activity;
        switch (kind) {
            case 0:
                // an open menu is closed, a closed one fades its views in
                if (UiUtils.isVisible(monthActivity.getBinding().fabOverlay)) {
                    monthActivity.hideControls();
                    new Handler().postDelayed(new DispatchRunnable(5, monthActivity), 300L);
                    return;
                }
                MonthBinding binding = monthActivity.getBinding();
                binding.fabIcon.setImageResource(R.drawable.ic_arrow_close);
                for (View control : Arrays.asList(binding.fabOverlay, binding.fabMenu, binding.fabEventAction, binding.fabTaskAction)) {
                    // Each control gets a ViewRunnable of kind 2 as its start action and then
                    // fades to full opacity over 300 ms. The overlay, the menu and both action
                    // buttons animate together.
                    control.animate().alpha(1.0f).setDuration(300L).withStartAction(new ViewRunnable(control, 2)).start();
                }
                return;
            case 1:
                monthActivity.goToToday();
                return;
            case 2:
                monthActivity.hideControls();
                return;
            case 3:
                // The day code comes from the current time, so the new task defaults to today.
                String dayCode = DateUtils.getDayCodeFromTs(AppUtils.now());

                ActivityChecks.hideKeyboard(monthActivity);
                // The start timestamp comes from getNewEventTimestamp for that day code, with true
                // as its last argument. FLAG_ACTIVITY_NEW_TASK is added to the intent.
                monthActivity.startActivity(new Intent(monthActivity, TaskActivity.class).putExtra("newEventStartTs", AppSettings.getNewEventTimestamp(monthActivity, dayCode, true)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            default:
                monthActivity.finish();
                return;
        }
    }
}
