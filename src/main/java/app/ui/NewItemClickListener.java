/*
 * Click handler for one day-and-hour slot that offers to create either an event or a task. It
 * computes the slot start from the fragment's baseDate, dayOffset and hour. It then shows a
 * ChoiceDialog titled create_new with the two options and passes that timestamp to
 * NewItemChoiceCallback.
 */
package app.ui;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

import app.dialogs.ChoiceDialog;
import com.altavio.androidcalendar.data.ChoiceItem;
import app.util.UiUtils;

import com.altavio.androidcalendar.R;

import java.util.ArrayList;

import org.joda.time.DateTime;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NewItemClickListener implements View.OnClickListener {
    public final int dayOffset;
    public final WeekFragment fragment;
    public final int hour;

    public NewItemClickListener(WeekFragment weekFragment, int dayOffset, int hour) {
        this.fragment = weekFragment;
        this.dayOffset = dayOffset;
        this.hour = hour;
    }

    @Override
    public final void onClick(View view) {
        WeekFragment weekFragment = this.fragment;
        // The slot is dayOffset days after baseDate at hour:00:00.000. For dayOffset 2 and hour 9
        // that is nine o'clock on the third day counting baseDate as the first. Joda's withTime
        // rejects an hour outside 0 to 23.
        DateTime slotStart = weekFragment.baseDate.plusDays(dayOffset).withTime(hour, 0, 0, 0);
        Intrinsics.checkNotNullExpressionValue(slotStart, "withTime(...)");
        long timestamp = UiUtils.toSeconds(slotStart);

        ChoiceItem[] choices = new ChoiceItem[2];
        String eventLabel = weekFragment.getResources().getString(R.string.event);
        Intrinsics.checkNotNullExpressionValue(eventLabel, "getString(...)");
        // The event option uses 0 in both numeric arguments and the task option uses 1.
        choices[0] = new ChoiceItem(0, eventLabel, 0);

        String taskLabel = weekFragment.getResources().getString(R.string.task);
        Intrinsics.checkNotNullExpressionValue(taskLabel, "getString(...)");
        choices[1] = new ChoiceItem(1, taskLabel, 1);

        ArrayList items = CollectionsKt.arrayListOf(choices);

        AppCompatActivity host = (AppCompatActivity) weekFragment.getActivity();
        // Throws when the fragment is detached, and the cast above also requires the host to be an
        // AppCompatActivity.
        Intrinsics.checkNotNull(host);

        // NewItemChoiceCallback receives the slot start in milliseconds.
        new ChoiceDialog(host, items, -1, R.string.create_new, new NewItemChoiceCallback(weekFragment, timestamp));
    }
}
