/*
 * Guides the user through finding a working infrared remote for the chosen category, brand, city
 * and operator, then saves it. After the candidate indexes load, RemoteBinHandler drives a chain
 * of numbered commands. Command 0 picks the current index, 1 downloads its binary, 2 writes it to
 * storage on a worker thread, and 3 opens it with the IRext decoder and sets binReady. The test
 * button decodes the key for the current keyPage and sends it through ConsumerIrManager. A reply
 * of "responded" moves to the next key, "not responded" moves to the next index group, and passing
 * every key opens SaveDialog. groupIndex, keyPage, currentIndex, binStream and acStatus are shared
 * across these steps.
 */
package com.vallerix.ykqjlds.activity;

import app.ad.callback.AdCallback;
import app.ad.download.AdManager;
import app.db.query.LocalDataQuery;
import app.db.query.LoginUtils;
import app.databinding.ActivityTestButtonBinding;
import app.dialog.ConfirmDialog;
import app.dialog.SaveDialog;
import app.dialog.TestConfirmDialog;
import app.util.AppStorage;
import app.util.DeviceInfo;
import app.util.RemoteSender;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import remote.api.callback.BinCallback;
import remote.api.callback.RemoteIndexesCallback;
import remote.api.callback.model.RemoteIndexBean;

import com.xierbazi.yaokongqi.R;
import com.vallerix.net.net.util.SharePreferenceUtils;
import com.vallerix.ykqjlds.MainActivity;
import com.vallerix.ykqjlds.MyApplication;
import com.vallerix.ykqjlds.base.BaseActivity;
import com.vallerix.ykqjlds.bean.RemoteControl;
import com.vallerix.ykqjlds.bean.event.MainRefreshEvent;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.irext.decode.sdk.IRDecode;
import net.irext.decode.sdk.bean.ACStatus;
import net.irext.decode.sdk.utils.Constants;
import net.irext.webapi.model.Brand;
import net.irext.webapi.model.Category;
import net.irext.webapi.model.City;
import net.irext.webapi.model.StbOperator;

public class TestButtonActivity extends BaseActivity<ActivityTestButtonBinding> {

    public static final String TAG = TestButtonActivity.class.getSimpleName();

    /**
     * The extra keys "category", "brand", "city" and "operator" must match the ones parseIntent
     * reads; each model object travels as a Serializable extra.
     */
    public static void launch(Context context, Category category, Brand brand, City city, StbOperator stbOperator) {
        Intent intent = new Intent(context, TestButtonActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("brand", brand);
        intent.putExtra("city", city);
        intent.putExtra("operator", stbOperator);
        context.startActivity(intent);
    }

    public final MyApplication mApp = MyApplication.getContext();

    /**
     * These four names come from the intent and are copied into the saved RemoteControl;
     * categoryName and brandName also build the default save name "category-brand" and the
     * duplicate lookup.
     */
    public String categoryName = "";

    public String brandName = "";

    public String cityName = "";

    public String operatorName = "";

    /**
     * 当前查询到的索引文件信息
     */
    public RemoteIndexBean currentIndex;

    /**
     * Set by downloadListener and then read on the writer thread in downloadAndWriteBin; command 3
     * is only sent while it is non-null.
     */
    public InputStream binStream;
    /**
     * Keep these defaults (0 and empty strings) when the matching extra is missing, and are passed
     * as is to LocalDataQuery.loadRemoteIndexes.
     */
    public int brandId = 0;
    public String cityCode = "";
    public String operatorId = "";
    public List<RemoteIndexBean> remoteIndexes;

    /**
     * Position in remoteIndexes of the group under test; showNextKeyMessage advances it and
     * selectNextIndex wraps it to 0 after the last group.
     */
    public int groupIndex = 0;

    public RemoteControl remoteControl;

    /**
     * Air-conditioner state that decodeKey changes on each press and passes to decodeBinary; it is
     * created lazily and lives as long as the activity.
     */
    public ACStatus acStatus;

    /**
     * 0 is the power key and 1 is the mode key (AC) or menu key (other devices); any higher value
     * makes updateKeyButtons open the save dialog.
     */
    public int keyPage = 0;// 第几页按钮

    /**
     * exitRequested makes onBackPressed go on to MainActivity; clearOnExit marks that DeviceInfo
     * generated the saved name, so the name is committed on exit.
     */
    public boolean exitRequested = false;
    public boolean clearOnExit = false;

    public SaveDialog remoteDialog;

    public IRDecode irDecoder;

    /**
     * All async results go through this handler, so every step of the load chain runs on the main
     * thread in order.
     */
    public RemoteBinHandler handler;
    /**
     * Set by command 3 and cleared by showNextKeyMessage; onClick refuses to test while it is
     * false.
     */
    public boolean binReady;
    @Override
    public int getLayoutId() {
        return R.layout.activity_test_button;
    }

    @Override
    public void initViews() {
        setBackNavigation();
        setTitle("");
        showTitle("添加设备");
        addRightIcon(R.drawable.ic_help);

        // parseIntent must run before queryRemoteIndexes, which reads brandId, cityCode and
        // operatorId. The handler must exist before the query, because its callbacks post to it.
        parseIntent();
        handler = new RemoteBinHandler(this);

        irDecoder = IRDecode.getInstance();

        binding.testButton.setOnClickListener(this);
        setRightListener(v -> {
            startActivity(new Intent(this, HelpActivity.class));
        });

        queryRemoteIndexes();
    }

    /**
     * Each extra is optional; a null value leaves its field at the default.
     */
    public final void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        Category category = (Category) getIntent().getSerializableExtra("category");
        Brand brand = (Brand) getIntent().getSerializableExtra("brand");
        City city = (City) getIntent().getSerializableExtra("city");
        StbOperator stbOperator = (StbOperator) getIntent().getSerializableExtra("operator");
        if (category != null) {
            categoryName = category.getName();
        }
        if (city != null) {
            cityName = city.getName();
            cityCode = city.getCode();
        }
        if (stbOperator != null) {
            operatorName = stbOperator.getOperatorName();
            operatorId = stbOperator.getOperatorId();
        }

        if (brand != null) {
            brandName = brand.getName();
            brandId = brand.getId();
        }
    }

