/*
 * Reads the current display metrics from the context's resources to give pixel width, height and
 * dp-to-pixel conversion.
 */
package app.core.ui.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and dp conversion.
 */
public class ScreenSizeUtil {

    public static int getWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** dp to pixels, rounded. */
    public static int dpToPx(int dp, Context context) {
        // Example: 16 dp at density 2.75 is 44 px, and 10 dp at 1.5 is 15 px; fractions round to
        // the nearest pixel.
        return Math.round(dp * metrics(context).density);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
