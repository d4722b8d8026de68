/*
 * Turns a list of contact birthdays into repeating all-day events and then refreshes the main
 * screen. It first finds the birthday event type or creates it, so every imported event can carry
 * its id. Each pair is then checked against the import ids already stored, its date is parsed by
 * position, and it is inserted with a start time in seconds. The refresh runs last and runs even
 * when the list is empty.
 */
package app.calendar.actions;

import java.util.ArrayList;

import app.binding.MainBinding;
import app.model.CalendarEntry;
import app.model.CalendarEvent;
import app.repository.CalendarRepository;
import app.ui.ActivityRefreshAction;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.UiUtils;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.MainActivity;

import org.joda.time.LocalDate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Imports contact birthdays ({name, "yyyy-MM-dd" or "--MM-dd"}) as yearly all-day events of the
 * birthday event type (type 1, made when missing), skipping those already imported; then refreshes
 * the year pages. A birthday without a year gets flag 4 (no age in the title).
 */
public final class CalendarTask implements Function0<Object> {
    public final ArrayList birthdays;
    public final MainActivity activity;
    public final ArrayList calendarIds;
    public final MainBinding binding;

    public CalendarTask(ArrayList birthdays, MainActivity activity, ArrayList calendarIds, MainBinding binding) {
        this.birthdays = birthdays;
        this.activity = activity;
        this.calendarIds = calendarIds;
        this.binding = binding;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        CalendarRepository repository = AppSettings.getRepository(activity);
        if (!birthdays.isEmpty()) {
            // -1 means no calendar of type 1 exists yet; the id returned by the insert is used in
            // its place, so every event below gets a real type id.
            long typeId = repository.getCalendarIdWithType(1);
            if (typeId == -1) {
                typeId = repository.insertOrUpdateCalendar(new CalendarEntry(null, activity.getString(R.string.contact_birthdays),
                        UiUtils.getPrimaryColor(activity), 0, null, null, 1, 56));
            }
            for (Object item : birthdays) {
                String name = ((String[]) item)[0];
                String date = ((String[]) item)[1];
                // The import id, built from name and date, is the only check against importing
                // twice: "Ann" with "1990-03-15" gives "contact-birthday-Ann-1990-03-15", and any
                // entry with the same name and date maps to the same id.
                String importId = "contact-birthday-" + name + "-" + date;
                boolean noYear = date.startsWith("--");
                // The length check only keeps the substrings in bounds. Ten characters are needed
                // for "yyyy-MM-dd" and seven for "--MM-dd", and the characters read as numbers
                // must be digits.
                if (repository.eventDao.findIdByImportId(importId) != null || date.length() < (noYear ? 7 : 10)) {
                    continue;
                }
                // For "--03-15", characters 2–3 give month 3 and 5–6 give day 15, placed in the
                // current year. A dated entry is cut to its first ten characters, so
                // "1990-03-15T00:00" still parses as 15 March 1990.
                LocalDate day = noYear ? new LocalDate(LocalDate.now().getYear(), Integer.parseInt(date.substring(2, 4)), Integer.parseInt(date.substring(5, 7)))
                        : LocalDate.parse(date.substring(0, 10));
                // Local midnight of that day, in seconds since the epoch. Start and end are the
                // same value because the event is all-day.
                long ts = day.toDateTimeAtStartOfDay().getMillis() / 1000L;
                repository.eventDao.insertEvent(new CalendarEvent(null, ts, ts, name, "", "", -1, -1, -1, 0, 0, 0,
                        31536000, 1, 0L, new ArrayList<>(), new ArrayList<>(), importId, "",
                        CalendarEvent.FLAG_ALL_DAY | (noYear ? 4 : 0), typeId, 0L, AppUtils.currentTimeSeconds(), "contacts", 0, 0, 0));
            }
        }
        new ActivityRefreshAction(activity, 0).invoke();
        return Unit.INSTANCE;
    }
}
