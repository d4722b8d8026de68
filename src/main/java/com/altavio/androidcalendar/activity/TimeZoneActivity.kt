/*
 * Shows a searchable list of time zones: onCreate opens the toolbar's search view at once, hands
 * the timeZones list to a TimeZoneAdapter and scrolls to the zone passed in the "currentTimeZone"
 * extra or to the device default. filterTimeZones rebuilds the adapter's list from the unchanged
 * timeZones on each query. onResume repaints the toolbar and the search view in the theme colors.
 * searchItem is set in onCreate and read in onResume, so onCreate has to run first.
 */
package com.altavio.androidcalendar.activity

import app.calendar.actions.ActivityBindingFactory
import app.calendar.adapter.TimeZoneAdapter
import android.app.SearchManager
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import app.calendar.BaseCalendarActivity
import app.binding.RecyclerToolbarBinding
import app.collections.CollectionUtils
import com.altavio.androidcalendar.R
import compat.EditTextCompat
import app.ui.handlers.CallbackHandler
import app.ui.handlers.ClickHandler
import app.util.UiUtils
import menu.ExpandListenerWrapper
import app.model.TimeZoneItem
import text.StringUtils
import app.wrapper.ComponentWrapper
import app.wrapper.ContentPayload
import java.util.Locale
import java.util.TimeZone

class TimeZoneActivity : BaseCalendarActivity() {

    /**
     * Built on first access; getBinding casts it, so the factory has to yield a
     * RecyclerToolbarBinding.
     */
    private val binding = UiUtils.lazyValue(ActivityBindingFactory(this, 11))

    fun getBinding(): RecyclerToolbarBinding {
        return binding.value as RecyclerToolbarBinding
    }

    var searchItem: MenuItem? = null
    /**
     * Stays the full list: filterTimeZones only reads it and hands the narrowed copy to the
     * adapter, so each query starts again from all zones.
     */
    val timeZones = UiUtils.createList<TimeZoneItem>()

    companion object {
        @JvmStatic
        fun filterTimeZones(activity: TimeZoneActivity, query: String) {
            val filteredList = mutableListOf<TimeZoneItem>()
            for (item in activity.timeZones) {
                // Both sides are lowercased with the default locale, so "PARIS" and "paris" pick
                // the same zones, e.g. "Europe/Paris".
                if (StringUtils.contains(item.zoneId.lowercase(Locale.getDefault()),
                        query.lowercase(Locale.getDefault()),
                        false)) {
                    filteredList.add(item)
                }
            }
            val list = CollectionUtils.toArrayList(filteredList)
            (activity.getBinding().recyclerView.adapter as? TimeZoneAdapter)?.run {
                // Reached only when the recycler holds a TimeZoneAdapter, otherwise nothing is
                // filtered; the adapter gets a fresh clone, so later edits to it leave list
                // untouched.
                timeZones = list.clone() as ArrayList<TimeZoneItem>
                refresh()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding().root)
        getBinding().run {
            val menu = toolbar.menu
            val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
            searchItem = menu.findItem(R.id.actionSearch)

            // Throws if the toolbar menu lacks actionSearch or its action view is not a
            // SearchView.
            val searchView = searchItem!!.actionView as SearchView
            searchView.queryHint = getString(R.string.search_history)
            searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
            searchView.isSubmitButtonEnabled = false
            // Not iconified together with expandActionView shows the search field open as soon as
            // the screen appears.
            searchView.isIconified = false
            searchView.setOnQueryTextListener(ComponentWrapper(6, this@TimeZoneActivity))
            searchItem!!.expandActionView()
            searchItem!!.setOnActionExpandListener(ExpandListenerWrapper(ContentPayload(7, this@TimeZoneActivity)))
            val adapter = TimeZoneAdapter(this@TimeZoneActivity, timeZones, CallbackHandler(2, this@TimeZoneActivity))
            this@TimeZoneActivity.getBinding().recyclerView.adapter = adapter

            // A missing extra falls back to the device zone id; matching ignores case, and with no
            // match (-1) the list stays at the top.
            val currentTzId = intent.getStringExtra("currentTimeZone") ?: TimeZone.getDefault().id
            val initialIndex = timeZones.indexOfFirst { it.zoneId.equals(currentTzId, ignoreCase = true) }
            if (initialIndex != -1) {
                this@TimeZoneActivity.getBinding().recyclerView.scrollToPosition(initialIndex)
            }
            this@TimeZoneActivity.getBinding().toolbar.setNavigationOnClickListener(ClickHandler(7, this@TimeZoneActivity))
        }
    }

    override fun onResume() {
        super.onResume()
        getBinding().run {
            val primaryColor = UiUtils.getPrimaryColor(this@TimeZoneActivity)
            val textColor = UiUtils.getTextColor(this@TimeZoneActivity)
            applyStatusBarColor(UiUtils.getPrimaryColor(this@TimeZoneActivity))
            toolbar.run {
                setBackgroundColor(primaryColor)
                setTitleTextColor(textColor)
                // mutate keeps the tint on this drawable instance instead of its shared constant
                // state.
                navigationIcon?.mutate()?.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
                repeat(menu.size()) { index ->
                    try {
                        menu.getItem(index).icon?.setTint(textColor)
                    } catch (_: Exception) {}
                }
            }
            // Recolor the parts of the expanded search view
            searchItem?.actionView?.run {
                findViewById<ImageView>(R.id.search_mag_icon)?.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
                findViewById<EditText>(R.id.search_src_text)?.run {
                    setTextColor(textColor)
                    setHintTextColor(UiUtils.adjustAlpha(textColor, 0.5f))
                    // Replaces the queryHint set in onCreate with the search string followed by an
                    // ellipsis.
                    hint = "${getString(R.string.search)}\u2026"
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        EditTextCompat.updateCursor(this)
                    }
                }
                // Multiplying with the fully transparent color clears the plate's background.
                findViewById<View>(R.id.search_plate)?.background?.setColorFilter(
                    resources.getColor(android.R.color.transparent), PorterDuff.Mode.MULTIPLY)
            }
        }
    }
}
