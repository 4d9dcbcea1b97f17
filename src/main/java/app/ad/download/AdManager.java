/*
 * Reads the ad switches from the cached login configs, starts the ad SDK, and serves
 * self-promotion ads. getBeans filters selfAds through isInstalled, shuffles them and caps the
 * count. openAd launches an installed app directly; otherwise it shows a confirm dialog whose
 * download button is handled by DownloadClickListener.
 */
package app.ad.download;

import app.ad.splash.AdSdkHolder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vallerix.net.net.CacheUtils;
import com.yingyongduoduo.ad.bean.ADBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ad switches (from the configs handed out at sign-in) and the self-promotion ads.
 */
public class AdManager {
    /** 穿山甲应用 id（占位） */
    public static final String TT_APP_ID = "5000000";

    /**
     * Self-promotion ads handed out by the ad service; the stand-in service hands out none.
     */
    public static final List<ADBean> selfAds = new ArrayList<>();

    /**
     * Initialises the ad SDK once; later calls do nothing.
     */
    public static void init(Context context) {
        // The application context is passed so the SDK holder does not keep an Activity.
        AdSdkHolder.init(context.getApplicationContext(), TT_APP_ID);
    }

    /** 是否展示广告（配置 adEnabled，默认开启） */
    public static boolean isAdEnabled() {
        // A missing key falls back to true, so ads show unless the config turns them off.
        return CacheUtils.getLoginData().getConfigBoolean("adEnabled", true);
    }

    /** 是否需要观看激励视频（配置 rewardEnabled，默认开启） */
    public static boolean isRewardEnabled() {
        return CacheUtils.getLoginData().getConfigBoolean("rewardEnabled", true);
    }

    /**
     * Up to n self-promotion ads in random order, leaving out apps already installed.
     */
    public static List<ADBean> getBeans(Context context, int n) {
        List<ADBean> beans = new ArrayList<>();
        for (ADBean bean : selfAds) {
            // Apps that already have a launcher entry are never promoted.
            if (!isInstalled(context, bean.getAd_packagename())) {
                beans.add(bean);
            }
        }
        Collections.shuffle(beans);
        // Example: with 5 uninstalled beans and n = 3, the first 3 after shuffling come back in a
        // new list; with 2 beans, both come back.
        return beans.size() > n ? new ArrayList<>(beans.subList(0, n)) : beans;
    }

    /**
     * Opens the promoted app when installed; otherwise asks whether to download it.
     */
    public static void openAd(Context context, ADBean bean) {
        if (isInstalled(context, bean.getAd_packagename())) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(bean.getAd_packagename());
            // With no launch intent, control falls through to the download dialog.
            if (intent != null) {
                // NEW_TASK lets a non-Activity context start the other app.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("确定要下载" + bean.getAd_name() + "吗？")
                .setPositiveButton("下载", new DownloadClickListener(context, bean))
                .setNegativeButton("取消", new NoopClickListener())
                .show();
    }

    /**
     * A package counts as installed only when it has a launcher intent; an empty or null name
     * counts as not installed.
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }
}
