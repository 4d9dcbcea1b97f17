/*
 * Base dialog that adds one reusable progress spinner, created on first use. Subclasses show it
 * while a network request runs and hide it when the result event arrives.
 */
package app.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.xierbazi.yaokongqi.R;

public class LoadingDialog  extends Dialog{

    public ProgressDialog progressDialog;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme2);
    }
    /**
     * If the spinner is already showing, it is dismissed and shown again, so repeated calls never
     * stack two spinners.
     */
    public void showProgress(){
        if (progressDialog == null){
            progressDialog = new ProgressDialog(getContext());
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.show();
    }

    /**
     * Does nothing when showProgress was never called.
     */
    public void dismissProgress(){
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }
}
