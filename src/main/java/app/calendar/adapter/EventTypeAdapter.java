/*
 * Shows event types in a RecyclerView and deletes them on request. Each row is bound to a
 * CalendarEntry from eventTypes, and its menu icon opens a popup through EventTypeMenuListener,
 * whose ActionCallback eventually calls deleteEventType. deleteEventType refuses the default type
 * and any type that still has events. Otherwise it hands the entry to a ManageEventTypeTask and
 * removes the row from the shared list at once, so eventTypes and the displayed rows stay in step.
 */
package app.calendar.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.EventTypeBinding;
import app.calendar.actions.ManageEventTypeCallback;
import app.calendar.actions.ManageEventTypeTask;
import app.listener.EventTypeCallback;
import app.model.CalendarEntry;

import app.util.AppSettings;
import app.util.AppUtils;
import app.util.UiUtils;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.ManageEventTypeActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class EventTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final Activity activity;
  /**
   * Elements must be CalendarEntry; onBindViewHolder casts each one.
   */
  public final ArrayList eventTypes;
  /**
   * Receives the chosen entry when the user picks edit. deleteEventType also casts it to
   * ManageEventTypeActivity, so it must be that activity for deletes to work.
   */
  public final EventTypeCallback listener;
  public final ManageEventTypeCallback dataSource;

  public EventTypeAdapter(Activity activity,
      ArrayList eventTypes, EventTypeCallback listener,
      ManageEventTypeCallback dataSource) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(eventTypes, "eventTypes");

    this.activity = activity;
    this.eventTypes = eventTypes;
    this.listener = listener;
    this.dataSource = dataSource;
  }

  @Override
  public int getItemCount() {
    return eventTypes.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    EventTypeViewHolder viewHolder = (EventTypeViewHolder) holder;
    CalendarEntry eventType = (CalendarEntry) eventTypes.get(position);

    EventTypeBinding binding = viewHolder.binding;
    TextView name = binding.name;
    name.setTextColor(UiUtils.getTextColor(activity));

    String title = eventType.getTitle();
    binding.name.setText(title);

    UiUtils.setColorIcon(binding.colorIcon, eventType.color,
        UiUtils.getBackgroundColor(activity));
    ImageView menuIcon = binding.menuIcon;
    // mutate() gives this row's drawable its own state, so the tint does not spread to other views
    // that share the same drawable resource.
    menuIcon.getDrawable().mutate().setTint(UiUtils.getTextColor(activity));
    View.OnClickListener clickListener =
        new EventTypeMenuListener(this, viewHolder, eventType, position);
    menuIcon.setOnClickListener(clickListener);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_type, parent, false);
    // Each required child is looked up in turn, and id is reused so the exception names the first
    // one that is missing.
    int id = R.id.color_icon;
    ImageView colorIcon = (ImageView) ViewBindings.findChildViewById(v, id);
    if (colorIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    } else {
      id = R.id.eventtype_item;
      RelativeLayout eventTypeItem = (RelativeLayout) ViewBindings.findChildViewById(v, id);
      if (eventTypeItem == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
      } else {
        id = R.id.name;
        TextView name = (TextView) ViewBindings.findChildViewById(v, id);
        if (name == null) {
          throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        } else {
          id = R.id.anchor;
          View anchor = ViewBindings.findChildViewById(v, id);
          if (anchor == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
          } else {
            id = R.id.menu_icon;
            ImageView menuIcon = (ImageView) ViewBindings.findChildViewById(v, id);
            if (menuIcon == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
            } else {
              // The layout root must be a FrameLayout or this cast throws.
              EventTypeBinding binding = new EventTypeBinding((FrameLayout) v, colorIcon, name, anchor, menuIcon);
              return new EventTypeViewHolder(binding);
            }
          }
        }
      }
    }
  }

  public final void deleteEventType(
      boolean deleteEvents,
      CalendarEntry eventType,
      int position) {
    // The default event type (id 1) cannot be deleted
    if (eventType.id != null && eventType.id.longValue() == 1L) {
      AppSettings.showMessage(activity, R.string.default_type_undeletable);
      return;
    }

    // With no listener set, nothing is deleted and no message is shown.
    EventTypeCallback callback = this.listener;
    if (callback != null) {
      // Throws ClassCastException if the listener is any other EventTypeCallback.
      ManageEventTypeActivity activity = (ManageEventTypeActivity) callback;
      // Any nonzero count, for example 3, blocks the delete and only shows type_has_events.
      if (eventType.eventCount != 0) {
        AppSettings.showMessage(activity, R.string.type_has_events);
      } else {
        // The task takes a list, so the single entry is wrapped in a new one-element list.
        ArrayList list = new ArrayList();
        list.add(eventType);
        AppUtils.runOnMainThread(new ManageEventTypeTask(activity,
            list, deleteEvents));
        // The row is found by equality: the bound position is stale once a row above it
        // was removed.
        int index = eventTypes.indexOf(eventType);
        // The entry must still be in eventTypes; indexOf returns -1 when it is not, and remove(-1)
        // throws.
        eventTypes.remove(index);
        // Must follow the remove so the adapter's count already matches when RecyclerView animates
        // only this row out.
        notifyItemRemoved(index);
      }
    }
  }
}
