/*
 * Runs the launch screen. On first launch a privacy dialog must be accepted before anything else
 * runs; on later launches the app goes straight to logging in and showing ads. Every path that
 * continues ends in the main-thread handler, which starts MainActivity and finishes this screen.
 * The triggers are the ad closing, the fourth ad error, ads being disabled, or an 8-second
 * fallback that a shown ad cancels. The handler's messages 1 and 2 and adRetryCount are the state
 * shared between the ad callbacks and the startup steps.
 */
package com.vallerix.ykqjlds.activity;

import app.ad.splash.FeedAdPreloader;
import app.ad.callback.AdCallback;
import app.ad.download.AdManager;
import app.dialog.PrivacyDialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xierbazi.yaokongqi.R;
import com.vallerix.net.net.CacheUtils;
import com.vallerix.net.net.InterfaceManager.WelecomeInterface;
import com.vallerix.net.net.event.LoginEvent;
import com.vallerix.net.net.util.PublicUtil;
import com.vallerix.net.net.util.SharePreferenceUtils;
import com.vallerix.ykqjlds.MainActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends AppCompatActivity {
    public RelativeLayout adLayout;
    /**
     * Counts ad errors so far; with the check in onAdError, errors one to three each trigger
     * another attempt and the fourth gives up, so at most four loads are made.
     */
    public int adRetryCount;  //广告重试次数
    public final ExecutorService executor = Executors.newSingleThreadExecutor(); // 异步线程池
    public boolean isFirstLoad = true;
    public FeedAdPreloader splashAd = new FeedAdPreloader();



    /**
     * Both messages do the same thing: message 2 is the 8-second fallback armed in execute, and
     * message 1 is the 500 ms jump armed in onAdDismissed. It runs on the main looper, so the
     * activity switch happens on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 到主页
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    Intent intent2 = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent2);
                    finish();
                    break;
            }
        }
    };

    public AdCallback adListener = new AdCallback() {
        @Override
        public void onAdShow() {
            // Cancels only the fallback, so a visible ad is not cut off at 8 seconds; from then on
            // only a close or an error leads on.
            if (handler != null) {
                handler.removeMessages(2);
            }
        }

        @Override
        public void onAdClick() {
            Log.i("RSplashActivity", "onAdClick");
        }

        @Override
        public void onAdError(String s) {
            adRetryCount++;
            if (adRetryCount < 4) {
                // Reuses this same listener, so the next failure comes back here with the count
                // one higher.
                splashAd.showSplashAd(WelcomeActivity.this, adLayout, null, adListener);
            } else {
                onAdDismissed();
            }
        }

        @Override
        public void onAdTick(long l) {
        }

        @Override
        public void onAdClosed() {
            skipToMain();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Registered here and unregistered in onDestroy, so loginEventBus only receives events
        // while the screen exists.
        EventBus.getDefault().register(this);

        //判断是否第一次加载应用，如果为true就加载隐私对话框
        isFirstLoad = (boolean) SharePreferenceUtils.get("isFirstLoad", true);
        bindViews();
        // Both branches end in loginOrNot then execute; a refusal finishes the activity without
        // running either.
        if (isFirstLoad) {
            showPrivacyDialog();
        } else {
            loginOrNot();
            execute();
        }
    }

    public final void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.setListener(new PrivacyDialog.PrivacyListener() {
            @Override
            public void onAgree() {
                //同意
                SharePreferenceUtils.put("isFirstLoad", false);
                loginOrNot();
                execute();
            }

            @Override
            public void onRefuse() {
                finish();
            }
        });
        dialog.show();
    }

    public final void loginOrNot() {
        // With no cached user name only configs are loaded; otherwise a login is made with the
        // cached name and password.
        if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            WelecomeInterface.loadConfigs();
        } else {
            WelecomeInterface.login(CacheUtils.getUserPassword().getUserName(), CacheUtils.getUserPassword().getPassword());
        }
    }

    public final void execute() {
        FeedAdPreloader.startTime = 0L;
        if (handler != null) {
            // Safety net: if no ad shows and nothing dismisses within 8000 ms, message 2 opens the
            // main page anyway.
            handler.sendEmptyMessageDelayed(2, 8000);
        }
        // SDK setup runs on the single background thread so it does not block the UI thread. The
        // ad decision is posted back to the UI thread because it uses adLayout.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                //初始化umeng
                UMConfigure.init(WelcomeActivity.this, PublicUtil.metadata(WelcomeActivity.this, "UMENG_APPKEY"), PublicUtil.metadata(WelcomeActivity.this, "UMENG_CHANNEL"),
                        UMConfigure.DEVICE_TYPE_PHONE, null);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                //初始化 bugly
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                // 广告初始化
                AdManager.init(WelcomeActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AdManager.isAdEnabled()) {
                            splashAd.showSplashAd(WelcomeActivity.this, adLayout, null, adListener);
                        } else {
                            onAdDismissed();
                        }
                    }
                });
            }
        });
    }



    /**
     * 初始化UI
     */
    public final void bindViews() {
        adLayout = findViewById(R.id.ad_layout);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEventBus(LoginEvent event) {
        // Only failures are reported; navigation goes on either way, since it depends only on the
        // handler messages.
        if (!event.isSucceed()) {
            Toast.makeText(this, "登录失败， 请退出应用重新进入！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 跳转至主页
     */
    public final void skipToMain() {
        onAdDismissed();
    }

    /**
     * 跳转至主页
     */
    public final void onAdDismissed() {
        // Clearing both messages before sending 1 leaves exactly one pending jump. For example, if
        // an error path and a close both call this, the second call just restarts the 500 ms delay
        // instead of starting MainActivity twice.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            // Drops any pending jump, so a screen destroyed before its timer fires (for example
            // after refusing the dialog) never starts MainActivity.
            handler.removeCallbacksAndMessages(null);
        }
        if (splashAd != null) {
            splashAd.destroy();
        }
        EventBus.getDefault().unregister(this); // 注销 EventBus
    }



}
