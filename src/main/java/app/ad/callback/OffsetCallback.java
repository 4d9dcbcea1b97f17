package app.ad.callback;

/**
 * 协调布局偏移回调的标记接口
 */
public interface OffsetCallback {
}
