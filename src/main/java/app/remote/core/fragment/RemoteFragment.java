/*
 * Sends IR key presses for the opened remote. Each resume reloads the banner, reads the remote id
 * from the arguments and opens that remote's binary in the IRDecode instance; closeDecoder
 * releases it. A button tap passes through a chain of gates, any of which can drop it. A tap that
 * gets through records the use, finds its key code from the button's index, decodes it and
 * transmits the pattern. The once-a-day reward check uses the preference key "user".
 */
package app.remote.core.fragment;

import app.ad.callback.AdCallback;
import app.ad.download.AdManager;
import app.aircon.AirConditionerFragment;
import app.db.query.LoginUtils;
import app.dialog.NewUserDialog;
import app.fragment.BaseFragment;
import app.util.AppStorage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.xierbazi.yaokongqi.R;
import com.vallerix.net.net.CacheUtils;
import com.vallerix.net.net.constants.FeatureEnum;
import com.vallerix.net.net.util.SharePreferenceUtils;
import com.vallerix.ykqjlds.MainActivity;
import com.vallerix.ykqjlds.bean.RemoteControl;

import java.io.File;

import net.irext.decode.sdk.IRDecode;

/**
 * Key panel for every category except air conditioners. The key code of a button is its index
 * in KEY_IDS: 0 power, 1 mute, 2 volume up, 3 volume down, 4 channel up, 5 channel down, 6 up,
 * 7 down, 8 left, 9 menu, 10 right, 11 OK, 12 back, 13 home.
 */
public class RemoteFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = RemoteFragment.class.getSimpleName();

    private static final int[] KEY_IDS = {R.id.btn_power, R.id.btn_mute, R.id.btn_vol_up,
            R.id.btn_vol_down, R.id.btn_ch_up, R.id.btn_ch_down, R.id.btn_up, R.id.btn_down,
            R.id.btn_left, R.id.btn_menu, R.id.btn_right, R.id.btn_ok, R.id.btn_back, R.id.btn_home};

    public LinearLayout adContainer;
    public IRDecode irDecode;
    public RemoteControl remoteControl;
    /**
     * -1 means no remote was passed, and onResume falls back to it when the argument is missing.
     */
    public long remoteId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The binary that loadRemoteBinary opens on this decoder is the one decodeBinary later
        // reads.
        irDecode = IRDecode.getInstance();
        View view = inflater.inflate(R.layout.fragment_remote, container, false);
        adContainer = view.findViewById(R.id.adLinearLayout);
        for (int id : KEY_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public boolean usesPresenter() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadBanner(adContainer, getActivity());
        remoteId = getArguments() != null ? getArguments().getLong("KEY_REMOTE_ID", -1) : -1;
        // The id is stored in MainActivity's static field as well, -1 included.
        MainActivity.currentRemoteId = remoteId;
        if (remoteId == -1) {
            Log.d(TAG, "remote ID IS NULL");
        } else {
            loadRemoteBinary();
        }
    }

    /**
     * Opens remoteBinaryDir + "remote_" + remote map + ".ir"; a failure asks the user to add the
     * remote again.
     */
    public final void loadRemoteBinary() {
        // An unknown id leaves remoteControl null and opens nothing, with no message to the user.
        remoteControl = RemoteControl.getRemoteControl(remoteId);
        if (remoteControl != null) {
            // For example, remote map "abc" gives remoteBinaryDir + "remote_abc.ir".
            String binary = AppStorage.remoteBinaryDir + "remote_" + remoteControl.getRemoteMap() + ".ir";
            int res = irDecode.openFile(remoteControl.getCategoryId(), remoteControl.getSubCategory(), binary);
            Log.d(TAG, "binary opened : " + res);
            // Any non-zero result from openFile is treated as a failure.
            if (res != 0) {
                Toast.makeText(getActivity(), "该摇控器已失效，请重新添加摇控器。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Closes the opened binary (ControlActivity calls it on stop; onResume opens it again).
     */
    public void closeDecoder() {
        if (irDecode != null) {
            irDecode.closeBinary();
        }
    }

    @Override
    public void onClick(View v) {
        // Same order as the air-conditioner panel: reward ad, storage permission, IR service,
        // trial/VIP gate, usage record, then decode, vibrate and transmit.
        if (showRewardAdIfNeeded()) {
            return;
        }
        // Without the storage permission the tap ends here; the user has to tap again once the
        // permission is granted.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
            return;
        }
        ConsumerIrManager mCIR = (ConsumerIrManager) requireActivity().getSystemService(Context.CONSUMER_IR_SERVICE);
        // A device without the IR service ends the tap silently, before any use is recorded.
        if (mCIR == null) {
            return;
        }
        // The membership dialog needs all four conditions: the feature is not usable, payment is
        // required, the trial is over and an emitter is present.
        if (!(CacheUtils.canUse(FeatureEnum.REMOTE_CONTROL))
                && CacheUtils.isNeedPay() && AppStorage.isTrialExpired()
                && mCIR.hasIrEmitter()) {
            NewUserDialog newUserDialog = new NewUserDialog(getActivity());
            newUserDialog.setTips("温馨提示");
            newUserDialog.setIcon(R.drawable.ic_warning_30);
            newUserDialog.setDes("你的限时体验已到期，立即加入会员，享受全功能权益");
            newUserDialog.show();
            return;
        }
        // Every tap that gets this far appends a timestamp, which isTrialExpired reads to start
        // and measure the trial.
        AppStorage.writeText(new File(AppStorage.usageRecordPath), String.valueOf(System.currentTimeMillis()));

        int keyCode = 0;
        // Linear search for the tapped id; for example, the volume-up button stops at 2. A view
        // not in KEY_IDS ends at 14, which gives no pattern.
        while (keyCode < KEY_IDS.length && KEY_IDS[keyCode] != v.getId()) {
            keyCode++;
        }
        int[] pattern = keyCode < KEY_IDS.length ? irDecode.decodeBinary(keyCode, null, 0) : null;

        // The device vibrates even when nothing will be sent.
        AirConditionerFragment.vibrateDevice(requireActivity());

        if (mCIR.hasIrEmitter() && pattern != null && pattern.length > 0) {
            // 38000 is passed as the carrier frequency in Hz, and the decoded pattern as
            // alternating on and off durations.
            mCIR.transmit(38000, pattern);
        }
    }

    /**
     * Returns true when a reward video starts, which drops the tap. A verified reward or an ad
     * error stores today's stamp under "user" (shared with the air-conditioner panel).
     */
    public final boolean showRewardAdIfNeeded() {
        // No prompt is shown when today's stamp is already stored or reward ads are off.
        if (!LoginUtils.shouldPrompt("user") || !AdManager.isRewardEnabled()) {
            return false;
        }
        // The loading indicator stays until one of the callbacks below dismisses it.
        showLoading(true);
        presenter.showRewardVideo(getActivity(), new AdCallback() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdError(String s) {
                dismissLoading();
                // An ad error also stores the stamp, so an ad that fails to show does not block
                // every tap for the rest of the day.
                SharePreferenceUtils.put("user", LoginUtils.getStamp());
            }

            @Override
            public void onAdTick(long l) {
            }

            @Override
            public void onAdClosed() {
                // Closing without a verified reward stores nothing, so the next tap prompts again.
                dismissLoading();
                Toast.makeText(getActivity(), "该功能需要观看一段视频广告", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardVerify() {
                dismissLoading();
                SharePreferenceUtils.put("user", LoginUtils.getStamp());
            }
        });
        // The ad runs asynchronously and the tapped key is not sent afterwards; the user has to
        // tap again.
        return true;
    }
}
