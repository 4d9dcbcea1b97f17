/*
 * Shows a QR code built from the cached download URL, with the app icon bitmap passed to the
 * generator. It loads a banner into the ad container on every resume. It lets the user share a
 * text link through the system share sheet. The two bitmaps made in showQrCode are recycled in
 * onDestroy.
 */
package com.vallerix.ykqjlds.activity;

import app.ad.layout.DisplayUtil;
import app.core.common.util.QrCodeUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.xierbazi.yaokongqi.R;
import com.vallerix.net.net.CacheUtils;
import com.vallerix.net.net.util.PublicUtil;
import com.vallerix.ykqjlds.base.BaseActivity;

public class ShareActivity extends BaseActivity {
    public ImageView qrImageView;
    public Bitmap qrBitmap;
    public Bitmap logoBitmap;
    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void initViews() {
        setBackNavigation();
        setTitle("");
        showTitle("分享");
        findViewById(R.id.btShare).setOnClickListener(this);
        qrImageView = findViewById(R.id.imageView);
        showQrCode(CacheUtils.getLoginData().getDownloadUrl());
    }

    public final void showQrCode(String url) {
        // The code is 130 dp square, converted to pixels; both bitmaps are kept in fields so that
        // onDestroy can recycle them.
        logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        qrBitmap = QrCodeUtil.createQrCode(url, DisplayUtil.dpToPx(130.0F), DisplayUtil.dpToPx(130.0F), logoBitmap);
        qrImageView.setImageBitmap(qrBitmap);
    }

    /**
     * onResume uses presenter to load the banner, so this returns true.
     */
    @Override
    public boolean hasPresenter() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadBanner(findViewById(R.id.adLinearLayout), this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btShare) {
            shareText();
        }
    }

    /**
     * The shared text is the app_download_url config value, or the app name when that key is
     * absent.
     */
    public final void shareText() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, CacheUtils.getLoginData().getConfig("app_download_url", PublicUtil.getAppName(this)));
        startActivity(shareIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (logoBitmap != null) {
            logoBitmap.recycle();
        }

        if (qrBitmap != null) {
            qrBitmap.recycle();
        }
    }
}
