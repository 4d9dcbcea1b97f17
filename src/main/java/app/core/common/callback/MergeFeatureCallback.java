/*
 * Listener given to the merge dialog. When the merge succeeds, it calls finishRestore on the pay
 * activity it holds, and it takes no other action.
 */
package app.core.common.callback;

import app.dialog.MergeFeatureDialog;

import com.vallerix.ykqjlds.activity.PayVipActivity;

/**
 * Tells the pay screen that features were restored from an order, so it can close.
 */
public class MergeFeatureCallback implements MergeFeatureDialog.MergeListener {
    public final PayVipActivity activity;

    public MergeFeatureCallback(PayVipActivity activity) {
        this.activity = activity;
    }

    public void onMergeSuccess() {
        activity.finishRestore();
    }
}
