/*
 * Routes view clicks to one of several actions chosen by kind, with target cast to the type each
 * action needs. The actions include clearing or masking a text field, toggling a checkbox row,
 * closing screens, and asking for a permission. One action opens a date picker set to a dialog's
 * stored time, with the chosen date sent back through a callback. Kinds with no branch do nothing.
 */
package app.ui.handlers

import android.text.method.PasswordTransformationMethod
import android.view.View
import app.binding.CheckBoxRowBinding
import app.binding.ScrollRadioBinding
import app.calendar.BaseCalendarActivity
import app.calendar.actions.DatePickerCallback
import app.calendar.actions.PermissionCallback
import app.calendar.actions.PickerListener
import app.calendar.dialog.RepeatLimitDialog
import app.ext.ActivityChecks
import app.util.AppUtils
import com.altavio.androidcalendar.R
import com.altavio.androidcalendar.activity.PermissionActivity
import com.altavio.androidcalendar.activity.ScheduleDetailsActivity
import com.altavio.androidcalendar.activity.SearchActivity
import com.altavio.androidcalendar.activity.TimeZoneActivity
import com.altavio.androidcalendar.activity.WeekActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Calendar
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class ClickHandler(
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val icon = target as ClearTextEndIcon
                // Nothing happens when the icon has no text field. Otherwise the text is cleared
                // and the icon is then redrawn to match the empty field.
                icon.getEditText()?.let { editText ->
                    editText.text?.clear()
                    icon.refresh()
                }
            }
            1 -> {
                (target as DropdownEndIcon).toggleMode()
            }
            2 -> {
                val icon = target as PasswordToggle
                val editText = icon.getEditText()
                if (editText != null) {
                    // The cursor position is read before the transformation method is swapped. It
                    // is then set again so the cursor stays where it was after showing or hiding
                    // the text. A negative value means there is no selection, so nothing is set.
                    val selectionEnd = editText.selectionEnd
                    val currentEditText = icon.getEditText()
                    // Masked text becomes plain. Any other state, including no method at all,
                    // becomes masked.
                    if (currentEditText != null &&
                        currentEditText.transformationMethod is PasswordTransformationMethod
                    ) {
                        icon.getEditText()?.transformationMethod = null
                    } else {
                        icon.getEditText()?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        icon.getEditText()?.setSelection(selectionEnd)
                    }
                    icon.refresh()
                }
            }
            3 -> {
                (target as CheckBoxRowBinding).checkBox.toggle()
            }
            4 -> {
                val activity = target as PermissionActivity
                // The request code and the callback's kind are passed as they stand. What happens
                // after the request depends on that callback.
                activity.handlePermission(
                    8,
                    PermissionCallback(activity, 0)
                )
            }
            5 -> {
                (target as ScheduleDetailsActivity).finish()
            }
            6 -> {
                (target as SearchActivity).finish()
            }
            7 -> {
                val activity = target as TimeZoneActivity
                ActivityChecks.hideKeyboard(activity)
                activity.finish()
            }
            8 -> {
                (target as WeekActivity).finish()
            }
            9 -> {
                (target as CheckBoxRowBinding).checkBox.toggle()
            }
            10 -> {
                val dialog = target as RepeatLimitDialog
                // A stored time of zero counts as unset, so the picker opens on the current time
                // instead.
                val seconds = if (dialog.getTimeSeconds() != 0L) {
                    dialog.getTimeSeconds()
                } else {
                    AppUtils.currentTimeSeconds()
                }
                // Seconds are turned into milliseconds. For example, 86,400 becomes 86,400,000.
                val selectedMillis = seconds * 1000L

                val selectedDate = DateTime(
                    selectedMillis,
                    DateTimeZone.getDefault()
                )
                // The calendar works in UTC so that the date taken from the default zone is not
                // shifted again by the device offset.
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                // Joda months run 1–12 but Calendar months run 0–11, so Joda month 3 is passed as
                // 2. The time of day is set to midnight and the milliseconds are cleared.
                calendar.set(
                    selectedDate.year,
                    selectedDate.monthOfYear - 1,
                    selectedDate.dayOfMonth,
                    0, 0, 0
                )
                calendar.set(Calendar.MILLISECOND, 0)
                // The picker reads its selection as UTC midnight, so these millis are the default
                // zone's date at midnight UTC.
                val utcMillis = calendar.timeInMillis

                val constraintsBuilder = CalendarConstraints.Builder()
                // The picker's weeks always start on Sunday, whatever the locale.
                constraintsBuilder.setFirstDayOfWeek(Calendar.SUNDAY)
                val pickerBuilder = MaterialDatePicker.Builder.datePicker()
                pickerBuilder.setTheme(R.style.DatePickerOverlay)
                pickerBuilder.setCalendarConstraints(constraintsBuilder.build())
                pickerBuilder.setSelection(utcMillis)
                val picker = pickerBuilder.build()
                // Only the confirm button is wired. Cancelling closes the picker without changing
                // the dialog.
                picker.addOnPositiveButtonClickListener(PickerListener(3, DatePickerCallback(dialog, 3, picker)))
                // The picker is shown through the fragment manager of the dialog's activity with
                // no tag. That activity must be a BaseCalendarActivity, or the cast throws.
                picker.show((dialog.getActivity() as BaseCalendarActivity).supportFragmentManager, null)
            }
            11 -> {
                (target as ScrollRadioBinding).radioGroup.check(R.id.chkInstant)
            }
            else -> {
            }
        }
    }
}
