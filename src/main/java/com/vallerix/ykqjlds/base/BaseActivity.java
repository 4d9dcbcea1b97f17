/*
 * Abstract base for data-bound screens. onCreate inflates getLayoutId(), binds it, wires an
 * optional toolbar and then calls initViews, so subclass code runs with binding and titleView
 * already set. The toolbar helpers do nothing when the layout lacks the matching ids. A single
 * static progress dialog is shared across screens. Token-expiry events trigger at most two
 * re-logins per screen instance. onDestroy releases the dialog, the optional presenter and the
 * disposables.
 */
package com.vallerix.ykqjlds.base;

import app.ad.splash.FeedAdPreloader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.reactivex.disposables.CompositeDisposable;

import com.xierbazi.yaokongqi.R;
import com.vallerix.net.net.CacheUtils;
import com.vallerix.net.net.InterfaceManager.WelecomeInterface;
import com.vallerix.net.net.common.vo.UserPassword;
import com.vallerix.net.net.event.TokenEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类
 */

public abstract class BaseActivity<V extends ViewDataBinding> extends AppCompatActivity  implements View.OnClickListener  {
    /**
     * Null when the layout has no toolbar_title, which showTitle checks before use.
     */
    public TextView titleView;
    public Activity activity;
    public FeedAdPreloader presenter;
    public V binding;
    public CompositeDisposable disposables;
    /**
     * Called last in onCreate, after binding, activity, disposables, presenter and toolbar are set
     * up.
     */
    public abstract void initViews();
    /**
     * Static, so one dialog is shared by all subclasses. It keeps the context of the activity that
     * last created it (another activity's showProgressDialog makes a new one) and is reset to null
     * when any subclass is destroyed.
     */
    public static ProgressDialog progressDialog;

    public abstract int getLayoutId();
    /**
     * Subclasses return true to get a FeedAdPreloader in presenter, which onDestroy then destroys.
     */
    public boolean hasPresenter() { return false;}
    public final boolean shouldSkipCreateView() { return false; }
    /**
     * Per instance, so each new screen may retry the login twice again.
     */
    public int loginRetryCount;

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The result is ignored and is always false, so view creation always falls through to the
        // superclass.
        shouldSkipCreateView();
        return super.onCreateView(name, context, attrs);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(view);
        binding = DataBindingUtil.bind(view);
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "androidx.fragment.app.Fragment";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        activity = this;
        disposables = new CompositeDisposable();
        if (hasPresenter()) presenter = new FeedAdPreloader();
        initToolbar();
        initViews();
    }

    public final void initToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar!=null){
            setSupportActionBar(toolbar);
        }
        titleView = findViewById(R.id.toolbar_title);
    }

    /**
     * 设置返回按钮监听
     * 默认为返回导航
     */
    public void setBackNavigation(){
        setNavigationIcon(R.drawable.ic_back);
    }


    public void setNavigationIcon(int icon){
        Toolbar toolbar = findViewById(R.id.toolbar);
        if(toolbar!=null){
            toolbar.setNavigationIcon(icon);
            // Routes the arrow through onBackPressed, so a subclass's back handling also covers
            // the toolbar button.
            toolbar.setNavigationOnClickListener( v->onNavigationClick(v));
        }
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }


    public void showTitle(String title){
        if(titleView!=null){
            titleView.setText(title);
        }
    }

    /**
     * 添加右侧图标
     */
    public void addRightIcon(int res){
        LinearLayout rightContainer = findViewById(R.id.rightContainer);
        if(rightContainer!=null){
            // Each call appends another icon and none are ever removed, so calling it twice shows
            // the icon twice.
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(res);
            rightContainer.addView(imageView);
        }
    }
    /**
     * 设置右侧icon的监听
     * @param rightListener
     */
    public void setRightListener(View.OnClickListener rightListener){
        LinearLayout rightContainer = findViewById(R.id.rightContainer);
        if(rightContainer!=null){
            // The listener sits on the container, so one listener serves every added icon and a
            // later call replaces it.
            rightContainer.setOnClickListener(rightListener);
        }
    }

    /**
     * 显示进度框，使用默认样式
     */
    public void showLoading() {
        showProgressDialog("", "加载中...", false);
    }

    /**
     * Reuses the shared dialog when this activity made it and only updates its text. show() is
     * skipped when it is already showing, so repeated calls never stack dialogs.
     */
    public void showProgressDialog(String title, String msg, boolean isCanCancel) {
        if (progressDialog == null || progressDialog.getOwnerActivity() != this) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setOwnerActivity(this);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(isCanCancel);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏进度框
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            // Dismisses without dropping the instance, so the next showProgressDialog from the
            // same screen reuses it.
            progressDialog.dismiss();
        }
    }

    /**
     * 释放进度框
     */
    public void releaseProgressDialog() {
        hideProgressDialog();
        progressDialog = null;
    }
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseProgressDialog();
        if (presenter != null) {
            presenter.destroy();
        }
        if (disposables != null) {
            // Nulling after dispose keeps a repeated onDestroy from touching a disposed container.
            disposables.dispose();
            disposables = null;
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tokenEvent(TokenEvent event) {
        UserPassword userPassword = CacheUtils.getUserPassword();
        String userName = userPassword.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            // Caps re-logins at two: the third token event makes no call but still shows the
            // toast. The toast also shows when no user name is cached.
            if (loginRetryCount < 2) {
                loginRetryCount++;
                WelecomeInterface.registerLogin(userName, userPassword.getPassword());
            }
        }
        Toast.makeText(this, "登录失效，请返回重新操作！", Toast.LENGTH_SHORT).show();
    }
}
