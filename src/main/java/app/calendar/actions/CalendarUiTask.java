/*
 * Runs one of four deferred UI and notification actions, selected by kind: applying a chosen
 * calendar account to an event, applying the contact-birthday import setting, scrolling a choice
 * list to its checked item, and sending an event reminder notification. Target, payload and extra
 * are cast to the types the chosen kind expects. Each branch returns Unit.INSTANCE. View updates
 * are either done directly or posted with runOnUiThread or runOnMainThread.
 */
package app.calendar.actions;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.EventActivity;
import com.altavio.androidcalendar.activity.MainActivity;
import com.altavio.androidcalendar.receivers.NotificationReceiver;

import java.util.ArrayList;
import java.util.Iterator;

import app.binding.EventBinding;
import app.binding.MainBinding;
import app.binding.ScrollRadioBinding;
import app.dialogs.ChoiceDialog;
import app.helpers.DateUtils;
import app.model.CalendarAccount;
import app.model.CalendarEntry;
import app.model.CalendarEvent;
import app.model.EventReminder;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.UiUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class CalendarUiTask implements Function0<Object> {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * target, payload and extra are stored as given; what each one is depends on kind.
     */
    public CalendarUiTask(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {

        Object payload = this.payload;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kind 0 applies a chosen calendar account to the event being edited: payload is
                // the CalendarAccount and extra the event binding.
                EventActivity eventActivity = (EventActivity) target;
                CalendarEntry eventType = AppSettings.getRepository(eventActivity)
                        .getCalendarWithCalDAVId(((CalendarAccount) payload).id);
                // The event takes the type linked to the chosen calendar, as the sync gives it.
                if (eventType != null) {
                    eventActivity.eventTypeId = eventType.id;
                }
                // Without a matching calendar, the account's own colour is used.
                int color = eventType != null
                        ? eventType.color
                        : ((CalendarAccount) payload).color;
                // This is true only if the calendar exists and the array produced from the key set
                // returned by getAvailableColors is not empty.
                boolean hasEventColors = eventType != null
                        && CollectionsKt.toIntArray(AppSettings.getRepository(eventActivity)
                                .getAvailableColors(eventType, 1).keySet()).length != 0;
                // The lookups above run on the calling thread; only the binding update is posted
                // to the UI thread.
                eventActivity.runOnUiThread(new AccountTask(
                        (EventBinding) extra,
                        (CalendarAccount) payload,
                        hasEventColors,
                        eventActivity,
                        color));
                return Unit.INSTANCE;
            case 1:
                // Kind 1 brings the birthday-import switch in line with the contact birthdays
                // found. With an empty list and import enabled, the options hide, the switch and
                // setting turn off, no toast shows, and CalendarTask still runs.
                MainActivity mainActivity = (MainActivity) target;
                ArrayList birthdaysFromContacts = AppSettings
                        .getConfig(mainActivity).getContactBirthdays();
                if (!birthdaysFromContacts.isEmpty()
                        || AppSettings.getConfig(mainActivity).isBirthdayImportEnabled()) {
                    MainBinding mainBinding = (MainBinding) payload;
                    UiUtils.setVisibleIf(mainBinding.optionsHolder, !birthdaysFromContacts.isEmpty());
                    mainBinding.materialSwitch.setChecked(!birthdaysFromContacts.isEmpty());
                    AppSettings.getConfig(mainActivity).setBirthdayImportEnabled(!birthdaysFromContacts.isEmpty());
                    if (mainBinding.materialSwitch.isChecked()) {
                        AppSettings.toast(mainActivity, R.string.settings_import_birthdays_toast);
                    }

                    AppUtils.runOnMainThread(new CalendarTask(
                            birthdaysFromContacts,
                            mainActivity,
                            (ArrayList) extra,
                            mainBinding));
                }

                return Unit.INSTANCE;
            case 2:
                // Kind 2: payload holds the radio group and extra the dialog with the checked id.
                // A view with that id must exist, or findViewById returns null and getBottom
                // throws.
                int bottom = ((ScrollRadioBinding) payload).radioGroup
                        .findViewById(((ChoiceDialog) extra).checkedId)
                        .getBottom();
                View scrollView = (ScrollView) target;
                // Aligns the checked item's bottom edge with the viewport's bottom: bottom 900 and
                // height 400 give scrollY 500.
                scrollView.setScrollY(bottom - scrollView.getHeight());
                return Unit.INSTANCE;
            default:
                Intent intent = (Intent) extra;
                ((NotificationReceiver) target).getClass();

                // -1 is the default when the intent carries no event_id, and then nothing is done.
                long eventId = intent.getLongExtra("event_id", -1L);
                if (eventId != -1) {
                    Context context = (Context) payload;
                    CalendarEvent event = AppSettings.getEventsDao(context).findById(
                            eventId);
                    if (event != null) {
                        ArrayList<EventReminder> visibleReminders = event
                                .getReminders();
                        if (!visibleReminders.isEmpty()) {
                            Iterator<EventReminder> reminderIterator = visibleReminders
                                    .iterator();

                            while (reminderIterator.hasNext()) {
                                // Only the first reminder of type 0 triggers handling, and the
                                // method returns right after it; if no reminder has type 0,
                                // nothing is scheduled or sent.
                                if (reminderIterator.next().type == 0) {
                                    boolean isExcludedToday = event.repetitionExceptions.contains(
                                            DateUtils.getDayCodeFromTs(
                                                    AppUtils.currentTimeSeconds()));
                                    // The next reminder is always scheduled (the next
                                    // occurrence skips the excluded days). Nothing is sent if
                                    // today's day code is listed in the exceptions.
                                    AppSettings.scheduleNextEventReminder(context, event);
                                    if (!isExcludedToday) {
                                        // The reminder is for the latest occurrence starting within its longest notification reminder from now.
                                        long now = AppUtils.currentTimeSeconds(), until = now;
                                        // Example: now 1000 with type-0 reminders of 10 and 30
                                        // minutes gives until 1000 + 1800 = 2800; with no
                                        // reminders past now, until stays now.
                                        for (EventReminder reminder : visibleReminders) if (reminder.type == 0) until = Math.max(until, now + reminder.minutes * 60L);
                                        // Searches from the event's own start up to until for this
                                        // event id; if nothing is returned, the stored event
                                        // itself is notified.
                                        ArrayList<CalendarEvent> due = AppSettings.getRepository(context).getAppEvents(event.startTs, until, eventId, false, null);
                                        AppSettings.notifyEvent(context, due.isEmpty() ? event : due.get(due.size() - 1),
                                                false);
                                    }

                                    return Unit.INSTANCE;
                                }
                            }
                        }
                    }
                }

                return Unit.INSTANCE;
        }
    }
}
