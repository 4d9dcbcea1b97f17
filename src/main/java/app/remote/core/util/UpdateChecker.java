/*
 * Compares a version code from the cached login configs with the app's own. When the configs' code
 * is newer, it offers the download URL in a dialog.
 */
package app.remote.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vallerix.net.net.CacheUtils;
import com.vallerix.net.net.common.vo.LoginVO;
import com.vallerix.net.net.util.PublicUtil;

/**
 * Offers the download of a newer version announced by the loaded configs.
 */
public class UpdateChecker {

    /**
     * When the configs' versionCode is above the app's own, shows a dialog with app_download_url
     * that opens it on confirm. Silent otherwise (also without configs or URL).
     */
    public static void check(Activity activity) {
        LoginVO loginVO = CacheUtils.getLoginData();
        String url = loginVO.getDownloadUrl();
        int latest;
        try {
            // A missing key parses as 0, and a value that is not a whole number ends the check.
            latest = Integer.parseInt(loginVO.getConfig("versionCode", "0").trim());
        } catch (NumberFormatException e) {
            return;
        }
        // For example, configs "12" against an own code of 11 shows the dialog; 12 or higher, an
        // empty URL or a finishing activity returns instead.
        if (latest <= PublicUtil.getVersionCode(activity) || TextUtils.isEmpty(url) || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("有新版本可以下载：\n" + url)
                .setPositiveButton("下载", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .setNegativeButton("取消", null)
                .show();
    }
}
