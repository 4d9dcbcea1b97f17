/*
 * Collects preloaded exit-dialog ads by appending every delivered express view to the shared
 * static list FeedAdDialog.cachedAdViews; a no-fill is only logged.
 */
package app.ad.dialog;

import android.util.Log;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Preloads exit-dialog ads: every loaded view is added to FeedAdDialog.cachedAdViews.
 */
public class NativeAdListener implements NativeExpressAD.NativeExpressADListener {

    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        if (views == null || views.isEmpty()) {
            return;
        }
        // The list may still be null when the first batch arrives, and later batches append after
        // it.
        if (FeedAdDialog.cachedAdViews == null) {
            FeedAdDialog.cachedAdViews = new ArrayList<>();
        }
        FeedAdDialog.cachedAdViews.addAll(views);
    }

    @Override
    public void onNoAD(AdError error) {
        // A null error logs an empty reason.
        Log.i("NativeAdListener", "no ad: " + (error != null ? error.getErrorMsg() : ""));
    }
}
