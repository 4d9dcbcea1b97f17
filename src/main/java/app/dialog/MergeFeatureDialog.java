/*
 * Takes an order number, submits it to merge features from that order, and reports success to a
 * listener. The request goes out through WelecomeInterface.mergeFeatureFromOrder after the
 * inherited spinner is shown. The result comes back as a MergeFeatureEvent on the main thread,
 * which hides the spinner and then either shows the server message or notifies the listener and
 * closes. EventBus registration happens in the constructor and is dropped when the window
 * detaches.
 */
package app.dialog;

import android.content.Context;
import android.os.Build;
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
import com.vallerix.net.net.event.MergeFeatureEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.core.common.callback.MergeFeatureCallback;
import app.core.ui.util.ScreenSizeUtil;

import org.greenrobot.eventbus.ThreadMode;

public class MergeFeatureDialog extends LoadingDialog implements View.OnClickListener{

    public Context context;
    public AppCompatEditText orderInput;
    public MergeListener listener;

    public MergeFeatureDialog setListener(MergeListener listener){
        this.listener = listener;
        return this;
    }

    public MergeFeatureDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_merge_feature);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
        }
        if (layoutParams != null) {
            layoutParams.width = (int) (ScreenSizeUtil.getWidth(context) * 0.95);
            window.setAttributes(layoutParams);
        }

        orderInput = findViewById(R.id.etName);
        // Text selection on the field is enabled only above API 25 and turned off on API 25 and
        // below.
        if (Build.VERSION.SDK_INT > 25)
        {
            orderInput.setTextIsSelectable(true);
        }else{
            orderInput.setTextIsSelectable(false);
        }
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    /**
     * 合并功能结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void layoutEvent(MergeFeatureEvent event){
        // The spinner is hidden for every event before the result is checked. A failed merge keeps
        // the dialog open so another number can be tried.
        dismissProgress();
        if (event == null){
            return;
        }
        if (!event.isSuccess()){
            Toast.makeText(context,""+ event.getMsg(),Toast.LENGTH_SHORT).show();
        }else {
            if (null != listener) {
               ((MergeFeatureCallback) listener).onMergeSuccess();
            }
            dismiss();
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvLogin) {
            submitOrder(orderInput.getText().toString().trim());
        } else if (id == R.id.close) {
            dismiss();
        }
    }

    /**
     * An empty number (spaces alone count, after the trim in onClick) marks the field with an
     * error, shows a toast and sends nothing.
     */
    public final void submitOrder(String orderNumber) {
        if (TextUtils.isEmpty(orderNumber)) {
            orderInput.setError("单号不能为空");
            Toast.makeText(context, "单号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        WelecomeInterface.mergeFeatureFromOrder(orderNumber);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the constructor registers, so results sent after this point do not reach this
        // instance.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
    /**
     * Declares no methods; the success callback comes from MergeFeatureCallback instead.
     */
    public interface MergeListener {

    }
}
