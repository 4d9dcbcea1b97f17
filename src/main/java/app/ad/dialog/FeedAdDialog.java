/*
 * Shows an exit-confirmation dialog that can hold a native express ad taken from a static cache,
 * and asks whether to leave the host activity. loadAd requests up to 10 ads through the ad SDK,
 * and the results go to NativeAdListener. onCreate either takes one cached view at random or, when
 * the cache is empty, starts a preload and shows a text message. The exit and cancel labels are
 * swapped at random each time the dialog is created. clickListener reads leftIsConfirm to decide
 * which button finishes the activity, so the context must be an Activity.
 */
package app.ad.dialog;

import app.ad.splash.FeedAdPreloader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.yingyongduoduo.ad.R;

import java.util.List;
import java.util.Random;

public class FeedAdDialog extends Dialog {
    public Context context;
    public NativeExpressADView adView;
    public RelativeLayout contentLayout;
    public TextView quitButton;
    public TextView lookButton;
    /**
     * True when bt_quit carries the exit label; it is set in onCreate and read by clickListener.
     */
    public Boolean leftIsConfirm;

    /**
     * Shared by all dialogs; onCreate removes the view it shows, so that entry cannot be picked
     * again from this list.
     */
    public static List<NativeExpressADView> cachedAdViews = null;

    public FeedAdDialog(Context context) {
        super(context, R.style.ad_prefix_dialog);
        this.context = context;
    }

    public static void loadAd(Context context, String id) {
        // Asks for 10 full-width, auto-height ads; the results arrive through NativeAdListener,
        // not through a return value.
        new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), id, new NativeAdListener()).loadAD(10);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //填充对话框的布局
        View rootView = LayoutInflater.from(context).inflate(R.layout.ad_prefix_selfmubantuipingdialog, null);
        //初始化界面控件
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);

        lookButton = findViewById(R.id.bt_look);
        quitButton = findViewById(R.id.bt_quit);
        quitButton.setOnClickListener(clickListener);
        lookButton.setOnClickListener(clickListener);

        //使用随机保持两个按钮的点击反向
        leftIsConfirm = new Random(System.currentTimeMillis()).nextBoolean();
        if (leftIsConfirm) {
            quitButton.setText("确定退出");
            lookButton.setText("取消");
        } else {
            quitButton.setText("取消");
            lookButton.setText("确定退出");
        }

        //广告布局
        contentLayout = rootView.findViewById(R.id.rl_content);
        //点击内容区域不关闭
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ignore
            }
        });

        //本地有缓存
        if (cachedAdViews != null && cachedAdViews.size() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            //随机选择展示
            int index = new Random(System.currentTimeMillis()).nextInt(FeedAdDialog.cachedAdViews.size());
            adView = cachedAdViews.remove(index);
            if (contentLayout.getChildCount() > 0) {
                contentLayout.removeAllViews();
            }
            // A view that still sits in an earlier parent cannot be added again, so that parent is
            // emptied first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeAllViews();
            }
            if (contentLayout.getVisibility() != View.VISIBLE) {
                contentLayout.setVisibility(View.VISIBLE);
            }
            contentLayout.addView(adView);
            adView.render();
        }else{
            // With no cached ad, a preload starts for later dialogs and the text message replaces
            // the ad area.
            FeedAdPreloader.preload(context);
            contentLayout.setVisibility(View.GONE);
            findViewById(R.id.tvMsg).setVisibility(View.VISIBLE);
            if (leftIsConfirm) {
                quitButton.setText("确定退出");
                lookButton.setText("取消");
            } else {
                quitButton.setText("取消");
                lookButton.setText("确定退出");
            }
        }
    }

    /**
     * 按钮点击事件
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Whichever button shows the exit label finishes the activity: bt_quit when
            // leftIsConfirm is true, otherwise bt_look; the other button only dismisses.
            if (id == R.id.bt_look) {
                if (leftIsConfirm) {
                    //注意leftIsConfirm的颠倒
                    dismiss();
                } else {
                    dismiss();
                    ((Activity) context).finish();
                }
            } else if (id == R.id.bt_quit) {
                if (leftIsConfirm) {
                    dismiss();
                    ((Activity) context).finish();
                } else {
                    dismiss();
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
