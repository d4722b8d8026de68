/*
 * Adds only the two-argument constructor that layout inflation calls, passing context and
 * attributes straight to ReversibleViewPager.
 */
package com.altavio.androidcalendar.views;

import android.content.Context;
import android.util.AttributeSet;

import app.pager.ReversibleViewPager;

/** The app's pager (year, month and week screens): a ReversibleViewPager inflated from layouts. */
public class ViewPagerCustom extends ReversibleViewPager {
    public ViewPagerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
