/*
 * Starts APK downloads through the platform DownloadManager and keeps each system task id by URL
 * in tasks. startDownload refuses a URL whose earlier task is still pending, running or paused,
 * which isDownloading checks by querying the system for that id. A finished or failed task allows
 * a new download, which replaces the map entry. getInstance hands out one shared instance built on
 * the application context.
 */
package app.ad.splash.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.yingyongduoduo.ad.bean.ADBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads promoted apps through the system download service, one download per URL at a time.
 */
public class DownloadManager {
    /**
     * Created lazily by getInstance. The constructor is public, so other instances with their own
     * task maps can exist.
     */
    public static DownloadManager instance;

    public final Context context;
    /** 下载地址 -> 系统下载任务 id */
    public final Map<String, Long> tasks = new HashMap<>();

    public DownloadManager(Context context) {
        // Holding the application context keeps the shared instance from holding an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /**
     * Starts downloading the bean's package. Returns false when the same URL is still
     * downloading (or the bean has no URL).
     */
    public synchronized boolean startDownload(ADBean bean) {
        String url = bean.getAd_apkurl();
        // Both methods synchronize on the instance, so two taps for the same URL can't both pass
        // this check.
        if (TextUtils.isEmpty(url) || isDownloading(url)) {
            return false;
        }
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
        request.setTitle(bean.getAd_name());
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is named after the ad plus .apk and saved in the app's external Downloads
        // folder.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, bean.getAd_name() + ".apk");
        // enqueue returns the system id; putting it replaces any earlier id for the same URL.
        tasks.put(url, systemManager().enqueue(request));
        return true;
    }

    /**
     * An unknown URL, a missing system row or any status other than pending, running or paused
     * counts as not downloading.
     */
    public final boolean isDownloading(String url) {
        Long id = tasks.get(url);
        if (id == null) {
            return false;
        }
        Cursor cursor = systemManager().query(new android.app.DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return false;
        }
        try {
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_STATUS));
                return status == android.app.DownloadManager.STATUS_PENDING
                        || status == android.app.DownloadManager.STATUS_RUNNING
                        || status == android.app.DownloadManager.STATUS_PAUSED;
            }
            return false;
        } finally {
            // The cursor is closed on every path, including the early returns inside the try.
            cursor.close();
        }
    }

    /**
     * Looked up on every call instead of being kept in a field.
     */
    public final android.app.DownloadManager systemManager() {
        return (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
}
