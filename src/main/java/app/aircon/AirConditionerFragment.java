/*
 * Drives an infrared air-conditioner remote panel. On resume it reads a remote ID from the
 * fragment arguments, and a background thread calls RemoteSender.sendCommand with this fragment's
 * handler and command 0; when ControlHandler receives CMD 0 it opens that remote's .ir binary in
 * the shared IRDecode instance. A button tap must pass several gates (reward ad, storage
 * permission, IR service, membership trial) before a usage timestamp is written. decodeKeyCode
 * then updates the ACStatus field and asks IRDecode for a pulse pattern, onClick transmits it
 * through ConsumerIrManager, and refreshStatusView redraws the panel. acStatus is created on the
 * first air-conditioner key and kept in the field, so each later key changes that same state.
 */
package app.aircon;

import app.ad.callback.AdCallback;
import app.ad.download.AdManager;
import app.fragment.BaseFragment;
import app.db.query.LoginUtils;
import app.dialog.NewUserDialog;
import app.util.AppStorage;
import app.util.RemoteSender;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.xierbazi.yaokongqi.R;
import com.vallerix.net.net.CacheUtils;
import com.vallerix.net.net.constants.FeatureEnum;
import com.vallerix.net.net.util.SharePreferenceUtils;
import com.vallerix.ykqjlds.MainActivity;
import com.vallerix.ykqjlds.activity.ControlActivity;
import com.vallerix.ykqjlds.bean.RemoteControl;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;

import net.irext.decode.sdk.IRDecode;
import net.irext.decode.sdk.bean.ACStatus;
import net.irext.decode.sdk.utils.Constants;

/**
 * 空调遥控面板实现类。
 */

public class AirConditionerFragment extends BaseFragment implements View.OnClickListener {

    public final static String TAG = AirConditionerFragment.class.getSimpleName();

    /**
     * Passed to presenter.loadBanner on every onResume.
     */
    public LinearLayout adContainer;

    // 空调拥有的元素
    public TextView mBtnMode;
    public ImageView mIconMode;
    public TextView mModeText, mTemperatureText, windSpeedText, windDirText;
    public ConstraintLayout panelContainer;
    /**
     * Shared decoder from IRDecode.getInstance(); loadRemoteBinary opens a file in it and
     * decodeKeyCode reads from that open file, so decoding depends on a successful earlier open.
     */
    public IRDecode irDecode;
    public ControlActivity activity;
    public RemoteControl remoteControl;
    public Long remoteId;
    /**
     * Stays null until decodeKeyCode handles its first air-conditioner key; refreshStatusView and
     * the vibration check both treat null as nothing to show.
     */
    public ACStatus acStatus;
    /**
     * Created in onCreateView, so startBackgroundLoad must not run before the view exists or
     * getHandler returns null.
     */
    public ControlHandler handler;

    /**
     * Receives the load command sent from the background thread and runs the binary load on the
     * thread whose looper it was created with.
     */
    public static class ControlHandler extends Handler {

        /**
         * The fragment.
         */
        public WeakReference<AirConditionerFragment> fragmentRef;

