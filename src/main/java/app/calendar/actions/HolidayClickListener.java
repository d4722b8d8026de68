/*
 * Handles the two actions of the holiday setup screen, chosen by kind. Kind 0 ends setup at once.
 * Any other kind does the same when no holiday is selected. Otherwise it replaces the content with
 * a tinted loading animation, builds a three-slot reminder list, shows a wait toast and gives the
 * work to a CalendarActionTask of kind 1 on a background thread.
 */
package app.calendar.actions;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.HolidayActivity;

import java.util.ArrayList;
import java.util.List;

import app.collections.CollectionUtils;
import app.collections.ListUtils;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.UiUtils;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

public final class HolidayClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0 ends setup without adding anything, and any other value tries
     * to add the selected holidays.
     */
    private final int kind;
    private final HolidayActivity activity;

    public HolidayClickListener(HolidayActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HolidayActivity holidayActivity = this.activity;
        switch (kind) {
            case 0:
                holidayActivity.finishSetup(false);
                break;
            default:
                // With nothing selected there is nothing to add, so this ends with the same
                // finishSetup(false) call as kind 0 and starts no task.
                if (!holidayActivity.getSelectedHolidays().isEmpty()) {
                    final LottieAnimationView loadingAnimation = holidayActivity.binding().loadingAnimation;
                    // The content is hidden and the animation shown before the task is queued, so
                    // the loading state is already on screen while the background work runs.
                    holidayActivity.binding().contentLayout.setVisibility(View.GONE);
                    loadingAnimation.setVisibility(View.VISIBLE);
                    // tint every layer of the loading animation
                    loadingAnimation.addValueCallback(new KeyPath("**"), LottieProperty.COLOR, new LottieValueCallback<>(UiUtils.getPrimaryColor(holidayActivity)));

                    // -1 marks an empty slot
                    Integer[] reminderSlots = {0, -1, -1};
                    // Drops the empty slots, and the code below pads the result back to three.
                    // With {0, -1, -1} the kept list is [0] and reminderMinutes is [0, -1, -1].
                    ArrayList keptMinutes = new ArrayList<>();
                    for (Object minutes : ListUtils.arrayListOf(reminderSlots)) {
                        if (((Number) minutes).intValue() != -1) {
                            keptMinutes.add(minutes);
                        }
                    }
                    List keptList = CollectionUtils.toList(keptMinutes);
                    Integer reminder1 = (Integer) CollectionUtils.getOrNull(keptList, 0);
                    Integer reminder2 = (Integer) CollectionUtils.getOrNull(keptList, 1);
                    Integer reminder3 = (Integer) CollectionUtils.getOrNull(keptList, 2);
                    final ArrayList reminderMinutes = ListUtils.arrayListOf(
                            reminder1 != null ? reminder1 : -1,
                            reminder2 != null ? reminder2 : -1,
                            reminder3 != null ? reminder3 : -1
                    );

                    AppSettings.showToast(holidayActivity, R.string.adding_holidays_wait);
                    // CalendarActionTask of kind 1 gets the activity and the padded list, which
                    // has one entry per slot and -1 where a slot is empty.
                    AppUtils.runInBackground(new CalendarActionTask(holidayActivity, 1, reminderMinutes));
                } else {
                    holidayActivity.finishSetup(false);
                }
                break;
        }
    }
}
