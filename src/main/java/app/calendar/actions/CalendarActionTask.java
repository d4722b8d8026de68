/*
 * Runs one of several deferred calendar actions, chosen by kind when invoke is called. Target and
 * payload are cast to the types that kind expects, so a task built with the wrong objects fails
 * with ClassCastException. Most kinds read or write calendar data through AppSettings' repository,
 * DAO or config. They then hand the results to the UI, either with runOnUiThread or with a
 * callback held in payload. Every branch returns Unit.INSTANCE, so callers get no result back.
 */
package app.calendar.actions;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.EventActivity;
import com.altavio.androidcalendar.activity.HolidayActivity;
import com.altavio.androidcalendar.activity.MainActivity;
import com.altavio.androidcalendar.activity.TaskActivity;
import com.altavio.androidcalendar.activity.WeekActivity;
import com.altavio.androidcalendar.database.EventsDatabase;

import java.util.ArrayList;
import java.util.List;

import app.binding.EventBinding;
import app.binding.InputRowBinding;
import app.binding.ViewPagerScreenBinding;
import app.calendar.BaseCalendarActivity;
import app.core.LazyValue;
import app.dialogs.EditEventTypeDialog;
import app.events.dao.EventConverter;
import app.events.dao.EventDao;
import app.helpers.IcsImporter;
import app.model.CalendarEntry;
import app.model.CalendarEvent;
import app.repository.CalendarRepository;
import app.tasks.ViewRefresher;
import app.ui.DialogHandle;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.UiUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function0 lets the task be passed wherever a Kotlin no-argument callback is expected; invoke
 * does all the work, and the fields are fixed at construction.
 */
