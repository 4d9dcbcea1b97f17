/*
 * Sets up process-wide state when the app starts: a static instance for getContext, the
 * ActiveAndroid database with the seven model classes it maps, a UMConfigure pre-init on first
 * load, shared preferences, a StrictMode VM policy and the ad manager. All of the activity
 * lifecycle callbacks are empty.
 */
package com.vallerix.ykqjlds;

import app.ad.download.AdManager;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.umeng.commonsdk.UMConfigure;
import com.vallerix.net.net.NetApplication;
import com.vallerix.net.net.util.PublicUtil;
import com.vallerix.net.net.util.SharePreferenceUtils;
import com.vallerix.ykqjlds.bean.Brand;
import com.vallerix.ykqjlds.bean.Category;
import com.vallerix.ykqjlds.bean.City;
import com.vallerix.ykqjlds.bean.IRProtocol;
import com.vallerix.ykqjlds.bean.RemoteControl;
import com.vallerix.ykqjlds.bean.RemoteIndex;
import com.vallerix.ykqjlds.bean.StbOperator;

public class MyApplication extends NetApplication implements  Application.ActivityLifecycleCallbacks {

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getContext() {
        return instance;
    }

    public static MyApplication instance;
    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate so that the rest of startup can reach the instance
        // through getContext.
        instance = this;
        Configuration.Builder builder = new Configuration.Builder(this);
        //数据库表关联
        builder.addModelClasses(RemoteControl.class,
                Category.class,
                Brand.class,
                City.class,
                StbOperator.class,
                RemoteIndex.class,
                IRProtocol.class
                );
        //activeandroid  初始化
        ActiveAndroid.initialize(builder.create());

        // The isFirstLoad flag is read before initSharePreference is called below. preInit runs
        // only while the flag is unset or true, and takes its key and channel from manifest
        // metadata.
        if ((Boolean) SharePreferenceUtils.get("isFirstLoad", true)) {
            UMConfigure.preInit(this, PublicUtil.metadata(this, "UMENG_APPKEY"), PublicUtil.metadata(this, "UMENG_CHANNEL"));
        }
        SharePreferenceUtils.initSharePreference(this);
        StrictMode.VmPolicy.Builder policyBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(policyBuilder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android 7.0 uri
            policyBuilder.detectFileUriExposure();
        }
        // Ads are set up last, after the database and preferences.
        AdManager.init(this);
    }


    @Override
    public void onActivityStarted(@androidx.annotation.NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@androidx.annotation.NonNull Activity activity, @androidx.annotation.NonNull Bundle outState) {

    }

    @Override
    public void onActivityCreated(@androidx.annotation.NonNull Activity activity, @androidx.annotation.Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityPaused(@androidx.annotation.NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@androidx.annotation.NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@androidx.annotation.NonNull Activity activity) {

    }

    @Override
    public void onActivityDestroyed(@androidx.annotation.NonNull Activity activity) {

    }
}
