/*
 * Maps a numeric category id to a drawable and sets it on an image view; both list adapters call
 * it.
 */
package app.remote.core.util;

import android.widget.ImageView;

import com.xierbazi.yaokongqi.R;

/**
 * Picks the icon shown beside a device category.
 */
public class CategoryIcon {

    /**
     * Sets the icon of the category id (1 空调 … 14 Dyson); any other id gets the generic icon.
     */
    public static void setIcon(int categoryId, ImageView imageView) {
        // A null view is ignored, so callers need not check for it.
        if (imageView == null) {
            return;
        }
        int icon;
        // For example, 2 gives the TV icon and 7 the fan icon; 0, negative ids and ids of 15 or
        // more all get the generic icon.
        switch (categoryId) {
            case 1: icon = R.drawable.ic_category_ac; break;
            case 2: icon = R.drawable.ic_category_tv; break;
            case 3: icon = R.drawable.ic_category_stb; break;
            case 4: icon = R.drawable.ic_category_net_box; break;
            case 5: icon = R.drawable.ic_category_iptv; break;
            case 6: icon = R.drawable.ic_category_dvd; break;
            case 7: icon = R.drawable.ic_category_fan; break;
            case 8: icon = R.drawable.ic_category_projector; break;
            case 9: icon = R.drawable.ic_category_speaker; break;
            case 10: icon = R.drawable.ic_category_light; break;
            case 11: icon = R.drawable.ic_category_stb_other; break;
            case 12: icon = R.drawable.ic_category_robot; break;
            case 13: icon = R.drawable.ic_category_air_cleaner; break;
            case 14: icon = R.drawable.ic_category_dyson; break;
            default: icon = R.drawable.ic_category_other; break;
        }
        // This replaces whatever image a recycled view still shows.
        imageView.setImageResource(icon);
    }
}
