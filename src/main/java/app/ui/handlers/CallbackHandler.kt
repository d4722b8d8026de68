/*
 * Receives callbacks from the keyboard, background work, dialogs and toolbars, and sends each one
 * to a screen or view. The constructor's kind picks the branch, and target is cast to the type
 * that branch needs. invoke takes a result value and pushes it into the target: a dialog, a
 * fragment, a controller or an activity. onCommitContent passes keyboard-inserted content to a
 * view's content receiver. onMenuItemClick handles toolbar items for either the month screen or
 * the week screen.
 */
package app.ui.handlers

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import app.binding.SmallMonthBinding
import app.calendar.BaseCalendarActivity
import app.model.CalendarEntry
import app.model.CalendarEvent
import app.model.CalendarDay
import app.model.TimeZoneItem
import app.helpers.MonthController
import app.tasks.DispatchRunnable
import app.ui.WeekFragment
import app.ui.YearlyViewFragment
import app.ui.MonthlyViewFragment
import app.calendar.dialog.ColorDialog
import app.calendar.dialog.EventTypePickerDialog
import app.calendar.dialog.RepeatLimitDialog
import app.ext.ActivityChecks
import app.util.AppSettings
import app.util.UiUtils
import app.view.EventIndexer
import app.tasks.ViewRefresher
import com.altavio.androidcalendar.R
import com.altavio.androidcalendar.activity.MonthActivity
import com.altavio.androidcalendar.activity.SearchActivity
import com.altavio.androidcalendar.activity.TimeZoneActivity
import com.altavio.androidcalendar.activity.WeekActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * A kind with no matching type still casts target. A target of the wrong class for its kind throws
 * ClassCastException at the first cast.
 */
