/*
 * Dispatches taps on the event editor screen to one of many actions, chosen by the kind code fixed
 * at construction, so one class serves the buttons of EventActivity. Each branch reads the
 * activity's current fields (start and end date-times, repeat interval, rule and limit, reminders,
 * the event itself) to seed a picker or dialog. Results come back through callback objects whose
 * own numeric codes decide what they update. Most branches hide the soft keyboard first. Nothing
 * is stored here beyond the activity and the code; the activity owns all editable state.
 */
package app.calendar.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dialogs.DeleteDialog;
import app.dialogs.ChoiceDialog;
import app.calendar.dialog.EventTypePickerDialog;
import app.calendar.dialog.RepeatLimitDialog;
import app.calendar.dialog.RepeatWeekdaysDialog;
import app.ext.ActivityChecks;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.UiUtils;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.EventActivity;
import com.altavio.androidcalendar.activity.TimeZoneActivity;
import app.model.CalendarEvent;
import com.altavio.androidcalendar.data.ChoiceItem;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Both fields are final, so a listener's action cannot change after it is attached to a view.
 */
public final class EventClickListener implements View.OnClickListener {
    /**
     * The editor whose fields are read and from which dialogs, pickers and activities are
     * launched.
     */
    public final EventActivity activity;
    /**
     * Values 0 to 15 have their own case; any other value falls to the default branch, which
     * offers deletion.
     */
    public final int kind;

