/*
 * Turns splash ad events into AdCallback calls and places the loaded splash view into the
 * container. Load errors and timeouts become onAdError. A missing ad or view, a null container or
 * a finishing activity ends the splash through onAdClosed. After a load, the interaction listener
 * maps show to onAdShow and both skip and time-over to onAdClosed; clicks are not forwarded.
 */
package app.ad.splash;

import app.ad.callback.AdCallback;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 穿山甲开屏回调
 */
public class TTSplashListener implements TTAdNative.SplashAdListener {
    // 业务回调
    public final AdCallback callback;
    // 承载容器
    public final RelativeLayout container;
    public final Activity activity;

    public TTSplashListener(FeedAdPreloader adPreloader, AdCallback callback, RelativeLayout container, Activity activity) {
        this.callback = callback;
        this.container = container;
        this.activity = activity;
    }

    @MainThread
    @Override
    public void onError(int code, String message) {
        // Concatenating with an empty string turns a null message into the text "null".
        callback.onAdError("" + message);
    }

    @MainThread
    @Override
    public void onTimeout() {
        callback.onAdError("请求广告超时");
    }

    @MainThread
    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // A missing ad ends the splash through onAdClosed, not through onError.
        if (ad == null) {
            // 未获取开屏广告
            callback.onAdClosed();
            return;
        }
        View adView = ad.getSplashView();
        // 检查
        if (adView == null || container == null || activity.isFinishing()) {
            callback.onAdClosed();
        } else {
            // 添加SplashView
            container.removeAllViews();
            container.addView(adView);
        }
        // 设置交互监听
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdShow(View view, int i) {
                callback.onAdShow();
            }

            @Override
            public void onAdClicked(View view, int i) {
            }

            @Override
            public void onAdSkip() {
                callback.onAdClosed();
            }

            @Override
            public void onAdTimeOver() {
                callback.onAdClosed();
            }
        });
    }
}
