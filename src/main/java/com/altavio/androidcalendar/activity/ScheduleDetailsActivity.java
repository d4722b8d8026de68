/*
 * Shows the details of one schedule in a lazily built layout. onCreate sets the content and hands
 * a DelayedTask to AppUtils.runOnMainThread. onResume recolors the toolbar, three cards, eight
 * text views and two icons, using the background color for surfaces and the status bar and the
 * icon color for text and icons, and sets the toolbar's navigation click handler.
 */
package com.altavio.androidcalendar.activity;

import app.binding.ScheduleDetailsBinding;

import app.calendar.BaseCalendarActivity;

import app.calendar.actions.ActivityBindingFactory;
import app.calendar.actions.DelayedTask;

import app.ui.handlers.ClickHandler;

import app.util.AppUtils;
import app.util.UiUtils;

import app.core.LazyValue;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Activity for displaying details of a single schedule.
 */
public final class ScheduleDetailsActivity extends BaseCalendarActivity {

    public final Object binding = UiUtils.lazy(new ActivityBindingFactory(this, 6));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(getBinding().root);

        AppUtils.runOnMainThread(new DelayedTask(1, this));
    }

    @Override
    public final void onResume() {
        super.onResume();

        ScheduleDetailsBinding bindingValue = getBinding();
        applyStatusBarColor(UiUtils.getBackgroundColor(this));

        // Toolbar setup
        MaterialToolbar toolbar = bindingValue.toolbar;
        toolbar.setTitleTextColor(UiUtils.getIconColor(this));
        toolbar.setBackgroundColor(UiUtils.getBackgroundColor(this));
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setTint(UiUtils.getIconColor(this));
        }
        // The navigation listener is set again on every resume; each call replaces the previous
        // listener, so only one handler is active.
        toolbar.setNavigationOnClickListener(new ClickHandler(5, this));

        // Card backgrounds
        CardView[] cards = {
                bindingValue.cardFirst,
                bindingValue.cardSecond,
                bindingValue.cardThird
        };
        // Cards take the same background color as the toolbar and status bar.
        for (CardView card : cards) {
            card.setCardBackgroundColor(UiUtils.getBackgroundColor(this));
        }

        // Text colors
        TextView[] texts = {
                bindingValue.textOne,
                bindingValue.textTwo,
                bindingValue.textThree,
                bindingValue.textFour,
                bindingValue.textFive,
                bindingValue.textSix,
                bindingValue.textSeven,
                bindingValue.textEight
        };
        for (TextView text : texts) {
            text.setTextColor(UiUtils.getIconColor(this));
        }

        // Icon tint
        bindingValue.iconPrimary.setColorFilter(
                UiUtils.getIconColor(this), PorterDuff.Mode.SRC_IN);
        bindingValue.iconSecondary.setColorFilter(
                UiUtils.getIconColor(this), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Casts the lazily held binding; both lifecycle methods go through here so the cast lives in
     * one place.
     */
    public final ScheduleDetailsBinding getBinding() {
        return (ScheduleDetailsBinding) ((LazyValue) binding).getValue();
    }
}
