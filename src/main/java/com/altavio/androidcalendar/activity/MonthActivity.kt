/*
 * Shows months as pages of a custom view pager, one page per month across a fixed window centred
 * on the month of dayCode, and keeps a toolbar icon showing today's day number. onCreate wires the
 * listeners and reads dayCode and todayCode. onResume then recolours the views, refreshes the icon
 * and rebuilds the pager, so the first setupPager runs after viewPager and dayCode are set.
 * goToToday, refresh and refreshView re-run the same steps on request. A controls overlay with
 * labels and a fab fades out through hideControls, which several paths call first.
 */
package com.altavio.androidcalendar.activity

import app.calendar.actions.MonthClickListener
import app.calendar.actions.PageChangeListener
import app.calendar.adapter.MonthPagerAdapter
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.VectorDrawable
import android.os.Bundle
import androidx.core.view.isGone
import app.calendar.BaseCalendarActivity
import com.altavio.androidcalendar.R
import com.altavio.androidcalendar.views.ViewPagerCustom
import app.binding.MonthBinding
import app.helpers.DateUtils
import app.ui.handlers.CallbackHandler
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import app.calendar.ui.VectorLabelDrawable
import app.util.AppUtils
import app.util.UiUtils

class MonthActivity : BaseCalendarActivity() {

    val lazyBinding = lazy { MonthBinding.inflate(layoutInflater) }
    /**
     * monthCount / 2 is 125, so setupPager builds offsets -125..125, exactly 251 pages; an even
     * value would give one page more than monthCount.
     */
    val monthCount = 251
    /**
     * Day code of the month to centre on, in the YYYYMMdd form that setupPager parses.
     */
    var dayCode = ""
    lateinit var viewPager: ViewPagerCustom
    /**
     * goToToday copies this into dayCode, so it must also parse with the YYYYMMdd pattern.
     */
    var todayCode = ""
    /**
     * Index of the page for dayCode's own month, the middle of the list.
     */
    var initialPosition = 0

    fun binding(): MonthBinding = lazyBinding.value
    val binding get() = binding()

    fun refresh() = updateTodayIcon()
    fun refreshView() = setupPager()
    fun goToToday() {
        // Hides the overlay, then recentres the pager on the current month.
        hideControls()
        dayCode = todayCode
        setupPager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding().root)

        binding().toolbar.setNavigationOnClickListener(MonthClickListener(this, 4))
        binding().toolbar.setOnMenuItemClickListener(
            CallbackHandler(
                1,
                this,
            )
        )

        updateTodayIcon()

        dayCode = intent.getStringExtra("monthDateTime") ?: ""
        val today = AppUtils.currentTimeSeconds()
        todayCode = DateUtils.getDayCodeFromTs(today)

        viewPager = binding().pager
        // The pager's id comes from the clock, a value from 0 to 99999 that differs between
        // creations.
        viewPager.id = (System.currentTimeMillis() % 100000).toInt()

        binding().controlsToggle.setOnClickListener(MonthClickListener(this, 0))
        binding().controlsHolder.setOnClickListener(MonthClickListener(this, 2))
        binding().optionLabel.setOnClickListener(MonthClickListener(this, 1))

        // The fab and its label share one listener, so a tap on either has the same effect.
        for (button in arrayOf(binding().fab, binding().fabLabel)) {
            button.setOnClickListener(MonthClickListener(this, 3))
        }
    }

    // Puts today's day number on the toolbar's "today" icon
    fun updateTodayIcon() {
        // An open overlay is faded out first, so refreshing the icon also closes the controls.
        val controlsVisible = UiUtils.isVisible(binding().controlsHolder)
        if (controlsVisible) hideControls()

        val menu = binding().toolbar.menu
        // The cast needs ic_scale_today to load as a VectorDrawable; any other drawable type
        // throws ClassCastException.
        val icon =
            getDrawable(R.drawable.ic_scale_today) as VectorDrawable
        // Seconds become milliseconds for Joda, and the pattern "d" gives the day in the device's
        // zone without padding, for example 7 rather than 07.
        val day = DateTime(AppUtils.currentTimeSeconds() * 1000L, DateTimeZone.getDefault())
            .toString("d")
        val dynamicIcon = VectorLabelDrawable(this, icon, day)
        // mutate() gives this drawable its own state, so the colour filter does not tint other
        // drawables loaded from the same resource.
        dynamicIcon.mutate().setColorFilter(UiUtils.textColor(this), PorterDuff.Mode.SRC_IN)
        menu.findItem(R.id.action_scale_today).icon = dynamicIcon
    }

    // One page per month, centred on the month of dayCode
    fun setupPager() {
        val codes = ArrayList<String>(monthCount)
        // The parsed date is moved to day 1, so every code built below is the first of its month.
        val firstOfMonth = DateTimeFormat.forPattern("YYYYMMdd").withZone(DateTimeZone.UTC)
            .parseDateTime(dayCode)
            .withDayOfMonth(1)
        // Page 125 holds the month of dayCode, page 124 the month before and page 126 the month
        // after.
        for (offset in -monthCount / 2..monthCount / 2) {
            codes.add(firstOfMonth.plusMonths(offset).toString("YYYYMMdd"))
        }
        val adapter = MonthPagerAdapter(
            supportFragmentManager,
            codes,
            this
        )

        initialPosition = codes.size / 2

        viewPager.adapter = adapter
        // The listener gets the same codes list, so page positions map to the same month codes the
        // adapter uses.
        viewPager.setOnPageChangeListener(PageChangeListener(this, codes, 1))
        // Set after the adapter, so the pager opens on the middle page instead of page 0.
        viewPager.currentItem = initialPosition
    }

    // Fades out the controls overlay
    fun hideControls() {
        val binding = binding()

        binding.controlsToggle.setImageResource(R.drawable.controls_show)

        val views = listOf(
            binding.controlsHolder,
            binding.fab,
            binding.fabLabel,
            binding.optionLabel,
        )

        // Each view fades to transparent over 300 ms and only then becomes GONE, so it can still
        // receive touches while fading.
        views.forEach { view ->
            view.animate()
                .alpha(0f)
                .setDuration(300L)
                .withEndAction { view.isGone = true }
                .start()
        }
    }

    override fun onBackPressed() {
        // Back first closes an open overlay, and only the next press leaves the screen.
        if (UiUtils.isVisible(binding().controlsHolder)) {
            hideControls()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        val binding = binding()

        applyStatusBarColor(UiUtils.backgroundColor(this))

        val toolbar = binding.toolbar
        toolbar.setBackgroundColor(UiUtils.backgroundColor(this))
        toolbar.setTitleTextColor(UiUtils.textColor(this))
        toolbar.navigationIcon?.let { UiUtils.tintDrawable(it, UiUtils.textColor(this)) }

        val menu = toolbar.menu
        for (i in 0 until menu.size()) {
            // Each item is tinted in its own try, so a failure on one icon does not stop the rest
            // from being tinted.
            try {
                menu.getItem(i).icon?.setTint(UiUtils.textColor(this))
            } catch (_: Exception) {
            }
        }

        // The background colour at 90% alpha, so the month behind the overlay shows through
        // faintly.
        val semiTransparent = UiUtils.withAlpha(UiUtils.backgroundColor(this), 0.9F)
        binding.controlsHolder.background = ColorDrawable(semiTransparent)
        binding.fabLabel.setTextColor(UiUtils.textColor(this))
        binding.optionLabel.setTextColor(UiUtils.textColor(this))

        updateTodayIcon()
        // Rebuilding the pager on every resume recentres it on the month of dayCode.
        setupPager()
    }

}
