/*
 * Receives self-promotion ad events: click and show carry the ADBean, and onFailed carries
 * nothing.
 */
package app.ad.splash.callback;

import com.yingyongduoduo.ad.bean.ADBean;

/**
 * 自推广告展示回调
 */
public interface BannerCallback {
    void onClick(ADBean ad);

    void onShow(ADBean ad);

    void onFailed();
}
