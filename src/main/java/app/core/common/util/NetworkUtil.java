/*
 * Reports whether a network is connected, and of which type, as a small int code using the
 * deprecated NetworkInfo API.
 */
package app.core.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetworkUtil {

    /** The active network's ConnectivityManager type plus 1 (wifi 2, mobile 1), or 0 when not connected. */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Example: TYPE_WIFI is 1, so wifi returns 2; TYPE_MOBILE is 0, so mobile returns 1, which
        // leaves 0 for no connection.
        return info.getType() + 1;
    }
}
