/*
 * Declares a release hook that receives the non-null refresh kernel.
 */
package app.ad.callback;

import com.scwang.smart.refresh.layout.api.RefreshKernel;

import androidx.annotation.NonNull;

public interface ReleaseCallback {
    /**
     * @param kernel 内核
     */
    void onRelease(@NonNull RefreshKernel kernel);
}
