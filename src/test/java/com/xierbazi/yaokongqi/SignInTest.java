/*
 * Covers account flows: register, log in, log in again at launch, delete the account and restore
 * VIP from an order. The tests go through dialogs on MainActivity, WelcomeActivity, AboutActivity
 * and PayVipActivity, with accounts and orders held by StandInServer. Recorder subscribes to the
 * default EventBus and counts events by type. type and click reach dialog fields by id, and click
 * idles the looper after each press. Results are read from toasts, dialog visibility, the
 * credentials in CacheUtils and its feature checks.
 */
package com.xierbazi.yaokongqi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.vallerix.net.net.CacheUtils;
import com.vallerix.net.net.InterfaceManager.WelecomeInterface;
import com.vallerix.net.net.StandInServer;
import com.vallerix.net.net.common.vo.UserPassword;
import com.vallerix.net.net.constants.FeatureEnum;
import com.vallerix.net.net.event.AutoLoginEvent;
import com.vallerix.net.net.event.LoginEvent;
import com.vallerix.net.net.event.RegisterLoginEvent;
import com.vallerix.net.net.event.TokenEvent;
import com.vallerix.net.net.util.SharePreferenceUtils;
import com.vallerix.ykqjlds.MainActivity;
import com.vallerix.ykqjlds.activity.AboutActivity;
import com.vallerix.ykqjlds.activity.PayVipActivity;
import com.vallerix.ykqjlds.activity.WelcomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dialog.DeleteAccountDialog;
import app.dialog.LoginDialog;
import app.dialog.MergeFeatureDialog;
import app.dialog.RegisterLoginDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign-in: register, log in, log in again, delete the account, restore VIP from an order. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** Records every event posted on the bus. */
    public static class Recorder {
        /**
         * A copy-on-write list lets events be added while a test streams over the list.
         */
        final List<Object> events = new CopyOnWriteArrayList<>();

        /**
         * Tests call this after their setup steps, so events posted during setup are not counted.
         */
        static Recorder start() {
            Recorder recorder = new Recorder();
            EventBus.getDefault().register(recorder);
            return recorder;
        }

        @Subscribe
        public void on(Object event) {
            events.add(event);
        }

        long count(Class<?> type) {
            // isInstance also counts subclasses of the given type.
            return events.stream().filter(type::isInstance).count();
        }
    }

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling after the click lets posted work finish, so the toasts and dialog changes are
        // visible to the next assertion.
        TestSupport.idle();
    }

    /** Logs in through the login dialog once it is on screen. */
    static void login(LoginDialog dialog, String name, String password) {
        // Idling first lets anything still pending from showing the dialog run before the fields
        // are filled.
        TestSupport.idle();
        // etPhone takes the user name and etName takes the password; the ids do not match what
        // they hold.
        type(dialog, R.id.etPhone, name);
        type(dialog, R.id.etName, password);
        click(dialog, R.id.tvLogin);
    }

    /**
     * Skips the dialogs: the account is created directly on StandInServer, then logged in through
     * WelecomeInterface.
     */
    static void signIn(String name, String password) {
        StandInServer.register(name, password);
        WelecomeInterface.login(name, password);
    }

    /** The login dialog as the drawer header opens it when nobody is signed in. */
    static LoginDialog openLogin(MainActivity main) {
        // When nobody is signed in, tapping the user id in the header opens the login dialog.
        main.headerBinding.tvUserId.performClick();
        return (LoginDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void registerChecksEachFieldThenCreatesAccountAndLogsIn() {
        // "bob" exists in advance so that a later attempt to register that name fails with
        // "用户名已存在".
        StandInServer.register("bob", "pw1");
        MainActivity main = main();
        LoginDialog login = openLogin(main);
        click(login, R.id.tvRegisterAndLogin);
        RegisterLoginDialog register = (RegisterLoginDialog) ShadowDialog.getLatestDialog();
        Recorder sent = Recorder.start();

        // Each row holds name, password, confirmation and the expected toast. The rows blank one
        // field at a time and then end with a mismatched confirmation, "pw1" against "pw2".
        String[][] cases = {{"", "pw1", "pw1", "用户名不能为空"}, {"amy", "", "pw1", "密码不能为空"},
                {"amy", "pw1", "", "确认密码不能为空"}, {"amy", "pw1", "pw2", "两次输入的密码不一致"}};
        for (String[] c : cases) {
            type(register, R.id.etPhone, c[0]);
            type(register, R.id.etName, c[1]);
            type(register, R.id.etName2, c[2]);
            click(register, R.id.tvRegisterAndLogin);
            assertEquals(c[3], toast());
        }
        // None of the rejected inputs posted a RegisterLoginEvent or created "amy".
        assertEquals(0, sent.count(RegisterLoginEvent.class));
        assertFalse(StandInServer.hasAccount("amy"));

        // Only the name and the confirmation are typed again. etName still holds "pw1" from the
        // last row, so the input is valid except that "bob" is taken.
        type(register, R.id.etPhone, "bob");
        type(register, R.id.etName2, "pw1");
        click(register, R.id.tvRegisterAndLogin);
        assertEquals("用户名已存在", toast());
        assertTrue(register.isShowing());
        // A failed registration leaves nothing cached, so the cached user name stays empty.
        assertEquals("", CacheUtils.getUserPassword().getUserName());

        type(register, R.id.etPhone, "amy");
        // Only the name changes, to "amy". Success creates the account, caches it, closes both
        // dialogs and updates the header.
        click(register, R.id.tvRegisterAndLogin);
        assertTrue(StandInServer.hasAccount("amy"));
        assertEquals("amy", CacheUtils.getUserPassword().getUserName());
        assertFalse(register.isShowing());
        assertFalse(login.isShowing());
        assertEquals("用户名:amy", main.headerBinding.tvUserId.getText().toString());
    }

    @Test
    public void loginChecksInputAndPasswordThenCachesCredentials() {
        StandInServer.register("amy", "secret");
        MainActivity main = main();
        LoginDialog login = openLogin(main);
        Recorder sent = Recorder.start();

        login(login, "", "secret");
        assertEquals("用户名不能为空", toast());
        login(login, "amy", "");
        assertEquals("密码不能为空", toast());
        // Empty fields are rejected before any AutoLoginEvent is posted.
        assertEquals(0, sent.count(AutoLoginEvent.class));

        // A wrong password keeps the dialog open and leaves the header showing "未登录".
        login(login, "amy", "wrong");
        assertEquals("密码错误", toast());
        assertTrue(login.isShowing());
        assertEquals("未登录", main.headerBinding.tvUserId.getText().toString());

        login(login, "amy", "secret");
        assertEquals("登录成功", toast());
        assertFalse(login.isShowing());
        assertEquals("用户名:amy", main.headerBinding.tvUserId.getText().toString());
        assertEquals("amy", CacheUtils.getUserPassword().getUserName());
        assertEquals("secret", CacheUtils.getUserPassword().getPassword());
    }

    @Test
    public void loginDialogShownAgainAfterCloseStillGetsItsResult() {
        StandInServer.register("amy", "secret");
        LoginDialog login = openLogin(main());
        TestSupport.idle();
        click(login, R.id.close);
        // The same dialog instance is shown again after its close button. Logging in must still
        // close it and hide its progressDialog.
        login.show();
        login(login, "amy", "secret");
        assertEquals("登录成功", toast());
        assertFalse(login.isShowing());
        assertFalse(login.progressDialog.isShowing());
    }

    @Test
    public void cachedCredentialsLogInAtLaunchAndTokenEventLogsInAgainAtMostTwice() {
        StandInServer.register("amy", "secret");
        // With cached credentials and "isFirstLoad" false, WelcomeActivity is expected to log in
        // by itself at launch.
        CacheUtils.setUserPassword(new UserPassword("amy", "secret"));
        SharePreferenceUtils.put("isFirstLoad", false);
        Recorder sent = Recorder.start();

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The launch posts exactly one LoginEvent; it succeeds and leaves a non-empty user id in
        // the cache.
        assertEquals(1, sent.count(LoginEvent.class));
        assertTrue(((LoginEvent) sent.events.stream().filter(LoginEvent.class::isInstance).findFirst().get()).isSucceed());
        assertFalse(CacheUtils.getLoginData().getUserId().isEmpty());

        Robolectric.buildActivity(PayVipActivity.class).setup();
        // Each TokenEvent shows the toast, but LoginEvent goes from 1 to only 3: of the three
        // token events, two cause a new login.
        for (int i = 0; i < 3; i++) {
            EventBus.getDefault().post(new TokenEvent());
            assertEquals("登录失效，请返回重新操作！", toast());
        }
        assertEquals(3, sent.count(LoginEvent.class));
    }

    @Test
    public void failedLaunchLoginWarnsAndSignsOut() {
        // "gone" was never registered, so the launch login fails, and the cached credentials are
        // cleared.
        CacheUtils.setUserPassword(new UserPassword("gone", "secret"));
        SharePreferenceUtils.put("isFirstLoad", false);

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals("登录失败， 请退出应用重新进入！", toast());
        assertEquals("", CacheUtils.getUserPassword().getUserName());
    }

    @Test
    public void deleteAccountNeedsUserAndPasswordThenRemovesAccount() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Signed out, both cards only show "请先登录" and open no dialog.
        about.findViewById(R.id.cardLayout).performClick();
        assertEquals("请先登录", toast());
        about.findViewById(R.id.cardMergeFeature).performClick();
        assertEquals("请先登录", toast());
        assertNull(ShadowDialog.getLatestDialog());

        signIn("amy", "secret");
        about.findViewById(R.id.cardLayout).performClick();
        DeleteAccountDialog dialog = (DeleteAccountDialog) ShadowDialog.getLatestDialog();
        // An empty password is rejected before any confirmation alert appears.
        click(dialog, R.id.tvLogin);
        assertEquals("密码不能为空", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        type(dialog, R.id.etName, "wrong");
        click(dialog, R.id.tvLogin);
        // A wrong password still brings up the confirmation first. The error comes only after the
        // positive button, and both the dialog and the account remain.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("密码错误", toast());
        assertTrue(dialog.isShowing());
        assertTrue(StandInServer.hasAccount("amy"));

        type(dialog, R.id.etName, "secret");
        click(dialog, R.id.tvLogin);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("注销成功", toast());
        assertFalse(dialog.isShowing());
        assertEquals("", CacheUtils.getUserPassword().getUserName());
        // After deletion, logging in with the old credentials fails on StandInServer.
        assertFalse(StandInServer.login("amy", "secret").success());
    }

    @Test
    public void restoreFromOrderNeedsAPaidOrderThenUnlocksAndClosesPayScreen() {
        // Both orders belong to "bob" while "amy" is signed in, so the test shows that the order
        // number alone restores VIP.
        StandInServer.register("bob", "pw");
        String bob = StandInServer.login("bob", "pw").getData().getUserId();
        String unpaid = StandInServer.createOrder(bob, "vip_year", "ALIPAY_APP").getData();
        String paid = StandInServer.createOrder(bob, "vip_year", "ALIPAY_APP").getData();
        StandInServer.markOrderPaid(paid);
        signIn("amy", "secret");

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.cardMergeFeature).performClick();
        MergeFeatureDialog dialog = (MergeFeatureDialog) ShadowDialog.getLatestDialog();
        click(dialog, R.id.tvLogin);
        assertEquals("单号不能为空", toast());
        type(dialog, R.id.etName, unpaid);
        click(dialog, R.id.tvLogin);
        assertEquals("订单未支付", toast());
        assertTrue(dialog.isShowing());
        // An unpaid order grants no feature and keeps the dialog open.
        assertFalse(CacheUtils.canUse(FeatureEnum.REMOTE_CONTROL));

        PayVipActivity pay = Robolectric.buildActivity(PayVipActivity.class).setup().get();
        // PayVipActivity's btMerge opens the same dialog type; a success there also finishes the
        // pay screen.
        pay.findViewById(R.id.btMerge).performClick();
        MergeFeatureDialog payDialog = (MergeFeatureDialog) ShadowDialog.getLatestDialog();
        type(payDialog, R.id.etName, paid);
        click(payDialog, R.id.tvLogin);
        assertEquals("恢复会员成功", toast());
        assertTrue(pay.isFinishing());
        assertFalse(payDialog.isShowing());
        assertTrue(CacheUtils.canUse(FeatureEnum.REMOTE_CONTROL));
    }
}
