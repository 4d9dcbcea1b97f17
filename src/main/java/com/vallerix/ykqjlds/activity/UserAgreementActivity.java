/*
 * Shows the user agreement, the privacy policy or both in a WebView, chosen by the type extra that
 * start puts into the intent. Only the combined view, type 3, shows the agree and reject buttons.
 * Agreeing stores isFirstLoad as false and opens MainActivity, while rejecting only closes this
 * screen. Page scripts can read the app name, company name and support QQ through the
 * AppInfoBridge registered as DuanZiObject.
 */
package com.vallerix.ykqjlds.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.xierbazi.yaokongqi.R;
import com.vallerix.net.net.util.PublicUtil;
import com.vallerix.net.net.util.SharePreferenceUtils;
import com.vallerix.ykqjlds.MainActivity;
import com.vallerix.ykqjlds.base.BaseActivity;

public class UserAgreementActivity extends BaseActivity {
    public int type = 1;// 1=用户协议 2=隐私政策 3=用户协议和隐私政策


    /**
     * Callers pass 1, 2 or 3; any other value loads no page and sets no title.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initViews() {
        if (getIntent() != null) {
            // A missing extra falls back to 1, the user agreement.
            type = getIntent().getIntExtra("type", 1);
        }

        setBackNavigation();
        setTitle("");

        AppCompatButton btReject = findViewById(R.id.btReject);
        AppCompatButton btCommit = findViewById(R.id.btCommit);
        LinearLayout llBottom = findViewById(R.id.llBottom);
        TextView textView = findViewById(R.id.tvAddText);

        // Hidden by default; only type 3 shows it again below.
        llBottom.setVisibility(View.GONE);

        btCommit.setOnClickListener(this::onAgree);
        btReject.setOnClickListener(this::onReject);

        WebView webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // The bridge is added before any loadUrl so that the page's scripts can reach
        // DuanZiObject; its values come from the app name and manifest metadata.
        webView.addJavascriptInterface(new AppInfoBridge(this, PublicUtil.getAppName(this), PublicUtil.metadata(this, "COMPANY_NAME"), PublicUtil.metadata(this, "KEFU_QQ")), "DuanZiObject");

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        if (type == 1) {
            showTitle("用户协议");
            textView.setText("用户使用协议说明");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        } else if (type == 2) {
            showTitle("隐私政策");
            textView.setText("用户隐私政策说明");
            // The privacy page is remote and receives the same three values as the query
            // parameters n, gs and qq.
            webView.loadUrl(String.format("https://docs.example/privacy_policy.html?" +
                            "n=%s&gs=%s&qq=%s"
                    , PublicUtil.getAppName(this), PublicUtil.metadata(this, "COMPANY_NAME"), PublicUtil.metadata(this, "KEFU_QQ")
            ));
        } else if (type == 3) {
            showTitle("用户协议和隐私政策");
            textView.setText("用户协议和隐私政策说明");
            webView.loadUrl("file:///android_asset/user_agreement_and_privacy_policy.html");
            llBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setting isFirstLoad to false records the consent; MainActivity is started before this screen
     * goes back.
     */
    private void onAgree(View v) {
        SharePreferenceUtils.put("isFirstLoad", false);
        startActivity(new Intent(this, MainActivity.class));
        onBackPressed();
    }

    private void onReject(View v) {
        finish();
    }

    /**
     * Each getter carries JavascriptInterface, which makes it callable from the page's scripts.
     */
    public static class AppInfoBridge{
        public String kefuQQ, appName, companyName;

        public AppInfoBridge(Context ctx, String appname, String companyName, String kefuQQ){
            this.kefuQQ = kefuQQ;
            this.appName = appname;
            this.companyName = companyName;
        }

        @JavascriptInterface
        public String getAppName(){
            return appName;
        }

        @JavascriptInterface
        public String getCompanyName(){
            return companyName;
        }

        @JavascriptInterface
        public String getKeFuQQ(){
            return kefuQQ;
        }
    }


}
