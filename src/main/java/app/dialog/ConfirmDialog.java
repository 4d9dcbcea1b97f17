/*
 * Shows a centred yes/no prompt and reports which card was tapped to a ConfirmListener. The
 * message and both button labels can be changed after construction. The constructor builds the
 * views at once through initViews, so the setters write straight to views that are already bound.
 * Every click dismisses the dialog first. After that, the confirm card calls onConfirm, the cancel
 * card calls onCancel, and the close icon calls neither.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xierbazi.yaokongqi.R;

import app.core.ui.util.ScreenSizeUtil;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public TextView okButton, cancelButton, messageView;
    public ImageView closeButton;
    public String okText, cancelText, message;
    public ConfirmListener listener;
    /**
     * Stores the text and, once the view exists, shows it. It returns this, so calls can be
     * chained after the constructor; setOkText and setCancelText work the same way.
     */
    public ConfirmDialog setMessage(String message) {
        this.message = message;
        if (null != messageView) {
            this.messageView.setText(message);
        }
        return this;
    }

    public ConfirmDialog setOkText(String okText) {
        this.okText = okText;
        if (null != okButton) {
            this.okButton.setText(okText);
        }
        return this;
    }

    /**
     * Works only after initViews has bound closeButton, which the constructor already does.
     */
    public void hideCloseButton() {
        if (null != this.closeButton) {
            this.closeButton.setVisibility(View.GONE);
        }
    }
    public ConfirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (null != cancelButton) {
            this.cancelButton.setText(cancelText);
        }
        return this;
    }
    public ConfirmDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;

    }

    /**
     * Views are built here, before any setter can run, so message, okText and cancelText are still
     * null at this point.
     */
    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        setContentView(R.layout.dialog_confirm);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
        }
        if (layoutParams != null) {
            // Width is 90% of the screen width, truncated by the int cast; a 1080-pixel-wide
            // screen gives 972.
            layoutParams.width = (int) (ScreenSizeUtil.getWidth(context) * 0.9);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

        }
        // ivClose gets this listener too, but onClick matches neither card id for it, so a tap
        // there only dismisses.
        findViewById(R.id.ivClose).setOnClickListener(this);
        findViewById(R.id.cardResponse).setOnClickListener(this);
        findViewById(R.id.cardUnResponse).setOnClickListener(this);
        okButton = findViewById(R.id.tvOk);
        closeButton = findViewById(R.id.ivClose);
        cancelButton = findViewById(R.id.tvCancel);
        messageView = findViewById(R.id.tvMsg);
        // Null or empty values leave the layout's own text in place. When reached from the
        // constructor the fields are still null, so all three branches are skipped.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        if (!TextUtils.isEmpty(okText)) {
            okButton.setText(okText);

        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the callback means a listener that opens another dialog does so while
        // this one is already closing.
        dismiss();
        int id = view.getId();
        if (id == R.id.cardResponse) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (id == R.id.cardUnResponse) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public interface ConfirmListener {

        void onConfirm();

        void onCancel();
    }
}
