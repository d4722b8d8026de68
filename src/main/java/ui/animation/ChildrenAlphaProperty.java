/*
 * Exposes the alpha of a ViewGroup's children as one animatable Float property. set stores the
 * value in a view tag and copies it to each child present at that moment, and get reads the tag
 * back, giving 1.0 when nothing has been set.
 */
package ui.animation;

import android.util.Property;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.altavio.androidcalendar.R;

/**
 * Utility class for animating the alpha of the children of a ViewGroup.
 */
public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

    /**
     * Shared instance that animators can use to drive the children's alpha of any ViewGroup.
     */
    public static final ChildrenAlphaProperty childrenAlpha = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    public ChildrenAlphaProperty(Class<Float> type, String name) {
        super(type, name);
    }

    @NonNull
    @Override
    public Float get(@NonNull ViewGroup object) {
        Float alpha = (Float) object.getTag(R.id.mtrl_internal_children_alpha_tag);
        return alpha == null ? Float.valueOf(1.0F) : alpha;
    }

    @Override
    public void set(@NonNull ViewGroup object, @NonNull Float value) {
        float alpha = value;
        object.setTag(R.id.mtrl_internal_children_alpha_tag, value);
        for (int i = 0; i < object.getChildCount(); ++i) {
            object.getChildAt(i).setAlpha(alpha);
        }
    }
}
