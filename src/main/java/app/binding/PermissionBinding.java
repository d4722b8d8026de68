/*
 * Keeps all thirteen views of the permission screen, each stored unchanged in its own field.
 * getRoot hands back the RelativeLayout root.
 */
package app.binding;

import bindingbase.LayoutBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding of activity_permission (ActivityBindingFactory index 4), its views in the factory's
 * lookup order.
 */
public final class PermissionBinding implements LayoutBinding {

    public final RelativeLayout root;
    public final ImageView calendarIcon;
    /**
     * toolbar is a LinearLayout, not a toolbar widget, so toolbar methods cannot be called on it.
     */
    public final LinearLayout toolbar;
    public final ImageView contactsIcon;
    public final ImageView notificationsIcon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView bodyText;
    public final TextView noteText;
    public final TextView footerText;
    public final TextView footerSubtitle;
    public final TextView grantButton;
    public final ImageView heroImage;

    /**
     * Arguments are matched by position. Seven TextViews come in a row, so swapping two of them
     * compiles but binds the wrong text to each field.
     */
    public PermissionBinding(RelativeLayout root, ImageView calendarIcon, LinearLayout toolbar, ImageView contactsIcon,
                             ImageView notificationsIcon, TextView titleText, TextView subtitleText, TextView bodyText,
                             TextView noteText, TextView footerText, TextView footerSubtitle, TextView grantButton,
                             ImageView heroImage) {
        this.root = root;
        this.calendarIcon = calendarIcon;
        this.toolbar = toolbar;
        this.contactsIcon = contactsIcon;
        this.notificationsIcon = notificationsIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.noteText = noteText;
        this.footerText = footerText;
        this.footerSubtitle = footerSubtitle;
        this.grantButton = grantButton;
        this.heroImage = heroImage;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
