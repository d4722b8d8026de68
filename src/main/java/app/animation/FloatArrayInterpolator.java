/*
 * Maps animation progress to a piecewise-linear curve through evenly spaced stop values held in
 * `stops`. Inputs at or beyond the ends return exactly 0 and 1, whatever the first and last stops
 * hold. `getInterpolation` picks the segment containing the input and blends its two neighbouring
 * stops.
 */
package app.animation;

import app.math.MathUtils;

import android.view.animation.Interpolator;

public abstract class FloatArrayInterpolator implements Interpolator {

    public final float[] stops;

    public final float avgStep;

    public FloatArrayInterpolator(float[] stops) {
        this.stops = stops;
        // Width of one segment in input units; a finite step needs at least two stops.
        this.avgStep = 1.0f / (stops.length - 1);
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        float[] stops = this.stops;
        // With 5 stops, the step is 0.25. Input 0.6 gives segment 2 at fraction 0.4. min() keeps
        // index + 1 inside the array.
        int index = Math.min((int) ((stops.length - 1) * input), stops.length - 2);
        float step = this.avgStep;
        float from = stops[index];
        // The third argument is the position inside the segment, from 0 to 1: (0.6 - 2 * 0.25) /
        // 0.25 = 0.4 in the five-stop example.
        return MathUtils.interpolate(stops[index + 1], from, (input - (index * step)) / step, from);
    }
}
