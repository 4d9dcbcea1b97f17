/*
 * Promotes the VIP purchase to a new user and opens the purchase screen, asking for login first
 * when no user name is cached. Views are bound in onCreate, which runs when the dialog is first
 * shown, so the setters only change anything after show has been called. A login started from here
 * opens the purchase screen through the LoginListener once it succeeds.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.xierbazi.yaokongqi.R;
import com.vallerix.net.net.CacheUtils;
import com.vallerix.ykqjlds.activity.PayVipActivity;

import app.core.ui.util.ScreenSizeUtil;

public class  NewUserDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public TextView nameView, vipDesView;
    public ImageView iconView;

    /**
     * Does nothing before onCreate has bound the view, or when tips is empty, so the layout's
     * default text stays. setDes follows the same rule.
     */
    public NewUserDialog setTips(String tips) {
        if (null != nameView) {
            if (!TextUtils.isEmpty(tips)) {
                this.nameView.setText(tips);
            }
        }
        return this;
    }
    /**
     * Ignored until onCreate has bound iconView.
     */
    public NewUserDialog setIcon(int drawableRes) {
        if (null != this.iconView) {
            this.iconView.setImageResource(drawableRes);
        }
        return this;
    }
    public NewUserDialog setDes(String vipDes) {
        if (null != vipDesView) {
            if (!TextUtils.isEmpty(vipDes)) {
                this.vipDesView.setText(vipDes);
            }
        }
        return this;
    }

    public NewUserDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_user);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (ScreenSizeUtil.getWidth(context) * 0.9);
            window.setAttributes(layoutParams);
        }
        vipDesView = findViewById(R.id.tvVipDes);
        nameView = findViewById(R.id.tvName);
        // Looked up with an id from the androidx.media package rather than this app's R.
        iconView = findViewById(androidx.media.R.id.icon);
        findViewById(R.id.cardBuy).setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cardBuy) {
            // The cached user name decides the path. If it is empty, a LoginDialog is shown over
            // this one, which stays open until login succeeds and openPayVip closes it.
            String name = CacheUtils.getUserPassword().getUserName();
            if (TextUtils.isEmpty(name)) {
                LoginDialog dialog = new LoginDialog(getContext());
                dialog.setLoginListener(() -> openPayVip());
                dialog.show();
            } else {
                dismiss();
                context.startActivity(new Intent(context, PayVipActivity.class));
            }
        }else if (v.getId() == R.id.ivClose) {
            dismiss();
        }
    }

    /**
     * Dismisses before starting the activity, matching the logged-in branch of onClick.
     */
    private void openPayVip() {
        this.dismiss();
        context.startActivity(new Intent(context, PayVipActivity.class));
    }
}
