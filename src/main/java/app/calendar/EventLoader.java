package app.calendar;

import app.repository.CalendarRepository;

import app.ui.handlers.ListOrderHandler;

import app.lists.SortableList;

import app.functions.Action;
import app.functions.ResultCallback;

import android.content.Context;
import android.database.Cursor;

import app.events.dao.EventConverter;
import app.events.dao.EventDao;

import app.preconditions.Preconditions;

import app.core.UnitResult;

import app.util.AppSettings;
import app.util.UiUtils;

import com.altavio.androidcalendar.database.EventsDatabase;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

import app.sequences.EventOrder;
import app.sequences.FilterSequence;
import app.sequences.Sequences;
import app.sequences.SortedSequence;

import app.maps.LongIntMap;

import app.collections.CollectionUtils;

import app.model.CalendarEntry;
import app.model.CalendarEvent;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 * Loads events for a time range, adds app events, then sorts and filters them. It fills in ages
 * and colours and hands the resulting iterable to the callback.
 */
public final class EventLoader implements Action {

    public final boolean searchMode;
    public final long eventId;
    public final long rangeStart;
    public final long rangeEnd;
    public final String query;
    public final ResultCallback callback;
    public final CalendarRepository repository;

    public EventLoader(
            CalendarRepository repository,
            final long rangeStart,
            final long rangeEnd,
            final long eventId,
            final boolean searchMode,
            final String query,
            final ResultCallback callback) {
        this.repository = repository;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.eventId = eventId;
        this.searchMode = searchMode;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final Object run() {
        final CalendarRepository repo = this.repository;
        final String searchQuery = this.query;
        final ResultCallback resultCallback = this.callback;

        // A slot id of -1 is treated below as "no calendar", so it never matches an event.
        final long miniCalendarId = repo.getCalendarIdForSlot(1);
        final long bigCalendarId = repo.getCalendarIdForSlot(2);

        final List<CalendarEvent> results = new ArrayList<>();
        final long rangeStart = this.rangeStart;
        final long rangeEnd = this.rangeEnd;
        final long eventId = this.eventId;
        final boolean searchMode = this.searchMode;

        final EventDao eventDao = (EventDao) repo.eventDao;
        final Context context = (Context) repo.context;

        if (searchMode) {
            // Search mode with no selected calendars returns an empty list at once. App events,
            // sorting and colouring are all skipped.
            if (AppSettings.getSettings(context).getSelectedCalendars().isEmpty()) {
                resultCallback.onResult(new ArrayList<>());
                return UnitResult.INSTANCE;
            }
            try {
                final ArrayList eventTypes = AppSettings.getSettings(context).getEventTypes();
                // The DAO takes the upper bound first. An empty query lists every single event in
                // range; otherwise the text is wrapped for a substring LIKE match, e.g. "lunch"
                // becomes "%lunch%".
                List<CalendarEvent> events = searchQuery.length() == 0
                        ? CollectionUtils.toArrayList(eventDao.findSingleInRangeByTypes(rangeEnd, rangeStart, eventTypes))
                        : CollectionUtils.toArrayList(eventDao.searchInRange(rangeEnd, rangeStart, eventTypes, "%" + searchQuery + "%"));
                results.addAll(events);
            } catch (Exception ignored) {}
        } else {
            final List<Long> eventTypes = AppSettings.getSettings(context).getEventTypes();

            final EventConverter converter = eventDao.converters;
            final StringBuilder sb = new StringBuilder();
            // The first placeholder is the upper bound and the second is the lower bound, and both
            // are inclusive. The binding order below must match.
            sb.append("SELECT * FROM iRoidEvents WHERE start_ts <= ? AND start_ts >= ? AND event_type IN (");
            final int size = eventTypes.size();
            StringUtil.appendPlaceholders(sb, size);
            sb.append(") AND type = 1");
            final String qstr = sb.toString();
            // The argument count is the two range bounds plus one per event type bound in the
            // loop.
            final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(qstr, 2 + size);
            int idx = 1;
            // Indexes are 1-based: rangeEnd fills "start_ts <= ?" and rangeStart fills "start_ts
            // >= ?".
            query.bindLong(idx++, rangeEnd);
            query.bindLong(idx++, rangeStart);
            for (Long id : eventTypes) {
                query.bindLong(idx++, id);
            }
            final EventsDatabase db = eventDao.database;
            db.assertNotSuspendingTransaction();
            final Cursor cursor = db.query(query, null);
            // The finally block closes the cursor and releases the pooled query even if mapping a
            // row throws.
            try {
                // Column indexes are resolved once by name, before the row loop.
                final int colIdx_id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int colIdx_startTs = CursorUtil.getColumnIndexOrThrow(cursor, "start_ts");
                final int colIdx_endTs = CursorUtil.getColumnIndexOrThrow(cursor, "end_ts");
                final int colIdx_title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                final int colIdx_location = CursorUtil.getColumnIndexOrThrow(cursor, "location");
                final int colIdx_description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                final int colIdx_reminder1 = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_minutes");
                final int colIdx_reminder2 = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_minutes");
                final int colIdx_reminder3 = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_minutes");
                final int colIdx_r1type = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_1_type");
                final int colIdx_r2type = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_2_type");
                final int colIdx_r3type = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_3_type");
                final int colIdx_repeatInterval = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_interval");
                final int colIdx_repeatRule = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_rule");
                final int colIdx_repeatLimit = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_limit");
                final int colIdx_exceptions = CursorUtil.getColumnIndexOrThrow(cursor, "repetition_exceptions");
                final int colIdx_attendees = CursorUtil.getColumnIndexOrThrow(cursor, "attendees");
                final int colIdx_importId = CursorUtil.getColumnIndexOrThrow(cursor, "import_id");
                final int colIdx_timeZone = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone");
                final int colIdx_flags = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
                final int colIdx_eventType = CursorUtil.getColumnIndexOrThrow(cursor, "event_type");
                final int colIdx_parentId = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
                final int colIdx_lastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
                final int colIdx_source = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                final int colIdx_availability = CursorUtil.getColumnIndexOrThrow(cursor, "availability");
                final int colIdx_color = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                final int colIdx_type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                final ArrayList<CalendarEvent> calendarEvents = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final Long evId;
                    // The id column may be null, so it is kept as a boxed Long.
                    if (cursor.isNull(colIdx_id)) evId = null;
                    else evId = cursor.getLong(colIdx_id);
                    final long startTs = cursor.getLong(colIdx_startTs);
                    final long endTs = cursor.getLong(colIdx_endTs);
                    final String title = cursor.getString(colIdx_title);
                    final String location = cursor.getString(colIdx_location);
                    final String description = cursor.getString(colIdx_description);
                    final int r1 = cursor.getInt(colIdx_reminder1);
                    final int r2 = cursor.getInt(colIdx_reminder2);
                    final int r3 = cursor.getInt(colIdx_reminder3);
                    final int r1t = cursor.getInt(colIdx_r1type);
                    final int r2t = cursor.getInt(colIdx_r2type);
                    final int r3t = cursor.getInt(colIdx_r3type);
                    final int repeatInterval = cursor.getInt(colIdx_repeatInterval);
                    final int repeatRule = cursor.getInt(colIdx_repeatRule);
                    final long repeatLimit = cursor.getLong(colIdx_repeatLimit);
                    final List exceptions = converter.parseLongList(cursor.getString(colIdx_exceptions));
                    final List attendees = converter.parseStringList(cursor.getString(colIdx_attendees));
                    final String importId = cursor.getString(colIdx_importId);
                    final String timeZone = cursor.getString(colIdx_timeZone);
                    final int flags = cursor.getInt(colIdx_flags);
                    final long eventType = cursor.getLong(colIdx_eventType);
                    final long parentId = cursor.getLong(colIdx_parentId);
                    final long lastUpdated = cursor.getLong(colIdx_lastUpdated);
                    final String source = cursor.getString(colIdx_source);
                    final int availability = cursor.getInt(colIdx_availability);
                    final int color = cursor.getInt(colIdx_color);
                    final int type = cursor.getInt(colIdx_type);
                    calendarEvents.add(new CalendarEvent(evId, startTs, endTs, title, location, description, r1, r2, r3, r1t, r2t, r3t, repeatInterval, repeatRule, repeatLimit, exceptions, attendees, importId, timeZone, flags, eventType, parentId, lastUpdated, source, availability, color, type));
                }
                results.addAll(calendarEvents);
            } finally {
                cursor.close();
                query.release();
            }
            // An eventId of -1 adds every event in range. Otherwise only that event is added, and
            // only if repeat_interval is 0 and it overlaps the range.
            if (eventId == -1) {
                results.addAll(CollectionUtils.toArrayList(eventDao.findInRange(rangeEnd, rangeStart)));
            } else {
                final List<CalendarEvent> repeating = new ArrayList<>();
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("SELECT * FROM iRoidEvents WHERE id = ? AND start_ts <= ? AND end_ts >= ? AND repeat_interval = 0");
                final String qstr2 = sb2.toString();
                // Three placeholders, bound in order: id, then rangeEnd for start_ts, then
                // rangeStart for end_ts.
                final RoomSQLiteQuery q2 = RoomSQLiteQuery.acquire(qstr2, 3);
                int i2 = 1;
                q2.bindLong(i2++, eventId);
                q2.bindLong(i2++, rangeEnd);
                q2.bindLong(i2++, rangeStart);
                db.assertNotSuspendingTransaction();
                final Cursor c2 = db.query(q2, null);
                try {
                    final int id_ = CursorUtil.getColumnIndexOrThrow(c2, "id");
                    final int start_ = CursorUtil.getColumnIndexOrThrow(c2, "start_ts");
                    final int end_ = CursorUtil.getColumnIndexOrThrow(c2, "end_ts");
                    final int title_ = CursorUtil.getColumnIndexOrThrow(c2, "title");
                    final int location_ = CursorUtil.getColumnIndexOrThrow(c2, "location");
                    final int description_ = CursorUtil.getColumnIndexOrThrow(c2, "description");
                    final int rem1_ = CursorUtil.getColumnIndexOrThrow(c2, "reminder_1_minutes");
                    final int rem2_ = CursorUtil.getColumnIndexOrThrow(c2, "reminder_2_minutes");
                    final int rem3_ = CursorUtil.getColumnIndexOrThrow(c2, "reminder_3_minutes");
                    final int rt1_ = CursorUtil.getColumnIndexOrThrow(c2, "reminder_1_type");
                    final int rt2_ = CursorUtil.getColumnIndexOrThrow(c2, "reminder_2_type");
                    final int rt3_ = CursorUtil.getColumnIndexOrThrow(c2, "reminder_3_type");
                    final int ri_ = CursorUtil.getColumnIndexOrThrow(c2, "repeat_interval");
                    final int rr_ = CursorUtil.getColumnIndexOrThrow(c2, "repeat_rule");
                    final int rl_ = CursorUtil.getColumnIndexOrThrow(c2, "repeat_limit");
                    final int re_ = CursorUtil.getColumnIndexOrThrow(c2, "repetition_exceptions");
                    final int at_ = CursorUtil.getColumnIndexOrThrow(c2, "attendees");
                    final int im_ = CursorUtil.getColumnIndexOrThrow(c2, "import_id");
                    final int tz_ = CursorUtil.getColumnIndexOrThrow(c2, "time_zone");
                    final int fl_ = CursorUtil.getColumnIndexOrThrow(c2, "flags");
                    final int eType_ = CursorUtil.getColumnIndexOrThrow(c2, "event_type");
                    final int pId_ = CursorUtil.getColumnIndexOrThrow(c2, "parent_id");
                    final int lu_ = CursorUtil.getColumnIndexOrThrow(c2, "last_updated");
                    final int src_ = CursorUtil.getColumnIndexOrThrow(c2, "source");
                    final int av_ = CursorUtil.getColumnIndexOrThrow(c2, "availability");
                    final int color_ = CursorUtil.getColumnIndexOrThrow(c2, "color");
                    final int type_ = CursorUtil.getColumnIndexOrThrow(c2, "type");
                    final ArrayList<CalendarEvent> tmp = new ArrayList<>(c2.getCount());
                    while (c2.moveToNext()) {
                        final Long evId;
                        if (c2.isNull(id_)) evId = null;
                        else evId = c2.getLong(id_);
                        final long startTs = c2.getLong(start_);
                        final long endTs = c2.getLong(end_);
                        final String title = c2.getString(title_);
                        final String location = c2.getString(location_);
                        final String description = c2.getString(description_);
                        final int r1 = c2.getInt(rem1_);
                        final int r2 = c2.getInt(rem2_);
                        final int r3 = c2.getInt(rem3_);
                        final int r1t = c2.getInt(rt1_);
                        final int r2t = c2.getInt(rt2_);
                        final int r3t = c2.getInt(rt3_);
                        final int ri = c2.getInt(ri_);
                        final int rr = c2.getInt(rr_);
                        final long rl = c2.getLong(rl_);
                        final List exceptions = converter.parseLongList(c2.getString(re_));
                        final List attendees = converter.parseStringList(c2.getString(at_));
                        final String importId = c2.getString(im_);
                        final String tz = c2.getString(tz_);
                        final int flags = c2.getInt(fl_);
                        final long eType = c2.getLong(eType_);
                        final long pId = c2.getLong(pId_);
                        final long lu = c2.getLong(lu_);
                        final String src = c2.getString(src_);
                        final int av = c2.getInt(av_);
                        final int col = c2.getInt(color_);
                        final int typ = c2.getInt(type_);
                        tmp.add(new CalendarEvent(evId, startTs, endTs, title, location, description, r1, r2, r3, r1t, r2t, r3t, ri, rr, rl, exceptions, attendees, importId, tz, flags, eType, pId, lu, src, av, col, typ));
                    }
                    repeating.addAll(tmp);
                } finally {
                    c2.close();
                    q2.release();
                }
                results.addAll(CollectionUtils.toArrayList(repeating));
            }
        }

        // App events are added in both modes. The only path that skips them is the empty-selection
        // return.
        results.addAll(repo.getAppEvents(rangeStart, rangeEnd, eventId, searchMode, searchQuery));

        final SortableList events = CollectionUtils.toSortable(results);
        final EventOrder defaultOrder = EventOrder.DEFAULT;
        final Iterable withRepeating = Sequences.asIterable(new FilterSequence(new SortedSequence(events, defaultOrder, 0), false, new ListOrderHandler(6)));

        // Maps calendar id to calendar colour. Events without their own colour use it below.
        final LongIntMap calendarColorMap = new LongIntMap(null);
        final List<CalendarEntry> calendars = AppSettings.getCalendarStore(context).getEntries();
        for (CalendarEntry entry : calendars) {
            final Long cid = entry.id;
            // Every stored calendar entry must have an id, or building the map throws.
            Preconditions.checkNotNull(cid);
            calendarColorMap.put(cid, entry.color);
        }

        for (CalendarEvent event : (Iterable<CalendarEvent>) withRepeating) {
            // Repeating events are registered with the repository before normalize runs on them.
            if (event.isRepeating()) {
                repo.addRepeatingEvent(event);
            }
            event.normalize();
            final Long id = event.id;
            Preconditions.checkNotNull(id);
            // The stored non-repeating record with the same id supplies the base year for the age
            // suffix.
            final CalendarEvent preEvent = eventDao.findNonRepeatingById(id);
            if (preEvent != null) {
                // Because a -1 slot is excluded, an event only qualifies when a real mini or big
                // calendar id matches.
                final boolean isMiniOrBig = (miniCalendarId != -1 && event.calendarId == miniCalendarId)
                        | (bigCalendarId != -1 && event.calendarId == bigCalendarId);
                if (isMiniOrBig) {
                    // Timestamps are in seconds, so they are multiplied by 1000 for milliseconds.
                    // Years are taken in the default time zone.
                    final LocalDate currDate = new LocalDate(event.startTs * 1000L, DateTimeZone.getDefault());
                    final LocalDate prevDate = new LocalDate(preEvent.startTs * 1000L, DateTimeZone.getDefault());
                    // Append the year difference to the title unless flag 4 is set
                    if ((event.flags & 4) == 0) {
                        // Example: a stored start three years before this occurrence turns "Name"
                        // into "Name (3)". A year difference of 0 or less adds nothing.
                        int age = currDate.getYear() - prevDate.getYear();
                        if (age < 0) {
                            age = 0;
                        }
                        if (age > 0) {
                            final String newTitle = event.title + " (" + age + ")";
                            Preconditions.checkParameter(newTitle, "<set-?>");
                            event.title = newTitle;
                        }
                    }
                }
            }
            // Colour 0 means unset. The calendar's colour is used first, then the app default.
            if (event.color == 0) {
                final Integer colorInt = (Integer) calendarColorMap.get(event.calendarId);
                event.color = colorInt != null ? colorInt.intValue() : UiUtils.getDefaultColor(context);
            }
        }
        // The callback receives the sorted, filtered iterable, with titles and colours already
        // changed on the events.
        resultCallback.onResult(withRepeating);
        return UnitResult.INSTANCE;
    }
}