    public final void queryRemoteIndexes() {
        // The loading indicator stays up until the first handler message, because handleMessage
        // calls hideProgressDialog for every command.
        showLoading();
        LocalDataQuery.loadRemoteIndexes(0, brandId, cityCode, operatorId, indexListener);
    }

    public RemoteIndexesCallback indexListener = new RemoteIndexesCallback() {

        @Override
        public void onLoaded(List<RemoteIndexBean> remoteIndexList) {
            remoteIndexes = remoteIndexList;
            // A null list becomes empty, so selectNextIndex shows the "no remote available" dialog
            // instead of skipping the list.
            if (remoteIndexes == null) {
                remoteIndexes = new ArrayList<>();
            }
            // 已经拿到索引数据，读取命令文件
            RemoteSender.sendCommand(handler, 0);
        }

        @Override
        public void onFailed() {
            Log.e(TAG, "list indexes error");
            // 获取索引数据出错
            RemoteSender.sendCommand(handler, -1);
        }
    };

    public BinCallback downloadListener = new BinCallback() {
        @Override
        public void onLoaded(InputStream inputStream) {
            Log.d(TAG, "binary file download successfully");
            binStream = inputStream;
            // Command 2 moves the stream to downloadAndWriteBin, which writes it off the main
            // thread.
            RemoteSender.sendCommand(handler, 2);
        }

        @Override
        public void onFailed() {
            // 没有找到合适的命令文件
            Log.w(TAG, "download bin file failed");
            // Any download failure posts -1; testing stays blocked because command 3 never comes.
            RemoteSender.sendCommand(handler, -1);
        }

        @Override
        public void onError() {
            // 获取命令文件出错
            Log.w(TAG, "download bin file error");
            RemoteSender.sendCommand(handler, -1);
        }
    };

