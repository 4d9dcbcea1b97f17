/*
 * Robolectric tests that drive a remote from the main list into its control screen and then its
 * settings screen, and check the pin, rename and delete actions against the stored RemoteControl
 * rows, the settings views and the main list shown afterwards. openSettings builds the main
 * screen, opens the control screen through ControlTest.open and then calls settingsFromControl,
 * which captures the for-result request and builds the settings screen from its intent. back and
 * mainList undo that path and read the refreshed list. The fields main, control and settingsIntent
 * are shared by these helpers, so openSettings must run before back, mainList or
 * settingsFromControl.
 */
package com.xierbazi.yaokongqi;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.vallerix.net.net.util.SharePreferenceUtils;
import com.vallerix.ykqjlds.MainActivity;
import com.vallerix.ykqjlds.activity.ControlActivity;
import com.vallerix.ykqjlds.activity.DeviceSettingActivity;
import com.vallerix.ykqjlds.activity.FeedbackActivity;
import com.vallerix.ykqjlds.bean.RemoteControl;
import com.vallerix.ykqjlds.bean.event.MainNotifyEvent;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.db.query.LoginUtils;
import app.dialog.ConfirmDialog;
import app.dialog.SaveDialog;

import static com.xierbazi.yaokongqi.ControlTest.saveRemote;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device settings opened from a control screen: pin, rename (with a duplicate name) and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.IrManager.class)
public class DeviceSettingTest {

    /**
     * Set by openSettings; mainList reads its adapter.data, so that list is the one the assertions
     * see.
     */
    private MainActivity main;
    /**
     * Kept as a controller rather than an activity so the tests can stop the control screen while
     * settings is in front and later restart, feed a result to, or destroy it.
     */
    private ActivityController<ControlActivity> control;
    /**
     * The intent the control screen asked to start; the delete test passes it back to
     * receiveResult so the result matches that request.
     */
    private Intent settingsIntent;

    @Before
    public void setUp() {
        // Runs before every test; each test then saves only the remotes it needs with saveRemote
        // and expects the main list to hold exactly those.
        TestSupport.reset();
    }

