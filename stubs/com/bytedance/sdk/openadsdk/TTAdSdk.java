/* Stand-in for the Pangle (bytedance openadsdk) ad SDK (not served by any registry): initialises locally, no network. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static boolean initSuccess;
    private static TTAdManager manager;

    private TTAdSdk() {
    }

    /** Reports success at once; the config is kept by the manager. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        manager = new TTAdManager(config);
        initSuccess = true;
        if (callback != null) {
            callback.success();
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /** Null until init has run. */
    public static TTAdManager getAdManager() {
        return manager;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
