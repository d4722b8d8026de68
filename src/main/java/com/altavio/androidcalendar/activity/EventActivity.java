/*
 * Edits one calendar event. loadEvent reads a stored event or builds a one-hour default, copies
 * its fields into the activity's fields, then fills the views on the UI thread and keeps a
 * snapshot of state(). The pickers opened by the row listeners change those fields and redraw
 * through setStartEnd, onIntervalChosen, onRepeatRuleChosen, updateReminders and the other update
 * methods. saveEvent writes the fields back into mEvent, shifting the times by occurrenceOffset,
 * and hands the event to CalendarRepository. A back press compares state() with the snapshot to
 * decide whether to ask about saving.
 */
package com.altavio.androidcalendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.binding.EventBinding;
import app.calendar.BaseCalendarActivity;
import app.calendar.actions.ActivityBindingFactory;
import app.calendar.actions.ActivityCallback;
import app.calendar.actions.ActivityTask;
import app.calendar.actions.EventCallback;
import app.calendar.actions.EventClickListener;
import app.calendar.actions.ItemClickListener;
import app.dialogs.ChoiceDialog;
import app.model.CalendarAccount;
import app.model.CalendarEvent;
import app.model.TimeZoneItem;
import app.repository.CalendarRepository;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.UiUtils;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.data.ChoiceItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.TreeSet;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import kotlin.Lazy;
import kotlin.Unit;

/**
 * The event editor: opened with "newEventStartTs" for a new event, or with "event_id",
 * "event_occurrence_ts" and "isTaskCompleted" for a stored one. Each row opens its picker through
 * an EventClickListener kind; the pickers answer through EventCallback.
 */
public final class EventActivity extends BaseCalendarActivity {

    /**
     * Request code of the time-zone picker; onActivityResult reacts only to results that carry
     * this code.
     */
    public final int timeZoneRequestCode = 1;
    /** Two signed decimal numbers separated by ',' or ';' (latitude and longitude). */
    public final String coordinatesRegex = "^\\s*[-+]?\\d+(\\.\\d+)?\\s*[,;]\\s*[-+]?\\d+(\\.\\d+)?\\s*$";
    /**
     * Created by the first getBinding call through ActivityBindingFactory kind 0; every later call
     * returns that same binding.
     */
    private final Lazy<Object> binding = UiUtils.lazy(new ActivityBindingFactory(this, 0));

    public CalendarEvent mEvent;
    /**
     * Shown start and end in mTimeZone, already shifted to the opened occurrence; they stay null
     * until loadEvent sets them, which updateDateTimes checks for.
     */
    public DateTime mEventStartDateTime;
    public DateTime mEventEndDateTime;
    public String mTimeZone;
    /** The event type (column event_type) as EventCallback 6 and a chosen device calendar set it; the type dialog reads mEventTypeId. */
    public Long eventTypeId = 1L;
    /**
     * Set to the same value as eventTypeId by loadEvent.
     */
    public long mEventTypeId = 1L;
    public String eventTypeTitle = "";
    /**
     * Reminder offsets in minutes, -1 meaning none; runAction asks for the notification permission
     * when any of them is not -1.
     */
    public int reminder1Minutes = -1;
    public int reminder2Minutes = -1;
    public int reminder3Minutes = -1;
    /** Current values (seconds) of the first and second reminder pickers. */
    public int mReminder1Seconds = -1;
    public int mReminder2Seconds = -1;
    /**
     * Interval in seconds, 0 meaning no repetition; the rule's meaning depends on the interval
     * kind; the limit is 0 for forever, positive for an end time in epoch seconds and negative for
     * a count, so -5 means five times, as updateRepetition prints it.
     */
    public int mRepeatInterval;
    public int mRepeatRule;
    public long mRepeatLimit;
    /** Device calendars, and the id of the one the event goes to (0: this device only). */
    public final ArrayList<CalendarAccount> accounts = new ArrayList<>();
    /**
     * Matched against CalendarAccount.id by getSelectedAccount; an id with no matching account is
     * shown as the local calendar.
     */
    public int mSelectedCalendarId;
    /** The opened occurrence, and the series end that deleting it and the later ones leaves. */
    public long occurrenceTs;
    /**
     * loadEvent sets previousTs to one second before the opened occurrence and nextTs to the
     * occurrence itself.
     */
    public long previousTs;
    public long nextTs;
    /** Start of the opened occurrence minus the stored start: an edit moves the whole series. */
    private long occurrenceOffset;
    /**
     * Snapshot of state() taken once the views were first filled; while it is null, a back press
     * closes without asking.
     */
    private String loadedState;