class CallbackHandler(
    val kind: Int,
    val target: Any
) : Toolbar.OnMenuItemClickListener, (Any?) -> Any? {

    /**
     * Returns true only when the receiving view accepts all of the inserted content.
     */
    fun onCommitContent(contentInfo: InputContentInfoCompat, flags: Int, bundle: Bundle?): Boolean {
        var extras = bundle
        // On API 25 and up, when flags ask for read access to the content URI, that permission is
        // requested first. If that fails, nothing is inserted and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                contentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }
            // The platform content info is put in the extras so a receiver can reach the original
            // keyboard object. The bundle is copied first, so the caller's bundle is never
            // changed.
            val platformInfo = contentInfo.unwrap() as Parcelable
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", platformInfo)
        }

        val clipData = ClipData(
            contentInfo.description,
            ClipData.Item(contentInfo.contentUri)
        )
        // API 31 and up uses one builder type and older levels fill the compat builder's fields
        // directly. Both get the same clip and the input-method source.
        val builder = ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD)
        builder.setLinkUri(contentInfo.linkUri)
        builder.setExtras(extras)
        val remaining = ViewCompat.performReceiveContent(
            target as View,
            builder.build()
        )
        // performReceiveContent returns the part of the payload that nobody accepted. null means
        // everything was consumed, and a partly accepted payload counts as a failure.
        return remaining == null
    }

    /**
     * Every branch returns Unit. The value is cast to a different type in each branch, and a
     * mismatch throws.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            2 -> {
                // Hands the chosen zone back to the calling screen as the "time_zone" extra with
                // RESULT_OK. The keyboard is hidden before the screen closes.
                val activity = target as TimeZoneActivity
                ActivityChecks.hideKeyboard(activity)
                val intent = Intent().apply {
                    putExtra("time_zone", value as TimeZoneItem)
                }
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            5 -> {
                val eventTypes = value as ArrayList<*>
                val dialog = target as EventTypePickerDialog
                dialog.setItems(eventTypes)
                // The items are stored right away, but the follow-up work is posted to the main
                // thread of the dialog's activity. That work runs there whichever thread called
                // invoke.
                val runnable = DispatchRunnable(
                    7,
                    dialog
                )
                dialog.getActivity().runOnUiThread(runnable)
            }
            6 -> {
                val callbackResult = value as Int
                val dialog = target as ColorDialog
                // The dim-behind flag is cleared at most once, and only while a dismissal is
                // pending. The flag is set so later callbacks skip this step, but the Int is still
                // passed on each time.
                if (dialog.getDismissPending() && !dialog.getFlagsCleared()) {
                    dialog.getDialog()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    dialog.setFlagsCleared(true)
                }
                dialog.getCallback()?.invoke(callbackResult)
            }
            // The string is cast but not used. Any string selects the chkInstant option.
            7 -> {
                (value as String)
                (target as RepeatLimitDialog).getBinding().radioGroup.check(
                    R.id.chkInstant
                )
            }
            8 -> {
                val selectedDay = value as CalendarDay
                val fragment = target as MonthlyViewFragment
                val hostActivity = fragment.activity as BaseCalendarActivity
                val context = fragment.requireContext()
                val dayCode = selectedDay.dayCode
                // The day code is read as the start of that day in the device zone, the zone the
                // week screen reads it in. The week opens showing a single day.
                val dateTime = DateTimeFormat.forPattern("YYYYMMdd")
                    .parseLocalDate(dayCode)
                    .toDateTimeAtStartOfDay()
                val formattedWeek = AppSettings.formatWeekDate(context, dateTime)
                val intent = Intent(hostActivity, WeekActivity::class.java)
                    .putExtra("weekDateTime", formattedWeek)
                    .putExtra("weekDays", 1)
                hostActivity.startActivity(intent)
            }
            9 -> {
                val eventTypes = value as ArrayList<*>
                // map runs only for its side effect of filling the colour table by entry id. An
                // entry with a null id throws at the !! before the rest are stored.
                eventTypes.map { item ->
                    val eventType = item as CalendarEntry
                    val weekFragment = target as WeekFragment
                    weekFragment.getTypeColors().put(eventType.id!!, eventType.color)
                }
            }
            10 -> {
                val result = value as ArrayList<*>
                val controller = target as MonthController
                // The items are set before update(true) so the refresh draws the new list.
                controller.setItems(result)
                controller.update(true)
            }
            11 -> {
                val events = value as ArrayList<*>
                val fragment = target as WeekFragment

                // Contents are compared by hash, so an unchanged list causes no refresh. Nothing
                // is posted while the fragment is paused or has no context.
                val hash = events.hashCode()
                if (hash != fragment.getLastListHash() && !fragment.paused && fragment.context != null) {
                    fragment.setLastListHash(hash)
                    fragment.requireActivity().runOnUiThread(
                        ViewRefresher(
                            fragment,
                            5,
                            events
                        )
                    )
                }
            }
            12 -> {
                // startTs and endTs are in seconds, so they are multiplied by 1000 to get Joda
                // milliseconds. For example, 3,600 becomes 3,600,000.
                val rawEvents = value as ArrayList<CalendarEvent>
                val indexer = target as EventIndexer
                val grouped = SparseArray<ArrayList<CalendarEvent>>(12)

                // Index each event on every day it spans
                for (currentEvent in rawEvents) {
                    val startDateTime = DateTime(
                        currentEvent.startTs * 1000L,
                        DateTimeZone.getDefault()
                    )
                    indexer.addToIndex(grouped, startDateTime, currentEvent)

                    // Start and end are compared as day strings in the default zone. An event that
                    // starts one evening and ends the next morning gives two different strings.
                    val startDateString = startDateTime.toString("YYYYMMdd")
                    val endDateString = DateTime(
                        currentEvent.endTs * 1000L,
                        DateTimeZone.getDefault()
                    ).toString("YYYYMMdd")

                    if (startDateString != endDateString) {
                        // The walker keeps the start's time of day and moves one day at a time. It
                        // indexes each later day until its day string matches the end day. The
                        // start day was indexed above, so a two-day event is added twice in all.
                        var walker = startDateTime
                        while (walker.toString("YYYYMMdd") != endDateString) {
                            walker = walker.plusDays(1)
                            indexer.addToIndex(grouped, walker, currentEvent)
                        }
                    }
                }

                // The per-day grouping is always built. It reaches the month views only when the
                // year fragment is ready and the list's hash differs from the last one applied.
                val eventsHash = rawEvents.hashCode()
                val yearFragment = indexer.owner as YearlyViewFragment
                if (yearFragment.isReady() && eventsHash != yearFragment.getLastEventsHash()) {
                    yearFragment.setLastEventsHash(eventsHash)
                    var monthNumber = 0
                    for (holder in yearFragment.monthHolders) {
                        // Holders are read in order, and the holder at position n takes the group
                        // stored at key n + 1. A key with no group gives null to setEvents.
                        val monthDataList = grouped[monthNumber + 1]
                        (holder as SmallMonthBinding).monthView
                            .setEvents(monthDataList)
                        monthNumber++
                    }
                }
            }
            else -> {
                // The Boolean is only cast. The theme is applied whatever its value.
                value as Boolean
                AppSettings.applyTheme(target as BaseCalendarActivity)
            }
        }
        return Unit
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            1 -> {
                val activity = target as MonthActivity
                // The today icon is refreshed on every click, before the item is checked, but only
                // while the panel is visible.
                if (UiUtils.isVisible(activity.binding.panel)) {
                    activity.updateTodayIcon()
                }
                // Returning false for other ids leaves the item to any other menu handling.
                return when (item.itemId) {
                    R.id.menu_search -> {
                        activity.startActivity(Intent(activity, SearchActivity::class.java))
                        true
                    }
                    R.id.action_scale_today -> {
                        // Going to today sets the current day code and then redraws from it.
                        activity.dayCode = activity.todayCode
                        activity.refreshView()
                        true
                    }
                    R.id.settings -> {
                        activity.openSettings()
                        true
                    }
                    else -> false
                }
            }
            else -> {
                val itemId = item.itemId
                val activity = target as WeekActivity
                return when (itemId) {
                    R.id.menu_search -> {
                        activity.startActivity(Intent(activity, SearchActivity::class.java))
                        true
                    }
                    R.id.today -> {
                        // Jumping to today resets the selected time and rebuilds the pager, so the
                        // pages are set up again around that time.
                        activity.selectedMillis = activity.todayMillis
                        activity.setupPager()
                        true
                    }
                    R.id.settings -> {
                        activity.openSettings()
                        true
                    }
                    else -> false
                }
            }
        }
    }
}
