package com.altavio.androidcalendar.activity

import app.calendar.actions.HolidayClickListener
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.viewbinding.ViewBindings
import app.calendar.BaseCalendarActivity
import com.altavio.androidcalendar.R
import app.binding.CheckBoxRowBinding
import app.binding.HolidayBinding
import app.ui.handlers.ClickHandler
import models.HolidayItem
import app.util.AppSettings
import app.util.UiUtils

/**
 * Shows a checkbox row for each country holiday calendar, each row tagged with its .ics file name.
 */
class HolidayActivity : BaseCalendarActivity() {

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    /**
     * Replaced in onCreate by the "isFirstTimeHoliday" extra, which defaults to true when absent.
     */
    var isFirstTime = true

    val lazyBinding = lazy { HolidayBinding.inflate(layoutInflater) }

    fun binding(): HolidayBinding = lazyBinding.value

    override fun onBackPressed() {
        finishSetup(false)
    }

    /**
     * On the first run this stores that the screen was seen, opens MainActivity and then
     * finishes. Otherwise it only finishes. Back always passes false.
     */
    fun finishSetup(isExitApp: Boolean) {
        if (isFirstTime) {
            (AppSettings.from(this).preferences as SharedPreferences)
                .edit()
                .putBoolean("isHolidayShow", true)
                .apply()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding().root)

        // A missing extra counts as first time, so a plain launch takes the MainActivity path on
        // exit.
        isFirstTime = intent.getBooleanExtra("isFirstTimeHoliday", true)

        val countryList = ArrayList<HolidayItem>()

        // LinkedHashMap keeps insertion order, which is the order rows appear and the order
        // imageList is matched by. A repeated key would keep its first position but take the later
        // file name.
        val fileMap = LinkedHashMap<String, String>().apply {
            put("Algeria", "algeria.ics");
            put("Argentina", "argentina.ics");
            put("Australia", "australia.ics");
            put("Belgi\u00eb", "belgium.ics");
            put("Bolivia", "bolivia.ics");
            put("Brasil", "brazil.ics");
            put("\u0411\u044a\u043b\u0433\u0430\u0440\u0438\u044f", "bulgaria.ics");
            put("Canada", "canada.ics");
            put("China", "china.ics");
            put("Colombia", "colombia.ics");
            put("\u010cesk\u00e1 republika", "czech.ics");
            put("Danmark", "denmark.ics");
            put("Deutschland", "germany.ics");
            put("Eesti", "estonia.ics");
            put("Espa\u00f1a", "spain.ics");
            put("\u00c9ire", "ireland.ics");
            put("France", "france.ics");
            put("F\u00fcrstentum Liechtenstein", "liechtenstein.ics");
            put("Hellas", "greece.ics");
            put("Hrvatska", "croatia.ics");
            put("India", "india.ics");
            put("Indonesia", "indonesia.ics");
            put("\u00cdsland", "iceland.ics");
            put("Israel", "israel.ics");
            put("Italia", "italy.ics");
            put("\u049a\u0430\u0437\u0430\u049b\u0441\u0442\u0430\u043d \u0420\u0435\u0441\u043f\u0443\u0431\u043b\u0438\u043a\u0430\u0441\u044b", "kazakhstan.ics");
            put("\u0627\u0644\u0645\u0645\u0644\u0643\u0629 \u0627\u0644\u0645\u063a\u0631\u0628\u064a\u0629", "morocco.ics");
            put("Latvija", "latvia.ics");
            put("Lietuva", "lithuania.ics");
            put("Luxemburg", "luxembourg.ics");
            put("Makedonija", "macedonia.ics");
            put("Malaysia", "malaysia.ics");
            put("Magyarorsz\u00e1g", "hungary.ics");
            put("M\u00e9xico", "mexico.ics");
            put("Nederland", "netherlands.ics");
            put("Rep\u00fablica de Nicaragua", "nicaragua.ics");
            put("\u65e5\u672c", "japan.ics");
            put("Nigeria", "nigeria.ics");
            put("Norge", "norway.ics");
            put("\u00d6sterreich", "austria.ics");
            put("P\u0101kist\u0101n", "pakistan.ics");
            put("Polska", "poland.ics");
            put("Portugal", "portugal.ics");
            put("\u0420\u043e\u0441\u0441\u0438\u044f", "russia.ics");
            put("Rep\u00fablica de Costa Rica", "costarica.ics");
            put("Rep\u00fablica Oriental del Uruguay", "uruguay.ics");
            put("R\u00e9publique d'Ha\u00efti", "haiti.ics");
            put("Rom\u00e2nia", "romania.ics");
            put("Schweiz", "switzerland.ics");
            put("Singapore", "singapore.ics");
            put("\ud55c\uad6d", "southkorea.ics");
            put("Srbija", "serbia.ics");
            put("Slovenija", "slovenia.ics");
            put("Slovensko", "slovakia.ics");
            put("South Africa", "southafrica.ics");
            put("Sri Lanka", "srilanka.ics");
            put("Suomi", "finland.ics");
            put("Sverige", "sweden.ics");
            put("Taiwan", "taiwan.ics");
            put("\u0e23\u0e32\u0e0a\u0e2d\u0e32\u0e13\u0e32\u0e08\u0e31\u0e01\u0e23\u0e44\u0e17\u0e22", "thailand.ics");
            put("T\u00fcrkiye Cumhuriyeti", "turkey.ics");
            put("Ukraine", "ukraine.ics");
            put("United Kingdom", "unitedkingdom.ics");
            put("United States", "unitedstates.ics");

        }
        // Flag drawables, in the same order as the entries of fileMap
        val imageList = arrayListOf(2131230864, 2131230865, 2131230867, 2131230870, 2131230871, 2131230872, 2131230873, 2131230887, 2131230889, 2131230894, 2131230897, 2131230899, 2131230906, 2131230900, 2131230966, 2131230915, 2131230905, 2131230922, 2131230908, 2131230896, 2131230913, 2131230914, 2131230911, 2131230916, 2131230917, 2131230919, 2131230934, 2131230921, 2131230923, 2131230925, 2131230929, 2131230930, 2131230910, 2131230932, 2131230939, 2131230940, 2131230918, 2131230941, 2131230942, 2131230868, 2131230945, 2131230949, 2131230950, 2131230954, 2131230895, 2131230979, 2131230909, 2131230953, 2131230971, 2131230960, 2131230965, 2131230958, 2131230962, 2131230961, 2131230964, 2131230967, 2131230904, 2131230970, 2131230972, 2131230974, 2131230975, 2131230976, 2131230977, 2131230978)

        // Position in fileMap. It pairs each country with imageList[index], so imageList needs at
        // least as many entries as fileMap or this throws IndexOutOfBoundsException.
        var index = 0
        fileMap.forEach { (name, fileName) ->
            countryList.add(HolidayItem(name, fileName, index, imageList[index]))
            index++
        }

        // One checkbox row per country
        countryList.forEach { item ->
            val rowView = layoutInflater.inflate(R.layout.checkbox, binding().holidayHolder,
                false)
            // Updated before each lookup, so the exception names the first view that is absent
            // from the row.
            var missingId = 2131361917
            // The row is inflated with attachToRoot false and only added once both child views are
            // found.
            val checkBox = ViewBindings.findChildViewById<AppCompatCheckBox>(rowView, 2131361917)
            if (checkBox != null) {
                missingId = 2131361958
                val imageView = ViewBindings.findChildViewById<ImageView>(rowView, 2131361958)
                if (imageView != null) {
                    val rowLayout = rowView as RelativeLayout
                    val rowBinding = CheckBoxRowBinding(rowLayout, checkBox, imageView)

                    checkBox.tag = item.fileName
                    checkBox.text = item.name

                    // The first matching state wins. Unchecked boxes use the text colour at 60%
                    // alpha and checked boxes use the accent colour.
                    checkBox.supportButtonTintList = ColorStateList(
                        arrayOf(
                            intArrayOf(-android.R.attr.state_checked),
                            intArrayOf(android.R.attr.state_checked)
                        ),
                        intArrayOf(
                            UiUtils.withAlpha(UiUtils.textColor(this), 0.6f),
                            UiUtils.accentColor(this)
                        )
                    )

                    checkBox.isChecked = false

                    imageView.setImageResource(item.iconRes)

                    rowLayout.setOnClickListener(ClickHandler(3, rowBinding))

                    binding().holidayHolder.addView(rowLayout)
                    // Skips the throw below for a fully built row.
                    return@forEach
                }
            }
            // Reached only when the checkbox or the image is missing from the inflated row.
            throw NullPointerException(
                "Missing required view with ID: " + rowView.resources.getResourceName(missingId)
            )
        }

        binding().toolbar.setNavigationOnClickListener(HolidayClickListener(this, 0))
        binding().saveButton.setOnClickListener(HolidayClickListener(this, 1))
    }