    public final EventBinding getBinding() {
        return (EventBinding) binding.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBinding views = getBinding();
        // getBinding creates the binding on demand, so it exists before the listeners are set.
        setContentView(views.root);
        // The kind number picks the action of each row; these numbers must match the kinds that
        // EventClickListener handles.
        views.toolbar.setNavigationOnClickListener(new EventClickListener(this, 12));
        views.mapButton.setOnClickListener(new EventClickListener(this, 0));
        views.eventColorHolder.setOnClickListener(new EventClickListener(this, 2));
        views.saveButton.setOnClickListener(new EventClickListener(this, 3));
        views.reminder1.setOnClickListener(new EventClickListener(this, 4));
        views.reminder2.setOnClickListener(new EventClickListener(this, 5));
        views.startDate.setOnClickListener(new EventClickListener(this, 6));
        views.startTime.setOnClickListener(new EventClickListener(this, 7));
        views.endDate.setOnClickListener(new EventClickListener(this, 8));
        views.endTime.setOnClickListener(new EventClickListener(this, 9));
        views.timeZone.setOnClickListener(new EventClickListener(this, 10));
        views.repeatInterval.setOnClickListener(new EventClickListener(this, 11));
        views.repeatRule.setOnClickListener(new EventClickListener(this, 13));
        views.repeatLimit.setOnClickListener(new EventClickListener(this, 14));
        views.deleteButton.setOnClickListener(new EventClickListener(this, 16));
        // The listener gets the same accounts list that loadEvent fills later, so it sees the
        // calendars once loading has run.
        views.calendarName.setOnClickListener(new ItemClickListener(this, 0, accounts));
        // Toggling all-day only redraws: the times stay as they are and are cut to midnight only
        // when saving.
        views.allDaySwitch.setOnCheckedChangeListener((button, checked) -> updateDateTimes());
        AppUtils.runOnMainThread(new ActivityCallback(this, 3));
    }

