/*
 * Puts a fixed placeholder drawable into the view; context and url are not used, and a null view
 * is ignored.
 */
package app.ad.splash.util;

import android.content.Context;
import android.widget.ImageView;

import com.yingyongduoduo.ad.R;

/**
 * Ad image loader. Nothing is fetched from the network: the view gets the placeholder image.
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.ad_placeholder);
        }
    }
}
