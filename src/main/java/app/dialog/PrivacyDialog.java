/*
 * Shows the privacy notice and waits for the user to accept or refuse, with links to the privacy
 * and user agreement screens that leave the dialog open. The dialog cannot be cancelled by the
 * back key or an outside tap, so only the two buttons close it. Each button dismisses first and
 * then calls the matching PrivacyListener method. The context passed in must be an Activity,
 * because its window manager is used to measure the screen.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xierbazi.yaokongqi.R;
import com.vallerix.net.net.util.PublicUtil;
import com.vallerix.ykqjlds.activity.UserAgreementActivity;

public class PrivacyDialog extends Dialog implements android.view.View.OnClickListener{
    /**
     * Told of the user's choice by both buttons.
     */
    public PrivacyListener listener;
    public Context context;

    public PrivacyDialog setListener(PrivacyListener privacyListener) {
        this.listener = privacyListener;
        return this;
    }

    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initViews();
    }



    public final void initViews() {
        setContentView(R.layout.dialog_privacy);
        // Blocks both the back key and outside taps, leaving the two buttons as the only way out.
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
        }
        if (layoutParams != null) {
            // Width is measured from the Activity's default display rather than through
            // ScreenSizeUtil; a 1080-pixel-wide display gives 972.
            DisplayMetrics metric = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels;  // 屏幕宽度（像素）
            layoutParams.width = (int) (width * 0.9);
            window.setAttributes(layoutParams);
        }
        findViewById(R.id.tvPrivacy).setOnClickListener(this);
        findViewById(R.id.tvUserAgreement).setOnClickListener(this);
        findViewById(R.id.btOpen).setOnClickListener(this);
        findViewById(R.id.btClose).setOnClickListener(this);
        TextView tvWelcome = findViewById(R.id.tvWelcome);
        // The greeting text is built from the app name returned by PublicUtil.
        tvWelcome.setText("感谢您使用"+ PublicUtil.getAppName(context));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPrivacy:
                // The two links pass different numbers to the same screen: 2 for the privacy text
                // and 1 for the agreement. Neither link closes the dialog.
                UserAgreementActivity.start(context, 2);
                break;
            case R.id.tvUserAgreement:
                UserAgreementActivity.start(context, 1);
                break;
            case R.id.btClose:
                dismiss();
                if (null != listener) {
                    listener.onRefuse();
                }
                break;
            case R.id.btOpen:
                dismiss();
                if (null != listener) {
                    listener.onAgree();
                }
                break;
        }
    }
    public interface PrivacyListener {
        void onAgree();

        void onRefuse();
    }
}
