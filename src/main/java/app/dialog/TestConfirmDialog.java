/*
 * Shows a centered, modal dialog at 90% of the screen width with four buttons: close, response, no
 * response and retry. Each tap first dismisses the dialog and then, for the last three buttons
 * only, calls the matching method of the listener, if one is set.
 */
package app.dialog;

import app.core.ui.util.ScreenSizeUtil;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.xierbazi.yaokongqi.R;

public class TestConfirmDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public ResponseListener listener;

    /**
     * The listener hears response, no response and retry; close only dismisses.
     */
    public TestConfirmDialog setListener(ResponseListener listener){
        this.listener= listener;
        return this;
    }

    public TestConfirmDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initView();
    }

    /**
     * The outside-touch cancel is disabled, so the dialog closes only through one of its four
     * buttons.
     */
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
            layoutParams.width = (int) (ScreenSizeUtil.getWidth(context) * 0.9);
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
        // Dismissed before any callback runs, for every button, so a listener that opens another
        // dialog does so after this one has closed.
        dismiss();
        switch (view.getId()){
            case R.id.ivClose:
                break;
            case R.id.cardResponse:
                if(listener != null) listener.onResponded();
                break;
            case R.id.cardUnResponse:
                if(listener != null) listener.onNotResponded();
                break;
            case R.id.cardRetry:
                if(listener != null) listener.onRetry();
                break;
        }
    }

    /**
     * Retry reaches onRetry: the dialog closes and the same key can be tested again.
     */
    public interface ResponseListener{
        void onResponded();

        void onNotResponded();

        void onRetry();
    }
}
