/*
 * Imports the same holiday file twice into type 1 with one reminder at 0 minutes and the other two
 * off (-1). It then reads back a single day years later to show that the holidays repeat yearly,
 * are all-day, keep those reminders and were not stored twice.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.model.CalendarEvent;
import app.repository.CalendarRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The .ics holiday importer: yearly all-day events with the given reminders, no duplicates on a second import. */
@RunWith(RobolectricTestRunner.class)
public class IcsImporterTest {

    @Test
    public void importsYearlyAllDayHolidaysOnce() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Integer> reminders = new ArrayList<>(Arrays.asList(0, -1, -1));
        new IcsImporter(context).importEvents("france.ics", 1L, reminders);
        new IcsImporter(context).importEvents("france.ics", 1L, reminders);

        // The range is one day in seconds, from local midnight to its last second, from + 86399.
        long from = new LocalDate(2031, 7, 14).toDateTimeAtStartOfDay().getMillis() / 1000L;
        List<CalendarEvent> events = new CalendarRepository(context).getAppEvents(from, from + 86399, -1L, false, "");
        // One event despite two imports: the second import added no duplicate.
        assertEquals(1, events.size());
        CalendarEvent bastille = events.get(0);
        assertEquals(from, bastille.startTs);
        assertEquals(true, bastille.isAllDay());
        assertEquals(0, bastille.reminder1Minutes);
        assertEquals(-1, bastille.reminder2Minutes);
    }
}
