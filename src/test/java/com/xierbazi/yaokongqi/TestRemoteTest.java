/*
 * Drives TestButtonActivity through the candidate remotes of a category, brand, or city and
 * operator, key by key, up to saving one. open builds the activity from the intent that
 * TestButtonActivity.launch produces, installs TestSupport's IR hook and drains the database. The
 * tests treat binReady as the signal that the current remote's binary file is written and opened,
 * and wait for it before tapping. tapAndAnswer taps the test key and answers the response dialog.
 * Patterns the emitter sends collect in TestSupport.IrManager.sent, which tests compare to show
 * distinct keys and remotes.
 */
package com.xierbazi.yaokongqi;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.TextView;

import com.vallerix.net.net.util.SharePreferenceUtils;
import com.vallerix.ykqjlds.MainActivity;
import com.vallerix.ykqjlds.activity.TestButtonActivity;
import com.vallerix.ykqjlds.bean.RemoteControl;

import net.irext.webapi.model.Brand;
import net.irext.webapi.model.Category;
import net.irext.webapi.model.City;
import net.irext.webapi.model.StbOperator;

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
import java.util.Arrays;
import java.util.List;

import app.db.query.LoginUtils;
import app.util.AppStorage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a device, second half: testing candidate remotes key by key, and saving one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.IrManager.class)
public class TestRemoteTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        // Taps ask for write permission when it is missing, so storage is granted for every test
        // unless a test denies it.
        TestSupport.grantStorage();
        // Today's reward video is already done, so a tap tests the key.
        SharePreferenceUtils.put("test", LoginUtils.getStamp());
    }

    /** Starts the test screen with the extras BrandActivity gives it and lets the index load run. */
    static ActivityController<TestButtonActivity> open(Category category, Brand brand, City city, StbOperator operator)
            throws InterruptedException {
        // A plain Activity calls launch so that the exact intent with its extras can be captured
        // and used to build the test screen.
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        TestButtonActivity.launch(from, category, brand, city, operator);
        ActivityController<TestButtonActivity> controller =
                Robolectric.buildActivity(TestButtonActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // The IR hook is installed before any tap, so every emitted pattern is recorded in
        // IrManager.sent.
        TestSupport.installIr(controller.get());
        TestSupport.drainDb();
        return controller;
    }

    static Brand brand(int id, String name) {
        Brand brand = new Brand();
        brand.setId(id);
        brand.setName(name);
        return brand;
    }

    static TestButtonActivity openBrandLoaded(int categoryId, String categoryName, int brandId, String brandName)
            throws InterruptedException {
        // The Category setters chain. City and operator are null because a brand picks the remotes
        // here.
        return open(new Category().setId(categoryId).setName(categoryName), brand(brandId, brandName), null, null).get();
    }

    static TestButtonActivity openBrand(int categoryId, String categoryName, int brandId, String brandName)
            throws InterruptedException {
        // openBrandLoaded does not wait for binReady; it is used directly for a brand that has no
        // remote, where no binary ever arrives.
        TestButtonActivity activity = openBrandLoaded(categoryId, categoryName, brandId, brandName);
        TestSupport.waitFor(() -> activity.binReady);
        return activity;
    }

    /** Taps the test key and answers the "did it respond" dialog. */
    static void tapAndAnswer(TestButtonActivity activity, boolean responded) {
        activity.findViewById(R.id.testButton).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // responded picks cardResponse, otherwise cardUnResponse. Idling afterwards lets the next
        // key or dialog appear.
        confirm.findViewById(responded ? R.id.cardResponse : R.id.cardUnResponse).performClick();
        TestSupport.idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Tests the TV remote 小米 key by key and opens the save dialog. */
    private static TestButtonActivity testTvUpToSave() throws InterruptedException {
        // Category 2 with brand 6 has two keys to test, power and then menu. Two "yes" answers
        // bring up the save dialog.
        TestButtonActivity activity = openBrand(2, "电视", 6, "小米");
        tapAndAnswer(activity, true);
        tapAndAnswer(activity, true);
        return activity;
    }

    private static Dialog save(String name) {
        // Returns the latest dialog after saving, which may be a replace prompt. An empty name
        // leaves the default to be generated.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etSaveName)).setText(name);
        dialog.findViewById(R.id.cardSave).performClick();
        TestSupport.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void testKeysThenSaveWithDefaultNameAndShowOnMain() throws Exception {
        TestButtonActivity activity = openBrand(2, "电视", 6, "小米");
        // "剩余(1/3)" means the first of three candidates. Its file is named remote_ +
        // category_brand_index + .ir, here 2_6_1.
        assertEquals("剩余(1/3)", text(activity, R.id.remainingText));
        assertTrue(new File(AppStorage.remoteBinaryDir + "remote_2_6_1.ir").isFile());
        assertEquals("启动电源", text(activity, R.id.keyNameText));

        tapAndAnswer(activity, true);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Each tap vibrates for 60 ms.
        assertEquals(60, shadowOf(vibrator).getMilliseconds());
        assertEquals("菜单", text(activity, R.id.keyNameText));
        tapAndAnswer(activity, true);
        List<int[]> sent = TestSupport.IrManager.sent;
        assertEquals(2, sent.size());
        assertFalse(Arrays.equals(sent.get(0), sent.get(1)));

        Dialog saveDialog = ShadowDialog.getLatestDialog();
        assertEquals("电视-小米", text(saveDialog, R.id.tvName));
        assertEquals("第1组摇控", text(saveDialog, R.id.tvCurrentTeam));
        save("");

        // The empty name became "遥控器1", and remoteMap "2_6_1" holds the same category_brand_index
        // as the file name.
        RemoteControl saved = RemoteControl.findRemoteControlByName("电视", "小米", "遥控器1");
        assertNotNull(saved);
        assertEquals("2_6_1", saved.getRemoteMap());
        assertTrue(activity.isFinishing());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The generated name is used up: the next default differs.
        assertEquals("遥控器2", app.util.DeviceInfo.generateName());

        // MainActivity is built from the intent the test screen started, and after the database
        // drain it lists the saved row.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestSupport.drainDb();
        assertEquals(Arrays.asList("电视-小米-遥控器1"), AddDeviceTest.rows(home.findViewById(R.id.recycler)));
    }

    @Test
    public void notRespondedTriesEachRemoteThenSaysNoneMatched() throws Exception {
        City city = new City();
        city.setCode("110100");
        city.setName("北京市");
        StbOperator operator = new StbOperator();
        operator.setOperatorId("110100_1");
        operator.setOperatorName("歌华有线");
        // Category 3 picks remotes by city and operator, with no brand. Its file name uses the
        // operator id and the index, as in remote_3_110100_1_2.
        TestButtonActivity activity = open(new Category().setId(3).setName("机顶盒"), null, city, operator).get();
        TestSupport.waitFor(() -> activity.binReady);
        // Two candidates, so "剩余(1/2)" here and "剩余(2/2)" after the first "no".
        assertEquals("剩余(1/2)", text(activity, R.id.remainingText));

        activity.findViewById(R.id.testButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cardUnResponse).performClick();
        // binReady is set again only when the next remote's binary has been written and opened.
        assertFalse(activity.binReady);
        TestSupport.waitFor(() -> activity.binReady);
        assertEquals("剩余(2/2)", text(activity, R.id.remainingText));
        assertTrue(new File(AppStorage.remoteBinaryDir + "remote_3_110100_1_2.ir").isFile());
        activity.findViewById(R.id.testButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cardUnResponse).performClick();
        assertFalse(activity.binReady);
        // The same key of two remotes gives two patterns.
        List<int[]> sent = TestSupport.IrManager.sent;
        assertEquals(2, sent.size());
        assertFalse(Arrays.equals(sent.get(0), sent.get(1)));

        Dialog none = ShadowDialog.getLatestDialog();
        assertEquals("抱歉，没有找到匹配的遥控器。", text(none, R.id.tvMsg));
        // On the none-matched dialog, cardResponse retries from the first remote; cardUnResponse
        // finishes the screen without starting another.
        none.findViewById(R.id.cardResponse).performClick();
        assertFalse(none.isShowing());
        assertFalse(activity.isFinishing());

        // 重试 tests from the first remote again.
        TestSupport.waitFor(() -> activity.binReady);
        assertEquals("剩余(1/2)", text(activity, R.id.remainingText));
        tapAndAnswer(activity, false);
        // The retry's first send matches the very first send, so it is the same remote and key
        // again.
        assertArrayEquals(sent.get(0), sent.get(2));
        TestSupport.waitFor(() -> activity.binReady);
        tapAndAnswer(activity, false);
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("抱歉，没有找到匹配的遥控器。", text(again, R.id.tvMsg));
        again.findViewById(R.id.cardUnResponse).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sameNameAsksToReplaceOrKeepBoth() throws Exception {
        testTvUpToSave();
        save("客厅");
        // The old id is kept to check that "replace" deletes that row.
        long oldId = RemoteControl.findRemoteControlByName("电视", "小米", "客厅").getID();

        TestButtonActivity second = testTvUpToSave();
        Dialog ask = save("客厅");
        assertEquals("已存在同名设备，是否替换？", text(ask, R.id.tvMsg));
        assertFalse(second.isFinishing());
        // Replacing finishes the screen, removes the old row and leaves one remote in the first
        // page of 20.
        ask.findViewById(R.id.cardResponse).performClick();
        assertTrue(second.isFinishing());
        assertNull(RemoteControl.getRemoteControl(oldId));
        assertEquals(1, RemoteControl.listRemoteControls(0, 20).size());

        TestButtonActivity third = testTvUpToSave();
        // cardUnResponse on the prompt keeps both rows with the same name, so the list holds 2.
        save("客厅").findViewById(R.id.cardUnResponse).performClick();
        assertTrue(third.isFinishing());
        assertEquals(2, RemoteControl.listRemoteControls(0, 20).size());
    }

    @Test
    public void brandWithoutRemotesOnlyShowsTheNotice() throws Exception {
        // This brand has no remote, so only the notice dialog appears. A tap repeats it as a toast
        // and sends nothing.
        TestButtonActivity activity = openBrandLoaded(1, "空调", 5, "大金");
        assertEquals("抱歉，暂时没有该摇控器，敬请期待！", text(ShadowDialog.getLatestDialog(), R.id.tvMsg));
        activity.findViewById(R.id.testButton).performClick();
        assertEquals("抱歉，暂时没有该摇控器，敬请期待！", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.IrManager.sent.isEmpty());
    }

    @Test
    public void tapWithoutPermissionOrBehindTheAdGateOrWithoutEmitterSendsNothing() throws Exception {
        // With write permission denied, the first tap only requests it and shows no new dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharePreferenceUtils.put("test", "");
        TestButtonActivity activity = openBrand(2, "电视", 7, "海信");
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.testButton).performClick();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(before, ShadowDialog.getLatestDialog());

        TestSupport.grantStorage();
        activity.findViewById(R.id.testButton).performClick();
        TestSupport.idle();
        // The reward video fails to load: the tap is used up and today's stamp is stored.
        assertEquals(LoginUtils.getStamp(), SharePreferenceUtils.get("test", ""));
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertTrue(TestSupport.IrManager.sent.isEmpty());

        // With no emitter, the answer dialog still runs but nothing is sent. Restoring it makes
        // the next tap send exactly one pattern.
        TestSupport.IrManager.emitter = false;
        tapAndAnswer(activity, true);
        assertTrue(TestSupport.IrManager.sent.isEmpty());
        TestSupport.IrManager.emitter = true;
        tapAndAnswer(activity, true);
        assertEquals(1, TestSupport.IrManager.sent.size());
    }

    @Test
    public void airConditionerTestsPowerThenModeAndNeedsItsFile() throws Exception {
        ActivityController<TestButtonActivity> controller = open(new Category().setId(1).setName("空调"), brand(1, "格力"), null, null);
        TestButtonActivity activity = controller.get();
        TestSupport.waitFor(() -> activity.binReady);
        activity.findViewById(R.id.testButton).performClick();
        // cardRetry repeats the same key, so the name stays "启动电源". That gives three sends: power
        // twice, then "模式", and the last two differ.
        ShadowDialog.getLatestDialog().findViewById(R.id.cardRetry).performClick();
        assertEquals("启动电源", text(activity, R.id.keyNameText));
        tapAndAnswer(activity, true);
        assertEquals("模式", text(activity, R.id.keyNameText));
        tapAndAnswer(activity, true);
        List<int[]> sent = TestSupport.IrManager.sent;
        assertEquals(3, sent.size());
        assertFalse(Arrays.equals(sent.get(1), sent.get(2)));
        assertEquals("空调-格力", text(ShadowDialog.getLatestDialog(), R.id.tvName));
        // Closing the save dialog saves nothing and leaves the screen open.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).performClick();

        // Coming back reopens the remote's file; a file that is gone fails to open, so the tap sends nothing.
        controller.pause().stop();
        assertTrue(new File(AppStorage.remoteBinaryDir + "remote_1_1_1.ir").delete());
        // Coming back through restart reopens the deleted file. The tap still gets its dialog, but
        // the count stays at 3.
        controller.restart().start().resume();
        tapAndAnswer(activity, true);
        assertEquals(3, sent.size());
    }
}