    /**
     * 开始下载二进制文件
     */
    public final void startBinDownload() {
        try {
            // With no current index the chain just stops here, because no further command is
            // posted.
            if (currentIndex == null) {
                return;
            }
            // The remote map name identifies both the binary to load and, later, the local file
            // name.
            String name = currentIndex.getRemoteMap();
            currentIndex.getIndexId();
            LocalDataQuery.loadBin(this, name, downloadListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 写文件，首先要判断目录是否存在
     */
    public final boolean ensureBinDirectory() {
        // mkdirs also creates missing parents. It returns false if the directory can't be made,
        // and the caller then skips the write.
        File dirFile = new File(AppStorage.remoteBinaryDir);
        if (dirFile.exists()) {
            return true;
        }
        return dirFile.mkdirs();
    }

    /**
     * 下载数据并写入文件
     */
    public final void downloadAndWriteBin() {
        // File I/O runs on a new thread; only the final command goes back to the main thread
        // through the handler.
        new Thread() {
            @Override
            public void run() {
                if (ensureBinDirectory()) {
                    // The directory is joined to "remote_" with no separator, so remoteBinaryDir
                    // acts as a path prefix. For example, map "abc" gives remoteBinaryDir +
                    // "remote_abc.ir", and openBinFile must build the same name.
                    File binFile = new File(AppStorage.remoteBinaryDir + "remote_" +
                            currentIndex.getRemoteMap() + ".ir");
                    // The write result is only logged; the next step does not depend on it.
                    boolean success = AppStorage.writeFile(binFile, binStream);
                    Log.d(TAG, "write bin file succeeded : " + success
                            + ", write bin file name : " +
                            currentIndex.getRemoteMap());

                } else {
                    Log.w(TAG, "no directory to contain bin file");
                }

                // Command 3 depends only on binStream being non-null; it then builds the
                // RemoteControl and opens the written file.
                if (binStream != null) {
                    RemoteSender.sendCommand(handler, 3);
                } else {
                    Log.e(TAG, "bin file download failed");
                }
            }
        }.start();
    }

    /**
     * 创建遥控器实例
     */
    public final void buildRemoteControl() {
        // IDs, protocol and map come from the index, and display names come from the intent. If
        // currentIndex is null, the previous remoteControl is kept and reopened.
        if (currentIndex != null) {
            remoteControl = new RemoteControl();
            remoteControl.setCategoryId(currentIndex.getCategoryId());
            remoteControl.setCategoryName(categoryName);
            remoteControl.setBrandId(currentIndex.getBrandId());
            remoteControl.setBrandName(brandName);
            remoteControl.setCityCode(currentIndex.getCityCode());
            remoteControl.setCityName(cityName);
            remoteControl.setOperatorId(currentIndex.getOperatorId());
            remoteControl.setOperatorName(operatorName);
            remoteControl.setProtocol(currentIndex.getProtocol());
            remoteControl.setRemote(currentIndex.getRemote());
            remoteControl.setRemoteMap(currentIndex.getRemoteMap());
            remoteControl.setSubCategory(currentIndex.getSubCategory());
        }
        openBinFile(remoteControl);
    }

    /**
     * 打开二进制文件，拿到挂接句柄
     */
    public final void openBinFile(RemoteControl remoteControl) {
        // A null remoteControl, as on the first onResume before loading ends, makes this a no-op.
        if (remoteControl != null) {
            int categoryId = remoteControl.getCategoryId();
            String fileName = AppStorage.remoteBinaryDir +
                    "remote_" + remoteControl.getRemoteMap() +
                    ".ir";

            // The category and sub-category tell the decoder how to read the file; openResult is
            // only logged.
            int openResult = irDecoder.openFile(categoryId,
                    remoteControl.getSubCategory(), fileName);

            Log.d(TAG, "binary opened : " + openResult);
        }
    }

    /**
     * 获取下一个遥控器索引
     */
    public final void selectNextIndex() {
        if (remoteIndexes != null) {

            // An empty list ends the chain with a dialog and a toast. binReady stays false, so
            // test presses only show the toast.
            if (remoteIndexes.size() == 0) {
                ConfirmDialog defaultDialog = new ConfirmDialog(this);
                defaultDialog.setMessage("抱歉，暂时没有该摇控器，敬请期待！");
                defaultDialog.setOkText("知道了");
                defaultDialog.show();
                Toast.makeText(this, "抱歉，暂时没有该摇控器，敬请期待！",
                        Toast.LENGTH_SHORT).show();
                hideProgressDialog();
                return;
            }

            // Once every index has been tried, groupIndex wraps to 0, so index 0 is loaded again below.
            if (remoteIndexes.size() > 0 && remoteIndexes.size() == groupIndex) {
                groupIndex = 0;
                showNotFoundDialog();
            }
            // Example with 3 indexes: groupIndex 1 loads index 1 and posts command 1 to download
            // its binary.
            if (remoteIndexes.size() > groupIndex) {
                currentIndex = remoteIndexes.get(groupIndex);
                RemoteSender.sendCommand(
                        handler, 1);
            }
            // Shows the 1-based group number over the total; with groupIndex 0 of 5 the label
            // reads "(1/5)".
            binding.remainingText.setText(String.format("剩余(%s/%s)", groupIndex + 1, remoteIndexes.size()));
        }
    }

    public final void showNotFoundDialog() {
        ConfirmDialog notFoundDialog = new ConfirmDialog(this);
        notFoundDialog.setMessage("抱歉，没有找到匹配的遥控器。");
        notFoundDialog.setOkText("重试");
        notFoundDialog.setCancelText("返回");
        // Only "back" acts here, by leaving the activity; "retry" just closes the dialog, and
        // testing goes on with index 0, which selectNextIndex has already chosen.
        notFoundDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }
        });
        // Touching outside can't dismiss it, so the user must choose retry or back.
        notFoundDialog.setCanceledOnTouchOutside(false);
        notFoundDialog.show();
    }

