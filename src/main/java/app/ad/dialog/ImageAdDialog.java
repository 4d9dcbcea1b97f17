/*
 * Shows one self-served image ad in a modal dialog that closes only through its close button or an
 * ad click. The constructor asks AdManager for one ad and keeps it only when exactly one comes
 * back. onCreate sizes the image from the screen width and the ad's thumbnail scale, loads the
 * banner and reports onShow to the listener. Set the listener before the dialog is shown, because
 * onShow fires during onCreate.
 */
package app.ad.dialog;

import app.ad.splash.callback.BannerCallback;
import app.ad.splash.util.ImageLoader;
import app.ad.download.AdManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.yingyongduoduo.ad.R;
import com.yingyongduoduo.ad.bean.ADBean;

import java.util.List;

public class ImageAdDialog extends Dialog {
    public Context context;
    public ImageView imageView;
    public View contentView, closeView;
    public BannerCallback listener;
    public ADBean ad;


    public ImageAdDialog(Context context) {
        super(context, R.style.ad_prefix_dialog);
        this.context = context;
        // Any count other than exactly one leaves ad null, and onCreate then dismisses at once.
        List<ADBean> beans = AdManager.getBeans(context, 1);
        if (beans.size() == 1) {
            ad = beans.get(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //填充对话框的布局
        View rootView = LayoutInflater.from(context).inflate(R.layout.ad_prefix_selfcpdialog, null);
        //初始化界面控件
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        // The dialog is not cancelable, so the back key leaves it open.
        setCancelable(false);

        if (ad == null) {
            dismiss();
            return;
        }

        imageView = rootView.findViewById(R.id.my_image_view);
        contentView = rootView.findViewById(R.id.rl_content);
        closeView = rootView.findViewById(R.id.ad_close);

        //点击内容区域
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(ad);
                }
                // The listener is told first, then AdManager opens the ad, then the dialog closes.
                AdManager.openAd(context, ad);
                dismiss();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                System.out.println("广告被关闭");
            }
        });

        // The context must be an Activity for this cast.
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();

        if (ad != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // The image is 80% of the screen width; on a 1080-pixel-wide screen with a thumbnail
            // scale of 0.5 it is 864 by 432.
            params.width = (int) (defaultDisplay.getWidth() * 0.8);
            params.height = (int) (params.width * ad.getAd_thumbnailscal());
            imageView.setLayoutParams(params);

            ImageLoader.load(context, ad.getAd_banner(), imageView);

            if(listener != null){
                listener.onShow(ad);
            }
        } else {
            if(listener != null){
                listener.onFailed();
            }
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setListener(BannerCallback listener) {
        this.listener = listener;
    }
}
