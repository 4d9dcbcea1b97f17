package app.ad.callback;

/**
 * 广告回调：开屏、横幅与激励视频共用
 */
public interface AdCallback {
    /** 广告已展示 */
    void onAdShow();

    /** 广告被点击 */
    default void onAdClick() {
    }

    /** 广告加载或展示失败 */
    void onAdError(String message);

    /** 倒计时，剩余毫秒 */
    void onAdTick(long millisUntilFinished);

    /** 广告关闭（激励视频：未获得奖励就关闭） */
    void onAdClosed();

    /** 激励视频奖励已发放 */
    default void onRewardVerify() {
    }
}
