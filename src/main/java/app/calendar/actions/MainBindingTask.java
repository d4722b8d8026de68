/*
 * Refreshes the calendars and then, when the refresh calls back, shows a toast if the sync switch
 * is on. Kind is set only by which constructor is used, and the two constructors differ only in
 * argument order.
 */
package app.calendar.actions;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.MainActivity;

import app.binding.MainBinding;
import app.core.UnitResult;
import app.functions.Action;
import app.util.AppSettings;

public final class MainBindingTask implements Action {

    private final int kind;
    private final MainActivity activity;
    private final MainBinding binding;

    /**
     * Putting the activity first gives kind 0, which starts the refresh. Swapping the arguments
     * picks the other constructor and so the other branch.
     */
    public MainBindingTask(MainActivity activity, MainBinding binding) {
        this.kind = 0;
        this.activity = activity;
        this.binding = binding;
    }

    public MainBindingTask(MainBinding binding, MainActivity activity) {
        this.kind = 1;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final Object run() {
        MainActivity mainActivity = this.activity;
        MainBinding mainBinding = this.binding;
        switch (kind) {
            case 0:
                // The follow-up is built with the binding first, so it has kind 1 and runs the
                // toast branch.
                AppSettings.getCalendarHelper(mainActivity).refreshCalendars(true, true, new MainBindingTask(mainBinding, mainActivity));
                return UnitResult.INSTANCE;
            default:
                // The switch is read when the refresh calls back, not when the refresh began.
                if (mainBinding.syncSwitch.isChecked()) {
                    AppSettings.showToast(mainActivity, R.string.calendars_refreshed);
                }
                return UnitResult.INSTANCE;
        }
    }
}
