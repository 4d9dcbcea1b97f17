/*
 * Dialog button handler that starts downloading the given ad through DownloadManager and reports
 * the outcome in a toast; the button index is ignored.
 */
package app.ad.download;

import app.ad.splash.util.DownloadManager;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.yingyongduoduo.ad.bean.ADBean;

/**
 * 下载广告点击事件
 */
public final class DownloadClickListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final ADBean bean;

    public DownloadClickListener(Context context, ADBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A true result shows the start message, and a false result shows the already-downloading
        // message.
        if (DownloadManager.getInstance(context).startDownload(bean)) {
            Toast.makeText(context, "开始下载:" + bean.getAd_name(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, bean.getAd_name() + " 已经在下载了:", Toast.LENGTH_SHORT).show();
        }
    }
}
