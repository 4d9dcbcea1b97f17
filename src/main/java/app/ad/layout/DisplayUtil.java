/*
 * Converts between dp and pixels using the system display density; the instance form keeps the
 * density read at construction.
 */
package app.ad.layout;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayUtil {
    public float density;
    public DisplayUtil() {
        density = Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Adding 0.5 rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to
        // 28 px.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public static float pxToDp(int px) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return px / displayMetrics.density;
    }

    public int toPixels(float dp) {
        return (int) (this.density * dp + 0.5f);
    }
}
