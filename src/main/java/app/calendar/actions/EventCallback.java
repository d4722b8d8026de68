/*
 * Routes results from the event screen's dialogs and pickers back into EventActivity, choosing the
 * reaction by the actionId fixed at construction. Each instance handles one kind of result: save
 * and confirmation answers, repeat intervals, rules and limit, three reminder slots, the chosen
 * event type, snooze delays, the deletion scope and the close action. Some branches chain further:
 * a -1 interval opens a CustomIntervalDialog whose answer comes back through a new instance with
 * id 12, and type selection and deletions hand follow-up work to ActivityCallback instances. Each
 * branch that completes returns UnitResult.INSTANCE.
 */
package app.calendar.actions;

import com.altavio.androidcalendar.activity.EventActivity;

import app.functions.ResultCallback;
import app.ext.ActivityChecks;
import app.repository.CalendarRepository;
import app.calendar.dialog.CustomIntervalDialog;
import app.model.CalendarEntry;
import app.model.CalendarEvent;
import app.model.EventReminder;
import app.preconditions.Preconditions;
import app.core.UnitResult;
import app.util.AppSettings;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.joda.time.DateTime;

public final class EventCallback implements ResultCallback {

    /**
     * Selects the branch in onResult; ids 0 to 13 have their own case, and any other value falls
     * to the snooze handling in the default branch.
     */
    public final int actionId;
    public final EventActivity activity;

