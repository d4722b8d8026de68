/*
 * Lets the user search calendar events by text and shows the matches. onCreate builds the toolbar
 * with a day-numbered today icon and hides the search menu item. It also attaches a text watcher
 * and a transition listener to the search view. onResume recolors the headers, the empty view and
 * the toolbar icons. filterEvents keeps the events whose title, location or description contains
 * the search text, stores them in results, and posts a SearchResultsRunnable to the UI thread with
 * the matches and the caller's request code.
 */
package com.altavio.androidcalendar.activity

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.calendar.actions.SearchMenuListener
import app.calendar.actions.SearchResultsRunnable
import app.calendar.actions.SearchTextWatcher
import app.calendar.actions.SearchViewListener
import app.calendar.BaseCalendarActivity
import com.altavio.androidcalendar.R
import app.binding.SearchScreenBinding
import app.calendar.actions.ActivityBindingFactory
import app.ui.handlers.ClickHandler
import app.collections.CollectionUtils
import app.model.CalendarEvent
import com.altavio.androidcalendar.data.CalendarItem
import text.StringUtils
import app.calendar.ui.VectorLabelDrawable
import app.util.AppUtils
import app.util.UiUtils
import java.util.ConcurrentModificationException
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class SearchActivity : BaseCalendarActivity() {

    @JvmField
    var searchQuery: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.setOnMenuItemClickListener(SearchMenuListener(this, 0))
        val menu = binding.toolbar.menu
        val icon = getDrawable(R.drawable.ic_today) as VectorDrawable
        val dayOfMonth = DateTime(
            AppUtils.currentTimeSeconds() * 1000, DateTimeZone.getDefault()
        ).toString("d")
        val todayIcon: Drawable = VectorLabelDrawable(this, icon, dayOfMonth)
        val iconColor = UiUtils.tintColor(this)
        todayIcon.mutate().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
        val todayItem = menu.findItem(R.id.menu_today)
        todayItem.setIcon(todayIcon)
        // Hidden here; the layout's search view takes its place.
        menu.findItem(R.id.menu_search).isVisible = false
        binding.toolbar.setNavigationOnClickListener(ClickHandler(6, this))
        binding.searchView.addTransitionListener(SearchViewListener(this))
        binding.searchView.editText.addTextChangedListener(SearchTextWatcher(0, this))
    }


    override fun onResume() {
        super.onResume()
        applyStatusBarColor(UiUtils.backgroundColor(this))
        binding.headerText.setTextColor(UiUtils.tintColor(this))
        binding.subHeaderText.setTextColor(UiUtils.tintColor(this))
        binding.emptyView.setTextColor(UiUtils.tintColor(this))
        val toolbar: Toolbar = binding.toolbar
        val navigationIcon = toolbar.navigationIcon
        if (navigationIcon != null) {
            UiUtils.tint(navigationIcon, UiUtils.tintColor(this))
        }
        // Each item is tinted inside its own try, so an icon that fails to tint does not stop the
        // loop.
        for (i in 0 until toolbar.menu.size()) {
            try {
                toolbar.menu.getItem(i).icon?.setTint(UiUtils.tintColor(this))
            } catch (ignored: Exception) {
            }
        }
    }

    @JvmField
    var rangeStart: Long = 0

    @JvmField
    var rangeEnd: Long = 0
    val binding: SearchScreenBinding by UiUtils.lazy { ActivityBindingFactory(this, 7).invoke() as SearchScreenBinding }

    @JvmField
    var firstVisibleItem: CalendarItem? = null

    @JvmField
    var results: ArrayList<Any> = ArrayList()

    /**
     * The view update goes through runOnUiThread, so this can be called from a background thread;
     * results is replaced by a new list rather than edited.
     */
    fun filterEvents(
        events: ArrayList<CalendarEvent>, requestCode: Int
    ) {
        var filtered: MutableList<CalendarEvent>
        // Read once, so every event is tested against the same text.
        val query = binding.searchView.editText.text.toString()

        // The list may be replaced while it is being filtered; skip this pass then
        filtered = try {
            // An event is kept if any of its three fields contains the query; a match returns the
            // event and a miss returns null, which mapNotNull drops.
            events.mapNotNull {

                if (StringUtils.contains(
                        it.title, query, true
                    ) || StringUtils.contains(it.location, query, true) || StringUtils.contains(
                        it.description, query, true
                    )
                ) {
                    it
                } else
                    null
            }.toMutableList()
        } catch (e: ConcurrentModificationException) {
            // Returning here leaves results and the shown list as they were, and no runnable is
            // posted.
            return
        }

        // results receives its own copy before the UI update is queued.
        results = CollectionUtils.toArrayList(filtered)

        runOnUiThread(SearchResultsRunnable(this, filtered, requestCode, 1))
    }

    /**
     * Closes the screen directly instead of running the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }
}