    /** The main list, then the remote's control screen, then its settings through the settings icon. */
    private DeviceSettingActivity openSettings(RemoteControl rc) throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called between building the main screen and opening the control screen, in the same
        // order mainList uses before it reads the adapter.
        TestSupport.drainDb();
        control = ControlTest.open(main, rc);
        return settingsFromControl();
    }

    /** Taps the control screen's settings icon and starts what it asks for. */
    private DeviceSettingActivity settingsFromControl() {
        // The settings icon must start the settings screen for a result with request code 101, or
        // the assertion below fails.
        control.get().findViewById(R.id.rightContainer).performClick();
        ShadowActivity.IntentForResult started = shadowOf(control.get()).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        settingsIntent = started.intent;
        // Pausing and stopping the control screen matches how it would sit behind the settings
        // screen; back brings it back with restart, start and resume.
        control.pause().stop();
        // The settings screen is built from the captured intent, so it sees exactly the extras the
        // control screen put there, including which remote to edit.
        return Robolectric.buildActivity(DeviceSettingActivity.class, settingsIntent).setup().get();
    }

    /** Leaves the settings screen and returns what the main list shows after its refresh. */
    private List<String> back(DeviceSettingActivity settings) throws InterruptedException {
        settings.onBackPressed();
        TestSupport.idle();
        // The control screen is brought back only after the settings screen has handled back and
        // the looper is idle, and only then is the main list read.
        control.restart().start().resume();
        return mainList();
    }

    /**
     * Idles the looper and drains the database first, so any refresh posted by the settings or
     * control screen has reached the adapter. Each item becomes its full name; for example,
     * saveRemote(2, "电视", "小米", "2_6_1", "客厅") shows as "电视-小米-客厅".
     */
    private List<String> mainList() throws InterruptedException {
        TestSupport.idle();
        TestSupport.drainDb();
        List<String> names = new ArrayList<>();
        for (Object rc : main.adapter.data) {
            names.add(((RemoteControl) rc).getFullName());
        }
        return names;
    }

    private static String shownName(DeviceSettingActivity settings) {
        return ((TextView) settings.findViewById(R.id.tvName)).getText().toString();
    }

    /**
     * Opens the SaveDialog from the edit card, types the new room name and taps save. The dialog
     * is returned, but the tests check the result straight after the call without idling.
     */
    private static SaveDialog rename(DeviceSettingActivity settings, String name) {
        settings.findViewById(R.id.cardEdit).performClick();
        SaveDialog dialog = (SaveDialog) ShadowDialog.getLatestDialog();
        dialog.input.setText(name);
        dialog.findViewById(R.id.cardSave).performClick();
        return dialog;
    }

    @Test
    public void pinIsStoredAndPutsTheRemoteFirstInTheMainList() throws Exception {
        // Two TV remotes; after pinning, the 小米 one must be listed first.
        RemoteControl older = saveRemote(2, "电视", "小米", "2_6_1", "客厅");
        saveRemote(2, "电视", "海信", "2_7_1", "卧室");
        DeviceSettingActivity settings = openSettings(older);
        assertEquals("电视-小米-客厅", shownName(settings));
        Switch pin = settings.findViewById(R.id.topSwitch);
        assertFalse(pin.isChecked());

        // A single click on the switch stores the pin at once, before the screen is left, as the
        // database lookup on the next line shows.
        pin.performClick();
        assertTrue(RemoteControl.getRemoteControl(older.getID()).isTop());
        assertEquals(List.of("电视-小米-客厅", "电视-海信-卧室"), back(settings));

        // Opening settings again from the same control screen must show the switch checked, which
        // comes from the stored pin.
        assertTrue(((Switch) settingsFromControl().findViewById(R.id.topSwitch)).isChecked());
    }

    @Test
    public void renameReplacesTheStoredRemoteKeepingItsPin() throws Exception {
        RemoteControl rc = saveRemote(2, "电视", "小米", "2_6_1", "客厅");
        long id = rc.getID();
        DeviceSettingActivity settings = openSettings(rc);
        // The remote is pinned before it is renamed so the test can check that the pin carries
        // over to the replacement row.
        settings.findViewById(R.id.topSwitch).performClick();

        settings.findViewById(R.id.cardEdit).performClick();
        SaveDialog dialog = (SaveDialog) ShadowDialog.getLatestDialog();
        // The dialog shows type and brand as a fixed label and only the room part as editable
        // input.
        assertEquals("电视-小米", dialog.nameView.getText().toString());
        assertEquals("客厅", dialog.input.getText().toString());
        dialog.dismiss();

        rename(settings, "书房");
        assertEquals("电视-小米-书房", shownName(settings));
        // A rename removes the row under the old id and stores a remote under the new name,
        // keeping isTop from the old row.
        assertNull(RemoteControl.getRemoteControl(id));
        assertTrue(RemoteControl.findRemoteControlByName("电视", "小米", "书房").isTop());

        // An empty name gives the default room name "遥控器1", which the settings screen, the main
        // list and the control screen title all show.
        rename(settings, "");
        assertEquals("电视-小米-遥控器1", shownName(settings));
        assertEquals(List.of("电视-小米-遥控器1"), back(settings));
        assertEquals("电视-小米-遥控器1", ControlTest.title(control.get()));
        // Storage permission, the "user" preference and the IR shadow are set up so that a press
        // on the renamed remote's power key records exactly one send.
        TestSupport.grantStorage();
        SharePreferenceUtils.put("user", LoginUtils.getStamp());
        TestSupport.installIr(control.get());
        control.get().remoteFragment.getView().findViewById(R.id.btn_power).performClick();
        assertEquals(1, TestSupport.IrManager.sent.size());

        // The intent carries no extras, so no remote is loaded, and the edit card shows the toast
        // "摇控器不存在或已删除" instead of a dialog.
        DeviceSettingActivity none = Robolectric.buildActivity(DeviceSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class)).setup().get();
        none.findViewById(R.id.cardEdit).performClick();
        assertEquals("摇控器不存在或已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameToAnExistingNameAsksBeforeReplacingIt() throws Exception {
        // Two air conditioners of the same type and brand that differ only in room, so renaming
        // one to the other's room collides.
        RemoteControl rc = saveRemote(1, "空调", "格力", "1_1_1", "客厅");
        RemoteControl other = saveRemote(1, "空调", "格力", "1_1_2", "卧室");
        long id = rc.getID();
        DeviceSettingActivity settings = openSettings(rc);

        // The colliding name opens a ConfirmDialog asking whether to replace, instead of renaming.
        rename(settings, "卧室");
        ConfirmDialog ask = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("已存在同名设备，是否替换？", ask.messageView.getText().toString());
        // Declining leaves both rows as they were, and the settings screen stays usable: the pin
        // still toggles and the shown name is unchanged.
        ask.findViewById(R.id.cardUnResponse).performClick();
        assertEquals("客厅", RemoteControl.getRemoteControl(id).getRemoteName());
        assertEquals("卧室", RemoteControl.getRemoteControl(other.getID()).getRemoteName());
        settings.findViewById(R.id.topSwitch).performClick();
        assertEquals("空调-格力-客厅", shownName(settings));

        rename(settings, "卧室");
        // Confirming deletes the other remote and the old row of this one; the remote stored under
        // "卧室" keeps map "1_1_1", so it carries this remote's data, not the replaced one's.
        ShadowDialog.getLatestDialog().findViewById(R.id.cardResponse).performClick();
        assertNull(RemoteControl.getRemoteControl(other.getID()));
        assertNull(RemoteControl.getRemoteControl(id));
        assertEquals("1_1_1", RemoteControl.findRemoteControlByName("空调", "格力", "卧室").getRemoteMap());
        assertEquals(List.of("空调-格力-卧室"), back(settings));
    }

    /** Records what the control screen posts when it goes. */
    public static class Notices {
        public int count;

        @Subscribe
        public void onNotify(MainNotifyEvent event) {
            count++;
        }
    }

    @Test
    public void deleteAfterConfirmRemovesTheRemoteAndClosesItsControlScreen() throws Exception {
        RemoteControl rc = saveRemote(2, "电视", "小米", "2_6_1", "客厅");
        saveRemote(2, "电视", "海信", "2_7_1", "卧室");
        DeviceSettingActivity settings = openSettings(rc);
        // The feedback card only starts FeedbackActivity; the settings screen stays open for the
        // delete steps.
        settings.findViewById(R.id.cardFeedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.cardDelete).performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确认删除此设备？", confirm.messageView.getText().toString());
        assertEquals("删除", confirm.okButton.getText().toString());
        assertEquals("暂不", confirm.cancelButton.getText().toString());
        // Tapping "暂不" closes the confirm and keeps the stored remote.
        confirm.findViewById(R.id.cardUnResponse).performClick();
        assertEquals("客厅", RemoteControl.getRemoteControl(rc.getID()).getRemoteName());

        settings.findViewById(R.id.cardDelete).performClick();
        // Confirming deletes the row, shows "删除成功", and finishes with RESULT_OK, and the main list
        // keeps only the other TV.
        ShadowDialog.getLatestDialog().findViewById(R.id.cardResponse).performClick();
        assertNull(RemoteControl.getRemoteControl(rc.getID()));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals(List.of("电视-海信-卧室"), mainList());

        // Sending RESULT_OK back with the captured intent makes the control screen finish as well.
        shadowOf(control.get()).receiveResult(settingsIntent, Activity.RESULT_OK, null);
        assertTrue(control.get().isFinishing());
        // Registered just before destroy, so the count shows that destroying the control screen
        // posts exactly one MainNotifyEvent.
        Notices notices = new Notices();
        EventBus.getDefault().register(notices);
        control.destroy();
        assertEquals(1, notices.count);
    }
}
