/*
 * Shows a centered, modal naming dialog at 90% of the screen width, with a text input whose hint
 * includes the device's default model. Callers set the default name, prefilled name and current
 * team through chained setters, then call showWithData to fill the views and show it; the keyboard
 * opens once the dialog is shown. Save calls onConfirm and then dismisses, while close only calls
 * onCancel, so the listener has to dismiss in that case.
 */
package app.dialog;

import app.util.DeviceInfo;
import app.util.KeyboardUtils;
import app.core.ui.util.ScreenSizeUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.xierbazi.yaokongqi.R;

/**
 * 保存提示
 */
public class SaveDialog extends Dialog implements View.OnClickListener {
    public Context context;

    /**
     * 默认名字。
     */
    public String defaultName;
    public String name;
    public String currentTeam;

    public TextView nameView;
    public TextView teamView;

    public AppCompatEditText input;
    public Listener listener;

    public SaveDialog setCurrentTeam(String currentTeam){
        this.currentTeam = currentTeam;
        return this;
    }

    public SaveDialog setDefaultName(String defaultName){
        this.defaultName = defaultName;
        return this;
    }

    /**
     * This sets name, the text prefilled into the input; defaultName is only shown in nameView.
     */
    public SaveDialog setName(String name){
        this.name = name;
        return this;
    }

    /**
     * The entered text with surrounding whitespace removed; a blank field gives an empty string.
     */
    public String getInput(){
        return input.getText().toString().trim();
    }

    public SaveDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initView();
    }

    public SaveDialog setListener(Listener listener){
        this.listener= listener;
        return this;
    }

    /**
     * Touches outside the dialog do not close it, so the close icon and the save button are the
     * only ways out that this code provides.
     */
    public final void initView(){
        setContentView(R.layout.dialog_save_new);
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
        findViewById(R.id.cardSave).setOnClickListener(this);
        teamView = findViewById(R.id.tvCurrentTeam);
        input = findViewById(R.id.etSaveName);
        nameView = findViewById(R.id.tvName);
        input.setHint(String.format("请输入电器的型号(默认:%s)", DeviceInfo.getDefaultModel()));
        input.requestFocus();

        // Opening the keyboard waits for the show event, because the dialog's window is not yet
        // visible while the views are being built.
        setOnShowListener(this::showKeyboard);
    }

    private void showKeyboard(DialogInterface dialogInterface){
        KeyboardUtils.openKeyboard(context, input);
    }

    /**
     * The setters only store values, so views reflect them only after this call. An empty name
     * leaves the input blank with its hint, the cursor goes after a prefilled name, and an empty
     * team keeps the layout's own text.
     */
    public void showWithData(){
        nameView.setText(defaultName);
        if (!TextUtils.isEmpty(name)){
            input.setText(name);
            input.setSelection(name.length());
        }
        if (!TextUtils.isEmpty(currentTeam)) teamView.setText(currentTeam);
        show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener runs before dismiss, so it can still read the typed name through getInput.
        if (id == R.id.cardSave){
            //保存,响应外部的保存操作
            if(listener != null) listener.onConfirm();
            dismiss();
        }else if(id == R.id.ivClose){
            if(listener != null) listener.onCancel();
        }
    }

    public interface Listener{
        void onConfirm();
        void onCancel();
    }
}
