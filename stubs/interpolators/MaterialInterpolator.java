// Library stand-in (project name kept): the three androidx look-up-table interpolators merged under one type.
package interpolators;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public final class MaterialInterpolator implements Interpolator {
    public static final int DEFAULT_TYPE = 2;
    private final Interpolator curve;

    // 0 fast-out-slow-in, 1 fast-out-linear-in, other linear-out-slow-in.
    public MaterialInterpolator(int type) {
        curve = type == 0 ? new FastOutSlowInInterpolator()
                : type == 1 ? new FastOutLinearInInterpolator() : new LinearOutSlowInInterpolator();
    }

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