    /** Reads the event of the extras (or makes a new one) and the device calendars; runs off the main thread. */
    public final void loadEvent() {
        Intent intent = getIntent();
        long id = intent.getLongExtra("event_id", 0L);
        // An id of 0 means a new event; an id that the DAO no longer finds also leads to a new
        // event.
        CalendarEvent event = id == 0L ? null : AppSettings.getEventsDao(this).findById(id);
        if (event == null) {
            // Without the extra, a new event starts now and ends 3600 seconds, one hour, later.
            long start = intent.getLongExtra("newEventStartTs", AppUtils.currentTimeSeconds());
            event = new CalendarEvent(null, start, start + 3600, "", "", "", -1, -1, -1, 0, 0, 0, 0, 0, 0L,
                    new ArrayList<>(), new ArrayList<>(), AppUtils.generateUniqueId(), DateTimeZone.getDefault().getID(),
                    0, 1L, 0L, 0L, "", 0, 0, 0);
        }
        // Without an occurrence extra the stored start is used, which makes the offset 0.
        long occurrence = intent.getLongExtra("event_occurrence_ts", event.startTs);
        // Only a repeating event is shifted; for a single event the opened time is its own start.
        occurrenceOffset = event.isRepeating() ? occurrence - event.startTs : 0L;
        occurrenceTs = occurrence;
        previousTs = occurrence - 1;
        nextTs = occurrence;
        mEvent = event;
        mTimeZone = event.getTimeZoneId();
        DateTimeZone zone = DateTimeZone.forID(mTimeZone);
        // Epoch seconds times 1000 gives Joda's milliseconds, in the event's own zone, shifted to
        // the opened occurrence.
        mEventStartDateTime = new DateTime((event.startTs + occurrenceOffset) * 1000L, zone);
        mEventEndDateTime = new DateTime((event.endTs + occurrenceOffset) * 1000L, zone);
        eventTypeId = event.eventTypeId;
        mEventTypeId = event.eventTypeId;
        reminder1Minutes = event.reminder1Minutes;
        reminder2Minutes = event.reminder2Minutes;
        reminder3Minutes = event.reminder3Minutes;
        mRepeatInterval = event.repeatInterval;
        mRepeatRule = event.repeatRule;
        mRepeatLimit = event.repeatLimit;
        ArrayList<Integer> synced = AppSettings.getConfig(this).getSyncedCalendarIds();
        // Device calendars are listed only when syncing is on, some calendars are chosen and
        // hasPermission allows kind 8; otherwise accounts stays empty and only the local calendar
        // is offered.
        if (AppSettings.getConfig(this).isSyncEnabled() && !synced.isEmpty() && AppSettings.hasPermission(this, 8)) {
            // Ids are joined with commas, so [3, 7] becomes "3,7".
            accounts.addAll(AppSettings.getCalendarHelper(this).getCalendars(TextUtils.join(",", synced), false));
        }
        mSelectedCalendarId = event.getCalendarId();
        // The lambda needs a variable that is never reassigned, and event is reassigned above.
        CalendarEvent loaded = event;
        // Views may only be changed on the UI thread, so the texts are set there.
        runOnUiThread(() -> {
            EventBinding views = getBinding();
            views.eventTitle.setText(loaded.title);
            views.eventLocation.setText(loaded.location);
            views.allDaySwitch.setChecked(loaded.isAllDay());
            // Only a stored event, one with an id, can be deleted.
            UiUtils.showIf(views.deleteButton, loaded.id != null);
            CalendarAccount account = getSelectedAccount();
            views.calendarName.setText(account != null ? account.getDisplayName() : getString(R.string.local_calendar));
            updateDateTimes();
            updateReminders();
            updateRepetition();
            // Taken after every view shows the loaded values, so an untouched editor compares
            // equal on back press.
            loadedState = state();
        });
        new ActivityCallback(this, 7).invoke();
    }

    /** What the editor shows and would save: leaving with another state asks whether to save. */
    private String state() {
        EventBinding views = getBinding();
        // List.toString joins all the values, so a change to any of them, including the calendar
        // or a reminder, makes the strings differ; a DateTime prints its offset, so a zone change
        // counts too.
        return Arrays.asList(UiUtils.getTextValue(views.eventTitle), UiUtils.getTextValue(views.eventLocation), views.allDaySwitch.isChecked(),
                mEventStartDateTime, mEventEndDateTime, mTimeZone, eventTypeId, mSelectedCalendarId, reminder1Minutes, reminder2Minutes,
                reminder3Minutes, mRepeatInterval, mRepeatRule, mRepeatLimit).toString();
    }

    @Override
    public final void onBackPressed() {
        if (loadedState == null || loadedState.equals(state())) {
            finish();
        } else {
            // One EventCallback of kind 0 answers both buttons: TRUE for save and FALSE for
            // discard.
            EventCallback callback = new EventCallback(this, 0);
            new AlertDialog.Builder(this).setMessage(R.string.save_changes_question)
                    .setPositiveButton(R.string.save, (dialog, which) -> callback.onResult(Boolean.TRUE))
                    .setNegativeButton(R.string.discard, (dialog, which) -> callback.onResult(Boolean.FALSE)).show();
        }
    }

    public final CalendarAccount getSelectedAccount() {
        // Linear search; null when the id is 0 or is not among the listed device calendars.
        for (CalendarAccount account : accounts) {
            if (account.id == mSelectedCalendarId) {
                return account;
            }
        }
        return null;
    }

