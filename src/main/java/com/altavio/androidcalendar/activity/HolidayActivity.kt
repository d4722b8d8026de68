/*
 * Shows a list of holiday calendar files, one checkbox row per country, and reports which ones the
 * user ticked. onCreate pairs each fileMap entry, in order, with a flagIcons drawable to build
 * HolidayItem records. It then inflates a row for each, puts the .ics file name in the checkbox
 * tag and adds the row to holidayHolder. getSelectedHolidays later reads those tags back from the
 * checked rows. Back and onImportFinished both end in finishSetup, which on a first run records a
 * preference flag and moves on to MainActivity.
 */
package com.altavio.androidcalendar.activity

import app.calendar.actions.HolidayClickListener
import android.content.Intent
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

class HolidayActivity : BaseCalendarActivity() {

    /**
     * Chooses the branch in finishSetup: true takes the first-run path that stores the flag and
     * opens MainActivity.
     */
    var isFirstTime = true

    /**
     * Inflation waits until binding() is first called, which onCreate does before setContentView;
     * every later call returns the same HolidayBinding instance.
     */
    val lazyBinding = lazy { HolidayBinding.inflate(layoutInflater) }

    fun binding(): HolidayBinding = lazyBinding.value

    override fun onBackPressed() {
        // Back uses the same exit path as the other callers, so on a first run it still stores the
        // flag and opens MainActivity instead of just closing.
        finishSetup(false)
    }

    /**
     * On the first run this stores that the screen was seen, opens MainActivity and then
     * finishes. Otherwise it only finishes. Back always passes false.
     */
    fun finishSetup(isExitApp: Boolean) {
        if (isFirstTime) {
            // apply() writes the flag in the background and returns at once, so the steps below
            // are not held up by storage.
            AppSettings.getConfig(this).preferences
                .edit()
                .putBoolean("isHolidayShow", true)
                .apply()
            // MainActivity is started before this one finishes, so the user lands there and Back
            // from it does not return to this screen.
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding().root)

        // A missing "isFirstTimeHoliday" extra counts as a first run, so callers outside the
        // first-run flow must pass false.
        isFirstTime = intent.getBooleanExtra("isFirstTimeHoliday", true)

        // Filled from fileMap below; each HolidayItem carries the display name, the file name, its
        // position and its flag resource.
        val countryList = ArrayList<HolidayItem>()

        // LinkedHashMap keeps insertion order, which is the order rows appear and the order
        // flagIcons is matched by. A repeated key would keep its first position but take the later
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
        val flagIcons = arrayListOf(R.drawable.ic_algeria, R.drawable.ic_argentina, R.drawable.ic_australia, R.drawable.ic_belgium, R.drawable.ic_bolivia, R.drawable.ic_brazil, R.drawable.ic_bulgaria, R.drawable.ic_canada, R.drawable.ic_china, R.drawable.ic_colombia, R.drawable.ic_czech, R.drawable.ic_denmark, R.drawable.ic_germany, R.drawable.ic_estonia, R.drawable.ic_spain, R.drawable.ic_ireland, R.drawable.ic_france, R.drawable.ic_liechtenstein, R.drawable.ic_greece, R.drawable.ic_croatia, R.drawable.ic_india, R.drawable.ic_indonesia, R.drawable.ic_iceland, R.drawable.ic_israel, R.drawable.ic_italy, R.drawable.ic_kazakhstan, R.drawable.ic_morocco, R.drawable.ic_latvia, R.drawable.ic_lithuania, R.drawable.ic_luxembourg, R.drawable.ic_macedonia, R.drawable.ic_malaysia, R.drawable.ic_hungary, R.drawable.ic_mexico, R.drawable.ic_netherlands, R.drawable.ic_nicaragua, R.drawable.ic_japan, R.drawable.ic_nigeria, R.drawable.ic_norway, R.drawable.ic_austria, R.drawable.ic_pakistan, R.drawable.ic_poland, R.drawable.ic_portugal, R.drawable.ic_russia, R.drawable.ic_costarica, R.drawable.ic_uruguay, R.drawable.ic_haiti, R.drawable.ic_romania, R.drawable.ic_switzerland, R.drawable.ic_singapore, R.drawable.ic_southkorea, R.drawable.ic_serbia, R.drawable.ic_slovenia, R.drawable.ic_slovakia, R.drawable.ic_southafrica, R.drawable.ic_srilanka, R.drawable.ic_finland, R.drawable.ic_sweden, R.drawable.ic_taiwan, R.drawable.ic_thailand, R.drawable.ic_turkey, R.drawable.ic_ukraine, R.drawable.ic_unitedkingdom, R.drawable.ic_unitedstates)

        // Position in fileMap. It pairs each country with flagIcons[index], so flagIcons needs at
        // least as many entries as fileMap or this throws IndexOutOfBoundsException.
        var index = 0
        fileMap.forEach { (name, fileName) ->
            countryList.add(HolidayItem(name, fileName, index, flagIcons[index]))
            index++
        }

        // One checkbox row per country
        countryList.forEach { item ->
            val rowView = layoutInflater.inflate(R.layout.checkbox, binding().holidayHolder,
                false)
            // missingId tracks which lookup is in progress, so the exception below names the first
            // view that the row layout lacks.
            var missingId = R.id.holiday_checkbox
            val checkBox = ViewBindings.findChildViewById<AppCompatCheckBox>(rowView, R.id.holiday_checkbox)
            if (checkBox != null) {
                missingId = R.id.holiday_flag
                val imageView = ViewBindings.findChildViewById<ImageView>(rowView, R.id.holiday_flag)
                if (imageView != null) {
                    // The cast requires the row layout's root to be a RelativeLayout, and
                    // getSelectedHolidays relies on that same type to find rows.
                    val rowLayout = rowView as RelativeLayout
                    val rowBinding = CheckBoxRowBinding(rowLayout, checkBox, imageView)

                    // The tag holds the .ics file name that getSelectedHolidays returns, while the
                    // text shows the country name.
                    checkBox.tag = item.fileName
                    checkBox.text = item.name

                    // State specs are matched in order: an unchecked box takes the text colour at
                    // 60% alpha, and a checked one takes the accent colour.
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

                    // Every row starts unchecked; no earlier selection is restored here.
                    checkBox.isChecked = false

                    imageView.setImageResource(item.iconRes)

                    // A tap anywhere on the row goes to ClickHandler, which receives code 3 and
                    // this row's binding.
                    rowLayout.setOnClickListener(ClickHandler(3, rowBinding))

                    binding().holidayHolder.addView(rowLayout)
                    // Leaves this row's lambda early, so only a row with a missing view reaches
                    // the throw.
                    return@forEach
                }
            }
            // Reached when either lookup returned null; this aborts onCreate instead of adding a
            // half-built row.
            throw NullPointerException(
                "Missing required view with ID: " + rowView.resources.getResourceName(missingId)
            )
        }

        // Both listeners get this activity and are told apart only by the code, 0 for navigation
        // and 1 for save.
        binding().toolbar.setNavigationOnClickListener(HolidayClickListener(this, 0))
        binding().saveButton.setOnClickListener(HolidayClickListener(this, 1))
    }

