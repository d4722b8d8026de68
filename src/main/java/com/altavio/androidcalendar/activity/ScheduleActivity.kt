/*
 * Shows a schedule of calendar events under a toolbar whose today icon carries the current day
 * number and whose title shows today's date. onCreate wires the toolbar and the today button to
 * listener objects. onResume recolors the bars, sets the load window if rangeInitialized is false,
 * and asks CalendarRepository for events with a ScheduleCallback. It also refreshes the list
 * adapter when the 24-hour setting differs from the value recorded in onCreate or onPause. The
 * fields are JvmField, so they are exposed as plain Java fields.
 */
package com.altavio.androidcalendar.activity

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.os.Bundle
import app.calendar.actions.ScheduleCallback
import app.calendar.actions.ScheduleClickListener
import app.calendar.adapter.EventListAdapter
import app.calendar.BaseCalendarActivity
import com.altavio.androidcalendar.R
import app.repository.CalendarRepository
import app.binding.ToolbarRecyclerBinding
import app.calendar.actions.ActivityBindingFactory
import app.model.CalendarEvent
import com.altavio.androidcalendar.data.CalendarItem
import app.calendar.ui.VectorLabelDrawable
import app.util.AppSettings
import app.util.AppUtils
import app.util.UiUtils
import java.util.ArrayList
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class ScheduleActivity : BaseCalendarActivity() {

    /**
     * Start of the event load window, in the units UiUtils.toSeconds returns; onResume sets it
     * only while rangeInitialized is false.
     */
    @JvmField
    var rangeStart: Long = 0

    @JvmField
    var rangeEnd: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener(ScheduleClickListener(this, 1))
        binding.toolbar.setOnMenuItemClickListener(
            ScheduleCallback(
                this, 2
            )
        )

        val menu = binding.toolbar.menu
        // The cast throws if ic_today is not a vector drawable.
        val icon = getDrawable(R.drawable.ic_today) as VectorDrawable
        // Seconds times 1000 gives epoch milliseconds; the pattern "d" yields the unpadded day,
        // e.g. "7", which is drawn onto the icon.
        val dayOfMonth = DateTime(
            AppUtils.currentTimeSeconds() * 1000, DateTimeZone.getDefault()
        ).toString("d")
        val todayIcon: Drawable = VectorLabelDrawable(this, icon, dayOfMonth)
        val iconColor = UiUtils.tintColor(this)
        // mutate keeps the tint from spreading to other drawables that share this resource's
        // state.
        todayIcon.mutate().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
        val todayItem = menu.findItem(R.id.menu_today)
        todayItem.setIcon(todayIcon)

        // Unique id per instance so the list does not restore another instance's state
        binding.recyclerView.id = (System.currentTimeMillis() % 100000).toInt()

        binding.todayButton.setTextColor(UiUtils.textColor(binding.todayButton.context))
        // OR adds the underline bit and keeps the other paint flags.
        binding.todayButton.paintFlags = binding.todayButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.todayButton.setOnClickListener(
            ScheduleClickListener(this, 0)
        )

        // Recorded so onResume can tell whether the setting changed.
        use24HourFormat = AppSettings.getConfig(this).isUsing24HourFormat()
    }

    @JvmField
    var events: ArrayList<CalendarEvent> = ArrayList()

    val binding: ToolbarRecyclerBinding by UiUtils.lazy { ActivityBindingFactory(this, 5).invoke() as ToolbarRecyclerBinding }

    @JvmField
    var firstVisibleItem: CalendarItem? = null

    @JvmField
    var use24HourFormat = false

    /**
     * Re-reading here means onResume refreshes only when the setting changed while the activity
     * was in the background.
     */
    override fun onPause() {
        super.onPause()
        use24HourFormat = AppSettings.getConfig(this).isUsing24HourFormat()
    }

    override fun onResume() {
        super.onResume()

        applyStatusBarColor(UiUtils.backgroundColor(this))

        binding.toolbar.setBackgroundColor(UiUtils.backgroundColor(this))
        binding.toolbar.setTitleTextColor(UiUtils.tintColor(this))
        val navigationIcon = binding.toolbar.navigationIcon
        if (navigationIcon != null) {
            val tintColor = UiUtils.tintColor(this)
            navigationIcon.mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        }
        // Each item is tinted inside its own try, so one item that fails does not stop the rest.
        for (i in 0 until binding.toolbar.menu.size()) {
            try {
                binding.toolbar.menu.getItem(i).icon?.setTint(UiUtils.tintColor(this))
            } catch (ignored: Exception) {
            }
        }
        // Day and short month joined by a space, e.g. "7 Mar"; the month text follows the default
        // locale.
        val title =
            DateTime(
                AppUtils.currentTimeSeconds() * 1000,
                DateTimeZone.getDefault()
            ).toString("d") + " " + DateTime(
                AppUtils.currentTimeSeconds() * 1000, DateTimeZone.getDefault()
            ).toString(
                "MMM"
            )
        binding.toolbar.title =
            title

        // 1440 minutes is one day, so the window runs from a day back to six months ahead.
        if (!rangeInitialized) {
            rangeStart = UiUtils.toSeconds(DateTime().minusMinutes(1440))
            rangeEnd = UiUtils.toSeconds(DateTime().plusMonths(6))
        }

        CalendarRepository.loadEvents(
            AppSettings.getRepository(this),
            rangeStart,
            rangeEnd,
            0,
            null,
            ScheduleCallback(this, 0)
        )

        val is24Hour = AppSettings.getConfig(this).isUsing24HourFormat()
        if (is24Hour != use24HourFormat) {
            use24HourFormat = is24Hour
            run {
                val adapter = binding.recyclerView.adapter
                if (adapter is EventListAdapter) {
                    // Saves the new value to the adapter's activity preferences before refresh
                    // rebuilds the rows.
                    AppSettings.getConfig(adapter.activity).preferences.edit().putBoolean(
                        "use24HourFormat",
                        use24HourFormat
                    ).apply()
                    adapter.refresh()
                }
            }
        }
    }

    @JvmField
    var rangeInitialized = false
}
