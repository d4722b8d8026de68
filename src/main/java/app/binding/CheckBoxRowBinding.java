/*
 * Holds a row's RelativeLayout root and its check box, with mode recording which of the two
 * constructors built the object. Callers read the views through the final fields, and getRoot
 * hands back the row layout for attaching.
 */
package app.binding;

import bindingbase.LayoutBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * mode records the constructor used:
 * 0: without an icon view
 * 1: with an icon view
 */
public final class CheckBoxRowBinding implements LayoutBinding {

    public final RelativeLayout root;

    public final AppCompatCheckBox checkBox;
    /**
     * Fixed at 0 or 1 by the constructor that ran; getRoot is its only reader here.
     */
    public final int mode;

    /**
     * Arguments map by position: the second one, named radioButton, is stored in checkBox.
     */
    public CheckBoxRowBinding(RelativeLayout root, AppCompatCheckBox radioButton) {
        this.root = root;
        this.checkBox = radioButton;
        this.mode=0;
    }

    /**
     * Sets mode to 1; root and checkBox are filled exactly as in the two-argument form.
     */
    public CheckBoxRowBinding(RelativeLayout root, AppCompatCheckBox checkBox, ImageView iconView) {
        this.root = root;
        this.checkBox = checkBox;
        this.mode=1;

    }

    @Override
    public View getRoot() {
        // Mode 0 and every other value both yield the same root, so the result never depends on
        // mode.
        switch (this.mode) {
            case 0:
                return root;
            default:
                return root;
        }
    }
}
