/*
 * Drives the ads on one screen: a splash and a reward video through TTAdNative, a banner through
 * the express ad loader, and the exit-dialog preload. Every TTAdNative request goes through
 * createAdNative, which starts the SDK holder first; when no manager exists, the caller gets
 * onAdError. The banner fields belong to the instance and are cleared by destroy. startTime is
 * static and only the first splash sets it.
 */
package app.ad.splash;

import app.ad.callback.AdCallback;
import app.ad.dialog.FeedAdDialog;
import app.ad.download.AdManager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Per-screen ad presenter: splash, banner and reward video, plus the exit-dialog preload.
 */
public class FeedAdPreloader {
    /** 开屏广告位（占位） */
    public static final String SPLASH_CODE_ID = "887000001";
    /** 激励视频广告位（占位） */
    public static final String REWARD_CODE_ID = "945000001";
    /** 横幅广告位（占位） */
    public static final String BANNER_POS_ID = "1000000001";
    /** 退出弹窗信息流广告位（占位） */
    public static final String FEED_POS_ID = "1000000002";
    /**
     * Timeout passed to loadSplashAd with each splash request.
     */
    public static final int SPLASH_TIMEOUT = 3000;

    /** 开屏开始时间，0 表示尚未开始 */
    public static long startTime;

    /**
     * Set by loadBanner and read by the banner listener when views arrive; destroy nulls it so a
     * late load adds nothing.
     */
    public ViewGroup bannerContainer;
    /**
     * The banner view currently shown, kept until destroy.
     */
    public NativeExpressADView bannerView;

    /**
     * Preloads ads for the exit dialog into FeedAdDialog.cachedAdViews, when ads are on.
     */
    public static void preload(Context context) {
        // With adEnabled off nothing is requested and the cached views stay as they are.
        if (AdManager.isAdEnabled()) {
            FeedAdDialog.loadAd(context, FEED_POS_ID);
        }
    }

    /**
     * Requests a splash ad into the container; every outcome reaches the callback. A skip view,
     * when given, closes the splash on tap.
     */
    public void showSplashAd(Activity activity, RelativeLayout container, View skipView, final AdCallback callback) {
        // Only the first splash records the time, and because the field is static it stays set for
        // later presenters.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        }
        if (skipView != null) {
            // Tapping skip reports onAdClosed straight away, whatever the load outcome.
            skipView.setOnClickListener(v -> callback.onAdClosed());
        }
        TTAdNative adNative = createAdNative(activity);
        // No ad manager means the SDK did not start, so the caller learns of it through onAdError
        // instead of waiting.
        if (adNative == null) {
            callback.onAdError("广告未初始化");
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(SPLASH_CODE_ID).build();
        // TTSplashListener gets this presenter, the callback, the container and the activity, so
        // it can place the ad and report its events.
        adNative.loadSplashAd(slot, new TTSplashListener(this, callback, container, activity), SPLASH_TIMEOUT);
    }

    /**
     * Shows a banner in the container when one is loaded; with no ad the container stays empty.
     */
    public void loadBanner(ViewGroup container, Activity activity) {
        // On these early returns nothing is stored, so any earlier bannerContainer stays.
        if (container == null || activity == null || !AdManager.isAdEnabled()) {
            return;
        }
        bannerContainer = container;
        new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), BANNER_POS_ID,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> views) {
                        // The container is null after destroy, so a load that finishes later is
                        // dropped.
                        if (bannerContainer == null || views == null || views.isEmpty()) {
                            return;
                        }
                        // Only the first view is used; loadAD(1) asks for one.
                        bannerView = views.get(0);
                        // Clearing first keeps a single banner in the container when loadBanner
                        // runs again.
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(bannerView);
                        // The view is rendered once it is inside the container.
                        bannerView.render();
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        Log.i("FeedAdPreloader", "banner: " + (error != null ? error.getErrorMsg() : ""));
                    }
                }).loadAD(1);
    }

    /**
     * Loads and plays a reward video. Closing before the reward reaches onAdClosed; a failed load
     * reaches onAdError.
     */
    public void showRewardVideo(Activity activity, final AdCallback callback) {
        TTAdNative adNative = createAdNative(activity);
        if (adNative == null) {
            callback.onAdError("广告未初始化");
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(REWARD_CODE_ID).build();
        adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Concatenating with an empty string turns a null message into the text "null"
                // instead of passing null.
                callback.onAdError("" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A finishing activity can't host the video, so the load is reported as an error
                // and nothing is shown.
                if (ad == null || activity.isFinishing()) {
                    callback.onAdError("未获取到激励视频");
                    return;
                }
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Per-ad flag, set on the first verified reward so onRewardVerify fires once
                    // and the close that follows is not reported as onAdClosed.
                    boolean rewarded;

                    @Override
                    public void onAdShow() {
                        callback.onAdShow();
                    }

                    @Override
                    public void onAdClose() {
                        // A close after the reward reports nothing, because onRewardVerify has
                        // already reached the caller.
                        if (!rewarded) {
                            callback.onAdClosed();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean verified) {
                        // Unverified or repeated reward events are ignored.
                        if (verified && !rewarded) {
                            rewarded = true;
                            callback.onRewardVerify();
                        }
                    }
                });
                // Playback starts as soon as the ad has loaded.
                ad.showRewardVideoAd(activity);
            }
        });
    }

    /**
     * Drops the banner; the presenter is not used afterwards.
     */
    public void destroy() {
        // Removing the views detaches the banner; a later load then sees a null container and
        // drops its result.
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            bannerContainer = null;
        }
        bannerView = null;
    }

    /**
     * Calls initSdk on every request with the application context and returns null when the holder
     * has no manager, which both callers turn into onAdError.
     */
    public final TTAdNative createAdNative(Context context) {
        AdSdkHolder.initSdk(context.getApplicationContext());
        TTAdManager manager = AdSdkHolder.getAdManager();
        return manager != null ? manager.createAdNative(context) : null;
    }
}