    public EventCallback(EventActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object onResult(Object obj) {
        EventActivity eventActivity = this.activity;
        switch (this.actionId) {
            case 0:
                EventActivity.onSaveAnswer(eventActivity, (Boolean) obj);
                return UnitResult.INSTANCE;
            case 1:
                // Unboxing means a null answer here throws NullPointerException instead of being
                // read as false.
                boolean confirmed = ((Boolean) obj).booleanValue();
                if (confirmed) {
                    AppSettings.handleConfirmation(eventActivity);
                }
                return UnitResult.INSTANCE;
            case 2:
                Preconditions.checkParameterNotNull(obj, "it");
                // The literal -1 autoboxes to Integer, so only an Integer -1 selects the custom
                // dialog; a Long -1 would fall through to onIntervalChosen.
                if (obj.equals(-1)) {
                    // The dialog is created and not kept; its answer reaches a new EventCallback
                    // with id 12, which passes it straight to onIntervalChosen.
                    new CustomIntervalDialog(3, new EventCallback(eventActivity, 12), eventActivity);
                } else {
                    eventActivity.onIntervalChosen(((Number) obj).intValue());
                }
                return UnitResult.INSTANCE;
            case 3:
                int reminder3Seconds = ((Number) obj).intValue();
                // The picker reports seconds. -1 and 0 are kept as they are, and anything else
                // becomes whole minutes by integer division, so 300 gives 5 and 90 gives 1.
                eventActivity.reminder3Minutes = (reminder3Seconds == -1 || reminder3Seconds == 0) ? reminder3Seconds : reminder3Seconds / 60;
                eventActivity.updateReminders();
                return UnitResult.INSTANCE;
            case 4:
                ActivityChecks.hideKeyboard(eventActivity);
                // Closing the screen: the event is notified once before finishing only when its
                // start has passed, its repeatInterval is 0 and one of its reminders is at 0
                // minutes. In every other case the activity just finishes.
                DateTime now = DateTime.now();
                DateTime startDateTime = eventActivity.mEventStartDateTime;
                // The start time must be initialized before the screen can close this way; if it
                // is null the helper is called and a throw follows, so execution never continues
                // with a null value.
                if (startDateTime == null) {
                    Preconditions.throwUninitialized("mEventStartDateTime");
                    throw null;
                }
                if (now.isAfter(startDateTime.getMillis())) {
                    CalendarEvent calendarEvent = eventActivity.mEvent;
                    if (calendarEvent == null) {
                        Preconditions.throwUninitialized("mEvent");
                        throw null;
                    }
                    if (calendarEvent.repeatInterval == 0) {
                        ArrayList reminders = calendarEvent.getReminders();
                        if (!reminders.isEmpty()) {
                            Iterator iterator = reminders.iterator();
                            while (true) {
                                if (!iterator.hasNext()) {
                                    // The loop ran out without finding a zero-minute reminder, so
                                    // the screen closes without notifying.
                                    eventActivity.finish();
                                    return UnitResult.INSTANCE;
                                } else {
                                    if (((EventReminder) iterator.next()).minutes == 0) {
                                        CalendarEvent currentEvent = eventActivity.mEvent;
                                        if (currentEvent == null) {
                                            Preconditions.throwUninitialized("mEvent");
                                            throw null;
                                        }
                                        AppSettings.notifyEvent(eventActivity, currentEvent);
                                        // Leaving the loop after one notification reaches the
                                        // shared finish below, so even several zero-minute
                                        // reminders trigger only one notifyEvent call.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                eventActivity.finish();
                return UnitResult.INSTANCE;
            case 5:
                // The repetition-limit dialog answers the limit as a Long.
                eventActivity.mRepeatLimit = (Long) obj;
                // Refreshes the repetition display so that it shows the new limit.
                eventActivity.updateRepetition();
                return UnitResult.INSTANCE;
            case 6:
                // The cast lets null through, so the null check on the next line is what rejects a
                // missing entry.
                CalendarEntry calendarEntry = (CalendarEntry) obj;
                Preconditions.checkParameterNotNull(calendarEntry, "it");
                Long entryId = calendarEntry.id;
                // The entry must have an id, because that id becomes the event's type before
                // ActivityCallback 7 is posted to the main thread.
                Preconditions.checkNotNull(entryId);
                eventActivity.eventTypeId = entryId;
                AppUtils.runOnMainThread(new ActivityCallback(eventActivity, 7));
                return UnitResult.INSTANCE;
            case 7:
                // Ids 7, 8 and 9 all pass the chosen rule to onRepeatRuleChosen. Ids 8 and 9 check
                // for null first, while 7 unboxes directly.
                int selectedOption = ((Number) obj).intValue();
                eventActivity.onRepeatRuleChosen(selectedOption);
                return UnitResult.INSTANCE;
            case 8:
                Preconditions.checkParameterNotNull(obj, "it");
                eventActivity.onRepeatRuleChosen(((Number) obj).intValue());
                return UnitResult.INSTANCE;
            case 9:
                Preconditions.checkParameterNotNull(obj, "it");
                eventActivity.onRepeatRuleChosen(((Number) obj).intValue());
                return UnitResult.INSTANCE;
            case 10:
                int reminder2Seconds = ((Number) obj).intValue();
                // The same seconds-to-minutes rule as the third slot, applied to the second
                // reminder.
                eventActivity.reminder2Minutes = (reminder2Seconds == -1 || reminder2Seconds == 0) ? reminder2Seconds : reminder2Seconds / 60;
                eventActivity.updateReminders();
                return UnitResult.INSTANCE;
            case 11:
                int reminder1Seconds = ((Number) obj).intValue();
                // The same seconds-to-minutes rule, applied to the first reminder.
                eventActivity.reminder1Minutes = (reminder1Seconds == -1 || reminder1Seconds == 0) ? reminder1Seconds : reminder1Seconds / 60;
                eventActivity.updateReminders();
                return UnitResult.INSTANCE;
            case 12:
                // The answer of the custom interval dialog opened by id 2.
                int customValue = ((Number) obj).intValue();
                eventActivity.onIntervalChosen(customValue);
                return UnitResult.INSTANCE;
            case 13:
                Integer choice = (Integer) obj;
                // The keyboard is hidden even when choice is null, and a null choice then deletes
                // nothing.
                ActivityChecks.hideKeyboard(eventActivity);
                if (choice != null) {
                    // 0 deletes the whole event, 1 the occurrence at occurrenceTs, and 2 the
                    // occurrences between the previous and next repeat times. Other values do
                    // nothing.
                    if (choice.intValue() == 0) {
                        CalendarRepository repository = AppSettings.getRepository(eventActivity);
                        CalendarEvent wholeEvent = eventActivity.mEvent;
                        if (wholeEvent == null) {
                            Preconditions.throwUninitialized("mEvent");
                            throw null;
                        }
                        // Each delete scope gets its own ActivityCallback id (4, 5 or 6) as its
                        // completion, so the follow-up matches what was removed.
                        repository.deleteEvent(wholeEvent, true, new ActivityCallback(eventActivity, 4));
                    } else if (choice.intValue() == 1) {
                        CalendarRepository occurrenceRepository = AppSettings.getRepository(eventActivity);
                        CalendarEvent occurrenceEvent = eventActivity.mEvent;
                        if (occurrenceEvent == null) {
                            Preconditions.throwUninitialized("mEvent");
                            throw null;
                        }
                        occurrenceRepository.deleteOccurrence(occurrenceEvent, eventActivity.occurrenceTs, true, new ActivityCallback(eventActivity, 5));
                    } else if (choice.intValue() == 2) {
                        CalendarRepository rangeRepository = AppSettings.getRepository(eventActivity);
                        CalendarEvent rangeEvent = eventActivity.mEvent;
                        if (rangeEvent == null) {
                            Preconditions.throwUninitialized("mEvent");
                            throw null;
                        }
                        rangeRepository.deleteOccurrencesBetween(rangeEvent, eventActivity.previousTs, eventActivity.nextTs, true, new ActivityCallback(eventActivity, 6));
                    }
                }
                return UnitResult.INSTANCE;
            default:
                // Any unlisted id is treated as a snooze delay in seconds and handed, with 0 as
                // the middle argument, to a SnoozeTask run on the main thread.
                int snoozeSeconds = ((Number) obj).intValue();
                AppUtils.runOnMainThread(new SnoozeTask(snoozeSeconds, 0, eventActivity));
                return UnitResult.INSTANCE;
        }
    }

}
