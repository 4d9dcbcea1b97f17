/*
 * Base fragment that can create a FeedAdPreloader when its view is created and destroys it in
 * onDestroy. It also offers a single lazily built ProgressDialog shown by showLoading and hidden
 * by dismissLoading. A subclass opts into the preloader by overriding usesPresenter to return
 * true.
 */
package app.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ad.splash.FeedAdPreloader;

public class BaseFragment extends Fragment {
    public FeedAdPreloader presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The preloader is created only when a subclass opts in; otherwise presenter stays null,
        // which onDestroy checks for.
        if (usesPresenter()) {
            presenter = new FeedAdPreloader();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns false by default, so no preloader is created unless a subclass overrides this.
     */
    public boolean usesPresenter() {
        return false;
    }

    public ProgressDialog loadingDialog;

    /**
     * The dialog is built once and reused. Cancelability is fixed by the isCancel of the first
     * call, and later calls only re-show the dialog.
     */
    public void showLoading(boolean isCancel) {
        if (getActivity() != null) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(getActivity());
                loadingDialog.setCancelable(isCancel);
                loadingDialog.setMessage("请稍候...");
            }
            // Shows only when the dialog is not already visible and the host activity is present
            // and not finishing, since a dialog cannot be shown over a finishing activity.
            if (!loadingDialog.isShowing() && null != getActivity() && !getActivity().isFinishing()) {
                loadingDialog.show();
            }
        }
    }

    public void dismissLoading() {
        // Safe to call before showLoading or repeatedly, because a null or hidden dialog is left
        // alone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null when usesPresenter returned false, or when onCreateView never ran.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
