/* Stand-in for the Umeng analytics SDK (not served by any registry): keeps the settings locally, sends nothing. */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static String appKey;
    public static String channel;
    public static boolean initialized;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    /**
     * deviceType and pushSecret are ignored here; Umeng's init uses them.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        preInit(context, appKey, channel);
        initialized = true;
        Log.d("UMConfigure", "analytics stand-in initialised, channel " + channel);
    }
}