    /**
     * Returns the .ics file names of the ticked rows, in row order. It returns an empty list when
     * nothing is ticked.
     */
    fun getSelectedHolidays(): ArrayList<String> {
        val list = ArrayList<String>()
        val holder = binding().holidayHolder

        // Last valid index. An empty holder gives 0..-1, so the loop does not run.
        val childCount = holder.childCount - 1
        for (i in 0..childCount) {
            val child = holder.getChildAt(i)
            if (child is RelativeLayout) {
                // Expects the checkbox to be the row's second child. Rows that do not match are
                // skipped.
                val inner = child.getChildAt(1)
                if (inner is AppCompatCheckBox && inner.isChecked) {
                    list.add(inner.tag as String)
                }
            }
        }
        return list
    }


    /** Called by the import task off the main thread once the selected holidays are stored. */
    fun onImportFinished(success: Boolean) {
        runOnUiThread { finishSetup(success) }
    }

    override fun onResume() {
        super.onResume()
        val b = binding()
        applyStatusBarColor(UiUtils.primaryColor(this))
        b.toolbar.setBackgroundColor(UiUtils.primaryColor(this))
        b.toolbar.navigationIcon?.let { UiUtils.tintDrawable(it, UiUtils.textColor(this)) }
        b.toolbar.setTitleTextColor(UiUtils.textColor(this))
        b.saveButton.setTextColor(UiUtils.textColor(this))
    }

}
