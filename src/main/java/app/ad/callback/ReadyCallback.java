package app.ad.callback;

import com.scwang.smart.refresh.layout.api.RefreshKernel;

import androidx.annotation.NonNull;

/**
 * 事件回调
 */
public interface ReadyCallback {
    /**
     * @param kernel 内核
     */
    void onReady(@NonNull RefreshKernel kernel);

}
