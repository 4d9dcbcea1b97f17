package app.dialog;

import app.util.ScreenUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.xierbazi.yaokongqi.R;
import com.vallerix.ykqjlds.activity.TestButtonActivity;

/**
 * Asks whether the tested button got a response, with choices for response, no response, retry and
 * close.
 */
public class TestConfirmDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public ResponseListener listener;

    /**
     * The listener must be a TestButtonActivity.ConfirmCallback. onClick casts to it, so any other
     * ResponseListener throws ClassCastException on a tap.
     */
    public TestConfirmDialog setListener(ResponseListener onClickListener){
        this.listener= onClickListener;
        return this;
    }

    public TestConfirmDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initView();
    }

    public final void initView(){
        setContentView(R.layout.dialog_test_confirm);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = null;
        Window window = getWindow();
        if(window != null) {
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
        }
        if(layoutParams != null){
            // Same sizing as SaveDialog: 90% of screen width, wrapped height.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(context) * 0.9);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        findViewById(R.id.ivClose).setOnClickListener(this);
        findViewById(R.id.cardResponse).setOnClickListener(this);
        findViewById(R.id.cardUnResponse).setOnClickListener(this);
        findViewById(R.id.cardRetry).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every button dismisses first, so callbacks run with the dialog already closing; close
        // does nothing else.
        dismiss();
        switch (view.getId()){
            case R.id.ivClose:
                break;
            case R.id.cardResponse:
                if(listener != null) ((TestButtonActivity.ConfirmCallback)listener).onResponse();
                break;
            case R.id.cardUnResponse:
                if(listener != null) ((TestButtonActivity.ConfirmCallback)listener).onUnResponse();
                break;
            case R.id.cardRetry:
                if(listener != null) ((TestButtonActivity.ConfirmCallback)listener).onRetry();
                break;
        }
    }

    /**
     * Declares no methods; callbacks are reached through the cast in onClick.
     */
    public interface ResponseListener{

    }
}
