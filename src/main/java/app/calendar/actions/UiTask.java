/*
 * Runs one of three UI jobs chosen by mode: showing or hiding an event's color row, filling the
 * schedule details screen from an event and its type, or setting up emoji font loading. The
 * four-argument constructor takes any mode, while the three-argument one fixes mode 1 for the
 * details screen. Each branch casts holder, target and data to the types it needs, so whoever
 * builds the task must supply objects matching the mode.
 */
package app.calendar.actions;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import app.binding.EventBinding;
import app.helpers.DateUtils;
import app.util.AppSettings;
import app.util.UiUtils;
import app.wrapper.ComponentWrapper;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.EventActivity;
import com.altavio.androidcalendar.activity.ScheduleDetailsActivity;
import app.model.CalendarEntry;
import app.model.CalendarEvent;

import java.util.concurrent.ThreadPoolExecutor;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class UiTask implements Runnable {
    /**
     * Modes 0 and 1 have their own branches; any other value runs the emoji setup.
     */
    public final int mode;
    public final Object holder;
    public final Object target;
    public final Object data;

    /**
     * Data comes before target in this argument list, unlike the field order.
     */
    public UiTask(Object holder, Object data, Object target, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.data = data;
        this.target = target;
    }

    public UiTask(ScheduleDetailsActivity holder, CalendarEvent target, CalendarEntry data) {
        this.mode = 1;
        this.holder = holder;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final EventBinding binding = (EventBinding) this.holder;
                final CalendarEntry entry = (CalendarEntry) this.data;
                final ImageView imageEventColor = binding.imageEventColor;
                // The three color views share one rule: shown only when a type entry exists.
                final boolean hasEntry = entry != null;
                UiUtils.showIf(imageEventColor, hasEntry);
                final TextView txtEventColor = binding.txtEventColor;
                UiUtils.showIf(txtEventColor, hasEntry);
                final RelativeLayout eventColorHolder = binding.eventColorHolder;
                UiUtils.showIf(eventColorHolder, hasEntry);
                // The color reaches the editor only when there is an entry; with null the views
                // are just hidden.
                if (entry != null) {
                    final int color = entry.color;
                    ((EventActivity) this.target).updateEventColor(color);
                    return;
                }
                return;
            }
            case 1: {
                final ScheduleDetailsActivity scheduleDetailsActivity = (ScheduleDetailsActivity) this.holder;
                final CalendarEvent calendarEvent = (CalendarEvent) this.target;
                scheduleDetailsActivity.getBinding().txtTitle.setText(calendarEvent.title);
                // The color comes from the "scheduleColor" extra set when the screen was opened,
                // falling back to R.color.schedule_default.
                UiUtils.tintView(scheduleDetailsActivity.getBinding().colorView, scheduleDetailsActivity.getIntent().getIntExtra("scheduleColor", R.color.schedule_default), UiUtils.getTintBackground(scheduleDetailsActivity));
                DateTime start;
                try {
                    // startTs holds seconds, and the start is shown in the event's own time zone.
                    start = DateUtils.fromSeconds(calendarEvent.startTs).withZone(DateTimeZone.forID(calendarEvent.timeZone));
                } catch (final Exception ex) {
                    AppSettings.showErrorToast(scheduleDetailsActivity, ex);
                    start = new DateTime(calendarEvent.startTs * 1000L, DateTimeZone.getDefault());
                }
                final String dateText = DateUtils.formatDateTime(scheduleDetailsActivity, start);
                scheduleDetailsActivity.getBinding().txtDate.setText(dateText);
                // The first reminder line stays visible; the other two are hidden when their
                // minutes are -1.
                scheduleDetailsActivity.getBinding().txtReminder1.setText(AppSettings.formatReminder(scheduleDetailsActivity, calendarEvent.reminder1Minutes));
                scheduleDetailsActivity.getBinding().txtReminder2.setText(AppSettings.formatReminder(scheduleDetailsActivity, calendarEvent.reminder2Minutes));
                scheduleDetailsActivity.getBinding().txtReminder3.setText(AppSettings.formatReminder(scheduleDetailsActivity, calendarEvent.reminder3Minutes));
                UiUtils.showIf(scheduleDetailsActivity.getBinding().txtReminder2, calendarEvent.reminder2Minutes != -1);
                UiUtils.showIf(scheduleDetailsActivity.getBinding().txtReminder3, calendarEvent.reminder3Minutes != -1);
                final CalendarEntry calendarEntry = (CalendarEntry) this.data;
                // A null type hides the type row instead of showing empty text.
                if (calendarEntry != null) {
                    UiUtils.show(scheduleDetailsActivity.getBinding().imgEventType);
                    UiUtils.show(scheduleDetailsActivity.getBinding().eventTypeHolder);
                    scheduleDetailsActivity.getBinding().txtEventType.setText(calendarEntry.title);
                }
                else {
                    UiUtils.hide(scheduleDetailsActivity.getBinding().imgEventType);
                    UiUtils.hide(scheduleDetailsActivity.getBinding().eventTypeHolder);
                }
                // The edit button opens the editor through ItemClickListener kind 1 with this
                // event.
                scheduleDetailsActivity.getBinding().btnEdit.setOnClickListener(new ItemClickListener(scheduleDetailsActivity, 1, calendarEvent));
                return;
            }
            default: {
                final ComponentWrapper componentWrapper = (ComponentWrapper) this.holder;
                final EmojiCompat.MetadataRepoLoaderCallback initCallback = (EmojiCompat.MetadataRepoLoaderCallback) this.data;
                final ThreadPoolExecutor executor = (ThreadPoolExecutor) this.target;
                try {
                    final FontRequestEmojiCompatConfig fontConfig = DefaultEmojiCompatConfig.create((Context) componentWrapper.target);
                    // A null config is turned into an exception so it reaches the same catch as
                    // any other failure.
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    fontConfig.setLoadingExecutor(executor);
                }
                catch (final Throwable t) {
                    // Any failure is reported to the loader callback and the executor is shut
                    // down; on success only the loading executor is set here.
                    initCallback.onFailed(t);
                    executor.shutdown();
                }
                return;
            }
        }
    }
}
