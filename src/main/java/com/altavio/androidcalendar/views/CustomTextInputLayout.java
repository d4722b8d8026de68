/*
 * Subclasses TextInputLayout with just the two-argument constructor used by layout inflation,
 * adding no behavior of its own.
 */
package com.altavio.androidcalendar.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The app's text input layout (the input row of its dialogs).
 */
public class CustomTextInputLayout extends TextInputLayout {
    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
