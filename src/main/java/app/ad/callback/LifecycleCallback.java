package app.ad.callback;

/**
 * 组合准备与释放两个回调
 */
public interface LifecycleCallback extends ReadyCallback, ReleaseCallback {
}
