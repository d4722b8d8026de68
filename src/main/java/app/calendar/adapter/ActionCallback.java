/*
 * Handles the outcomes of deleting an event type from its row popup. In mode 0 an instance serves
 * as the popup's item listener; the other modes act as Kotlin callbacks that receive a dialog or
 * task result through invoke and forward it to EventTypeAdapter. The delete item starts a
 * RepositoryTask whose callback is a new instance in mode 1, which then runs a DeleteEventTypeTask
 * on the UI thread.
 */
package app.calendar.adapter;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.calendar.actions.DeleteEventTypeTask;
import app.model.CalendarEntry;
import app.tasks.RepositoryTask;
import app.util.AppSettings;
import app.util.AppUtils;

import com.altavio.androidcalendar.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActionCallback implements Function1<Object, Object>, PopupMenu.OnMenuItemClickListener {
  /**
   * Selects the branch of invoke: 1 and 2 have their own cases, and every other value, including
   * 0, takes the default branch.
   */
  public final int mode;
  public final EventTypeAdapter adapter;
  public final CalendarEntry eventType;
  public final int position;

  public ActionCallback(
      EventTypeAdapter adapter,
      CalendarEntry eventType,
      int position,
      int mode) {
    this.mode = mode;
    this.adapter = adapter;
    this.eventType = eventType;
    this.position = position;
  }

  @Override
  public Object invoke(Object result) {
    switch (mode) {
      case 1: {
        // result must be a Boolean here; null fails on unboxing and any other type fails the cast.
        boolean deleteEvents = ((Boolean) result).booleanValue();
        adapter.activity.runOnUiThread(
            new DeleteEventTypeTask(
                deleteEvents,
                adapter,
                eventType,
                this.position));
        break;
      }

      case 2:
        Intrinsics.checkNotNullParameter(result, "it");
        // Compares against a boxed Integer 1, so only an Integer equal to 1 counts as true; a Long
        // 1 or a Boolean true gives false.
        boolean deleteEvents2 = result.equals(1);
        adapter.deleteEventType(deleteEvents2, eventType,
            position);
        break;

      default:
        // Only true leads to a delete, and it always passes true as the delete-events flag; false
        // does nothing.
        boolean deleteEvents = ((Boolean) result).booleanValue();
        if (deleteEvents) {
          adapter.deleteEventType(true, eventType, position);
        }
        break;
    }
    return Unit.INSTANCE;
  }

  // Mode 0 handles the items of the event type row popup.
  @Override
  public boolean onMenuItemClick(MenuItem item) {
    if (item.getItemId() == R.id.type_edit) {
      adapter.listener.onSelected(eventType);
    } else if (item.getItemId() == R.id.type_delete) {
      AppUtils.runOnMainThread(new RepositoryTask(AppSettings.getRepository(adapter.activity),
          eventType.id.longValue(), new ActionCallback(adapter, eventType, position, 1), 2));
    }
    // Returns true for every item, so the click counts as handled even for ids neither branch
    // matches.
    return true;
  }
}
