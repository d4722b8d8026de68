/*
 * Returns a value a fraction of the way along the span from `from` to `to`, measured from a
 * separate base.
 */
package app.math;

/**
 * Linear interpolation between two floats.
 */
public final class MathUtils {
    private MathUtils() {
    }

    // base + fraction * (to - from); with base = from, fraction 0.25 between 0 and 8 gives 2.
    public static float interpolate(float to, float from, float fraction, float base) {
        return base + fraction * (to - from);
    }
}
