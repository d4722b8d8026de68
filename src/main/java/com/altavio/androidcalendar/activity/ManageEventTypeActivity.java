/*
 * Shows the event types loaded from the repository and opens an edit dialog for a chosen type, or
 * with a null entry for none. The view binding is built from a factory and reached through the
 * same LazyValue at every use. onCreate sets the layout, starts the load and wires the save and
 * navigation clicks, while onResume recolors the toolbar and save button each time the screen
 * returns. A selection arrives through the EventTypeCallback method onSelected, which hands the
 * entry to editEventType.
 */
package com.altavio.androidcalendar.activity;

import app.core.LazyValue;

import app.binding.ManageEventTypeBinding;

import app.calendar.BaseCalendarActivity;

import app.calendar.actions.ManageEventTypeCallback;
import app.calendar.actions.ManageEventTypeClickListener;
import app.calendar.actions.ManageEventTypeViewFactory;

import app.dialogs.EditEventTypeDialog;

import app.util.AppSettings;
import app.util.UiUtils;

import app.listener.EventTypeCallback;

import app.model.CalendarEntry;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.preconditions.Preconditions;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Screen for managing event types.
 */
public final class ManageEventTypeActivity extends BaseCalendarActivity implements EventTypeCallback {

    /**
     * Held as a plain Object, so every use casts it to LazyValue and then to
     * ManageEventTypeBinding before touching a view.
     */
    public final Object binding = UiUtils.lazy(new ManageEventTypeViewFactory(this, 0));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(((ManageEventTypeBinding) ((LazyValue) binding).getValue()).root);

        // Loads the event types with false as the second argument and delivers the result to a
        // ManageEventTypeCallback bound to this activity.
        AppSettings.getRepository(this).loadEventTypes(this, false, new ManageEventTypeCallback(this, 0));

        ((ManageEventTypeBinding) ((LazyValue) binding).getValue())
                .saveButton
                .setOnClickListener(new ManageEventTypeClickListener(this, 0));

        ((ManageEventTypeBinding) ((LazyValue) binding).getValue())
                .toolbar
                .setNavigationOnClickListener(new ManageEventTypeClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Colors are applied on every resume rather than once in onCreate, so values from UiUtils
        // take effect again whenever the screen comes back to the foreground.
        ManageEventTypeBinding bindingValue = (ManageEventTypeBinding) ((LazyValue) binding).getValue();
        applyStatusBarColor(UiUtils.getBackgroundColor(this));
        MaterialToolbar toolbar = bindingValue.toolbar;

        toolbar.setBackgroundColor(UiUtils.getBackgroundColor(this));
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if(navigationIcon != null){
            int iconColor = UiUtils.getIconColor(this);
            // mutate() gives this toolbar its own drawable state, so the SRC_IN filter does not
            // tint other views that share the same icon resource.
            navigationIcon.mutate().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        }

        toolbar.setTitleTextColor(UiUtils.getIconColor(this));


        // The save button text uses the same icon color as the toolbar title and navigation icon.
        bindingValue.saveButton.setTextColor(UiUtils.getIconColor(this));
    }

    @Override
    public final void onSelected(CalendarEntry eventType) {
        editEventType(eventType);
    }

    public final void editEventType(CalendarEntry entry) {
        CalendarEntry eventType;
        // A non-null entry is copied field by field into a new CalendarEntry after title,
        // caldavDisplayName and caldavEmail are checked as non-null; the dialog then works on the
        // copy rather than on the caller's object.
        if (entry != null) {
            Long id = entry.id;
            String title = entry.title;
            int color = entry.color;
            String caldavDisplayName = entry.caldavDisplayName;
            String caldavEmail = entry.caldavEmail;
            Preconditions.checkNotNullParameter(title, "title");
            Preconditions.checkNotNullParameter(caldavDisplayName, "caldavDisplayName");
            Preconditions.checkNotNullParameter(caldavEmail, "caldavEmail");
            eventType = new CalendarEntry(id, title, color, entry.calendarId, caldavDisplayName, caldavEmail, entry.type);
        } else {
            // A null entry passes straight through, so the dialog receives no existing event type.
            eventType = null;
        }

        ManageEventTypeCallback dialogCallback = new ManageEventTypeCallback(this, 1);
        new EditEventTypeDialog(this, eventType, dialogCallback);
    }
}