    @Override
    public boolean hasPresenter() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner reloads on each resume through the presenter.
        presenter.loadBanner(binding.adContainer, this);

        // Pairs with closeIrBinary in onStop: the decoder file is reopened on return, because it
        // is closed when the activity stops.
        openBinFile(remoteControl);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the decoder's open binary while the activity is not visible.
        closeIrBinary();
    }

    public void closeIrBinary() {
        if (irDecoder != null) {
            irDecoder.closeBinary();
        }
    }

    @Nullable
    public final int[] decodeKey(int key) {
        int ownKey = key;

        // 尝试在空调状态下获取或者初始化当前空调的状态
        if (Constants.CategoryID.AIR_CONDITIONER.getValue() ==
                remoteControl.getCategoryId()) {

            // The first AC press starts from power off, cool mode, TEMP_25, medium speed, swing
            // off, and display, timer and sleep at 0.
            if (acStatus == null) {
                acStatus = new ACStatus();
                acStatus.setAcPower(Constants.ACPower.POWER_OFF.getValue());
                acStatus.setAcMode(Constants.ACMode.MODE_COOL.getValue());
                acStatus.setAcTemp(Constants.ACTemperature.TEMP_25.getValue());
                acStatus.setAcWindSpeed(Constants.ACWindSpeed.SPEED_MEDIUM
                        .getValue());
                acStatus.setAcWindDir(Constants.ACSwing.SWING_OFF.getValue());
                acStatus.setAcDisplay(0);
                acStatus.setAcTimer(0);
                acStatus.setAcSleep(0);
            }

            switch (key) {
                // POWER
                case 0:
                    // The power key toggles between POWER_ON and POWER_OFF; any other stored value
                    // becomes POWER_ON.
                    acStatus.setAcPower(
                            acStatus.getAcPower() == Constants.ACPower.POWER_ON.getValue() ?
                                    Constants.ACPower.POWER_OFF.getValue() :
                                    Constants.ACPower.POWER_ON.getValue());
                    ownKey = Constants.ACFunction.FUNCTION_SWITCH_POWER.getValue();
                    break;
                case 1:
                    // Wind speed cycles through four values: 0→1→2→3→0.
                    acStatus.setAcWindSpeed((acStatus.getAcWindSpeed() + 1) % 4);
                    ownKey = Constants.ACFunction.FUNCTION_SWITCH_WIND_SPEED.getValue();
                    break;
                case 2:
                    // Keys 2 and 5 both toggle the swing value, but they send different functions:
                    // wind direction for key 2 and swing for key 5.
                    acStatus.setAcWindDir(acStatus.getAcWindDir() == Constants.ACSwing
                            .SWING_ON.getValue() ?
                            Constants.ACSwing.SWING_OFF.getValue() :
                            Constants.ACSwing.SWING_ON.getValue());
                    ownKey = Constants.ACFunction.FUNCTION_SWITCH_WIND_DIR.getValue();
                    break;
                case 7:
                    // Temperature stays within the TEMP_16 to TEMP_30 values. At either bound the
                    // stored value does not move, but the function code is still sent.
                    if (acStatus.getAcTemp() > Constants.ACTemperature.TEMP_16.getValue()) {
                        acStatus.setAcTemp(acStatus.getAcTemp() - 1);
                    }
                    ownKey = Constants.ACFunction.FUNCTION_TEMPERATURE_DOWN.getValue();
                    break;
                case 6:
                    if (acStatus.getAcTemp() < Constants.ACTemperature.TEMP_30.getValue()) {
                        acStatus.setAcTemp(acStatus.getAcTemp() + 1);
                    }
                    ownKey = Constants.ACFunction.FUNCTION_TEMPERATURE_UP.getValue();
                    break;
                case 5:
                    acStatus.setAcWindDir(acStatus.getAcWindDir() ==
                            Constants.ACSwing.SWING_ON.getValue() ?
                            Constants.ACSwing.SWING_OFF.getValue() :
                            Constants.ACSwing.SWING_ON.getValue());
                    ownKey = Constants.ACFunction.FUNCTION_SWITCH_SWING.getValue();
                    break;
                case 4:
                    // Mode cycles through five values; for example, 4 becomes (4+1)%5 = 0.
                    acStatus.setAcMode((acStatus.getAcMode() + 1) % 5);
                    ownKey = Constants.ACFunction.FUNCTION_CHANGE_MODE.getValue();
                    break;

                default:
                    // AC keys not listed above (3 and 8 or more, for example) return null, so
                    // onClick transmits nothing.
                    return null;
            }
        }

        // Non-AC categories still need a non-null ACStatus for decodeBinary, so an empty one is
        // created once and reused.
        if (this.acStatus == null) {
            this.acStatus = new ACStatus();
        }
        return irDecoder.decodeBinary(ownKey, this.acStatus, 0);
    }

    @Override
    public void onClick(View v) {
        // Testing needs a finished load chain; until command 3 has run, each press only shows a
        // toast.
        if (!binReady || remoteControl == null) {
            Toast.makeText(this, "抱歉，暂时没有该摇控器，敬请期待！",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Without storage permission the press is used to request it and then ends, so the user
        // has to press again after granting.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}, 0);
            }
            return;
        }
        ConsumerIrManager mCIR = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        int[] pattern = null;
        if (v.getId() == R.id.testButton) {
            // A true result means a reward-video flow started; this press ends without decoding or
            // the confirm dialog.
            if (ensureTestUnlocked()) return;

            // Decodes before the confirm dialog opens, so the pattern is sent while the user is
            // asked about the device's reaction.
            pattern = decodeCurrentKey();

            // 测试confirm弹窗
            showTestConfirmDialog();

        }

        // Devices without the consumer IR service return here without sending.
        if (mCIR == null)
            return;
        mCIR.hasIrEmitter();
        if (mCIR.hasIrEmitter() && pattern != null && pattern.length > 0) {
            // Sends the decoded pattern on a 38000 Hz carrier; ConsumerIrManager reads the array
            // as alternating on/off durations in microseconds.
            mCIR.transmit(38000, pattern);
        }
    }

    public final int[] decodeCurrentKey() {
        int[] pattern = null;
        // Blocks repeat presses for one second so a single tap does not send twice.
        binding.testButton.setClickable(false);
        binding.testButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.testButton.setClickable(true);
            }
        }, 1000);

        // 向用户提示电器的反应
        vibrateOnPress(this);

        // AC uses keys 0 and 4 (power, mode); other devices use 0 for keyPage 0 and 9 for keyPage
        // 1, which match the icons set in updateKeyButtons.
        if (Constants.CategoryID.AIR_CONDITIONER.getValue() ==
                remoteControl.getCategoryId()) {
            // 空调遥控
            if (keyPage == 0) {
                pattern = decodeKey(0);
            } else if (keyPage == 1) {
                pattern = decodeKey(4);
            }
        } else {
            // 非空调
            if (keyPage == 0) {
                pattern = decodeKey(0);
            } else if (keyPage == 1) {
                pattern = decodeKey(9);
            } else if (keyPage == 2) {
                pattern = decodeKey(5);
            } else if (keyPage == 3) {
                pattern = decodeKey(2);
            }
        }
        return pattern;
    }

    public final void showTestConfirmDialog() {
        TestConfirmDialog testConfirmDialog = new TestConfirmDialog(this);
        // "Responded" moves to the next key of the same group; "not responded" drops this group
        // and loads the next index.
        testConfirmDialog.setListener(new TestConfirmDialog.ResponseListener() {
            @Override
            public void onResponded() {
                advanceKeyPage();
            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onNotResponded() {
                showNextKeyMessage();
            }
        });
        testConfirmDialog.show();
    }

    public final boolean ensureTestUnlocked() {
        // 判断是否需要观看视频
        if (LoginUtils.shouldPrompt("test") && AdManager.isAdEnabled()) {

            showProgressDialog("", "加载中...", true);

            // The callback hides the progress dialog on close, on reward and on error, so it can't
            // stay on screen.
            presenter.showRewardVideo(this, new AdCallback() {
                @Override
                public void onAdClosed() {
                    hideProgressDialog();
                    Toast.makeText(TestButtonActivity.this, "该功能需要观看一段视频广告", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onRewardVerify() {
                    hideProgressDialog();
                    String codeStr = LoginUtils.getStamp();
                    // A verified reward stores LoginUtils.getStamp() under "test", the key passed
                    // to shouldPrompt.
                    SharePreferenceUtils.put("test", codeStr);
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdError(String errorMsg) {
                    hideProgressDialog();
                    String codeStr = LoginUtils.getStamp();
                    // An ad error stores the stamp the same way a verified reward does.
                    SharePreferenceUtils.put("test", codeStr);
                }

                @Override
                public void onAdTick(long lastClickTime) {

                }
            });
            return true;
        }
        return false;
    }

    public final void showNextKeyMessage() {
        // The "next" hint shows for one second and then hides, while the layout keeps its space.
        binding.nextTip.setVisibility(View.VISIBLE);
        binding.nextTip.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.nextTip.setVisibility(View.INVISIBLE);
            }
        }, 1000);

        // Moves to the next group. selectNextIndex sets currentIndex at once, so
        // buildRemoteControl below already uses the new index. Commands 2 and 3 write and open
        // its file, so testing waits for binReady again.
        binReady = false;
        groupIndex++;
        selectNextIndex();

        buildRemoteControl();

        resetKeyPage();
    }

    /**
     * Each confirmed response adds one; after power and then mode or menu, keyPage reaches 2 and
     * the save dialog opens.
     */
    public final void advanceKeyPage() {
        keyPage++;
        updateKeyButtons();
    }

    /**
     * Called after every keyPage change; case 0 hides keyHint and case 1 shows it, so the hint
     * appears only on the second key.
     */
    public final void updateKeyButtons() {
        // 按钮UI变化
        if (Constants.CategoryID.AIR_CONDITIONER.getValue() ==
                remoteControl.getCategoryId()) {
            switch (keyPage) {
                case 0:
                    binding.testButton.setImageResource(R.drawable.ic_power);
                    binding.keyNameText.setText("启动电源");
                    binding.keyHint.setVisibility(View.GONE);
                    break;
                case 1:
                    binding.testButton.setImageResource(R.drawable.ic_mode3);
                    binding.keyNameText.setText("模式");
                    binding.keyHint.setVisibility(View.VISIBLE);
                    break;
                default:
                    showSaveDialog();
                    break;
            }
        } else {
            switch (keyPage) {
                case 0:
                    binding.testButton.setImageResource(R.drawable.ic_power);
                    binding.keyNameText.setText("启动电源");
                    binding.keyHint.setVisibility(View.GONE);
                    break;
                case 1:
                    binding.testButton.setImageResource(R.drawable.ic_menu_blue);
                    binding.keyNameText.setText("菜单");
                    binding.keyHint.setVisibility(View.VISIBLE);
                    break;
                default:
                    showSaveDialog();
                    break;
            }
        }

    }

    /**
     * 恢复到第一个按键提示状态
     */
    public final void resetKeyPage() {
        // Restarts the key sequence at power, for a new group or after the save dialog closes.
        keyPage = 0;
        updateKeyButtons();
    }

    /**
     * Help to exit to main activity
     */
    public final void exitToMain() {
        // The flag must be set before onBackPressed, which reads it to go on to MainActivity.
        exitRequested = true;
        onBackPressed();
    }

    public final void showSaveDialog() {
        // The dialog shows the 1-based group number; for example, groupIndex 2 gives group 3.
        remoteDialog = new SaveDialog(this);
        remoteDialog.setDefaultName(categoryName + "-" + brandName);
        remoteDialog.setCurrentTeam(String.format("第%s组摇控", groupIndex + 1));
        remoteDialog.setListener(new SaveDialog.Listener() {
            @Override
            public void onConfirm() {
                if (remoteControl != null) {
                    remoteControl.setRemoteName(remoteDialog.getInput());
                    // An empty input is replaced with a generated name, and clearOnExit makes
                    // onBackPressed commit it.
                    if (TextUtils.isEmpty(remoteControl.getRemoteName())) {
                        clearOnExit = true;
                        remoteControl.setRemoteName(DeviceInfo.generateName());
                    }
                    // A duplicate is found by category, brand and final name; with no match the
                    // remote is created at once and the activity exits.
                    final RemoteControl remoteControlByName = RemoteControl.findRemoteControlByName(categoryName, brandName, remoteControl.getRemoteName());
                    if (remoteControlByName == null) {
                        long id = RemoteControl.createRemoteControl(remoteControl);
                        Log.e(TAG, "save RemoteControl id =" + id);
                        exitToMain();
                    } else {
                        ConfirmDialog replaceDialog = new ConfirmDialog(TestButtonActivity.this);
                        replaceDialog.setMessage("已存在同名设备，是否替换？");
                        replaceDialog.setOkText("确认");
                        replaceDialog.setCancelText("暂不");
                        replaceDialog.setListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Replace deletes the old record before creating the new one, so
                                // only one remote keeps the name.
                                RemoteControl.deleteRemoteControl(remoteControlByName);
                                RemoteControl.createRemoteControl(remoteControl);
                                exitToMain();
                            }

                            @Override
                            public void onCancel() {
                                // Declining the replacement still saves, so two remotes with the
                                // same name then exist.
                                long id = RemoteControl.createRemoteControl(remoteControl);
                                Log.e(TAG, "save RemoteControl id =" + id);
                                exitToMain();
                            }
                        });
                        replaceDialog.setCancelable(false);
                        replaceDialog.show();
                    }
                }
            }

            @Override
            public void onCancel() {
                remoteDialog.dismiss();
            }
        });
        // Dismissing the dialog in any way sends the user back to the first key of the current
        // group.
        remoteDialog.setOnDismissListener(dialog -> resetKeyPage());
        remoteDialog.showWithData();
    }

    /**
     * 点击摇控器的震动提示
     */
    public final void vibrateOnPress(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A 60 ms buzz confirms each test press.
        vibrator.vibrate(60);
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the activity is already finishing when the extra exit steps run; a
        // plain back press without exitRequested just closes it.
        super.onBackPressed();
        if (exitRequested) {
            if (clearOnExit) {
                DeviceInfo.commitName();
            }
            // Posts the refresh event before starting MainActivity, so any listener can reload the
            // saved remotes.
            EventBus.getDefault().post(new MainRefreshEvent());
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Holds the activity through a WeakReference so queued messages don't keep a finished activity
     * alive. Each message carries its command in the "CMD" int of its data bundle.
     */
    public static class RemoteBinHandler extends Handler {
        public WeakReference<TestButtonActivity> activityRef;

        public RemoteBinHandler(TestButtonActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int CMD = msg.getData().getInt("CMD");
            TestButtonActivity activity = activityRef.get();
            // 页面已被回收时不再处理
            if (activity == null) {
                return;
            }
            // Every command, even failure code -1, hides the progress dialog before it is
            // dispatched.
            activity.hideProgressDialog();
            switch (CMD) {
                case 0:
                    activity.selectNextIndex();
                    break;

                case 1:
                    activity.startBinDownload();
                    break;

                case 2:
                    activity.downloadAndWriteBin();
                    break;

                case 3:
                    activity.hideProgressDialog();
                    // Opening the file and then setting binReady finishes the chain, and only then
                    // does onClick allow testing.
                    activity.buildRemoteControl();
                    activity.binReady = true;
                    break;

                default:
                    break;
            }
        }
    }

}
