/*
 * Routes clicks from several screens, adapters and dialogs through one listener whose kind code
 * decides how owner and payload are cast and what happens. The caller must pair each kind with
 * matching owner and payload types, since each branch casts them directly and a mismatch throws
 * ClassCastException. Branches open pickers and editors, apply a time pick to a task, forward a
 * selection to an adapter's listener, or report a chosen event type back to its picker.
 */
package app.calendar.actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.binding.EventTypeDialogBinding;
import app.calendar.adapter.EventListAdapter;
import app.calendar.adapter.TimeZoneAdapter;
import app.calendar.dialog.ColorDialog;
import app.calendar.dialog.EventTypePickerDialog;
import app.dialogs.EditEventTypeDialog;
import dialogs.CalendarPickerDialog;
import app.calendar.dialog.TypeColorCallback;
import app.ext.ActivityChecks;
import app.ui.DialogHandle;
import app.util.AppSettings;
import app.util.AppUtils;

import com.altavio.androidcalendar.activity.EventActivity;
import com.altavio.androidcalendar.activity.ManageEventTypeActivity;
import com.altavio.androidcalendar.activity.ScheduleDetailsActivity;
import com.altavio.androidcalendar.activity.TaskActivity;
import app.model.CalendarEntry;
import app.model.CalendarEvent;
import com.altavio.androidcalendar.data.CalendarItem;
import app.model.TimeZoneItem;
import com.altavio.androidcalendar.data.ScheduleItem;
import com.google.android.material.timepicker.MaterialTimePicker;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * Values 0 to 6 have their own branch; any other value is handled as an event-type pick.
     */
    public final int kind;
    /**
     * The owner is the screen, adapter, dialog or item tied to the click; the payload is the extra
     * object its branch needs.
     */
    public final Object owner;
    public final Object payload;

    public ItemClickListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object payload = this.payload;
        Object owner = this.owner;

        switch (this.kind) {
            case 0: {
                EventActivity activity = (EventActivity) owner;
                ArrayList list = (ArrayList) payload;
                ActivityChecks.hideKeyboard(activity);
                final int selectedCalendarId = activity.mSelectedCalendarId;
                // The calendar list goes both to the dialog and to ActivityTask code 0, and the
                // current calendar id seeds the selection.
                new CalendarPickerDialog(activity, list, selectedCalendarId, new ActivityTask(activity, 0, list));
                break;
            }
            case 1: { // Open the editor for the event or task
                CalendarEvent calendarEvent = (CalendarEvent) payload;
                final boolean isTask = calendarEvent.isTask();
                // Tasks and events share CalendarEvent but open different editors, chosen by
                // isTask.
                final Class<?> editorClass = isTask ? TaskActivity.class : EventActivity.class;
                ScheduleDetailsActivity activity = (ScheduleDetailsActivity) owner;
                final Intent intent = new Intent(activity, editorClass);
                // The id, occurrence start and completion flag are what the editor receives from
                // here.
                intent.putExtra("event_id", calendarEvent.id);
                intent.putExtra("event_occurrence_ts", calendarEvent.startTs);
                intent.putExtra("isTaskCompleted", calendarEvent.isCompleted());
                activity.startActivity(intent);
                // Finishing the details screen means leaving the editor does not return to it.
                activity.finish();
                break;
            }
            case 2: {
                MaterialTimePicker timePicker = (MaterialTimePicker) payload;
                // The modulo keeps the hour within the 0 to 23 range that withHourOfDay accepts.
                final int hour = timePicker.getHour() % 24;
                final int minute = timePicker.getMinute();
                TaskActivity activity = (TaskActivity) owner;
                // Joda DateTime is immutable, so the adjusted copy is assigned back before the
                // time text is refreshed.
                activity.mTaskDateTime = activity.mTaskDateTime.withHourOfDay(hour).withMinuteOfHour(minute);
                activity.updateTimeText();
                break;
            }
            case 3: {
                CalendarItem item = (CalendarItem) owner;
                // Other CalendarItem kinds ignore the click.
                if (item instanceof ScheduleItem) {
                    EventListAdapter adapter = (EventListAdapter) payload;
                    final Activity activity = adapter.activity;
                    // Schedule id and color travel as extras; UiTask mode 1 reads the color back
                    // from "scheduleColor".
                    adapter.activity.startActivity(new Intent(activity, ScheduleDetailsActivity.class).putExtra("scheduleId", ((ScheduleItem) item).id).putExtra("scheduleColor", ((ScheduleItem) item).color));
                }
                break;
            }
            case 4:
                ((TimeZoneAdapter) owner).listener.invoke((TimeZoneItem) payload);
                break;
            case 5: {
                final EditEventTypeDialog state = (EditEventTypeDialog) owner;
                final CalendarEntry eventType = state.eventType;
                final EventTypeDialogBinding binding = (EventTypeDialogBinding) payload;
                final ManageEventTypeActivity activity = state.activity;
                // A type with calendarId 0 gets the free color dialog; otherwise the choice is
                // limited to the colors whose keys the repository returns as available.
                if (eventType != null && eventType.calendarId == 0) {
                    final int color = eventType.color;
                    new ColorDialog(activity, color, false, new TypeColorCallback(state, binding), 28);
                }
                else {
                    final int color = eventType.color;
                    final int[] colors = CollectionsKt.toIntArray(AppSettings.getRepository(activity).getAvailableColors(state.eventType, 0).keySet());
                    new ColorDialog(activity, colors, color, new TypeColorCallback(state, binding));
                }
                break;
            }
            case 6: {
                DialogHandle dialog = (DialogHandle) payload;
                final EditEventTypeDialog state = (EditEventTypeDialog) owner;
                // CalendarActionTask code 4 runs on the main thread with the editor state and the
                // dialog handle.
                AppUtils.runOnMainThread(new CalendarActionTask(state, 4, dialog));
                break;
            }
            default: {
                EventTypePickerDialog picker = (EventTypePickerDialog) owner;
                // The chosen type reaches the callback before the dialog is dismissed; a null
                // dialog handle skips the dismiss.
                picker.callback.onResult((CalendarEntry) payload);
                DialogHandle dialog = picker.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
        }
    }
}
