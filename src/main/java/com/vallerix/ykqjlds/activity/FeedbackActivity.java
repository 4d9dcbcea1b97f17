/*
 * Collects a phone number and feedback text and checks them in order when the commit button is
 * tapped. On success it shows a progress dialog for two seconds, then a toast, and closes the
 * screen. Validation stops at the first failure and shows a Snackbar anchored to the failing
 * field, and submitFeedback runs only after all three checks pass.
 */
package com.vallerix.ykqjlds.activity;

import app.databinding.FeedbackBinding;
import app.util.PhoneNumberValidator;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.xierbazi.yaokongqi.R;
import com.vallerix.ykqjlds.base.BaseActivity;

public class FeedbackActivity extends BaseActivity<FeedbackBinding> implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews() {
        setBackNavigation();
        setTitle("");
        showTitle("意见反馈");

        findViewById(R.id.btCommit).setOnClickListener(this);
        binding.etRemark.setHintText("请输入你的反馈内容");
    }

    @Override
    public boolean hasPresenter() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        //广告代码
        presenter.loadBanner(findViewById(R.id.adLinearLayout), this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btCommit:
                // The input is trimmed, so a phone field of only spaces fails here rather than in
                // the validator.
                if (TextUtils.isEmpty(binding.etPhone.getEditableText().toString().trim())) {
                    binding.etPhone.setError("");
                    Snackbar.make(binding.etPhone, "请输入手机号码", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                // Reached only with a non-blank number; the same trimmed text is checked by
                // PhoneNumberValidator.
                if (!PhoneNumberValidator.isValid(binding.etPhone.getEditableText().toString().trim())) {
                    binding.etPhone.setError("");
                    Snackbar.make(binding.etPhone, "请输入正确的手机号码", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(binding.etRemark.getContentText().trim())) {
                    Snackbar.make(binding.etRemark, "请输入反馈内容", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                submitFeedback();
                break;
        }
    }

    public final void submitFeedback() {
        showProgressDialog("提示", "提交中...", false);

        // Runs for 2000 ms with ticks every 1000 ms. onTick does nothing, so only onFinish acts:
        // it hides the progress dialog, shows the toast and finishes the activity.
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                hideProgressDialog();

                Toast.makeText(FeedbackActivity.this, "提交成功，谢谢您的反馈！", Toast.LENGTH_SHORT).show();

                finish();
            }
        }.start();
    }
}
