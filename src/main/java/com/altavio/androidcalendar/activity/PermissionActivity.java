/*
 * Builds the permission explanation screen: onCreate sets the layout, picks the hero image for the
 * dark or light theme and attaches the grant button's click handler, and onResume recolors the
 * screen each time it returns. The accent color tints the three feature icons and the grant button
 * background, the icon color goes to all six text views, and the background color tints the
 * toolbar, while the status bar gets its own status bar color. Each drawable is mutated before its
 * color filter is set so the tint stays on this screen's copy.
 */
package com.altavio.androidcalendar.activity;

import app.binding.PermissionBinding;

import app.calendar.BaseCalendarActivity;

import app.calendar.actions.ActivityBindingFactory;

import app.ui.handlers.ClickHandler;

import app.util.UiUtils;

import app.core.LazyValue;

import app.collections.ListUtils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.preconditions.Preconditions;

import com.altavio.androidcalendar.R;

/**
 * Activity displaying permission information.
 */
public final class PermissionActivity extends BaseCalendarActivity {

    /**
     * Held as a plain Object and cast to LazyValue, then to PermissionBinding, at each use.
     */
    public final Object binding = UiUtils.lazy(new ActivityBindingFactory(this, 4));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(((PermissionBinding) ((LazyValue) binding).getValue()).root);

        // Load hero image based on theme
        int resId = UiUtils.isDarkTheme(this)
                ? R.drawable.ic_permission_dark
                : R.drawable.ic_permission;
        ((PermissionBinding) ((LazyValue) binding).getValue()).heroImage.setImageResource(resId);

        ((PermissionBinding) ((LazyValue) binding).getValue()).grantButton.setOnClickListener(new ClickHandler(4, this));
    }

    @Override
    public final void onResume() {
        super.onResume();

        PermissionBinding bindingValue = (PermissionBinding) ((LazyValue) binding).getValue();
        applyStatusBarColor(UiUtils.getStatusBarColor(this));

        // Tint icons
        ImageView[] icons = {
                bindingValue.calendarIcon,
                bindingValue.contactsIcon,
                bindingValue.notificationsIcon
        };
        // Each icon's drawable is checked as non-null, since mutate() and setColorFilter are then
        // called on it directly.
        for (ImageView icon : ListUtils.asList(icons)) {
            Drawable drawable = icon.getDrawable();
            Preconditions.checkNotNullExpressionValue(drawable, "getDrawable(...)");
            int iconTint = UiUtils.getAccentColor(this);
            // mutate() keeps the accent tint from spreading to other views that use the same
            // drawable resource.
            drawable.mutate().setColorFilter(iconTint, PorterDuff.Mode.SRC_IN);
        }


        // Set text colors
        TextView[] texts = {
                bindingValue.titleText,
                bindingValue.subtitleText,
                bindingValue.bodyText,
                bindingValue.noteText,
                bindingValue.footerText,
                bindingValue.footerSubtitle
        };
        // Every text view gets the same icon color regardless of its role as title, body or
        // footer.
        for (TextView text : ListUtils.asList(texts)) {
            text.setTextColor(UiUtils.getIconColor(this));
        }

        // Button background tint
        Drawable background = bindingValue.grantButton.getBackground();
        Preconditions.checkNotNullExpressionValue(background, "getBackground(...)");
        int buttonColor = UiUtils.getAccentColor(this);
        // Tinting the existing background with SRC_IN keeps the drawable's shape and replaces only
        // its color.
        background.mutate().setColorFilter(buttonColor, PorterDuff.Mode.SRC_IN);


        // Toolbar background tint
        Drawable toolbarBg = bindingValue.toolbar.getBackground();
        Preconditions.checkNotNullExpressionValue(toolbarBg, "getBackground(...)");
        int bgColor = UiUtils.getBackgroundColor(this);
        // The toolbar background is tinted through its drawable rather than replaced with
        // setBackgroundColor, so its shape from the layout stays.
        toolbarBg.mutate().setColorFilter(bgColor, PorterDuff.Mode.SRC_IN);
    }
}
