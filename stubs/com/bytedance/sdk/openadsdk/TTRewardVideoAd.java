/* Stand-in for the Pangle (bytedance openadsdk) ad SDK (not served by any registry): a loaded reward video (the stand-in never loads one). */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClose();

        void onRewardVerify(boolean verified);
    }
}
