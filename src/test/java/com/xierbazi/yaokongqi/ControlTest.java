/*
 * Robolectric tests that save a remote as adding a device does, open it from MainActivity, and tap
 * its keys. Every pattern the shadowed IR manager emits is collected in
 * TestSupport.IrManager.sent. Air-conditioner remotes get AirConditionerFragment and other remotes
 * get remoteFragment. Each sent pattern is compared with IRDecode's own decoding of the same key.
 * A tap passes the day's reward stamp, the storage permission and an IR emitter, in that order.
 * After those, the usage record decides whether the trial has expired, and only a paid order lifts
 * that block.
 */
package com.xierbazi.yaokongqi;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.vallerix.net.net.InterfaceManager.PayInterface;
import com.vallerix.net.net.InterfaceManager.WelecomeInterface;
import com.vallerix.net.net.StandInServer;
import com.vallerix.net.net.constants.PayTypeEnum;
import com.vallerix.net.net.event.PayEvent;
import com.vallerix.net.net.util.SharePreferenceUtils;
import com.vallerix.ykqjlds.MainActivity;
import com.vallerix.ykqjlds.activity.ControlActivity;
import com.vallerix.ykqjlds.activity.PayVipActivity;
import com.vallerix.ykqjlds.bean.RemoteControl;

import net.irext.decode.sdk.IRDecode;
import net.irext.decode.sdk.utils.Constants.ACFunction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.aircon.AirConditionerFragment;
import app.db.query.LoginUtils;
import app.dialog.LoginDialog;
import app.dialog.NewUserDialog;
import app.util.AppStorage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Controlling a saved remote: the air-conditioner and key panels, and the gates every key tap passes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.IrManager.class)
public class ControlTest {

    /**
     * Shared list of every pattern sent. tap measures how much it grows, and the key test reads it
     * by index from 0, so it must be empty when each test starts.
     */
    static final List<int[]> sent = TestSupport.IrManager.sent;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Saves a remote as the add-device flow does: its binary copied from the assets, then the record. */
    static RemoteControl saveRemote(int categoryId, String category, String brand, String map, String name) throws IOException {
        // mkdirs runs first because writeFile creates a file inside this directory. The file
        // remote_<map>.ir, copied from asset irda_<map>.bin, is the one the control screen later
        // loads, as the missing-binary test shows.
        new File(AppStorage.remoteBinaryDir).mkdirs();
        AppStorage.writeFile(new File(AppStorage.remoteBinaryDir + "remote_" + map + ".ir"),
                RuntimeEnvironment.getApplication().getAssets().open("bin/irda_" + map + ".bin"));
        RemoteControl rc = new RemoteControl();
        rc.setCategoryId(categoryId);
        rc.setCategoryName(category);
        rc.setBrandName(brand);
        rc.setRemoteMap(map);
        rc.setSubCategory(1);
        rc.setRemoteName(name);
        RemoteControl.createRemoteControl(rc);
        return rc;
    }

    /** Opens the remote from the main list the way MainActivity does. */
    static ActivityController<ControlActivity> open(MainActivity main, RemoteControl rc) {
        main.openControlActivity(rc);
        // ControlActivity is built from the intent MainActivity started, so it receives the same
        // extras a real open would.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ControlActivity.class, intent).setup();
    }

    /** A control screen ready to send: storage granted, today's reward video done, an IR emitter. */
    static ControlActivity openReady(RemoteControl rc) {
        TestSupport.grantStorage();
        SharePreferenceUtils.put("user", LoginUtils.getStamp());
        ControlActivity control = open(Robolectric.buildActivity(MainActivity.class).setup().get(), rc).get();
        // installIr needs the running activity, so the emitter can only be added after the screen
        // is built.
        TestSupport.installIr(control);
        return control;
    }

