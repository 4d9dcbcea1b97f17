/*
 * Holds the app id and initializes the ad SDK once per process, guarded by a static flag. init
 * stores the id before initSdk runs, because buildConfig reads appId; calling initSdk first would
 * configure the SDK with a null id. The init result is only logged.
 */
package app.ad.splash;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdSdkHolder {

    public static boolean initialized = false;
    public static String appId;

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId) {
        AdSdkHolder.appId = appId;
        initSdk(context);
    }

    public static void initSdk(Context context) {
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Log.i("TTAdManagerHolder", "success: "+ TTAdSdk.isInitSuccess());
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("TTAdManagerHolder", "fail:  code = " + code + " msg = " + msg);
                }
            });
            // Set right after the init call whatever the outcome, so a failed init is not retried
            // by later calls.
            initialized = true;
        }
    }

    public static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(appId)//广告SDK appID
                .useTextureView(false) //不使用TextureView播放视频广告
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(true)  //打开调试日志
                .directDownloadNetworkType()//允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程
                .needClearTaskReset()
                .build();
    }
}
