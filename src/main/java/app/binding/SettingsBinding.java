package app.binding;

import bindingbase.LayoutBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Holds every view of a settings screen under a ConstraintLayout root. All fields are final and
 * set once in the constructor; nothing here looks views up or checks them for null.
 */
public final class SettingsBinding implements LayoutBinding {

    public final ConstraintLayout root;

    public final CardView cardTop;

    public final CardView cardMiddle;

    public final MaterialSwitch switchTop;

    public final CardView cardBottom;

    public final CardView cardExtra;

    public final MaterialToolbar toolbar;

    public final MaterialSwitch switchSecond;

    public final LinearLayout sectionFirst;

    public final LinearLayout sectionSecond;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;

    public final TextView labelFive;

    public final TextView labelSix;

    public final TextView labelSeven;

    public final TextView labelEight;

    public final TextView labelNine;

    public final TextView labelTen;

    public final TextView labelEleven;

    public final TextView valueOne;

    public final TextView valueTwo;

    public final TextView valueThree;

    public final TextView valueFour;

    public final MaterialSwitch switchThird;

    public final MaterialSwitch switchFourth;

    public final View dividerOne;

    public final View dividerTwo;

    public final View dividerThree;

    public final View dividerFour;

    public final View dividerFive;

    public final View dividerSix;

    public final View dividerSeven;

    public final View dividerEight;

    public final View dividerNine;

    /**
     * Arguments are positional and most share a type: fifteen TextViews (eleven labels, four
     * values), nine divider Views, four CardViews, four MaterialSwitches and two LinearLayouts.
     * Swapping two of the same type still compiles but binds the wrong views, so every caller must
     * keep exactly this order.
     */
    public SettingsBinding(ConstraintLayout root,
            CardView cardTop,
            CardView cardMiddle,
            MaterialSwitch switchTop,
            CardView cardBottom,
            CardView cardExtra,
            MaterialToolbar toolbar,
            MaterialSwitch switchSecond,
            LinearLayout sectionFirst,
            LinearLayout sectionSecond,
            TextView labelOne,
            TextView labelTwo,
            TextView labelThree,
            TextView labelFour,
            TextView labelFive,
            TextView labelSix,
            TextView labelSeven,
            TextView labelEight,
            TextView labelNine,
            TextView labelTen,
            TextView labelEleven,
            TextView valueOne,
            TextView valueTwo,
            TextView valueThree,
            TextView valueFour,
            MaterialSwitch switchThird,
            MaterialSwitch switchFourth,
            View dividerOne,
            View dividerTwo,
            View dividerThree,
            View dividerFour,
            View dividerFive,
            View dividerSix,
            View dividerSeven,
            View dividerEight,
            View dividerNine) {
        this.root = root;
        this.cardTop = cardTop;
        this.cardMiddle = cardMiddle;
        this.switchTop = switchTop;
        this.cardBottom = cardBottom;
        this.cardExtra = cardExtra;
        this.toolbar = toolbar;
        this.switchSecond = switchSecond;
        this.sectionFirst = sectionFirst;
        this.sectionSecond = sectionSecond;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.switchThird = switchThird;
        this.switchFourth = switchFourth;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
        this.dividerSix = dividerSix;
        this.dividerSeven = dividerSeven;
        this.dividerEight = dividerEight;
        this.dividerNine = dividerNine;
    }

    /**
     * Returns the ConstraintLayout given at construction, typed as View for the LayoutBinding
     * interface.
     */
    @Override
    public View getRoot() {
        return root;
    }

}