public final class CalendarActionTask implements Function0<Object> {
    /**
     * Selects the branch in invoke; kinds 0 to 7 have their own cases, and any other value,
     * negative ones included, falls through to the default observer-and-sync branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Argument order differs from field order: target comes first, then kind, then payload.
     */
    public CalendarActionTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {

        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kind 0 looks up the calendar for the activity's current eventTypeId on the
                // calling thread, then posts a UiTask with the event binding and that entry to the
                // UI thread.
                EventActivity eventActivity = (EventActivity) target;
                CalendarEntry entry = AppSettings.getRepository(eventActivity)
                        .getCalendarWithId(eventActivity.eventTypeId);
                eventActivity.runOnUiThread(new UiTask(
                        (EventBinding) payload,
                        entry,
                        eventActivity,
                        0));
                return Unit.INSTANCE;
            case 1:
                // Kind 1 imports the selected holidays into a holiday calendar, creating or
                // reusing that calendar first, and passes payload as an ArrayList to each import.
                HolidayActivity holidayActivity = (HolidayActivity) target;
                String holidaysTitle = holidayActivity.getString(R.string.calendar_holidays);
                Intrinsics.checkNotNullExpressionValue(holidaysTitle, "getString(...)");
                CalendarRepository calendarRepository = AppSettings.getRepository(holidayActivity);
                // -1 means no calendar of type 3 exists yet, so one is built from the localized
                // holiday title and holiday colour.
                long holidayTypeId = calendarRepository.getCalendarIdWithType(3);
                if (holidayTypeId == -1) {
                    CalendarRepository calendarRepository2 = AppSettings.getRepository(holidayActivity);
                    CalendarEntry calendarEntry = new CalendarEntry(null, holidaysTitle,
                            calendarRepository2.context.getResources().getColor(R.color.holiday),
                            0, null, null, 3, 56);
                    // If a calendar with the same title already exists, its id is set so the save
                    // targets that row rather than a fresh one.
                    long existingId = calendarRepository2.getCalendarIdWithTitle(holidaysTitle);
                    if (existingId != -1) {
                        calendarEntry.id = existingId;
                    }
                    // The returned id is the calendar every imported holiday event is filed under.
                    holidayTypeId = calendarRepository2.insertOrUpdateCalendar(calendarEntry);
                }
                // The size is read once. Holidays added to the selection during the loop are not
                // imported. A new IcsImporter is made for every selected holiday.
                int size = holidayActivity.getSelectedHolidays().size();
                for (int i = 0; i < size; i++) {
                    IcsImporter icsImporter = new IcsImporter(holidayActivity);
                    Object holiday = holidayActivity.getSelectedHolidays().get(i);
                    Intrinsics.checkNotNullExpressionValue(holiday, "get(...)");
                    icsImporter.importEvents((String) holiday, holidayTypeId,
                            (ArrayList) payload);
                }
                // Called with true once the loop ends, however many holidays were selected,
                // including none.
                holidayActivity.onImportFinished(true);
                return Unit.INSTANCE;
            case 2:
                // Kind 2 saves the payload task again with its start replaced by the activity's
                // taskStartTs; the remaining copy arguments are passed as they stand.
                TaskActivity taskActivity = (TaskActivity) target;
                CalendarEvent calendarEvent = CalendarEvent.copy((CalendarEvent) payload,
                        taskActivity.taskStartTs,
                        0L, 0, 134217725);
                AppSettings.updateTask(taskActivity, calendarEvent);
                return Unit.INSTANCE;
            // Kind 3 restores the week activity's saved vertical scroll position in the pager
            // screen's scroll view.
            case 3:
                ((ViewPagerScreenBinding) target).scrollView
                        .setScrollY(((WeekActivity) payload).lastScrollPosition);
                return Unit.INSTANCE;

            case 4: {
                // Kind 4 validates and saves the title typed in the edit-calendar dialog; payload
                // is the dialog handle passed on to the refresh.
                EditEventTypeDialog eventTypeDialog = (EditEventTypeDialog) target;
                LazyValue lazyValue = (LazyValue) eventTypeDialog.binding;
                String text = UiUtils.getTextValue(((InputRowBinding) lazyValue.getValue()).inputField);
                DialogHandle dialogHandle = (DialogHandle) payload;
                CalendarEntry eventType = eventTypeDialog.eventType;
                // A missing eventType counts as type 0, which is matched by title. Other types are
                // matched by type, so a second calendar of that type is reported as already
                // existing.
                int type = eventType != null ? eventType.type : 0;
                Activity activity = eventTypeDialog.activity;
                long existingId = type == 0 ? AppSettings.getRepository(activity).getCalendarIdWithTitle(text)
                        : AppSettings.getRepository(activity).getCalendarIdWithType(type);
                boolean isNew = eventTypeDialog.isNew;
                // Another calendar already uses this title or type
                boolean alreadyExists = isNew && existingId != -1;
                // When editing, a match only clashes if it is another row: with eventType.id 5,
                // existingId 5 passes and existingId 7 is rejected, and a null id clashes with any
                // match.
                if (!alreadyExists && !isNew) {
                    Intrinsics.checkNotNull(eventType);
                    Long id = eventType.id;
                    alreadyExists = (id == null || id.longValue() != existingId) && existingId != -1;
                }
                // An empty title is reported first, even when a clash was also found.
                if (text.length() == 0) {
                    AppSettings.toast(activity, R.string.warning_title_empty);
                } else if (alreadyExists) {
                    AppSettings.toast(activity, R.string.calendar_already_exists);
                } else {
                    // eventType must be non-null here, for a new calendar too, or checkNotNull
                    // throws.
                    Intrinsics.checkNotNull(eventType);
                    eventType.title = text;
                    // Entries with a non-zero calendarId also carry a CalDAV display name, which
                    // is kept equal to the title.
                    if (eventType.calendarId != 0) {
                        eventType.caldavDisplayName = text;
                    }
                    long savedId = AppSettings.getRepository(activity)
                            .insertOrUpdateCalendar(eventType);
                    // The id is stored back even when it is -1; that value shows the error toast
                    // instead of refreshing the dialog.
                    eventType.id = savedId;
                    if (savedId != -1) {
                        activity.runOnUiThread(
                                new ViewRefresher(dialogHandle, 3, eventTypeDialog));
                    } else {
                        AppSettings.toast(activity,
                                R.string.calendar_add_edit_error_message);
                    }
                }

                return Unit.INSTANCE;
            }
            // Kind 5 does nothing.
            case 5:
                return Unit.INSTANCE;
            case 6:
                // Kind 6 opens target, a URI string, with an ACTION_VIEW intent started from the
                // payload activity. Any exception, such as no app handling the URI, is shown as an
                // error toast instead of propagating.
                Activity activity = (Activity) payload;
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse((String) target));
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    AppSettings.showErrorToast(activity, e);
                }

                return Unit.INSTANCE;
            case 7: {
                // Kind 7 gives an import id to every event of type 1 that lacks one, then calls
                // the payload callback if any row changed.
                MainActivity mainActivity = (MainActivity) target;
                EventDao eventDao = AppSettings.getEventsDao(mainActivity);
                EventConverter converters = eventDao.converters;
                // The query has no bind arguments, hence the 0; it must be released after use,
                // which the finally below does along with closing the cursor.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM iRoidEvents WHERE type = 1", 0);
                EventsDatabase database = eventDao.database;
                // Room's check that this blocking read is not run from inside a suspending
                // transaction.
                database.assertNotSuspendingTransaction();
                Cursor cursor = database.query(query, null);
                ArrayList<CalendarEvent> list;
                try {
                    // Column indexes are resolved once by name; a missing column throws before any
                    // row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int startTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_ts");
                    int endTsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_ts");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int reminder1MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_minutes");
                    int reminder2MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_minutes");
                    int reminder3MinutesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_minutes");
                    int reminder1TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_type");
                    int reminder2TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_type");
                    int reminder3TypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_type");
                    int repeatIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_interval");
                    int repeatRuleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_rule");
                    int repeatLimitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_limit");
                    int repetitionExceptionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repetition_exceptions");
                    int attendeesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attendees");
                    int importIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "import_id");
                    int timeZoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone");
                    int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
                    int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type");
                    int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
                    int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
                    int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int availabilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "availability");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    // Presized to the row count so the list does not grow while being filled.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Only id keeps SQL NULL as null; every other column is read with a
                        // primitive or String getter.
                        Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        long startTs = cursor.getLong(startTsIndex);
                        long endTs = cursor.getLong(endTsIndex);
                        String title = cursor.getString(titleIndex);
                        String location = cursor.getString(locationIndex);
                        String description = cursor.getString(descriptionIndex);
                        int reminder1Minutes = cursor.getInt(reminder1MinutesIndex);
                        int reminder2Minutes = cursor.getInt(reminder2MinutesIndex);
                        int reminder3Minutes = cursor.getInt(reminder3MinutesIndex);
                        int reminder1Type = cursor.getInt(reminder1TypeIndex);
                        int reminder2Type = cursor.getInt(reminder2TypeIndex);
                        int reminder3Type = cursor.getInt(reminder3TypeIndex);
                        int repeatInterval = cursor.getInt(repeatIntervalIndex);
                        int repeatRule = cursor.getInt(repeatRuleIndex);
                        long repeatLimit = cursor.getLong(repeatLimitIndex);
                        // Repetition exceptions and attendees are stored as single strings and
                        // parsed into lists by the DAO's converters.
                        List repetitionExceptions = converters.parseStringList(cursor.getString(repetitionExceptionsIndex));
                        List attendees = converters.parseStringList(cursor.getString(attendeesIndex));
                        String importId = cursor.getString(importIdIndex);
                        String timeZone = cursor.getString(timeZoneIndex);
                        int flags = cursor.getInt(flagsIndex);
                        long eventType = cursor.getLong(eventTypeIndex);
                        long parentId = cursor.getLong(parentIdIndex);
                        long lastUpdated = cursor.getLong(lastUpdatedIndex);
                        String source = cursor.getString(sourceIndex);
                        int availability = cursor.getInt(availabilityIndex);
                        int color = cursor.getInt(colorIndex);
                        int type = cursor.getInt(typeIndex);
                        list.add(new CalendarEvent(id, startTs, endTs, title, location, description,
                                reminder1Minutes, reminder2Minutes, reminder3Minutes,
                                reminder1Type, reminder2Type, reminder3Type,
                                repeatInterval, repeatRule, repeatLimit,
                                repetitionExceptions, attendees, importId, timeZone, flags,
                                eventType, parentId, lastUpdated, source, availability, color, type));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                int numUpdated = 0;
                for (CalendarEvent event : list) {
                    // Events without an import id get a generated one
                    if (event.importId.length() == 0) {
                        // Each event gets its own UUID, written through the DAO's shared update
                        // statement: argument 1 is the new import id and argument 2 the row id.
                        EventDao dao = AppSettings.getEventsDao(mainActivity);
                        String uuid = AppUtils.generateUniqueId();
                        Long boxedId = event.id;
                        // The id read from the cursor must be non-null, or checkNotNull throws.
                        Intrinsics.checkNotNull(boxedId);
                        long eventId = boxedId;
                        EventsDatabase db = dao.database;
                        db.assertNotSuspendingTransaction();
                        SharedSQLiteStatement statement = dao.updateImportIdStatement;
                        SupportSQLiteStatement sqlStatement = statement.acquire();
                        sqlStatement.bindString(1, uuid);
                        sqlStatement.bindLong(2, eventId);
                        // The nested finally blocks make sure db.endTransaction() runs and the statement is
                        // handed back even when the update throws.
                        try {
                            db.beginTransaction();
                            try {
                                sqlStatement.executeUpdateDelete();
                                db.setTransactionSuccessful();
                            } finally {
                                db.endTransaction();
                            }
                        } finally {
                            statement.release(sqlStatement);
                        }
                        numUpdated++;
                    }
                }

                // The callback runs at most once, and only if an import id was written: with three
                // events of which one lacked an id, numUpdated is 1 and it runs.
                if (numUpdated > 0) {
                    ((MainActivityTask) payload).invoke();
                }

                return Unit.INSTANCE;
            }
            default:
                // Any other kind re-registers the payload activity's calendar observer on the
                // system calendars URI. It then starts a sync of the calendar ids saved in the
                // config, using target as the Context for both steps.
                ContentResolver contentResolver = ((Context) target).getContentResolver();
                BaseCalendarActivity baseCalendarActivity = (BaseCalendarActivity) payload;
                // Unregistering first keeps the same observer from being registered twice when
                // this branch runs more than once.
                contentResolver.unregisterContentObserver(
                        baseCalendarActivity.calendarObserver);
                ((Context) target).getContentResolver().registerContentObserver(
                        CalendarContract.Calendars.CONTENT_URI, false, baseCalendarActivity.calendarObserver);
                AppSettings.syncCalendars((Context) target,
                        AppSettings.getConfig((Context) target).getSyncedCalendarIds(), true);
                return Unit.INSTANCE;
        }
    }

}
