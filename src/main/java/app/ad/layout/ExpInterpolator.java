/*
 * Animation interpolator built on an exponential ease with the input scaled by 8, normalized so
 * that input 0 gives 0 and input 1 gives about 1.
 */
package app.ad.layout;

import android.view.animation.Interpolator;

public class ExpInterpolator implements Interpolator {

    public static final float normalizer = 1.0f / exponentialEase(1);
    public static final float offset = 1.0f - normalizer * exponentialEase(1);

    @Override
    public float getInterpolation(float input) {
        float output = normalizer * exponentialEase(input);
        if (output > 0.0f)
            return offset + output;
        return output;
    }

    public static float exponentialEase(float x) {
        final float p = 8.0f;
        x *= p;
        if (x < 1) {
            // This branch handles inputs under 0.125; at x = 1 both branches give e^-1, so the
            // curve has no jump.
            return x - (1.0f - (float) Math.exp(-x));
        }
        float start = (float) Math.exp(-1);
        x -= 1.0f;
        return start + (1.0f - start) * (1.0f - (float) Math.exp(-x));
    }
}
