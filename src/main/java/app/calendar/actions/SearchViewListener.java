/*
 * Closes the search screen when its Material SearchView finishes hiding. This happens only when
 * the transition reaches the hidden state.
 */
package app.calendar.actions;

import com.altavio.androidcalendar.activity.SearchActivity;
import com.google.android.material.search.SearchView;

/**
 * Closing the search view (state HIDDEN) closes the search screen.
 */
public final class SearchViewListener implements SearchView.TransitionListener {
    public final SearchActivity activity;

    public SearchViewListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(SearchView searchView, SearchView.TransitionState previousState, SearchView.TransitionState newState) {
        // Showing, hiding mid-animation and shown are ignored, so the screen closes only once the
        // view is fully hidden.
        if (newState == SearchView.TransitionState.HIDDEN) {
            activity.finish();
        }
    }
}
