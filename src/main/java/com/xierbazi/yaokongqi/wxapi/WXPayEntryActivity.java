/*
 * Builds the WeChat API handle with the app id taken from the cached login config, then passes
 * both the launching intent and any later intent through it. WeChat calls back into onReq or
 * onResp. Any response, whatever its result code, closes the screen. An intent the API does not
 * recognise also closes it.
 */
package com.xierbazi.yaokongqi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallerix.net.net.CacheUtils;

/**
 * WeChat pay's entry: WeChat starts it to hand a payment's answer back to the app. The order's paid
 * state is read by PayVipActivity's order polling, so this only closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handle must exist before handle runs, because both onCreate and onNewIntent depend
        // on it.
        api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest answer when WeChat delivers one to a
        // screen that is already running.
        setIntent(intent);
        handle(intent);
    }

    /** An intent that carries no WeChat answer closes the entry at once. */
    private void handle(Intent intent) {
        // When handleIntent accepts the intent, closing is left to the onResp callback.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