    static String title(ControlActivity control) {
        return ((TextView) control.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private static String panel(AirConditionerFragment ac) {
        // Joins mode, wind speed, wind direction and temperature with spaces, for example "制冷 中风
        // 定向 25℃" just after power on.
        return ac.mModeText.getText() + " " + ac.windSpeedText.getText() + " " + ac.windDirText.getText() + " "
                + ac.mTemperatureText.getText();
    }

    /** Taps a key and returns how many patterns it sent. */
    private static int tap(View root, int id) {
        // The growth of sent is the number of patterns one click produced; 0 means a gate or the
        // power-off state stopped the key.
        int before = sent.size();
        root.findViewById(id).performClick();
        return sent.size() - before;
    }

    /** Taps an air-conditioner key: one pattern, the decoded one of that function and the new state. */
    private static void press(AirConditionerFragment ac, int id, ACFunction function, String shown) {
        assertEquals(1, tap(ac.getView(), id));
        // The expected bytes are decoded from the fragment's acStatus after the tap, so this
        // passes only when the panel sends the same state it now shows.
        assertArrayEquals(IRDecode.getInstance().decodeBinary(function.getValue(), ac.acStatus, 0), sent.get(sent.size() - 1));
        assertEquals(shown, panel(ac));
    }

    private static List<String> usageRecord() throws IOException {
        File file = new File(AppStorage.usageRecordPath);
        // A missing record file reads as no recorded uses.
        return file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<>();
    }

    @Test
    public void airConditionerKeysChangeTheStateAndSendIt() throws Exception {
        ControlActivity control = openReady(saveRemote(1, "空调", "格力", "1_1_1", "客厅"));
        // The title joins category, brand and remote name with hyphens.
        assertEquals("空调-格力-客厅", title(control));
        AirConditionerFragment ac = control.airConditionerFragment;
        assertNull(control.remoteFragment);
        // The remote is loaded after the screen opens, so keys are only tapped once remoteControl
        // is set.
        TestSupport.waitFor(() -> ac.remoteControl != null);
        int white = control.getColor(R.color.white);
        int blue = control.getColor(R.color.blue);

        // While the unit is off, mode sends nothing and the panel shows dashes in white, with 25℃
        // as the starting temperature.
        assertEquals(0, tap(ac.getView(), R.id.tvMode));
        assertEquals("- - - 25℃", panel(ac));
        assertEquals(white, ac.mModeText.getCurrentTextColor());

        // Power on shows 制冷, 中风, 定向 and 25℃, and turns the labels blue.
        press(ac, R.id.iv_power, ACFunction.FUNCTION_SWITCH_POWER, "制冷 中风 定向 25℃");
        assertEquals(blue, ac.windSpeedText.getCurrentTextColor());
        // Mode cycles through five values back to 制冷, and wind speed cycles through four values
        // back to 中风, each step sending one pattern.
        for (String mode : new String[]{"制热", "自动", "送风", "除湿", "制冷"}) {
            press(ac, R.id.tvMode, ACFunction.FUNCTION_CHANGE_MODE, mode + " 中风 定向 25℃");
        }
        for (String speed : new String[]{"高风", "自动", "低风", "中风"}) {
            press(ac, R.id.tvModeWindSpeed, ACFunction.FUNCTION_SWITCH_WIND_SPEED, "制冷 " + speed + " 定向 25℃");
        }
        press(ac, R.id.tvModeWindDirection, ACFunction.FUNCTION_SWITCH_WIND_DIR, "制冷 中风 摆风 25℃");
        press(ac, R.id.tvModeWindDirection, ACFunction.FUNCTION_SWITCH_WIND_DIR, "制冷 中风 定向 25℃");
        // Swing changes no shown text, so the check reads the status instead: 0 becomes 1 and 1
        // becomes 0.
        int swing = ac.acStatus.getAcWindSwing();
        press(ac, R.id.tvModeWindSwing, ACFunction.FUNCTION_SWITCH_SWING, "制冷 中风 定向 25℃");
        assertEquals(1 - swing, ac.acStatus.getAcWindSwing());
        // Upper limit: presses for 26 to 31 show min(t, 30), so the sixth plus still sends but
        // stays at 30℃. Lower limit: from 29 down to 15 shows max(t, 16), ending at 16℃.
        for (int t = 26; t <= 31; t++) {
            press(ac, R.id.iv_plus, ACFunction.FUNCTION_TEMPERATURE_UP, "制冷 中风 定向 " + Math.min(t, 30) + "℃");
        }
        for (int t = 29; t >= 15; t--) {
            press(ac, R.id.iv_minus, ACFunction.FUNCTION_TEMPERATURE_DOWN, "制冷 中风 定向 " + Math.max(t, 16) + "℃");
        }

        // Power off keeps the last temperature, 16℃, beside the dashes. After that, none of the
        // other six keys sends anything.
        press(ac, R.id.iv_power, ACFunction.FUNCTION_SWITCH_POWER, "- - - 16℃");
        assertEquals(white, ac.windDirText.getCurrentTextColor());
        for (int id : new int[]{R.id.tvMode, R.id.tvModeWindSpeed, R.id.tvModeWindSwing, R.id.tvModeWindDirection,
                R.id.iv_plus, R.id.iv_minus}) {
            assertEquals(0, tap(ac.getView(), id));
        }
    }

    @Test
    public void airConditionerKeysTappedBeforeTheRemoteIsLoadedSendNothing() throws Exception {
        RemoteControl rc = saveRemote(1, "空调", "格力", "1_1_1", "客厅");
        TestSupport.grantStorage();
        SharePreferenceUtils.put("user", LoginUtils.getStamp());
        // The remote is read when the main looper takes the load request; a key can be tapped first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openControlActivity(rc);
        // The screen is built step by step to resume instead of with setup, so the load has not
        // run yet and remoteControl is still null below.
        ControlActivity control = Robolectric.buildActivity(ControlActivity.class,
                shadowOf(main).getNextStartedActivity()).create().start().postCreate(null).resume().get();
        TestSupport.installIr(control);
        AirConditionerFragment ac = control.airConditionerFragment;
        assertNull(ac.remoteControl);
        assertEquals(0, tap(ac.getView(), R.id.iv_power));
        assertEquals(0, tap(ac.getView(), R.id.tvMode));
        TestSupport.waitFor(() -> ac.remoteControl != null);
        // Once the remote is loaded, the first power tap gives the normal power-on state, so the
        // earlier taps left no change in acStatus.
        press(ac, R.id.iv_power, ACFunction.FUNCTION_SWITCH_POWER, "制冷 中风 定向 25℃");
    }

    @Test
    public void otherDevicesSendTheDecodedPatternOfEachKey() throws Exception {
        ControlActivity control = openReady(saveRemote(2, "电视", "小米", "2_6_1", "卧室"));
        assertEquals("电视-小米-卧室", title(control));
        assertNull(control.airConditionerFragment);
        View panel = control.remoteFragment.getView();
        int[] keys = {R.id.btn_power, R.id.btn_mute, R.id.btn_vol_up, R.id.btn_vol_down, R.id.btn_ch_up,
                R.id.btn_ch_down, R.id.btn_up, R.id.btn_down, R.id.btn_left, R.id.btn_menu, R.id.btn_right,
                R.id.btn_ok, R.id.btn_back, R.id.btn_home};
        Set<String> patterns = new HashSet<>();
        // The key's array index is also its decode code: key i must send decodeBinary(i, null, 0).
        // The set must end with 14 distinct patterns, one per key.
        for (int code = 0; code < keys.length; code++) {
            assertEquals(1, tap(panel, keys[code]));
            assertArrayEquals(IRDecode.getInstance().decodeBinary(code, null, 0), sent.get(code));
            patterns.add(Arrays.toString(sent.get(code)));
        }
        assertEquals(keys.length, patterns.size());
    }

    @Test
    public void aKeyTapPassesRewardPermissionAndIrServiceInOrder() throws Exception {
        RemoteControl tv = saveRemote(2, "电视", "小米", "2_6_1", "卧室");
        // The screen is opened without openReady, so none of the three gates is met yet.
        ControlActivity control = open(Robolectric.buildActivity(MainActivity.class).setup().get(), tv).get();
        View panel = control.remoteFragment.getView();

        // The day's reward video (the stand-in has none): the stamp is stored and the tap is used up.
        assertEquals(0, tap(panel, R.id.btn_power));
        assertEquals(LoginUtils.getStamp(), SharePreferenceUtils.get("user", ""));
        // No permission is requested on the tap that stores the stamp.
        assertNull(shadowOf(control).getLastRequestedPermission());

        // The second tap passes the reward gate and stops at storage, requesting write access.
        assertEquals(0, tap(panel, R.id.btn_power));
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(control).getLastRequestedPermission().requestedPermissions);

        TestSupport.grantStorage();
        // With storage granted but no emitter, nothing is sent and no use is written.
        assertEquals(0, tap(panel, R.id.btn_power));
        assertTrue(usageRecord().isEmpty());

        TestSupport.installIr(control);
        long before = System.currentTimeMillis();
        // Only a tap that sends writes a use: one line holding a millisecond time no earlier than
        // just before the tap. It also vibrates for 60 ms.
        assertEquals(1, tap(panel, R.id.btn_power));
        assertEquals(1, usageRecord().size());
        assertTrue(Long.parseLong(usageRecord().get(0)) >= before);
        assertEquals(60, shadowOf(control.getSystemService(Vibrator.class)).getMilliseconds());
    }

    /** Collects the order numbers the billing stand-in hands out. */
    public static class Orders {
        public final List<String> numbers = new ArrayList<>();

        @Subscribe
        public void onPay(PayEvent event) {
            numbers.add(event.getOrderNo());
        }
    }

    @Test
    public void expiredTrialBlocksKeysUntilAPaidOrder() throws Exception {
        ControlActivity control = openReady(saveRemote(2, "电视", "小米", "2_6_1", "卧室"));
        View panel = control.remoteFragment.getView();
        // Recording a first use one trial period plus one minute ago puts the trial just past its
        // end.
        AppStorage.writeText(new File(AppStorage.usageRecordPath),
                String.valueOf(System.currentTimeMillis() - AppStorage.TRIAL_PERIOD_MS - 60000));

        assertEquals(0, tap(panel, R.id.btn_power));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NewUserDialog && dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tvVipDes)).getText().toString().startsWith("你的限时体验已到期"));
        // No use is recorded; the record keeps the time the trial was found over.
        assertEquals(2, usageRecord().size());
        assertTrue(Long.parseLong(usageRecord().get(1)) >= Long.parseLong(usageRecord().get(0)) + AppStorage.TRIAL_PERIOD_MS);
        // Before sign-in, the buy card opens the login dialog.
        dialog.findViewById(R.id.cardBuy).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

        // Signed in but not paid: still blocked; the buy card now leads to the VIP page.
        WelecomeInterface.registerLogin("13800000000", "secret");
        assertEquals(0, tap(panel, R.id.btn_power));
        ShadowDialog.getLatestDialog().findViewById(R.id.cardBuy).performClick();
        assertEquals(PayVipActivity.class.getName(), shadowOf(control).getNextStartedActivity().getComponent().getClassName());

        Orders orders = new Orders();
        EventBus.getDefault().register(orders);
        // pay posts the new order's number to the Orders subscriber. Marking that order paid and
        // merging its feature then lift the block, and the same tap sends one pattern.
        PayInterface.pay(control, StandInServer.products().get(0), PayTypeEnum.ALIPAY_APP, "", "");
        StandInServer.markOrderPaid(orders.numbers.get(0));
        WelecomeInterface.mergeFeatureFromOrder(orders.numbers.get(0));
        assertEquals(1, tap(panel, R.id.btn_power));
    }

    @Test
    public void anExpiredTrialStaysExpiredWhenTheClockIsSetBack() throws Exception {
        View tv = openReady(saveRemote(2, "电视", "小米", "2_6_1", "卧室")).remoteFragment.getView();
        // Both a TV screen and an air-conditioner screen are opened, so expiry is checked on both
        // kinds of panel.
        AirConditionerFragment ac = openReady(saveRemote(1, "空调", "格力", "1_1_1", "客厅")).airConditionerFragment;
        TestSupport.waitFor(() -> ac.remoteControl != null);
        File record = new File(AppStorage.usageRecordPath);
        AppStorage.writeText(record, String.valueOf(System.currentTimeMillis() - AppStorage.TRIAL_PERIOD_MS - 60000));
        // This tap finds the trial over and appends that time as the record's second line, which
        // the loop below shifts along with the first.
        assertEquals(0, tap(tv, R.id.btn_power));

        // Shifting every recorded time forward by the trial period sets the clock back: first to inside the
        // trial, then to before the first use.
        for (int step = 0; step < 2; step++) {
            List<String> shifted = new ArrayList<>();
            for (String time : usageRecord()) {
                shifted.add(String.valueOf(Long.parseLong(time) + AppStorage.TRIAL_PERIOD_MS));
            }
            Files.write(record.toPath(), shifted);
            for (View panel : new View[]{tv, ac.getView()}) {
                // Each panel must still block and show the expiry dialog. The dialog is dismissed
                // so the next check finds a newly shown one.
                assertEquals(0, tap(panel, panel == tv ? R.id.btn_power : R.id.iv_power));
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog instanceof NewUserDialog && dialog.isShowing());
                dialog.dismiss();
            }
        }
    }

    @Test
    public void missingOrBrokenBinaryAsksToAddTheRemoteAgain() throws Exception {
        RemoteControl tv = saveRemote(2, "电视", "小米", "2_6_1", "卧室");
        // Deleting the saved binary before opening leaves the screen with no remote to load, which
        // it reports with a toast.
        new File(AppStorage.remoteBinaryDir + "remote_2_6_1.ir").delete();
        openReady(tv);
        assertEquals("该摇控器已失效，请重新添加摇控器。", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        RemoteControl ac = saveRemote(1, "空调", "格力", "1_1_1", "客厅");
        // These bytes exist but are not a remote. The air-conditioner load runs after the screen
        // opens, so the toast is awaited, and afterwards power sends nothing.
        Files.write(new File(AppStorage.remoteBinaryDir + "remote_1_1_1.ir").toPath(), "not a remote".getBytes());
        ControlActivity control = openReady(ac);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该摇控器已失效，请重新添加摇控器。", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tap(control.airConditionerFragment.getView(), R.id.iv_power));
    }
}