    /** Stores the edited values (a new event is inserted), then EventCallback 4 closes the screen. */
    public final void saveEvent() {
        EventBinding views = getBinding();
        CalendarEvent event = mEvent;
        String title = UiUtils.getTextValue(views.eventTitle).trim();
        // An empty title shows a warning and stores nothing.
        if (title.isEmpty()) {
            AppSettings.showToast(this, R.string.warning_title_empty);
            return;
        }
        boolean allDay = views.allDaySwitch.isChecked();
        // All-day events are stored from midnight of their start and end days in the event's zone.
        DateTime start = allDay ? mEventStartDateTime.withTimeAtStartOfDay() : mEventStartDateTime;
        DateTime end = allDay ? mEventEndDateTime.withTimeAtStartOfDay() : mEventEndDateTime;
        event.title = title;
        event.location = UiUtils.getTextValue(views.eventLocation).trim();
        // Subtracting the offset turns the edited occurrence back into the first start of the
        // series: with offset 1209600 and the occurrence moved an hour later, the stored start
        // also moves an hour, and so does the whole series.
        event.startTs = UiUtils.toSeconds(start) - occurrenceOffset;
        // An end earlier than the start is stored equal to the start, so the stored end is never
        // before the start.
        event.endTs = Math.max(UiUtils.toSeconds(start), UiUtils.toSeconds(end)) - occurrenceOffset;
        // Only the all-day bit changes; all other flags are kept.
        event.flags = allDay ? event.flags | CalendarEvent.FLAG_ALL_DAY : event.flags & ~CalendarEvent.FLAG_ALL_DAY;
        event.timeZone = mTimeZone;
        event.eventTypeId = eventTypeId;
        event.reminder1Minutes = reminder1Minutes;
        event.reminder2Minutes = reminder2Minutes;
        event.reminder3Minutes = reminder3Minutes;
        event.repeatInterval = mRepeatInterval;
        event.repeatRule = mRepeatRule;
        // A non-repeating event stores no limit, whatever the limit row last held.
        event.repeatLimit = mRepeatInterval == 0 ? 0L : mRepeatLimit;
        event.lastUpdated = AppUtils.currentTimeSeconds();
        // A chosen device calendar makes the source its prefix plus the id; otherwise a local
        // event keeps its source and any other event gets the empty string.
        event.source = getSelectedAccount() != null ? CalendarEvent.SOURCE_CALENDAR_PREFIX + mSelectedCalendarId
                : event.isLocal() ? event.source : "";
        CalendarRepository.updateEvent(AppSettings.getRepository(this), event, true, true, id -> {
            // The repository's result is moved to the UI thread before EventCallback 4 runs with
            // the stored id.
            runOnUiThread(() -> new EventCallback(this, 4).onResult(id));
            return Unit.INSTANCE;
        }, 0);
    }

    /** The "save" action: asks for the notification permission first when a reminder is set. */
    public final void runAction(ActivityTask task) {
        // Any reminder other than -1 needs notifications; without reminders the task runs at once
        // with TRUE.
        if (reminder1Minutes != -1 || reminder2Minutes != -1 || reminder3Minutes != -1) {
            handleSecondaryPermission(task);
        } else {
            task.onResult(Boolean.TRUE);
        }
    }

