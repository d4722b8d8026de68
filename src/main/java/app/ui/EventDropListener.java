/*
 * Drag target for one day column, identified by dayIndex. It accepts plain-text drags and turns a
 * drop into an EventDropAction run through runInBackground. The drop text is split on semicolons
 * into longs, and the drop height measured in hour rows gives the new hour. Any failure while
 * reading or parsing makes the drop return false instead of throwing.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class EventDropListener implements View.OnDragListener {
    public final WeekFragment fragment;
    public final int dayIndex;

    public EventDropListener(WeekFragment weekFragment, int dayIndex) {
        this.fragment = weekFragment;
        this.dayIndex = dayIndex;
    }

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        WeekFragment weekFragment = this.fragment;
        int action = dragEvent.getAction();
        // LOCATION, ENDED, ENTERED and EXITED are simply acknowledged.
        if (action != DragEvent.ACTION_DRAG_STARTED) {
            if (action == DragEvent.ACTION_DRAG_LOCATION || action == DragEvent.ACTION_DRAG_ENDED || action == DragEvent.ACTION_DRAG_ENTERED || action == DragEvent.ACTION_DRAG_EXITED) {
                return true;
            }
            // Any other action is declined.
            if (action != DragEvent.ACTION_DROP) {
                return false;
            }
            try {
                // The dropped text holds "eventId;startTs;endTs".
                ClipData data = dragEvent.getClipData();
                // Only the first clip item is read; a missing clip, item or text throws and is
                // caught below.
                String text = data.getItemAt(0).getText().toString();
                String[] delimiters = {";"};
                // Every token is parsed, so one non-numeric token, even after the third, fails the
                // whole drop.
                Iterable tokens = StringsKt.split(text, delimiters, false, 0);
                ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(tokens, 10));
                Iterator iterator = tokens.iterator();
                while (iterator.hasNext()) {
                    list.add(Long.valueOf(Long.parseLong((String) iterator.next())));
                }
                // Fewer than three tokens throw IndexOutOfBoundsException, which the catch turns
                // into false.
                long eventId = ((Number) list.get(0)).longValue();
                long startTs = ((Number) list.get(1)).longValue();
                long endTs = ((Number) list.get(2)).longValue();
                float y = dragEvent.getY();
                float hourHeight = weekFragment.hourHeight;
                // Truncates toward zero: y = 250 with hourHeight = 100 gives hour 2.
                int newHour = (int) (y / hourHeight);
                EventDropAction task = new EventDropAction(weekFragment, eventId, dayIndex, newHour, startTs, endTs);
                // runInBackground starts a new thread when called on the main thread and otherwise
                // runs the task in place.
                AppUtils.runInBackground(task);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        ClipDescription description = dragEvent.getClipDescription();
        // Returning true on DRAG_STARTED only for text/plain clips is what makes this view receive
        // the later events of that drag.
        return description.hasMimeType("text/plain");
    }
}
