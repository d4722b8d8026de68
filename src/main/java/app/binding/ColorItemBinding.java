/*
 * Holds one colour swatch's views: a FrameLayout root, which getRoot returns, and the image view
 * that shows the colour.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import bindingbase.LayoutBinding;

/** One colour swatch of a colour grid (layout item_color). */
public final class ColorItemBinding implements LayoutBinding {
    public final FrameLayout root;
    public final AppCompatImageView colorView;

    public ColorItemBinding(FrameLayout root, AppCompatImageView colorView) {
        this.root = root;
        this.colorView = colorView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
