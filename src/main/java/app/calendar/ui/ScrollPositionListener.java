/*
 * Receives the scroll view and its new position when a scroll position change is reported.
 */
package app.calendar.ui;

import com.altavio.androidcalendar.views.CustomScrollView;

public interface ScrollPositionListener {

    void onScrollPositionChanged(CustomScrollView scrollView, int position);
}
