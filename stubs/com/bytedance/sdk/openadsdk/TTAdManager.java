/* Stand-in for the Pangle (bytedance openadsdk) ad SDK (not served by any registry): hands out ad loaders. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    public final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
