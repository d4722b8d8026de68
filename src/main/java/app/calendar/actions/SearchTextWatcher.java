/*
 * Reacts to each edit of the search field, after the text has changed. It stores the trimmed query
 * on the activity, fixes the search range the first time it is needed, and starts a repository
 * load. When the load answers, the events are handed to filterEvents with request 0.
 */
package app.calendar.actions;

import android.text.Editable;
import android.text.TextWatcher;

import app.repository.CalendarRepository;
import app.util.AppSettings;
import app.util.UiUtils;

import com.altavio.androidcalendar.activity.SearchActivity;

import org.joda.time.DateTime;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * Search field (kind 0): each change searches the events of the screen's range (by default from a
 * day ago to six months ahead, like the schedule) and hands them to filterEvents; an empty query
 * clears the results.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final SearchActivity activity;

    public SearchTextWatcher(int kind, SearchActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        SearchActivity activity = this.activity;
        // The query is trimmed, so a field holding only spaces counts as empty.
        activity.searchQuery = s.toString().trim();
        if (activity.searchQuery.isEmpty()) {
            // Request 0 with an empty list clears the results.
            activity.filterEvents(new ArrayList<>(), 0);
            return;
        }
        // A rangeStart of 0 means no range is set yet. Once set, it stays fixed for later edits.
        if (activity.rangeStart == 0) {
            // 1440 minutes is one day; both ends are converted to seconds.
            activity.rangeStart = UiUtils.toSeconds(new DateTime().minusMinutes(1440));
            activity.rangeEnd = UiUtils.toSeconds(new DateTime().plusMonths(6));
        }
        // Every change starts a new load. Each answer is passed to filterEvents when it arrives.
        CalendarRepository.loadEvents(AppSettings.getRepository(activity), activity.rangeStart, activity.rangeEnd, 0L, activity.searchQuery, events -> {
            activity.filterEvents((ArrayList) events, 0);
            return Unit.INSTANCE;
        });
    }
}