    /**
     * Returns the tags of all ticked rows in the order the rows were added, which is fileMap
     * order, or an empty list if none are ticked.
     */
    fun getSelectedHolidays(): ArrayList<String> {
        val list = ArrayList<String>()
        val holder = binding().holidayHolder

        val lastIndex = holder.childCount - 1
        // With no children lastIndex is -1, and the range 0..-1 is empty, so nothing is read.
        for (i in 0..lastIndex) {
            val child = holder.getChildAt(i)
            if (child is RelativeLayout) {
                // The checkbox is expected to be the row's second child (index 1); if the row
                // layout places it elsewhere, the type check fails and that row is skipped.
                val checkBox = child.getChildAt(1)
                if (checkBox is AppCompatCheckBox && checkBox.isChecked) {
                    // The cast relies on onCreate having set every checkbox tag to a String file
                    // name.
                    list.add(checkBox.tag as String)
                }
            }
        }
        return list
    }


    /** Called by the import task off the main thread once the selected holidays are stored. */
    fun onImportFinished(success: Boolean) {
        // runOnUiThread runs finishSetup at once when already on the main thread and otherwise
        // posts it there, since starting and finishing activities must happen on that thread.
        runOnUiThread { finishSetup(success) }
    }

    /**
     * The colours are read from UiUtils on every resume, so a change to them made while this
     * screen was in the background shows when it returns.
     */
    override fun onResume() {
        super.onResume()
        val binding = binding()
        applyStatusBarColor(UiUtils.primaryColor(this))
        binding.toolbar.setBackgroundColor(UiUtils.primaryColor(this))
        // navigationIcon is null when the toolbar has none, which the safe call skips.
        binding.toolbar.navigationIcon?.let { UiUtils.tintDrawable(it, UiUtils.textColor(this)) }
        binding.toolbar.setTitleTextColor(UiUtils.textColor(this))
        binding.saveButton.setTextColor(UiUtils.textColor(this))
    }

}