    /** Answer of the leave-without-saving question: true saves, false discards. */
    public static void onSaveAnswer(EventActivity activity, Boolean save) {
        if (Boolean.TRUE.equals(save)) {
            // Saving goes through ActivityCallback kind 1; discarding finishes without storing
            // anything.
            AppUtils.runOnMainThread(new ActivityCallback(activity, 1));
        } else {
            activity.finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs this request code, an OK result and a TimeZoneItem extra; a cancelled picker or a
        // missing extra leaves the zone unchanged.
        if (requestCode == timeZoneRequestCode && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra("time_zone") instanceof TimeZoneItem) {
            mTimeZone = ((TimeZoneItem) data.getSerializableExtra("time_zone")).zoneId;
            mEvent.timeZone = mTimeZone;
            DateTimeZone zone = DateTimeZone.forID(mTimeZone);
            // withZoneRetainFields keeps the wall-clock fields: 09:00 stays 09:00 in the new zone,
            // so the instant moves instead.
            mEventStartDateTime = mEventStartDateTime.withZoneRetainFields(zone);
            mEventEndDateTime = mEventEndDateTime.withZoneRetainFields(zone);
            updateDateTimes();
        }
    }

    /** Shows the reminder choices (seconds; -1 none) with the current value checked. */
    public final void showReminderDialog(int currentSeconds, EventCallback callback) {
        TreeSet<Integer> values = new TreeSet<>();
        // The TreeSet sorts the fixed choices and adds the current value only once: 1800 is
        // already among them, while 7200 becomes an extra choice between 3600 and 86400.
        for (int seconds : new int[]{-1, 0, 300, 600, 900, 1800, 3600, 86400, currentSeconds}) {
            values.add(seconds);
        }
        ArrayList<ChoiceItem> items = new ArrayList<>();
        for (int seconds : values) {
            // Seconds are shown as minutes, except -1, which shows the no-reminder text; each
            // item's id is its position in the list.
            items.add(new ChoiceItem(items.size(), reminderText(seconds == -1 ? -1 : seconds / 60), seconds));
        }
        // headSet counts the values below the current one, which is its index in the sorted list:
        // -1 gives 0 and 300 gives 2.
        new ChoiceDialog(this, items, values.headSet(currentSeconds).size(), R.string.reminder, callback);
    }

    private String reminderText(int minutes) {
        return minutes == -1 ? getString(R.string.no_reminder) : AppSettings.formatReminder(this, minutes);
    }

    public final void updateReminders() {
        // Minutes times 60: a 15-minute reminder gives 900, one of the fixed dialog choices.
        mReminder1Seconds = reminder1Minutes == -1 ? -1 : reminder1Minutes * 60;
        mReminder2Seconds = reminder2Minutes == -1 ? -1 : reminder2Minutes * 60;
        getBinding().reminder1.setText(reminderText(reminder1Minutes));
        getBinding().reminder2.setText(reminderText(reminder2Minutes));
    }

    /** The event type row: the dot takes the type's colour, the text its title. */
    public final void updateEventColor(int color) {
        getBinding().imageEventColor.setColorFilter(color);
        getBinding().txtEventColor.setText(eventTypeTitle);
    }

    public final void updateDateTimes() {
        EventBinding views = getBinding();
        if (mEventStartDateTime == null) {
            return;
        }
        boolean allDay = views.allDaySwitch.isChecked();
        // The time pattern follows the 24-hour setting: 14:05 shows as 14:05 or as 2:05 PM.
        String time = AppSettings.getConfig(this).isUsing24HourFormat() ? "HH:mm" : "h:mm a";
        views.startDate.setText(mEventStartDateTime.toString("EEE, d MMM YYYY"));
        views.endDate.setText(mEventEndDateTime.toString("EEE, d MMM YYYY"));
        views.startTime.setText(mEventStartDateTime.toString(time));
        views.endTime.setText(mEventEndDateTime.toString(time));
        views.timeZone.setText(mTimeZone);
        // An all-day event hides both times and the zone row.
        UiUtils.showIf(views.startTime, !allDay);
        UiUtils.showIf(views.endTime, !allDay);
        UiUtils.showIf(views.timeZone, !allDay);
    }

    /** A new start keeps the duration; an end before the start moves the start with it. */
    public final void setStartEnd(DateTime start, DateTime end) {
        if (start != null) {
            // A new start moves the end by the same amount, keeping the duration: moving a 10:00
            // start to 11:00 moves a 12:00 end to 13:00.
            mEventEndDateTime = mEventEndDateTime.plus(start.getMillis() - mEventStartDateTime.getMillis());
            mEventStartDateTime = start;
        }
        if (end != null) {
            mEventEndDateTime = end;
            // An end before the start pulls the start along to it, leaving a duration of zero.
            if (end.isBefore(mEventStartDateTime)) {
                mEventStartDateTime = end;
            }
        }
        updateDateTimes();
        // The repetition texts depend on the start's weekday, day and month, so they are redrawn
        // as well.
        updateRepetition();
    }

    public final void onIntervalChosen(int interval) {
        mRepeatInterval = interval;
        if (UiUtils.isWeeklyRepeat(interval)) {
            // A weekly rule is a weekday bit mask from bit 0 for Monday (Joda day 1) to bit 6 for
            // Sunday: a Wednesday start gives 1 << 2 = 4.
            mRepeatRule = 1 << (mEventStartDateTime.getDayOfWeek() - 1);
        } else {
            // Any other repeating interval starts with rule 1, the same day; no repetition gets
            // rule 0.
            mRepeatRule = interval == 0 ? 0 : 1;
        }
        if (interval == 0) {
            // Turning repetition off clears the limit; a change between repeating intervals keeps
            // it.
            mRepeatLimit = 0L;
        }
        updateRepetition();
    }

    public final void onRepeatRuleChosen(int rule) {
        mRepeatRule = rule;
        updateRepetition();
    }

    /** Texts of the interval, rule and limit rows; rule and limit only show for a repeating event. */
    public final void updateRepetition() {
        EventBinding views = getBinding();
        views.repeatInterval.setText(AppSettings.getRepeatText(this, mRepeatInterval));
        String rule = null;
        // Weekly is tested first, then yearly, then monthly, so an interval matching more than one
        // kind is shown as the first kind that matches.
        if (UiUtils.isWeeklyRepeat(mRepeatInterval)) {
            StringBuilder days = new StringBuilder();
            for (int day = 1; day <= 7; day++) {
                if ((mRepeatRule & (1 << (day - 1))) != 0) {
                    // Lists the set days from Monday to Sunday with short names, taken by moving
                    // the start date to that weekday: mask 5 gives "Mon, Wed".
                    days.append(days.length() == 0 ? "" : ", ").append(mEventStartDateTime.withDayOfWeek(day).dayOfWeek().getAsShortText());
                }
            }
            rule = days.toString();
        } else if (UiUtils.isYearlyRepeat(mRepeatInterval)) {
            rule = getYearlyRepetitionText(mRepeatRule, false);
        } else if (UiUtils.isMonthlyRepeat(mRepeatInterval)) {
            rule = getMonthlyRepetitionText(mRepeatRule, false);
        }
        views.repeatRule.setText(rule);
        // For any interval other than weekly, yearly or monthly the rule stays null and its row is
        // hidden.
        UiUtils.showIf(views.repeatRule, rule != null);
        UiUtils.showIf(views.repeatLimit, mRepeatInterval != 0);
        // A limit of 0 reads as forever, a positive one as an until date (seconds times 1000, in
        // the default zone) and a negative one as a count: -3 shows "3 ×".
        views.repeatLimit.setText(mRepeatLimit == 0 ? getString(R.string.repeat_forever)
                : mRepeatLimit > 0 ? getString(R.string.repeat_until) + " " + new DateTime(mRepeatLimit * 1000L).toString("d MMM YYYY")
                : String.format(Locale.getDefault(), "%d ×", -mRepeatLimit));
    }

    /** Rule 1 the same day, 2 the last such weekday, 3 the last day, 4 the n-th such weekday of the month. */
    public final String getMonthlyRepetitionText(int rule, boolean every) {
        String day = mEventStartDateTime.dayOfWeek().getAsText();
        switch (rule) {
            case 2:
                return (every ? "Every last " : "Last ") + day;
            case 3:
                return getString(R.string.repeat_last_day_month);
            case 4:
                // Which such weekday of the month: day 15 gives (15 - 1) / 7 + 1 = 3, the 3rd;
                // days 29 to 31 give the 5th.
                int n = (mEventStartDateTime.getDayOfMonth() - 1) / 7 + 1;
                // The suffixes are fixed English; n is at most 5, so 11th to 13th never arise.
                String nth = n + (n == 1 ? "st" : n == 2 ? "nd" : n == 3 ? "rd" : "th");
                return (every ? "Every " : "") + nth + " " + day;
            default:
                return getString(R.string.repeat_same_day_month);
        }
    }

    public final String getYearlyRepetitionText(int rule, boolean every) {
        // The weekday rules reuse the monthly text and add the month: rule 4 on the 8th, a Tuesday
        // in March, gives "2nd Tuesday of March".
        if (rule == 2 || rule == 4) {
            return getMonthlyRepetitionText(rule, every) + " of " + mEventStartDateTime.monthOfYear().getAsText();
        }
        return getString(R.string.repeat_same_day_year);
    }

    public final boolean isLastWeekDayOfMonth() {
        // A week later falls in another month exactly when no later date with this weekday
        // remains, so the start is the last such weekday of its month.
        return mEventStartDateTime.plusWeeks(1).getMonthOfYear() != mEventStartDateTime.getMonthOfYear();
    }

    public final boolean isLastDayOfMonth() {
        // Compares with the length of the start's month: 28 or 29 for February, 30 or 31
        // otherwise.
        return mEventStartDateTime.getDayOfMonth() == mEventStartDateTime.dayOfMonth().getMaximumValue();
    }
}
