/*
 * Asks for the account password, confirms the deletion in a second system alert, then sends the
 * deletion request and waits on the EventBus for its result. The request goes out through
 * WelecomeInterface.layoutAccount. The answer comes back as a DeleteUserEvent on the main thread
 * to layoutEvent, which hides the progress spinner inherited from LoadingDialog. Registration with
 * the EventBus happens once, in the constructor, and is removed when the window detaches.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.vallerix.net.net.event.DeleteUserEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.core.ui.util.ScreenSizeUtil;

import org.greenrobot.eventbus.ThreadMode;

public class DeleteAccountDialog extends LoadingDialog implements View.OnClickListener{

    public Context context;
    public AppCompatEditText passwordInput;


    public DeleteAccountDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * The isRegistered check keeps a repeated call from registering the same instance twice.
     */
    public final void initViews() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_layout);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
        }
        if (layoutParams != null) {
            // Width is 95% of the screen width; a 1080-pixel screen gives 1026. Height stays
            // whatever the layout and theme produce.
            layoutParams.width = (int) (ScreenSizeUtil.getWidth(context) * 0.95);
            window.setAttributes(layoutParams);
        }

        passwordInput = findViewById(R.id.etName);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    /**
     * 注销账号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void layoutEvent(DeleteUserEvent event){
        // The spinner is hidden on every event, failures included, before the result is checked.
        // On failure the server message is shown and the dialog stays open for another try; only
        // success closes it.
        dismissProgress();
        if (event == null){
            return;
        }
        if (!event.isSuccess()){
            Toast.makeText(context,""+ event.getMsg(),Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(context,"注销成功",Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvLogin) {
            // The typed password is trimmed, so input made only of spaces counts as empty.
            confirmDelete(passwordInput.getText().toString().trim());
        } else if (id == R.id.close) {
            dismiss();
        }
    }

    /**
     * For an empty password nothing is sent: the field is flagged and a toast is shown. Otherwise
     * a second confirmation alert opens. Only its positive button shows the spinner and sends the
     * password; the negative button just closes the alert.
     */
    public final void confirmDelete(String password) {
        if (TextUtils.isEmpty(password)) {
            passwordInput.setError("");
            Toast.makeText(context,"密码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("确定注销该帐号吗？\n注销后将会清空该帐号所有数据")
                .setTitle("提示")
                .setPositiveButton("注销", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress();
                        WelecomeInterface.layoutAccount(password);
                    }
                }).setNegativeButton("取消",null).show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the constructor registers, so after this runs the instance gets no DeleteUserEvent
        // even if it is shown again.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
