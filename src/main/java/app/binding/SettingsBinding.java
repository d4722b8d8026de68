/*
 * Holds every view of a settings screen as a final field: a ConstraintLayout root, a toolbar, four
 * cards, four switches, two clickable LinearLayouts, fifteen TextViews and nine plain divider
 * Views. The constructor copies all thirty-six arguments into fields, and getRoot returns the
 * layout.
 */
package app.binding;

import bindingbase.LayoutBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class SettingsBinding implements LayoutBinding {

    public final ConstraintLayout root;

    /**
     * CardView fields group sections; cardTheme, cardText, cardDisplay and cardAbout are distinct
     * instances as supplied.
     */
    public final CardView cardTheme;

    public final CardView cardText;

    /**
     * This field and weekSwitch, notifySwitch and loopSwitch are the four MaterialSwitch fields,
     * so callers can read and set their checked state directly.
     */
    public final MaterialSwitch switchTheme;

    public final CardView cardDisplay;

    public final CardView cardAbout;

    public final MaterialToolbar toolbar;

    public final MaterialSwitch weekSwitch;

    /**
     * Typed as LinearLayout rather than a button class, so any click handling is attached to the
     * layout itself.
     */
    public final LinearLayout themeButton;

    public final LinearLayout durationButton;

    /**
     * The fifteen TextView fields run from timeLabel to aboutLabel, the same order in which the
     * constructor receives them.
     */
    public final TextView timeLabel;

    public final TextView clearLabel;

    public final TextView fontLabel;

    /**
     * Distinct from themeButton; this is a TextView, while themeButton is a LinearLayout.
     */
    public final TextView themeValue;

    public final TextView footerLabel;

    /**
     * A TextView, separate from the durationButton layout.
     */
    public final TextView durationValue;

    public final TextView dateLabel;

    public final TextView weekLabel;

    public final TextView notificationLabel;

    public final TextView reminderLabel;

    public final TextView versionLabel;

    public final TextView shareLabel;

    public final TextView feedbackLabel;

    public final TextView languageLabel;

    public final TextView aboutLabel;

    public final MaterialSwitch notifySwitch;

    public final MaterialSwitch loopSwitch;

    /**
     * The nine divider fields, G through O, are typed as plain View, so only View methods such as
     * visibility are available without a cast.
     */
    public final View dividerG;

    public final View dividerH;

    public final View dividerI;

    public final View dividerJ;

    public final View dividerK;

    public final View dividerL;

    public final View dividerM;

    public final View dividerN;

    public final View dividerO;

    /**
     * The order matters: adjacent arguments of the same type, such as the fifteen TextViews or the
     * nine Views, will compile in any order but bind to the wrong fields if swapped.
     */
    public SettingsBinding(ConstraintLayout root,
            CardView cardTheme,
            CardView cardText,
            MaterialSwitch switchTheme,
            CardView cardDisplay,
            CardView cardAbout,
            MaterialToolbar toolbar,
            MaterialSwitch weekSwitch,
            LinearLayout themeButton,
            LinearLayout durationButton,
            TextView timeLabel,
            TextView clearLabel,
            TextView fontLabel,
            TextView themeValue,
            TextView footerLabel,
            TextView durationValue,
            TextView dateLabel,
            TextView weekLabel,
            TextView notificationLabel,
            TextView reminderLabel,
            TextView versionLabel,
            TextView shareLabel,
            TextView feedbackLabel,
            TextView languageLabel,
            TextView aboutLabel,
            MaterialSwitch notifySwitch,
            MaterialSwitch loopSwitch,
            View dividerG,
            View dividerH,
            View dividerI,
            View dividerJ,
            View dividerK,
            View dividerL,
            View dividerM,
            View dividerN,
            View dividerO) {
        // Each field is assigned once, in the parameter order; none is checked for null.
        this.root = root;
        this.cardTheme = cardTheme;
        this.cardText = cardText;
        this.switchTheme = switchTheme;
        this.cardDisplay = cardDisplay;
        this.cardAbout = cardAbout;
        this.toolbar = toolbar;
        this.weekSwitch = weekSwitch;
        this.themeButton = themeButton;
        this.durationButton = durationButton;
        this.timeLabel = timeLabel;
        this.clearLabel = clearLabel;
        this.fontLabel = fontLabel;
        this.themeValue = themeValue;
        this.footerLabel = footerLabel;
        this.durationValue = durationValue;
        this.dateLabel = dateLabel;
        this.weekLabel = weekLabel;
        this.notificationLabel = notificationLabel;
        this.reminderLabel = reminderLabel;
        this.versionLabel = versionLabel;
        this.shareLabel = shareLabel;
        this.feedbackLabel = feedbackLabel;
        this.languageLabel = languageLabel;
        this.aboutLabel = aboutLabel;
        this.notifySwitch = notifySwitch;
        this.loopSwitch = loopSwitch;
        this.dividerG = dividerG;
        this.dividerH = dividerH;
        this.dividerI = dividerI;
        this.dividerJ = dividerJ;
        this.dividerK = dividerK;
        this.dividerL = dividerL;
        this.dividerM = dividerM;
        this.dividerN = dividerN;
        this.dividerO = dividerO;
    }

    /**
     * Returns the ConstraintLayout root passed first to the constructor.
     */
    @Override
    public View getRoot() {
        return root;
    }

}
