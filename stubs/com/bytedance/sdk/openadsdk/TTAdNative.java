/* Stand-in for the Pangle (bytedance openadsdk) ad SDK (not served by any registry): every request answers "no ad" on the calling thread. */
package com.bytedance.sdk.openadsdk;

public final class TTAdNative {
    /** 无广告填充 */
    public static final int ERROR_NO_AD = 20001;
    public static final String MSG_NO_AD = "暂无广告";

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        listener.onError(ERROR_NO_AD, MSG_NO_AD);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        listener.onError(ERROR_NO_AD, MSG_NO_AD);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
