/*
 * Links a refresh layout to the collapsing app bars of a CoordinatorLayout. bindRefreshLayout acts
 * only when the given view is a CoordinatorLayout: it turns off nested scrolling on the refresh
 * layout and attaches offset listeners, and it swallows any error. Each listener reports to the
 * callback whether its app bar is fully expanded or fully collapsed. The callback must be an
 * OffsetHandler, because it is cast on every offset change.
 */
package app.ad.layout;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import app.refresh.smart.core.impl.OffsetHandler;
import app.ad.callback.OffsetCallback;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CoordinatorHelper {

    public static void bindRefreshLayout(View view, RefreshKernel refreshKernel, final OffsetCallback listener) {
        try {
            if (view instanceof CoordinatorLayout) {
                RefreshLayout refreshLayout = refreshKernel.getRefreshLayout();
                refreshLayout.setEnableNestedScroll(false);
                attachOffsetListeners((CoordinatorLayout) view, listener);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void attachOffsetListeners(ViewGroup viewGroup, final OffsetCallback listener) {
        // Only direct children are scanned, from last to first.
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // With a scroll range of 300, offset 0 makes isFirst true, and offset -300
                        // makes isLast true because 300 + -300 is 0.
                        boolean isFirst = verticalOffset >= 0;
                        boolean isLast = appBarLayout.getTotalScrollRange() + verticalOffset <= 0;

                        //信息回调
                        ((OffsetHandler) listener).updateEdges(isFirst, isLast);
                    }
                });
            }
        }
    }
}
