/*
 * Forwards splash ad events from the SDK to an AdCallback. Dismissal becomes onAdClosed and no
 * fill becomes onAdError, while presentation, clicks and countdown ticks pass straight through.
 * Exposure and load events are ignored.
 */
package app.ad.splash;

import app.ad.callback.AdCallback;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GdtSplashListener implements SplashADListener {
    // 业务回调
    public final AdCallback callback;

    public GdtSplashListener(FeedAdPreloader adPreloader, AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onADDismissed() {
        callback.onAdClosed();
    }

    /**
     * 拉广告失败
     *
     * @param adError 错误信息
     */
    @Override
    public void onNoAD(AdError adError) {
        // A null error is reported as an empty message, so the callback always receives a string.
        callback.onAdError(adError != null ? adError.getErrorMsg() : "");
    }

    /**
     * 开屏页展示
     */
    @Override
    public void onADPresent() {
        callback.onAdShow();
    }

    @Override
    public void onADClicked() {
        callback.onAdClick();
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        callback.onAdTick(millisUntilFinished);
    }

    @Override
    public void onADExposure() {
        // ignore
    }

    /**
     * 开屏拉取成功
     */
    @Override
    public void onADLoaded(long l) {
        // ignore
    }
}
