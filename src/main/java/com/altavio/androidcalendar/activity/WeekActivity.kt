/*
 * Hosts a swipeable week view: a ViewPager of 151 pages, each starting step days after the
 * previous one, next to a column of hour labels. onCreate reads the intent, stores the
 * days-per-page setting and keeps the selected and current week as second counts. onResume
 * repaints the toolbar and calls setupPager, which rebuilds the hour column and the adapter around
 * the selected date each time. updateTitle, setHeaderHeight and setHourRowHeight are public
 * methods that keep the toolbar title and the row geometry in step with the pager.
 */
package com.altavio.androidcalendar.activity

import app.calendar.actions.ActivityBindingFactory
import app.calendar.actions.CalendarActionTask
import app.calendar.actions.PageChangeListener
import actions.TouchActionHandler
import app.calendar.adapter.WeekPagerAdapter
import android.graphics.PorterDuff
import android.graphics.drawable.VectorDrawable
import android.os.Bundle
import android.widget.TextView
import app.calendar.BaseCalendarActivity
import app.binding.ViewPagerScreenBinding
import com.altavio.androidcalendar.R
import com.altavio.androidcalendar.views.ViewPagerCustom
import app.calendar.ui.WeekScrollListener
import app.calendar.ui.VectorLabelDrawable
import app.ui.handlers.CallbackHandler
import app.ui.handlers.ClickHandler
import app.util.AppSettings
import app.util.AppUtils
import app.util.UiUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class WeekActivity : BaseCalendarActivity() {

    /**
     * Treated as seconds, not milliseconds: setupPager multiplies it by 1000 to build a DateTime.
     */
    var selectedMillis: Long = 0
    var todayMillis: Long = 0
    lateinit var viewPager: ViewPagerCustom
    @JvmField var lastScrollPosition = 0
    /**
     * Index of the page showing selectedMillis; with 151 pages it is 75.
     */
    var centerPosition = 0
    private val binding = UiUtils.lazyValue(ActivityBindingFactory(this, 12))

    // Number of pages created for the week pager
    val pageCount = 151

    fun getBinding(): ViewPagerScreenBinding {
        return binding.value as ViewPagerScreenBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding().root)
        getBinding().run {

            toolbar.setNavigationOnClickListener(ClickHandler(8, this@WeekActivity))
            toolbar.setOnMenuItemClickListener(CallbackHandler(3, this@WeekActivity))
            updateTodayIcon()

            // Days per page, 7 unless the caller passes "weekDays"; stored in the preferences
            // before onResume calls setupPager, which reads its step from getWeeklyViewDays.
            val weekViewDays = intent.getIntExtra("weekDays", 7)

            AppSettings.getConfig(this@WeekActivity).let { prefs ->
                prefs.preferences.edit().putInt("weeklyViewDays", weekViewDays).apply()
            }

            // Without "weekDateTime" the week of today is shown.
            val dateTimeStr = intent.getStringExtra("weekDateTime")
                ?: AppSettings.getCurrentWeekDate(this@WeekActivity, DateTime())
            selectedMillis = UiUtils.toSeconds(DateTime.parse(dateTimeStr) ?: DateTime())

            val currentWeek = AppSettings.getCurrentWeekDate(this@WeekActivity, DateTime())
            // Today's week date from getCurrentWeekDate, converted the same way as selectedMillis.
            todayMillis = UiUtils.toSeconds(DateTime.parse(currentWeek))

            val rowHeight = AppSettings.getRowHeight(this@WeekActivity).toInt()
            // Bottom padding of one row height; setHourRowHeight keeps this padding equal to the
            // row height.
            getBinding().hourContainer.setPadding(0, 0, 0, rowHeight)

            this@WeekActivity.viewPager = getBinding().viewPager
            // Gives the pager an id from the clock, in 0..99999, set before setupPager attaches
            // the adapter.
            viewPager.id = (System.currentTimeMillis() % 100000).toInt()
        }
    }

    override fun onResume() {
        super.onResume()

        getBinding().run {
            applyStatusBarColor(UiUtils.getHeaderColor(this@WeekActivity))
            monthTitle.setTextColor(UiUtils.getTextColor(this@WeekActivity))
            weekNumber.setTextColor(UiUtils.getTextColor(this@WeekActivity))

            val headerColor = UiUtils.getHeaderColor(this@WeekActivity)
            toolbar.apply {
                setBackgroundColor(headerColor)
                setTitleTextColor(UiUtils.getTextColor(this@WeekActivity))
                navigationIcon?.let { UiUtils.tintDrawable(it, UiUtils.getTextColor(this@WeekActivity)) }
                repeat(menu.size()) { index ->
                    try {
                        menu.getItem(index).icon?.setTint(UiUtils.getTextColor(this@WeekActivity))
                    } catch (_: Exception) {}
                }
            }
            updateTodayIcon()
            // Runs on every resume, so the pager is rebuilt with the current row height, time
            // format and day step.
            setupPager()
        }
    }

    fun updateTodayIcon() {
        getBinding().run {
            val menu = toolbar.menu
            val calendarIcon = getDrawable(R.drawable.ic_calendar_today_svg) as VectorDrawable
            // Today's day of month is drawn onto the calendar icon
            val dayNumber = DateTime(AppUtils.currentTimeSeconds() * 1000L, DateTimeZone.getDefault()).toString("d")
            val icon = VectorLabelDrawable(this@WeekActivity, calendarIcon, dayNumber)
            icon.mutate().setColorFilter(UiUtils.getTextColor(this@WeekActivity), PorterDuff.Mode.SRC_IN)
            // The menu must hold R.id.today, or setting the icon fails.
            menu.findItem(R.id.today).let {
                it.icon = icon
            }
        }
    }

    fun setupPager() {
        getBinding().run {
            val textColor = UiUtils.getTextColor(this@WeekActivity)
            val rowHeight = AppSettings.getRowHeight(this@WeekActivity).toInt()

            hourContainer.removeAllViews()
            // Only the hour of this base time is used, so the labels don't depend on today's date.
            val baseTime = DateTime().withDate(2000, 1, 1).withTime(0, 0, 0, 0)

            // 23 labels, for hours 1 to 23; no label is made for hour 0.
            for (hour in 1..23) {
                val timeText = baseTime.withHourOfDay(hour).toString(
                    if (AppSettings.getConfig(this@WeekActivity).isUsing24HourFormat()) "HH:mm" else "hh:mm a"
                )
                val hourLabel = layoutInflater.inflate(R.layout.hour_left_textview, null, false) as TextView
                hourLabel.apply {
                    text = timeText
                    setTextColor(textColor)
                    height = rowHeight
                }

                hourContainer.addView(hourLabel)
            }

            val selectedDate = DateTime(selectedMillis * 1000L, DateTimeZone.getDefault())
            val step = AppSettings.getConfig(this@WeekActivity).getWeeklyViewDays()
            // Pages are step days apart and centered on the selected date: with step 7, 151 / 2 =
            // 75 pages back means 525 days before it, and page i starts step * i days after that.
            val startDate = selectedDate.minusDays(pageCount / 2 * step)

            val pageTimes = MutableList(pageCount) { i ->
                UiUtils.toSeconds(startDate.plusDays(step * i))
            }.toCollection(ArrayList())

            val adapter = WeekPagerAdapter(supportFragmentManager, pageTimes, this@WeekActivity)
            centerPosition = pageTimes.size / 2

            viewPager.setAdapter(adapter)
            viewPager.setOnPageChangeListener(PageChangeListener(this@WeekActivity, pageTimes, 2))
            // Opens on the middle page, so the user can swipe 75 pages either way.
            viewPager.setCurrentItem(centerPosition)

            scrollView.setOnScrollviewListener(WeekScrollListener(this@WeekActivity))
            scrollView.setOnTouchListener(TouchActionHandler(0))
            updateTitle(selectedMillis)
        }
    }

    fun updateTitle(timestamp: Long) {
        val date = DateTime(timestamp * 1000L, DateTimeZone.getDefault())
        // Both arrays are indexed by monthOfYear - 1, so each needs 12 entries, January first.
        var title = resources.getStringArray(R.array.short_months)[date.monthOfYear - 1]

        // The year is only shown when it differs from the current one
        if (date.year != DateTime().toString("YYYY").toInt()) {
            title += " ${date.year}"
        }

        // The month title gets the full name, the toolbar the short one.
        getBinding().monthTitle.text = resources.getStringArray(R.array.months)[date.monthOfYear - 1]
        getBinding().toolbar.setTitle(title)

        // The day three days on decides the ISO week; for a page starting on a Sunday that is its
        // Wednesday, which lies in the ISO week holding six of its seven days.
        val weekNumber = date.plusDays(3).weekOfWeekyear
        getBinding().weekNumber.text = "${getString(R.string.week_number)} $weekNumber"
    }

    fun setHeaderHeight(height: Int) {
        getBinding().run {
            // Height only changes when the header has layout params; the new size takes effect on
            // the next layout pass, which requestLayout asks for.
            headerView.layoutParams?.let { it.height = height }
            scrollView.run {
                requestLayout()
                UiUtils.postAction(scrollView, CalendarActionTask(getBinding(), 3, this@WeekActivity))
            }
        }
    }

    fun setHourRowHeight(height: Int) {
        getBinding().run {
            // The range includes childCount, where getChildAt returns null; the safe cast skips
            // that last index.
            for (i in 0..hourContainer.childCount) {
                (hourContainer.getChildAt(i) as? TextView)?.let { it.layoutParams.height = height }
            }
            hourContainer.setPadding(0, 0, 0, height)
            // Kept where getRowHeight reads it, for the other pages and the next resume.
            AppSettings.getConfig(this@WeekActivity).preferences.edit().putFloat("rowHeight", height.toFloat()).apply()

            // Without a WeekPagerAdapter the labels and the preference are still updated, but no
            // page is reloaded.
            val adapter = viewPager.adapter as? WeekPagerAdapter ?: return@run
            var currentPage = viewPager.currentItem
            val fragments = adapter.fragments

            // Reload the neighbouring pages that have not loaded their data yet
            fragments.get(currentPage - 1)?.takeIf { !it.dataLoaded }?.refresh()
            // Pre-increment: this reads the page after the current one, while the line above read
            // the one before.
            fragments.get(++currentPage)?.takeIf { !it.dataLoaded }?.refresh()
        }
    }
}
