/*
 * Shows the app name and version, plus three cards: an up-to-date notice, account deletion and a
 * merge feature. The last two open only for a logged-in user. BaseActivity drives the lifecycle:
 * initViews fills the views and wires the card clicks, and the presenter enabled by hasPresenter
 * loads an ad banner on each resume.
 */
package com.vallerix.ykqjlds.activity;

import app.databinding.AboutBinding;
import app.dialog.DeleteAccountDialog;
import app.dialog.MergeFeatureDialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.xierbazi.yaokongqi.R;
import com.vallerix.net.net.CacheUtils;
import com.vallerix.net.net.util.PublicUtil;
import com.vallerix.ykqjlds.base.BaseActivity;

public class AboutActivity extends BaseActivity<AboutBinding> implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        setBackNavigation();
        setTitle("");
        showTitle("关于我们");

        binding.tvAppName.setText(PublicUtil.getAppName(this));
        binding.tvVersion.setText("V" + PublicUtil.getVersionName(this));

        binding.cardUpdate.setOnClickListener(this::onCheckUpdateClick);
        binding.cardLayout.setOnClickListener(this::onDeleteAccountClick);
        binding.cardMergeFeature.setOnClickListener(this::onMergeFeatureClick);
    }

    /**
     * No version lookup is made; the same notice appears on every tap, anchored to the version
     * text.
     */
    private void onCheckUpdateClick(View v) {
        Snackbar.make(binding.tvVersion, "当前已是最新版本", Snackbar.LENGTH_SHORT).show();
    }

    private void onDeleteAccountClick(View v) {
        // A null or empty cached user id both count as logged out, so the dialog opens only when
        // an id is stored.
        if (TextUtils.isEmpty(CacheUtils.getLoginData().getUserId())) {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            DeleteAccountDialog dialog = new DeleteAccountDialog(this);
            dialog.show();
        }
    }

    /**
     * Uses the same login check as onDeleteAccountClick before the merge dialog opens.
     */
    private void onMergeFeatureClick(View v) {
        if (TextUtils.isEmpty(CacheUtils.getLoginData().getUserId())) {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            MergeFeatureDialog dialog = new MergeFeatureDialog(this);
            dialog.show();
        }
    }

    @Override
    public boolean hasPresenter() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once in initViews, so the banner request repeats each
        // time the screen returns to the front.
        presenter.loadBanner(findViewById(R.id.adLinearLayout), this);
    }

}
