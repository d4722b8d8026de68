/*
 * Applies a chosen calendar account to the event editor's views in one Runnable. The name comes
 * from the account, and the colour is the int supplied by the caller.
 */
package app.calendar.actions;

import app.binding.EventBinding;
import app.model.CalendarAccount;
import app.util.UiUtils;

import com.altavio.androidcalendar.activity.EventActivity;

/**
 * Shows the device calendar chosen in the event editor: its name and colour (that of its event
 * type, else the calendar's own); the colour row only shows when the calendar offers event colours.
 */
public final class AccountTask implements Runnable {
    public final EventBinding binding;
    public final CalendarAccount account;
    public final boolean hasEventColors;
    public final EventActivity activity;
    public final int color;

    public AccountTask(EventBinding binding, CalendarAccount account, boolean hasEventColors, EventActivity activity, int color) {
        this.binding = binding;
        this.account = account;
        this.hasEventColors = hasEventColors;
        this.activity = activity;
        this.color = color;
    }

    @Override
    public final void run() {
        // These calls change views, so the task has to run on the main thread.
        binding.calendarName.setText(account.getDisplayName());
        binding.imageEventColor.setColorFilter(color);
        // The holder is shown or hidden by the hasEventColors flag alone, while color is applied
        // to the icon either way.
        UiUtils.showIf(binding.eventColorHolder, hasEventColors);
    }
}
