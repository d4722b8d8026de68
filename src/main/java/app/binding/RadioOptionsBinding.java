/*
 * Gives callers typed access to a LinearLayout holding a RadioGroup and a title TextView. getRoot
 * returns the outer layout.
 */
package app.binding;

import bindingbase.LayoutBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

public final class RadioOptionsBinding implements LayoutBinding {

    public final LinearLayout root;

    public final RadioGroup radioGroup;

    public final TextView titleView;

    /**
     * Positional: radioGroup comes second and titleView third, and each is stored as given.
     */
    public RadioOptionsBinding(LinearLayout root, RadioGroup radioGroup, TextView titleView) {
        this.root = root;
        this.radioGroup = radioGroup;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
