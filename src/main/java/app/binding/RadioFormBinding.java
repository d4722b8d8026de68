/*
 * Bundles a scrolling form's root, its text input field and a RadioGroup, and uses mode to record
 * which of two constructors built it. getRoot returns the ScrollView root whichever constructor
 * ran.
 */
package app.binding;

import bindingbase.LayoutBinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.textfield.TextInputEditText;

/**
 * mode records the constructor used:
 * 0: without a radio button
 * 1: with a radio button
 */
public final class RadioFormBinding implements LayoutBinding {

    public final ScrollView root;
    public final RadioGroup radioGroup;

    public final TextInputEditText inputField;

    /**
     * Mode 0 form. Every final field, mode included, must be assigned exactly once on each
     * constructor path, or the class will not compile.
     */
    public RadioFormBinding(ScrollView root, TextInputEditText inputField, RadioGroup radioGroup) {
        mode = 0;
        this.root = root;
        this.radioGroup = radioGroup;
        this.inputField = inputField;
    }

    /**
     * Declared below the first constructor, but Java sets final instance fields inside each
     * constructor regardless of where they are declared. Holds 0 or 1.
     */
    public final int mode;
    /**
     * Mode 1 form; the group argument fills radioGroup, and inputField and root are set as in the
     * mode 0 form.
     */
    public RadioFormBinding(ScrollView root, TextInputEditText inputField, AppCompatRadioButton radioButton, RadioGroup group){

        this.root = root;
        this.radioGroup = group;
        this.inputField = inputField;
        mode=1;

    }

    @Override
    public View getRoot() {
        // Both branches return root, so the ScrollView comes back for either mode.
        switch (this.mode) {
            case 0:
                return root;
            default:
                return root;
        }
    }
}
