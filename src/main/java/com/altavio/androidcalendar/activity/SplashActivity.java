/*
 * Picks the next screen once in onCreate and then finishes itself, so Back from that screen does
 * not return here.
 */
package com.altavio.androidcalendar.activity;

import app.binding.ConstraintBinding;

import app.calendar.BaseCalendarActivity;

import app.calendar.actions.ActivityBindingFactory;

import app.core.LazyValue;

import app.util.AppSettings;
import app.util.UiUtils;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * Launcher screen. It shows the splash layout and routes to the permission screen while a
 * permission of the chain (8, 7 and, from API 33, the notification one) is missing, else to the
 * main screen or, before the holidays were seen, to the holiday screen.
 */
public final class SplashActivity extends BaseCalendarActivity {

    /**
     * Typed Object; onCreate casts it to LazyValue and its value to ConstraintBinding, so factory
     * kind 9 must yield that binding.
     */
    public final Object binding = UiUtils.lazy(new ActivityBindingFactory(this, 9));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(((ConstraintBinding) ((LazyValue) binding).getValue()).root);

        // Below API 33 the short-circuit makes the last clause true without checking permission
        // 17.
        boolean granted = AppSettings.hasPermission(this, 8) && AppSettings.hasPermission(this, 7)
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || AppSettings.hasPermission(this, 17));
        // isHolidayShow defaults to false, so with every permission granted a first launch opens
        // HolidayActivity; once the flag is true, MainActivity opens.
        Class<?> next = !granted ? PermissionActivity.class
                : AppSettings.getConfig(this).preferences.getBoolean("isHolidayShow", false)
                ? MainActivity.class : HolidayActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
