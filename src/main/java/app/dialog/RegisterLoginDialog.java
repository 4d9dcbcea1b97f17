/*
 * Registers a new account from a name and a password typed twice, and on success hands control
 * back, through its listener, to the dialog that opened it. Input is checked locally in register,
 * then sent with WelecomeInterface.registerLogin2. The result arrives as a RegisterLoginEvent on
 * the main thread. No spinner is shown while waiting, because this class extends Dialog rather
 * than LoadingDialog. EventBus registration is made in the constructor and removed on detach.
 */
package app.dialog;

import android.app.Dialog;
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
import com.vallerix.net.net.event.RegisterLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.core.ui.util.ScreenSizeUtil;

import org.greenrobot.eventbus.ThreadMode;

public class RegisterLoginDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public AppCompatEditText passwordInput;
    public AppCompatEditText phoneInput, confirmPasswordInput;
    public RegisterLoginListener listener;

    public RegisterLoginDialog setListener(RegisterLoginListener listener){
        this.listener = listener;
        return this;
    }

    public RegisterLoginDialog(@NonNull Context context) {
        // Theme 0 gives the context's default dialog theme, not the app's dialog style.
        super(context, 0);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_register_login);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = null;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            layoutParams = window.getAttributes();
        }
        if (layoutParams != null) {
            layoutParams.width = (int) (ScreenSizeUtil.getWidth(context) * 0.95);
            // Sized like LoginDialog: 95% of screen width and the screen height less dpToPx(70),
            // pinned to the bottom, so it covers the login dialog beneath it.
            layoutParams.height = ScreenSizeUtil.getHeight(context) - ScreenSizeUtil.dpToPx(70,context);
            window.setAttributes(layoutParams);
        }
        confirmPasswordInput = findViewById(R.id.etName2);
        passwordInput = findViewById(R.id.etName);
        phoneInput = findViewById(R.id.etPhone);
        findViewById(R.id.tvRegisterAndLogin).setOnClickListener(this);
        findViewById(R.id.tvGoLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(RegisterLoginEvent event){
        if (event == null){
            return;
        }
        if (!event.isSuccess()){
            Toast.makeText(context,""+event.getMsg(),Toast.LENGTH_SHORT).show();
        }else {
            if (null != listener) {
                ((RegisterLoginBridge) this.listener).onRegisterLoginSuccess();
            }
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvRegisterAndLogin) {
            register(phoneInput.getText().toString().trim(), passwordInput.getText().toString().trim(), confirmPasswordInput.getText().toString().trim());
        } else if (id == R.id.close || id == R.id.tvGoLogin) {
            dismiss();
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops: empty name, empty
     * password, empty confirmation, then mismatch. For example, "123" and "124" fail the last
     * check and nothing is sent. Because onClick trims, " 123" and "123" match.
     */
    public final void register(String phone, String password, String password2) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context,"用户名不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context,"密码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password2)) {
            Toast.makeText(context,"确认密码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(password2)) {
            Toast.makeText(context,"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
            return;
        }
        WelecomeInterface.registerLogin2(phone, password);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the constructor registers, so after detaching this instance gets no further
        // RegisterLoginEvent.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public interface RegisterLoginListener {

    }
}