    public EventClickListener(EventActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each case ends with break, so one action runs per tap.
        switch (kind) {
            case 0: { // Open event location in map app
                final EventActivity context = this.activity;
                // An empty location only shows a toast; no intent is built.
                if (UiUtils.getTextValue(context.getBinding().eventLocation).length() == 0) {
                    AppSettings.showToast(context, R.string.location_empty);
                } else {
                    // The pattern is compiled from the activity's regex on each tap; find()
                    // accepts a match anywhere in the text, not only a whole-string match.
                    final Pattern pattern = Pattern.compile(context.coordinatesRegex);
                    final String location = UiUtils.getTextValue(context.getBinding().eventLocation);
                    Uri uri;
                    if (pattern.matcher(location).find()) {
                        // Coordinates may be separated by ';' or ','
                        final String separator = StringsKt.indexOf(location, ';', 0, false) >= 0 ? ";" : ",";
                        // A semicolon wins when present, since the text is split on one separator
                        // only.
                        final List split = StringsKt.split(location, new String[] { separator }, false, 0);
                        // Only the first and last pieces are used, so "52.1;4.3" becomes
                        // geo:52.1,4.3 and any middle pieces are dropped.
                        uri = Uri.parse("geo:" + (String) CollectionsKt.first(split) + ',' + (String) CollectionsKt.last(split));
                    }
                    else {
                        // Text that does not match is sent as a query, URL-encoded so spaces and
                        // commas survive, letting the map app search for the place.
                        uri = Uri.parse("geo:0,0?q=" + Uri.encode(location));
                    }
                    // ACTION_VIEW lets the system choose any installed app that handles geo URIs.
                    final Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // The ActivityNotFoundException catch must stay above the general Exception
                    // catch, or Java rejects it as unreachable.
                    try {
                        context.startActivity(intent);
                    }
                    catch (final ActivityNotFoundException ex) {
                        // Show message when no app can open the location
                        AppSettings.showToast(context, R.string.no_app_for_location);
                    }
                    catch (final Exception e) {
                        // General exception
                        AppSettings.showErrorToast(context, e);
                    }
                }
                break;
            }
            case 1: {
                ActivityChecks.hideKeyboard(activity);
                // After the keyboard is hidden, ActivityCallback code 2 is posted to the main
                // thread.
                AppUtils.runOnMainThread(new ActivityCallback(activity, 2));
                break;
            }
            case 2: { // Choose event type
                ActivityChecks.hideKeyboard(activity);
                // The current type id seeds the picker; the chosen type comes back through
                // EventCallback code 6.
                final long eventTypeId = activity.mEventTypeId;
                final EventCallback eventCallback = new EventCallback(activity, 6);
                new EventTypePickerDialog(activity, eventTypeId, eventCallback);
                break;
            }
            case 3: {
                final EventActivity eventActivity = this.activity;
                // ActivityCallback code 1 is handed to ActivityTask code 4, which goes to the
                // activity's runAction.
                final ActivityCallback activityCallback = new ActivityCallback(eventActivity, 1);
                eventActivity.runAction(new ActivityTask(eventActivity, 4, activityCallback));
                break;
            }
            case 4: {
                // The dialog opens on the stored seconds of the first reminder and reports through
                // EventCallback code 11; the second reminder below uses code 10, so swapping the
                // codes would write to the wrong reminder.
                this.activity.showReminderDialog(this.activity.mReminder1Seconds, new EventCallback(activity, 11));
                break;
            }
            case 5: {
                this.activity.showReminderDialog(this.activity.mReminder2Seconds, new EventCallback(activity, 10));
                break;
            }
            case 6: { // Pick event start date
                ActivityChecks.hideKeyboard(activity);
                final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                final EventActivity eventActivity = activity;
                // Calendar months are 0-based while Joda's getMonthOfYear is 1-based, so March (3)
                // becomes 2. The picker reads its selection as UTC midnight, so the time of day
                // and the milliseconds are cleared.
                calendar.set(eventActivity.mEventStartDateTime.getYear(), eventActivity.mEventStartDateTime.getMonthOfYear() - 1, eventActivity.mEventStartDateTime.getDayOfMonth(), 0, 0, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                final long timeInMillis = calendar.getTimeInMillis();
                final CalendarConstraints.Builder constraints = new CalendarConstraints.Builder();
                // Weeks in the picker grid start on Sunday.
                constraints.setFirstDayOfWeek(Calendar.SUNDAY);
                final MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
                builder.setTheme(R.style.DatePickerOverlay);
                builder.setCalendarConstraints(constraints.build());
                builder.setSelection(timeInMillis);
                final MaterialDatePicker<Long> picker = builder.build();
                // PickerListener and DatePickerCallback both get code 0 here for the start date;
                // the end-date branch uses 1 for both.
                picker.addOnPositiveButtonClickListener(new PickerListener(0, new DatePickerCallback(activity, picker, 0)));
                // The picker is shown with no tag.
                picker.show(activity.getSupportFragmentManager(), null);
                break;
            }
            case 7: { // Pick event start time
                ActivityChecks.hideKeyboard(activity);
                // The clock shows 24 or 12 hours, following the user's
                // setting.
                final int format = AppSettings.getConfig(activity).isUsing24HourFormat() ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H;
                final MaterialTimePicker.Builder pickerBuilder = new MaterialTimePicker.Builder().setTimeFormat(format);
                // Hour and minute come from the start date-time, so the clock opens on the current
                // value.
                pickerBuilder.setHour(activity.mEventStartDateTime.getHourOfDay());
                pickerBuilder.setMinute(activity.mEventStartDateTime.getMinuteOfHour());
                // Opens on the dial rather than keyboard entry.
                pickerBuilder.setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK);
                pickerBuilder.setTheme(R.style.TimePickerOverlay);
                final MaterialTimePicker timePicker = pickerBuilder.build();
                // TimePickerCallback code 0 writes the start time; the end-time branch uses code
                // 1.
                timePicker.addOnPositiveButtonClickListener(new TimePickerCallback(activity, timePicker, 0));
                timePicker.show(activity.getSupportFragmentManager(), null);
                break;
            }
            case 8: { // Pick event end date
                ActivityChecks.hideKeyboard(activity);
                final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                final EventActivity eventActivity = activity;
                // Same UTC-midnight conversion as the start-date branch but from the end
                // date-time; e.g. Joda month 12 becomes Calendar month 11.
                calendar.set(eventActivity.mEventEndDateTime.getYear(), eventActivity.mEventEndDateTime.getMonthOfYear() - 1, eventActivity.mEventEndDateTime.getDayOfMonth(), 0, 0, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                final long timeInMillis = calendar.getTimeInMillis();
                final CalendarConstraints.Builder constraints = new CalendarConstraints.Builder();
                constraints.setFirstDayOfWeek(Calendar.SUNDAY);
                final MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
                builder.setTheme(R.style.DatePickerOverlay);
                builder.setCalendarConstraints(constraints.build());
                builder.setSelection(timeInMillis);
                final MaterialDatePicker<Long> picker = builder.build();
                // Code 1 routes the chosen day to the end date.
                picker.addOnPositiveButtonClickListener(new PickerListener(1, new DatePickerCallback(activity, picker, 1)));
                picker.show(activity.getSupportFragmentManager(), null);
                break;
            }
            case 9: { // Pick event end time
                ActivityChecks.hideKeyboard(activity);
                // Same 12 or 24 hour choice as the start-time picker.
                final int format = AppSettings.getConfig(activity).isUsing24HourFormat() ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H;
                final MaterialTimePicker.Builder pickerBuilder = new MaterialTimePicker.Builder().setTimeFormat(format);
                pickerBuilder.setHour(activity.mEventEndDateTime.getHourOfDay());
                pickerBuilder.setMinute(activity.mEventEndDateTime.getMinuteOfHour());
                pickerBuilder.setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK);
                pickerBuilder.setTheme(R.style.TimePickerOverlay);
                final MaterialTimePicker timePicker = pickerBuilder.build();
                // Code 1 routes the chosen time to the end date-time.
                timePicker.addOnPositiveButtonClickListener(new TimePickerCallback(activity, timePicker, 1));
                timePicker.show(activity.getSupportFragmentManager(), null);
                break;
            }
            case 10: { // Open time zone selection activity
                ActivityChecks.hideKeyboard(activity);
                final Intent intent = new Intent(activity, TimeZoneActivity.class);
                final CalendarEvent event = activity.mEvent;
                // The event's stored zone id goes in as "currentTimeZone"; the chosen zone comes
                // back to the activity's result handling under timeZoneRequestCode.
                intent.putExtra("currentTimeZone", event.getTimeZoneId());
                activity.startActivityForResult(intent, activity.timeZoneRequestCode);
                break;
            }
            case 11: { // Pick repeat interval
                ActivityChecks.hideKeyboard(activity);
                // Intervals in seconds: none, day, week, month, year and the current one
                final TreeSet<Integer> set = new TreeSet<Integer>();
                set.add(0);
                set.add(86400);
                set.add(604800);
                set.add(2592001);
                set.add(31536000);
                set.add(activity.mRepeatInterval);
                // One extra slot is reserved for the custom entry appended after the loop.
                final ArrayList<ChoiceItem> items = new ArrayList<ChoiceItem>(set.size() + 1);
                int index = 0;
                for (final Integer value : set) {
                    // Each item's id is its position in sorted order, so ids run from 0 to size
                    // minus 1.
                    items.add(new ChoiceItem(index, AppSettings.getRepeatText(activity, value), value));
                    index++;
                }
                // Finds the position of the current interval; e.g. with 172800 seconds the set
                // sorts as 0, 86400, 172800, 604800, and so on, and the selection is 2.
                int selectedIndex = 0;
                int position = 0;
                for (final Integer value : set) {
                    if (value == activity.mRepeatInterval) {
                        selectedIndex = position;
                    }
                    position++;
                }
                final String customLabel = activity.getString(R.string.custom);
                // The custom entry goes last with id and value -1, which no position or preset
                // uses.
                items.add(new ChoiceItem(-1, customLabel, -1));
                // EventCallback code 2 receives the chosen item.
                new ChoiceDialog(activity, items, selectedIndex, R.string.repeat, new EventCallback(activity, 2));
                break;
            }
            case 12: {
                // Same path as the system back button.
                activity.onBackPressed();
                break;
            }
            case 13: { // Pick repeat rule
                final EventActivity activity = this.activity;
                ActivityChecks.hideKeyboard(activity);
                // The three repeat kinds are tested in order and only the first match opens a
                // dialog; an interval that fits none leaves the tap without effect.
                if (UiUtils.isWeeklyRepeat(activity.mRepeatInterval)) {
                    final int repeatRule = activity.mRepeatRule;
                    // EventCallback code 7 receives the weekday rule.
                    new RepeatWeekdaysDialog(repeatRule, new EventCallback(activity, 7), activity);
                    break;
                }
                if (UiUtils.isMonthlyRepeat(activity.mRepeatInterval)) {
                    int titleRes;
                    // Rules 2 and 4 use the plain "repeat" title; every other rule gets "repeat
                    // on".
                    if (activity.mRepeatRule == 2 || activity.mRepeatRule == 4) {
                        titleRes = R.string.repeat;
                    }
                    else {
                        titleRes = R.string.repeat_on;
                    }
                    final ChoiceItem[] firstChoice = new ChoiceItem[1];
                    final String sameDayOfMonthLabel = activity.getString(R.string.repeat_same_day_month);
                    // Choice ids equal rule values (1, 4, 2, 3), and the current mRepeatRule is
                    // passed below as the preselected value.
                    firstChoice[0] = new ChoiceItem(1, sameDayOfMonthLabel, 1);
                    final ArrayList<ChoiceItem> monthlyChoices = CollectionsKt.arrayListOf(firstChoice);
                    final String monthlyText = activity.getMonthlyRepetitionText(4, true);
                    monthlyChoices.add(new ChoiceItem(4, monthlyText));
                    // Options 2 and 3 are added only when the activity's isLastWeekDayOfMonth and
                    // isLastDayOfMonth checks hold, so the monthly list has two to four entries.
                    if (activity.isLastWeekDayOfMonth()) {
                        final String lastWeekdayText = activity.getMonthlyRepetitionText(2, true);
                        monthlyChoices.add(new ChoiceItem(2, lastWeekdayText));
                    }
                    if (activity.isLastDayOfMonth()) {
                        final String lastDayOfMonthLabel = activity.getString(R.string.repeat_last_day_month);
                        monthlyChoices.add(new ChoiceItem(3, lastDayOfMonthLabel, 3));
                    }
                    final int repeatRule = activity.mRepeatRule;
                    // EventCallback code 8 receives the monthly rule.
                    new ChoiceDialog(activity, monthlyChoices, repeatRule, titleRes, new EventCallback(activity, 8));
                    break;
                }
                if (UiUtils.isYearlyRepeat(activity.mRepeatInterval)) {
                    int titleRes;
                    // Same title rule as the monthly branch.
                    if (activity.mRepeatRule == 2 || activity.mRepeatRule == 4) {
                        titleRes = R.string.repeat;
                    }
                    else {
                        titleRes = R.string.repeat_on;
                    }
                    final ChoiceItem[] firstChoice = new ChoiceItem[1];
                    final String sameDayOfYearLabel = activity.getString(R.string.repeat_same_day_year);
                    // The yearly list mirrors the monthly one but never offers option 3, so it
                    // holds two or three entries.
                    firstChoice[0] = new ChoiceItem(1, sameDayOfYearLabel, 1);
                    final ArrayList<ChoiceItem> yearlyChoices = CollectionsKt.arrayListOf(firstChoice);
                    final String yearlyText = activity.getYearlyRepetitionText(4, true);
                    yearlyChoices.add(new ChoiceItem(4, yearlyText));
                    if (activity.isLastWeekDayOfMonth()) {
                        final String lastWeekdayText = activity.getYearlyRepetitionText(2, true);
                        yearlyChoices.add(new ChoiceItem(2, lastWeekdayText));
                    }
                    final int repeatRule = activity.mRepeatRule;
                    // EventCallback code 9 receives the yearly rule.
                    new ChoiceDialog(activity, yearlyChoices, repeatRule, titleRes, new EventCallback(activity, 9));
                    break;
                }
                break;
            }
            case 14: {
                final EventActivity activity = this.activity;
                ActivityChecks.hideKeyboard(activity);
                final long repeatLimit = activity.mRepeatLimit;
                // A positive limit gets the "repeat until" title; zero or a negative limit gets
                // "repeat".
                final int titleRes = (repeatLimit > 0) ? R.string.repeat_until : R.string.repeat;
                // The start date-time is converted to seconds before being passed with the limit.
                final long startTS = UiUtils.toSeconds(activity.mEventStartDateTime);
                // EventCallback code 5 receives the new limit.
                new RepeatLimitDialog(activity, repeatLimit, startTS, titleRes, new EventCallback(activity, 5));
                break;
            }
            case 15: {
                // Posts ActivityCallback code 0 to the main thread, without hiding the keyboard
                // first, unlike branch 1.
                AppUtils.runOnMainThread(new ActivityCallback(activity, 0));
                break;
            }
            default: {
                // Reached for kind 16 and any other value outside 0 to 15.
                final EventActivity activity = this.activity;
                final CalendarEvent event = activity.mEvent;
                final Long eventId = event.id;
                // A null event id leaves the tap without effect.
                if (eventId != null) {
                    // The dialog takes a list, here holding only this one id.
                    final ArrayList<Long> eventIds = CollectionsKt.arrayListOf(new Long[] { eventId });
                    // Any positive repeat interval marks the event as repeating for the dialog;
                    // EventCallback code 13 receives the outcome.
                    final boolean isRepeating = activity.mEvent.repeatInterval > 0;
                    new DeleteDialog(activity, eventIds, isRepeating, false, new EventCallback(activity, 13));
                }
                break;
            }
        }
    }
}
