/* Stand-in for the Tencent GDT ad SDK (com.qq.e, not served by any registry): the view of one native express ad. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    /** Lays out the ad content; the stand-in view has none. */
    public void render() {
        requestLayout();
    }
}
