/*
 * Runs as a Kotlin Function0. invoke looks up the event by id, adds the occurrence's day to its
 * repetition exceptions, saves the updated list and refreshes the event's reminders. When
 * updateProvider is set and sync is on, it then inserts a cancelled exception row into
 * CalendarContract.Events so the system calendar also drops that occurrence. The local steps
 * always run first, so the local record changes even if the provider step fails.
 */
package app.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;

import app.repository.CalendarRepository;
import app.helpers.CalDAVHelper;
import app.model.CalendarEvent;
import app.util.AppSettings;
import app.util.UiUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Excludes one occurrence of a stored event locally and, optionally, adds a cancelled instance for
 * it to the system calendar provider.
 */
public final class ExcludeOccurrenceTask implements Function0<Object> {

    public final CalendarRepository repository;

    /**
     * Local database id of the event, used for both the lookup and the update through eventDao.
     */
    public final long eventId;

    /**
     * Start of the occurrence to exclude, in seconds since the epoch.
     */
    public final long occurrenceTs;

    /**
     * Requests the provider step, which is still skipped when sync is disabled.
     */
    public final boolean updateProvider;

    public ExcludeOccurrenceTask(CalendarRepository calendarRepository, long eventId, long occurrenceTs, boolean updateProvider) {
        this.repository = calendarRepository;
        this.eventId = eventId;
        this.occurrenceTs = occurrenceTs;
        this.updateProvider = updateProvider;
    }

    @Override
    public final Object invoke() {
        CalendarRepository calendarRepository = this.repository;
        long eventId = this.eventId;
        CalendarEvent calendarEvent = calendarRepository.eventDao.findById(eventId);
        // An unknown id does nothing and still returns normally.
        if (calendarEvent != null) {
            // occurrenceTs is in seconds. For example, 1_700_000_000 becomes 1_700_000_000_000 ms.
            long startMillis = this.occurrenceTs * 1000L;
            // The exception key is the occurrence's date in the default time zone, as YYYYMMdd. An
            // empty result falls back to "0".
            String dayCode = new DateTime(startMillis, DateTimeZone.getDefault()).toString("YYYYMMdd");
            calendarEvent.addRepetitionException(dayCode.length() <= 0 ? "0" : dayCode);
            // The whole exception list, now including the new day, is passed to the DAO as one
            // string.
            String exceptions = calendarEvent.repetitionExceptions.toString();
            calendarRepository.eventDao.updateRepetitionExceptions(eventId, exceptions);
            Context context = calendarRepository.context;
            // Runs after the exception has been added to calendarEvent and stored, so the refresh
            // works from the updated event.
            AppSettings.refreshEventReminders(context, calendarEvent, false);
            // The provider is touched only when the caller asks for it and calendar sync is
            // enabled.
            if (this.updateProvider && calendarRepository.preferences.isSyncEnabled()) {
                CalDAVHelper calendarHelper = AppSettings.getCalendarHelper(context);
                Context helperContext = calendarHelper.context;
                Uri uri = CalendarContract.Events.CONTENT_URI;
                boolean allDay = calendarEvent.isAllDay();
                // The provider expects all-day times at UTC midnight. The local date is kept and
                // re-expressed as 00:00 UTC.
                if (allDay) {
                    // For example, 01:30 local time in a zone two hours ahead of UTC is 23:30 UTC
                    // on the previous day. This line keeps the local date and yields 00:00 UTC on
                    // that date instead.
                    DateTime utcMidnight = new DateTime(startMillis, DateTimeZone.getDefault()).withTimeAtStartOfDay().withZoneRetainFields(DateTimeZone.UTC);
                    startMillis = UiUtils.toSeconds(utcMidnight) * 1000L;
                }
                // startTS and endTS are seconds. Their difference in ms keeps the cancelled
                // instance the same length as the original.
                long duration = (calendarEvent.endTs - calendarEvent.startTs) * 1000L;
                // cancelled instance of the recurring event at the given occurrence
                ContentValues contentValues = new ContentValues();
                contentValues.put("calendar_id", Integer.valueOf(calendarEvent.getCalendarId()));
                contentValues.put("dtstart", Long.valueOf(startMillis));
                // With endTs minus startTs of 3600 seconds, dtend lands 3_600_000 ms after
                // dtstart.
                contentValues.put("dtend", Long.valueOf(duration + startMillis));
                contentValues.put("eventTimezone", calendarEvent.getTimeZoneId());
                // original_id together with originalInstanceTime identifies which instance of the
                // recurring event this row overrides.
                contentValues.put("original_id", Long.valueOf(calendarEvent.getProviderEventId()));
                // originalInstanceTime equals dtstart, so the cancelled row sits exactly at the
                // excluded instance. For all-day events both use the UTC-midnight value.
                contentValues.put("originalInstanceTime", Long.valueOf(startMillis));
                // The instance is stored as cancelled.
                contentValues.put("eventStatus", CalendarContract.Events.STATUS_CANCELED);
                // originalAllDay mirrors the event's own all-day flag as 1 or 0.
                if (allDay) {
                    contentValues.put("originalAllDay", 1);
                } else {
                    contentValues.put("originalAllDay", 0);
                }
                // A provider failure is shown to the user and not rethrown. The local exception
                // stays recorded.
                try {
                    helperContext.getContentResolver().insert(uri, contentValues);
                    // refreshEvent runs only if the insert returns without throwing, and a failure
                    // in either call lands in the catch below.
                    calendarHelper.refreshEvent(calendarEvent);
                } catch (Exception e) {
                    AppSettings.showError(helperContext, e);
                }
            }
        }
        // Function0 needs a return value, so Unit.INSTANCE is returned on every path.
        return Unit.INSTANCE;
    }
}
