package app.calendar.adapter;

import android.app.Activity;
import android.view.View;

import app.events.dao.EventConverter;
import app.model.CalendarEntry;

import k.w_2;

/**
 * Opens the overflow popup for one event type row and routes the chosen item to ActionCallback.
 */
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
    // The popup is anchored to the row's anchor view, not to the clicked menu icon.
    View anchor = (View) holder.binding.anchor;
    CalendarEntry eventType = this.eventType;
    EventTypeAdapter adapter = this.adapter;
    int position = this.position;
    Activity activity = adapter.activity;
    EventConverter menu = new EventConverter(activity, anchor);

    new j.h_2(activity).inflate(2131689473, (k.m_2) menu.menu);
    // Mode 0 selects the branch of ActionCallback that deletes only when given true.
    menu.listener = new ActionCallback(adapter, eventType, position, 0);

    // Show the popup unless it is already showing
    w_2 popup = (w_2) menu.popupHelper;
    if (!popup.b()) {
      // An anchor-less helper cannot be positioned, so showing it is refused.
      if (popup.e == null) {
        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
      }

      popup.d(0, 0, false, false);
    }
  }
}