        /**
         * The fragment is held weakly, so a pending message does not by itself keep a destroyed
         * fragment in memory.
         */
        public ControlHandler(AirConditionerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            // The command is read from the message's data bundle under the "CMD" key; a missing
            // key reads as 0 and so also triggers a load.
            int cmd = msg.getData().getInt("CMD");
            AirConditionerFragment controlFragment = fragmentRef.get();
            if (cmd == 0) {
                triggerRemoteLoad(controlFragment);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Created here on the UI thread; the no-argument Handler constructor binds to the current
        // thread's looper, so loadRemoteBinary and its Toast run on that thread.
        irDecode = IRDecode.getInstance();
        handler = new ControlHandler(this);
        // Cast without a check: the fragment is expected to be hosted only by ControlActivity, and
        // onClick uses this reference to reach system services.
        activity = (ControlActivity) getActivity();

        View view = inflater.inflate(R.layout.fragment_air_conditioning, container, false);

        ImageButton mBtnPower = view.findViewById(R.id.iv_power);
        TextView mBtnWindSpeed = view.findViewById(R.id.tvModeWindSpeed);
        mBtnMode = view.findViewById(R.id.tvMode);
        mIconMode = view.findViewById(R.id.tvModeIcon);
        TextView mBtnWindSwing = view.findViewById(R.id.tvModeWindSwing);
        TextView mBtnWindDirection = view.findViewById(R.id.tvModeWindDirection);
        ImageButton mBtnPlus = view.findViewById(R.id.iv_plus);
        ImageButton mBtnMinus = view.findViewById(R.id.iv_minus);
        mModeText = view.findViewById(R.id.tvModeText);
        mTemperatureText = view.findViewById(R.id.tvTemperature);
        windSpeedText = view.findViewById(R.id.tvWindSpeedText);
        windDirText = view.findViewById(R.id.tvWindDirection);
        panelContainer = view.findViewById(R.id.panelContainer);
        adContainer = view.findViewById(R.id.adLinearLayout);
        mBtnPower.setOnClickListener(this);
        mBtnWindSpeed.setOnClickListener(this);
        mBtnMode.setOnClickListener(this);
        mBtnWindSwing.setOnClickListener(this);
        mBtnWindDirection.setOnClickListener(this);
        mBtnPlus.setOnClickListener(this);
        mBtnMinus.setOnClickListener(this);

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

        /** The Remote ID. */
        this.remoteId = getArguments().getLong("KEY_REMOTE_ID", -1);
        MainActivity.currentRemoteId=remoteId;
        // -1 is the default when the argument is missing; no binary is opened then, so
        // remoteControl stays null and every key decodes to null.
        if (-1 == remoteId) {
            Log.d(TAG, "remote ID IS NULL");
        } else {

            startBackgroundLoad();
        }
    }

    /**
     * Runs on a new plain thread only to hand command 0 to the handler, leaving the binary load
     * itself on the handler's thread.
     */
    public final void startBackgroundLoad() {
        new Thread() {
            @Override
            public void run() {

                RemoteSender.sendCommand(getHandler(AirConditionerFragment.this), 0);
            }
        }.start();
    }

    /**
     * Method to utilize class static function
     *
     * @return handler
     */
    public static ControlHandler getHandler(AirConditionerFragment controlFragment) {
        return controlFragment.handler;
    }

    /**
     * Method to utilize class static function
     */
    public static void triggerRemoteLoad(AirConditionerFragment controlFragment) {
        controlFragment.loadRemoteBinary();
    }

    /**
     * Load ir binary
     */
    public final void loadRemoteBinary() {
        // Looks up the stored remote by the ID read in onResume; when no record is found nothing
        // is opened and the panel sends nothing.
        remoteControl = RemoteControl.getRemoteControl(remoteId);
        if (remoteControl != null) {
            int category = remoteControl.getCategoryId();
            // Built as the storage directory plus "remote_", the remote's map value and ".ir"; the
            // category and subcategory passed with it tell the decoder how to read the file.
            String binary = AppStorage.remoteBinaryDir + "remote_"
                    + remoteControl.getRemoteMap() + ".ir";

            // open binary
            int res = irDecode.openFile(category,
                    remoteControl.getSubCategory(), binary);
            Log.d(TAG, "binary opened : " + res);

            // Any nonzero result from openFile counts as a failure, and the user is told the
            // remote is no longer valid and must be added again.
            if (res != 0) {
                Toast.makeText(
                        getActivity(),
                        "该摇控器已失效，请重新添加摇控器。",
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Close ir binary
     */
    public void closeIrBinary() {
        irDecode.closeBinary();
    }

    /**
     * Decode KeyCode
     *
     * @return decoded codes
     */
    @Nullable
    public final int[] decodeKeyCode(int keyCode) {

        // Maps panel keys to irext functions for air conditioners: 0 power, 1 speed, 2 wind
        // direction, 4 mode, 5 swing, 6 plus, 7 minus. Other keys give null. Status changes before
        // decoding, so the code sent carries the new state. Before a remote is loaded, every key
        // gives null.
        int acFunction;
        if (remoteControl == null) return null;
        if (Constants.CategoryID.AIR_CONDITIONER.getValue() ==
                remoteControl.getCategoryId()) {
            if (acStatus == null) {
                // Fresh state starts with power off, so the first power press flips it to on and
                // sends the power code with cool mode, 25 degrees and medium speed.
                acStatus = new ACStatus();
                acStatus.setAcPower(Constants.ACPower.POWER_OFF.getValue());
                acStatus.setAcMode(Constants.ACMode.MODE_COOL.getValue());
                acStatus.setAcTemp(Constants.ACTemperature.TEMP_25.getValue());
                acStatus.setAcWindSpeed(Constants.ACWindSpeed.SPEED_MEDIUM.getValue());
                acStatus.setAcWindDir(Constants.ACSwing.SWING_OFF.getValue());
                acStatus.setAcWindSwing(Constants.ACSwing.SWING_OFF.getValue());
                acStatus.setAcDisplay(0);
                acStatus.setAcTimer(0);
                acStatus.setAcSleep(0);
            }

            switch (keyCode) {
                case 0: // POWER

                    acStatus.setAcPower(acStatus.getAcPower()
                            == Constants.ACPower.POWER_ON.getValue() ?
                            Constants.ACPower.POWER_OFF.getValue()
                            : Constants.ACPower.POWER_ON.getValue());
                    acFunction = Constants.ACFunction.FUNCTION_SWITCH_POWER.getValue();
                    break;
                case 1: // SPEED
                    if (acStatus.getAcPower() == Constants.ACPower.POWER_OFF.getValue()) return null;
                    // Wind speed steps through four values modulo 4: 0 gives 1, 2 gives 3, and 3
                    // wraps back to 0.
                    acStatus.setAcWindSpeed
                            ((acStatus.getAcWindSpeed() + 1) % 4);
                    acFunction = Constants.ACFunction.FUNCTION_SWITCH_WIND_SPEED.getValue();
                    break;
                case 2: // WIND DIRECTION
                    if (acStatus.getAcPower() == Constants.ACPower.POWER_OFF.getValue()) return null;
                    acStatus.setAcWindDir(acStatus.getAcWindDir()
                            == Constants.ACSwing.SWING_ON.getValue() ?
                            Constants.ACSwing.SWING_OFF.getValue()
                            : Constants.ACSwing.SWING_ON.getValue());
                    acFunction = Constants.ACFunction.FUNCTION_SWITCH_WIND_DIR.getValue();
                    break;
                case 4: // MODE
                    if (acStatus.getAcPower() == Constants.ACPower.POWER_OFF.getValue()) return null;
                    // Mode steps modulo 5, so after the value 4 the next press returns to 0.
                    acStatus.setAcMode(
                            (acStatus.getAcMode() + 1) % 5);
                    acFunction = Constants.ACFunction.FUNCTION_CHANGE_MODE.getValue();
                    break;
                case 5: // SWING
                    if (acStatus.getAcPower() == Constants.ACPower.POWER_OFF.getValue()) return null;
                    acStatus.setAcWindSwing(acStatus.getAcWindSwing()
                            == Constants.ACSwing.SWING_ON.getValue() ?
                            Constants.ACSwing.SWING_OFF.getValue()
                            : Constants.ACSwing.SWING_ON.getValue());
                    acFunction = Constants.ACFunction.FUNCTION_SWITCH_SWING.getValue();
                    break;
                case 6: // PLUS
                    if (acStatus.getAcPower() == Constants.ACPower.POWER_OFF.getValue()) return null;
                    // The temperature is clamped at TEMP_30, but the temperature-up code is still
                    // decoded and sent at the limit, with the state unchanged.
                    if (Constants.ACTemperature.TEMP_30.getValue() > acStatus.getAcTemp()) {
                        acStatus.setAcTemp(acStatus.getAcTemp() + 1);
                    }
                    acFunction = Constants.ACFunction.FUNCTION_TEMPERATURE_UP.getValue();
                    break;
                case 7: // MINUS
                    if (acStatus.getAcPower() == Constants.ACPower.POWER_OFF.getValue()) return null;
                    // Same clamp at TEMP_16 for the lower end; at the limit the temperature-down
                    // code is still sent without changing the state.
                    if (Constants.ACTemperature.TEMP_16.getValue() < acStatus.getAcTemp()) {
                        acStatus.setAcTemp(acStatus.getAcTemp() - 1);
                    }
                    acFunction = Constants.ACFunction.FUNCTION_TEMPERATURE_DOWN.getValue();
                    break;
                default:
                    return null;
            }

        } else {
            // For a remote of any other category the key code is handed to the decoder directly as
            // the function number, and acStatus is passed along as it is.
            acFunction = keyCode;
        }

        // The decoder builds the pulse pattern for the requested function from the whole status
        // object, which is why every key passes the full state, not just the changed field.
        return irDecode.decodeBinary(acFunction, acStatus, 0);
    }

    @Override
    public void onClick(View v) {
        // Fetched before any gate so the later checks for an IR emitter and the transmit call
        // share one manager.
        ConsumerIrManager mCIR = (ConsumerIrManager) activity.
                getSystemService(Context.CONSUMER_IR_SERVICE);
        boolean isPowerKey = false;
        // When a reward ad starts, this tap is used up and no key is sent; the user has to tap
        // again afterwards.
        if (showRewardAdIfNeeded()) {
            return;
        }
        // Without write access to external storage the permission request is shown and the tap is
        // dropped, so even after it is granted the key must be pressed again.
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
            //权限不足时直接退出函数
            return;
        }
        if (mCIR == null) {
            return;
        }

        // The membership prompt is shown only when all four conditions hold, including that the
        // device has an IR emitter; a phone without one skips it and reaches the decoding below.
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
        // Each tap that passes the gates overwrites the usage record file with the current time in
        // milliseconds.
        AppStorage.writeText(new File(AppStorage.usageRecordPath),
                String.valueOf(System.currentTimeMillis()));
        // Decoding and the state change still happen on a device without an emitter; only the
        // transmit step below depends on this flag.
        boolean canUse = mCIR.hasIrEmitter();

        // decode and transmit
        int[] decoded = null;
        switch (v.getId()) {
            case R.id.iv_power:

                decoded = decodeKeyCode(0);
                isPowerKey = true;

                break;
            case R.id.tvModeWindSpeed:
                decoded = decodeKeyCode(1);
                break;

            case R.id.tvMode:
                decoded = decodeKeyCode(4);
                break;

            case R.id.tvModeWindSwing:
                decoded = decodeKeyCode(5);
                break;

            case R.id.tvModeWindDirection:
                decoded = decodeKeyCode(2);
                break;

            case R.id.iv_plus:
                decoded = decodeKeyCode(6);
                break;

            case R.id.iv_minus:
                decoded = decodeKeyCode(7);
                break;

            case R.id.iv_menu:
                decoded = decodeKeyCode(10);
                break;
        }

        // Vibrates only when the state is on or the power key was pressed. The state exists only
        // once an air-conditioner key has been decoded.
        if ((acStatus != null && acStatus.getAcPower() == Constants.ACPower.POWER_ON.getValue()) || isPowerKey) {
            vibrateDevice(activity);
        }

        // ConsumerIrManager.transmit takes the carrier frequency in hertz, here 38000, and an
        // alternating on/off pattern in microseconds; a null or empty pattern, such as a gated key
        // with power off, sends nothing.
        if (canUse && decoded != null && decoded.length > 0) {
            mCIR.transmit(38000, decoded);
        }

        // Redrawn after every tap that reaches this point, even when nothing was transmitted, so
        // the panel always matches acStatus.
        refreshStatusView(acStatus);
    }

    public final void refreshStatusView(ACStatus acStatus) {
        if (acStatus != null) {

            // With power off, the mode, speed and direction texts show "-" in white; the mode icon
            // is left as it was.
            if (acStatus.getAcPower() == Constants.ACPower.POWER_OFF.getValue()) {
                mModeText.setTextColor(getResources().getColor(R.color.white));
                windSpeedText.setTextColor(getResources().getColor(R.color.white));
                windDirText.setTextColor(getResources().getColor(R.color.white));

                mModeText.setText("-");
                windSpeedText.setText("-");
                windDirText.setText("-");
            } else {
                mModeText.setTextColor(getResources().getColor(R.color.blue));
                windSpeedText.setTextColor(getResources().getColor(R.color.blue));
                windDirText.setTextColor(getResources().getColor(R.color.blue));

                mModeText.setText(acStatus.getModeString());
                mIconMode.setImageResource(acStatus.getModeIconRes());
                windSpeedText.setText(acStatus.getWindSpeedString());
                windDirText.setText(acStatus.getWindDirString());
            }

            // The temperature text is updated in both power states, so the last set temperature
            // remains visible while the unit is off.
            mTemperatureText.setText(acStatus.getTemperatureString());

            mTemperatureText.getPaint().setFakeBoldText(true);

            // The panel container is visible only while power is on; INVISIBLE keeps its space in
            // the layout.
            panelContainer.setVisibility(acStatus.getAcPower() == Constants.ACPower.POWER_ON.getValue() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Returns true when a reward video was started, which tells onClick to stop handling the tap.
     */
    public final boolean showRewardAdIfNeeded() {
        // No ad is shown unless LoginUtils.shouldPrompt("user") is true and
        // AdManager.isRewardEnabled() is also true.
        if (!LoginUtils.shouldPrompt("user") || !AdManager.isRewardEnabled())
            return false;
        showLoading(true);
        // Closing the ad only shows a notice and stores nothing, while a verified reward or an ad
        // error stores LoginUtils.getStamp() under the same "user" key that shouldPrompt is
        // queried with.
        presenter.showRewardVideo(getActivity(), new AdCallback() {
            @Override
            public void onAdClosed() {
                dismissLoading();
                Toast.makeText(getActivity(), "该功能需要观看一段视频广告", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardVerify() {
                dismissLoading();
                SharePreferenceUtils.put("user", LoginUtils.getStamp());
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdError(String s) {
                dismissLoading();
                SharePreferenceUtils.put("user", LoginUtils.getStamp());
            }

            @Override
            public void onAdTick(long l) {

            }
        });
        return true;
    }

    /**
     * Vibrates for 60 milliseconds through the system vibrator of the given context.
     */
    public static void vibrateDevice(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(60);
    }
}
