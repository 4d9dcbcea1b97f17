/* Stand-in for the Tencent GDT ad SDK (com.qq.e, not served by any registry): every load answers "no ad" on the calling thread. */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

public class NativeExpressAD {
    /** 无广告填充 */
    public static final int ERROR_NO_AD = 5004;

    private final NativeExpressADListener listener;

    /**
     * Context, size and posId are dropped here, while the GDT class uses them for the request.
     */
    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.listener = listener;
    }

    public void loadAD(int count) {
        listener.onNoAD(new AdError(ERROR_NO_AD, "暂无广告"));
    }

    public interface NativeExpressADListener {
        void onADLoaded(java.util.List<NativeExpressADView> views);

        void onNoAD(AdError error);
    }
}
