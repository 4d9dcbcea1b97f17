/*
 * Lets the user log in with a name and password, or open a separate register-and-login dialog, and
 * tells a LoginListener when either path succeeds. Login requests go through
 * WelecomeInterface.login, and their results return as AutoLoginEvent on the main thread.
 * Registration results reach this dialog through RegisterLoginBridge, which calls
 * onRegisterSuccess. This dialog stays open under the register dialog, so both success paths end
 * by notifying the listener and dismissing it. EventBus registration is made at construction,
 * dropped on detach and made again on attach.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.xierbazi.yaokongqi.R;
import com.vallerix.net.net.InterfaceManager.WelecomeInterface;
import com.vallerix.net.net.event.AutoLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.core.ui.util.ScreenSizeUtil;

import org.greenrobot.eventbus.ThreadMode;

public class LoginDialog extends LoadingDialog implements View.OnClickListener {
    public Context context;
    public AppCompatEditText passwordInput;
    public AppCompatEditText phoneInput;
    public LoginListener loginListener;

    /**
     * Returns this so it can be chained. The listener is called on success from both loginEvent
     * and finishLogin.
     */
    public LoginDialog setLoginListener(LoginListener listener){
        this.loginListener = listener;
        return this;
    }


    public LoginDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The prompt toast appears whenever the dialog is constructed, even before show is called.
        Toast.makeText(context,"请先登录",Toast.LENGTH_SHORT).show();
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_login);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = null;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            layoutParams = window.getAttributes();
        }
        if (layoutParams != null) {
            // Width is 95% of the screen width, so 1080 pixels gives 1026. Height is the screen
            // height less the dpToPx value for 70. With the window pinned to the bottom, a gap
            // remains at the top.
            layoutParams.width = (int) (ScreenSizeUtil.getWidth(context) * 0.95);
            layoutParams.height = ScreenSizeUtil.getHeight(context) - ScreenSizeUtil.dpToPx(70,context);
            window.setAttributes(layoutParams);
        }

        phoneInput = findViewById(R.id.etPhone);
        passwordInput = findViewById(R.id.etName);
        findViewById(R.id.tvRegisterAndLogin).setOnClickListener(this);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event){
        // Each event hides the spinner first. A failure shows the server message and keeps the
        // dialog open; a success calls the listener and then dismisses.
        dismissProgress();
        if (event == null){
            return;
        }
        if (!event.isSuccess()){
            Toast.makeText(context,""+event.getMsg(),Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(context,"登录成功",Toast.LENGTH_SHORT).show();
            if (null != loginListener) {
                this.loginListener.onLoginSuccess();
            }
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvRegisterAndLogin) {
            // Each tap creates a new register dialog, wired to this instance through the bridge so
            // that its success can close this dialog too.
            RegisterLoginDialog registerLoginDialog = new RegisterLoginDialog(context);
            registerLoginDialog.setListener(new RegisterLoginBridge(this));
            registerLoginDialog.show();
        } else if (id == R.id.tvLogin) {
            login(phoneInput.getText().toString().trim(), passwordInput.getText().toString().trim());
        } else if (id == R.id.close) {
            dismiss();
        }
    }

    /** 注册登录成功后，由 RegisterLoginBridge 调用，完成登录回调与对话框关闭。*/
    public void onRegisterSuccess() {
        // There is no spinner to hide here, because the register path never calls showProgress on
        // this dialog.
        finishLogin();
    }

    private void finishLogin() {
        Toast.makeText(context,"登录成功",Toast.LENGTH_SHORT).show();
        if (null != loginListener) {
            this.loginListener.onLoginSuccess();
        }
        dismiss();
    }

    public interface LoginListener {
        void onLoginSuccess();
    }

    /**
     * A blank name or password (after the trim in onClick) stops with a toast and sends nothing.
     * Otherwise the spinner shows until loginEvent hides it.
     */
    public final void login(String phone, String password) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context,"用户名不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context,"密码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        WelecomeInterface.login(phone, password);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shown again after a dismiss: subscribe again, as onDetachedFromWindow unsubscribed.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching happens on dismiss, so a dismissed dialog receives no login results until
        // onAttachedToWindow registers it again.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

}
