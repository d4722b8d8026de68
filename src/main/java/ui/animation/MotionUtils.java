package ui.animation;

import app.math.MathUtils;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/** Convenience class holding motion-related helper methods. **/
public abstract class MotionUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final FastOutLinearInInterpolator emphasizeInterpolator = new FastOutLinearInInterpolator();
    public static final FastOutSlowInInterpolator standardInterpolator = new FastOutSlowInInterpolator();
    public static final LinearOutSlowInInterpolator defaultInterpolator = new LinearOutSlowInInterpolator();
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Linearly interpolate between two values.
     * @param from    The start value
     * @param to    The end value
     * @param fraction    The fraction from the start to the end
     */
    public static float lerp(float from, float to, float fraction) {
        return MathUtils.interpolate(to, from, fraction, from);
    }

    /**
     * Linearly interpolate between two values, but the fraction will be between two points.
     * @param from    The start value
     * @param to    The end value
     * @param inputMinimum    The input value that maps to the start value
     * @param inputMaximum    The input value that maps to the end value
     * @param input    The input value that maps between inputMinimum and inputMaximum
     **/
    public static float interpolateClamped(
            float from, float to, float inputMinimum, float inputMaximum, float input) {
        // Inputs at or outside the range clamp to the end values, so the division below only runs
        // when inputMinimum < input < inputMaximum, and its divisor is never zero.
        if (input <= inputMinimum) {
            return from;
        }

        if (input >= inputMaximum) {
            return to;
        }

        // Example: from 0, to 100, range 10..20 and input 15 give a fraction of 0.5, so the result
        // is 50.
        return MotionUtils.lerp(
                from, to, (input - inputMinimum) / (inputMaximum - inputMinimum));
    }

    /**
     * Linearly interpolate between two integers.
     * @param start The start value
     * @param end The end value
     * @param fraction    The fraction from the start to the end
     */
    public static int lerpInt(float fraction, int start, int end) {
        // The fraction is not clamped, and the product is rounded half up. Example: start 10, end
        // 20, fraction 0.25 gives 2.5, which rounds to 3, so the result is 13.
        return start + Math.round(fraction * (end - start));
    }
}
