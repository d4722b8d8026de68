/*
 * Opens a row's popup menu when its menu icon is tapped, anchored at the binding's anchor view.
 * Each click builds a fresh PopupMenu from menu_event_type and gives it an ActionCallback in mode
 * 0. That callback carries the row's adapter, entry and the position captured at bind time.
 */
package app.calendar.adapter;

import android.app.Activity;
import android.view.View;

import app.model.CalendarEntry;

import androidx.appcompat.widget.PopupMenu;

import com.altavio.androidcalendar.R;

public final class EventTypeMenuListener implements View.OnClickListener {
  public final EventTypeAdapter adapter;
  public final EventTypeViewHolder holder;
  public final CalendarEntry eventType;
  public final int position;

  public EventTypeMenuListener(EventTypeAdapter adapter,
      EventTypeViewHolder holder, CalendarEntry eventType, int position) {
    this.adapter = adapter;
    this.holder = holder;
    this.eventType = eventType;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    // The popup is placed at the anchor view from the binding, not at the tapped icon.
    View anchor = holder.binding.anchor;
    CalendarEntry eventType = this.eventType;
    EventTypeAdapter adapter = this.adapter;
    int position = this.position;
    Activity activity = adapter.activity;
    PopupMenu menu = new PopupMenu(activity, anchor);

    menu.inflate(R.menu.menu_event_type);
    menu.setOnMenuItemClickListener(new ActionCallback(adapter, eventType, position, 0));

    // Show the popup unless it is already showing
    menu.show();
  }
}
