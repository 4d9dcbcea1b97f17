/*
 * Robolectric tests of the VIP purchase flow in PayVipActivity. They cover which MainActivity
 * entries lead to the pay screen, how the loaded products fill the three month tabs, the shared
 * progress dialog, retry after a failed product load, which pay buttons the login configs enable,
 * the order of the pay-button checks, and how unpaid, failed-query and paid orders end. Every test
 * starts from TestSupport.reset(), and most open the pay screen through openPay, which signs in
 * amy with SignInTest's helpers. Background polling is observed with TestSupport.waitFor, which
 * runs the main looper until a toast, a dialog or a thread state shows up.
 */
package com.xierbazi.yaokongqi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallerix.net.net.CacheUtils;
import com.vallerix.net.net.StandInServer;
import com.vallerix.net.net.common.vo.LoginVO;
import com.vallerix.net.net.common.vo.ProductVO;
import com.vallerix.net.net.constants.FeatureEnum;
import com.vallerix.net.net.event.PayEvent;
import com.vallerix.ykqjlds.MainActivity;
import com.vallerix.ykqjlds.activity.PayVipActivity;
import com.vallerix.ykqjlds.base.BaseActivity;
import com.xierbazi.yaokongqi.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import app.core.common.util.VipTextHelper;
import app.dialog.ConfirmDialog;
import app.dialog.LoginDialog;
import app.dialog.NewUserDialog;

import static com.xierbazi.yaokongqi.SignInTest.login;
import static com.xierbazi.yaokongqi.SignInTest.main;
import static com.xierbazi.yaokongqi.SignInTest.signIn;
import static com.xierbazi.yaokongqi.SignInTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VIP purchase: the ways in, the product tabs, the pay checks, unpaid and paid orders. */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {

    /** Marks each order paid as it is created, as the pay channel's payment notice would. */
    public static class PayChannel {
        /**
         * EventBus delivers to higher priorities first, so the order is marked paid before
         * subscribers at the default priority 0 handle the same event.
         */
        @Subscribe(priority = 1)
        public void on(PayEvent event) {
            StandInServer.markOrderPaid(event.getOrderNo());
        }
    }

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static PayVipActivity openPay() {
        signIn("amy", "secret");
        // setup() takes the activity through create, start and resume, so its product load has
        // already been started when this returns.
        return Robolectric.buildActivity(PayVipActivity.class).setup().get();
    }

    private static void pay(PayVipActivity pay, String phone) {
        pay.phoneInput.setText(phone);
        pay.alipayButton.performClick();
        // Runs the main looper so that toasts and dialogs posted by the click appear before the
        // caller checks for them.
        TestSupport.idle();
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given text.
     * Partial matches do not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String nextStarted(MainActivity main) {
        // Robolectric removes the intent from the started-activity queue, so every call sees only
        // activities started since the previous call.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void vipEntriesAskForLoginFirstThenOpenPayScreen() {
        StandInServer.register("amy", "secret");
        MainActivity main = main();
        Runnable[] entries = {
                () -> shadowOf(main).clickMenuItem(R.id.action_vip),
                () -> main.headerBinding.vipCardView.performClick(),
                () -> {
                    NewUserDialog trial = new NewUserDialog(main);
                    trial.show();
                    trial.findViewById(R.id.cardBuy).performClick();
                }};
        // Each entry is tried twice: first while signed out, where it must go through login, then
        // while signed in.
        for (Runnable entry : entries) {
            CacheUtils.setUserPassword(null); // nobody signed in
            entry.run();
            // While signed out, the entry starts nothing. The latest dialog is then expected to be
            // a LoginDialog, and completing it opens the pay screen without a second tap.
            assertNull(nextStarted(main));
            login((LoginDialog) ShadowDialog.getLatestDialog(), "amy", "secret");
            assertEquals(PayVipActivity.class.getName(), nextStarted(main));

            entry.run();
            assertEquals(PayVipActivity.class.getName(), nextStarted(main));
        }
    }

    @Test
    public void productsShowAsTabsAndATapSelects() {
        PayVipActivity pay = openPay();
        // The progress dialog was shown during the product load and is hidden once the products
        // arrive. BaseActivity.progressDialog is static, shared by every screen.
        assertTrue(ShadowDialog.getShownDialogs().contains(BaseActivity.progressDialog));
        assertFalse(BaseActivity.progressDialog.isShowing());
        TextView[] prices = {pay.priceView1, pay.priceView2, pay.priceView3};
        TextView[] months = {pay.monthView1, pay.monthView2, pay.monthView3};
        View[] tabs = {pay.monthContainer1, pay.monthContainer2, pay.monthContainer3};
        HashSet<String> shown = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            ProductVO product = pay.products.get(i);
            assertEquals(View.VISIBLE, tabs[i].getVisibility());
            // The price is formatted with one decimal under Locale.US, so a price of 15 becomes
            // "15.0元".
            assertEquals(String.format(Locale.US, "%.1f元", product.getPrice()), prices[i].getText().toString());
            assertEquals(product.getName(), months[i].getText().toString());
            shown.add(prices[i].getText().toString());
        }
        // Comparing sets checks that all three prices appear, whatever order the tabs show them
        // in.
        assertEquals(new HashSet<>(Arrays.asList("15.0元", "38.0元", "68.0元")), shown);
        assertTrue(tabs[0].isSelected());
        assertEquals(pay.products.get(0), pay.selectedProduct);

        // Tapping the third tab moves the selection, so only that tab stays selected and
        // selectedProduct follows it.
        tabs[2].performClick();
        assertTrue(tabs[2].isSelected());
        assertFalse(tabs[0].isSelected());
        assertEquals(pay.products.get(2), pay.selectedProduct);
    }

    @Test
    public void loadingOfASecondScreenShowsOnThatScreen() {
        openPay();
        PayVipActivity second = Robolectric.buildActivity(PayVipActivity.class).setup().get();
        second.showLoading();
        assertTrue(BaseActivity.progressDialog.isShowing());
        // The static dialog is rebuilt for the screen that asks. Its context wraps the second
        // screen, not the one opened first.
        assertEquals(second, ((ContextWrapper) BaseActivity.progressDialog.getContext()).getBaseContext());
    }

    @Test
    public void failedProductLoadOffersRetry() {
        PayVipActivity pay = openPay();
        SignInTest.Recorder sent = SignInTest.Recorder.start();
        // An empty product list counts as a failed load and brings up the retry alert.
        EventBus.getDefault().post(new ArrayList<ProductVO>());
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("初始化数据失败，请重试！", shadowOf(error).getMessage().toString());

        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // The two lists are the empty one posted above and the answer to the retry, which fills
        // the tabs again.
        assertEquals(2, sent.count(ArrayList.class));
        assertEquals(View.VISIBLE, pay.monthContainer1.getVisibility());
        assertFalse(BaseActivity.progressDialog.isShowing());
    }

    @Test
    public void payButtonsFollowConfigs() {
        PayVipActivity pay = openPay();
        // With no configs set, WeChat Pay is hidden and Alipay is shown.
        assertEquals(View.GONE, pay.wechatButton.getVisibility());
        assertEquals(View.VISIBLE, pay.alipayButton.getVisibility());

        LoginVO loginVO = CacheUtils.getLoginData();
        loginVO.getConfigs().put("wxappId", "wx0123456789");
        loginVO.getConfigs().put("disableAlipay", "true");
        CacheUtils.setLoginData(loginVO);
        // A new screen is built because the buttons are decided during setup. A wxappId shows
        // WeChat Pay, and disableAlipay "true" hides Alipay.
        pay = Robolectric.buildActivity(PayVipActivity.class).setup().get();
        assertEquals(View.VISIBLE, pay.wechatButton.getVisibility());
        assertEquals(View.GONE, pay.alipayButton.getVisibility());
    }

    @Test
    public void weChatPayEntryWithoutAnAnswerCloses() {
        // With no extras in the intent, the entry screen finishes at once.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get().isFinishing());
    }

    @Test
    public void payChecksRunInOrderAndTheFirstFailureStops() {
        PayVipActivity pay = openPay();
        SignInTest.Recorder sent = SignInTest.Recorder.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network info is kept so it can be restored after the offline check.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        View root = pay.getWindow().getDecorView();

        shadowOf(cm).setActiveNetworkInfo(null);
        // The network check comes first: with no network and an empty phone number, only the
        // network toast appears and no phone error is shown.
        pay(pay, "");
        assertEquals("请链接网络", toast());
        assertFalse(shows(root, "请输入联系号码"));

        shadowOf(cm).setActiveNetworkInfo(connected);
        // With no product selected, the product check would fail if reached. This shows that the
        // phone checks run before it.
        pay.selectedProduct = null;
        pay(pay, "");
        assertTrue(shows(root, "请输入联系号码"));
        pay(pay, "12345678901");
        assertTrue(shows(root, "请输入正确的手机号码"));
        // The only toast so far is the network one. The phone errors are shown in the screen's
        // views, not as toasts.
        assertEquals(1, ShadowToast.shownToastCount());

        pay(pay, "13800138000");
        assertEquals("请选择商品", toast());
        // No PayEvent was posted, so no order was created.
        assertEquals(0, sent.count(PayEvent.class));
    }

    @Test
    public void unpaidOrderEndsPollingWithItsMessageAndUnlocksNothing() throws Exception {
        PayVipActivity pay = openPay();
        // No PayChannel is registered, so the order is never marked paid. Polling ends with the
        // order's closed message.
        pay(pay, "13800138000");
        TestSupport.waitFor(() -> "交易已关闭".equals(toast()));
        assertFalse(pay.polling.get());
        assertFalse(BaseActivity.progressDialog.isShowing());
        // The polling flag is cleared, the progress dialog is hidden, and the remote-control
        // feature stays locked.
        assertFalse(CacheUtils.canUse(FeatureEnum.REMOTE_CONTROL));
    }

    @Test
    public void failedStatusRequestWaitsBeforeAskingAgain() throws Exception {
        PayVipActivity pay = openPay();
        // A PayEvent for an order the server does not know starts polling whose status query
        // fails.
        EventBus.getDefault().post(new PayEvent(true, "no-such-order", ""));
        // The poller sleeps after a failed query instead of asking again at once.
        String poller = PayVipActivity.class.getName();
        // Looks for a thread in TIMED_WAITING that has a frame from PayVipActivity or its nested
        // and lambda classes (matched with startsWith). That is the poller sleeping after the
        // failed query.
        TestSupport.waitFor(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(e ->
                e.getKey().getState() == Thread.State.TIMED_WAITING
                        && Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(poller))));
        // Clearing the flag stops the poller so it does not outlive the test.
        pay.polling.set(false);
    }

    @Test
    public void paidOrderUnlocksVip() throws Exception {
        PayVipActivity pay = openPay();
        // Registered before paying, so the order created by the tap is marked paid and the polling
        // finds it paid.
        EventBus.getDefault().register(new PayChannel());
        pay(pay, "13800138000");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals("购买成功", ((ConfirmDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
        assertTrue(CacheUtils.canUse(FeatureEnum.REMOTE_CONTROL));

        // A new MainActivity reads the stored VIP state into its header.
        MainActivity main = main();
        assertEquals("VIP用户", main.headerBinding.tvUserType.getText().toString());
        assertEquals("已是VIP", main.headerBinding.tvPay.getText().toString());
        String vipText = VipTextHelper.getVipDescription();
        // The description is either permanent membership or an expiry date, depending on the
        // product bought.
        assertTrue(vipText.equals("永久会员") || vipText.startsWith("会员到期："));
        assertEquals(vipText, main.headerBinding.tvVipDes.getText().toString());

        pay = Robolectric.buildActivity(PayVipActivity.class).setup().get();
        // Opening the pay screen as a VIP first shows a warning confirm dialog, and the
        // description view repeats the same VIP text.
        assertEquals("已是VIP会员，请慎重购买！", ((ConfirmDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
        assertEquals(vipText, pay.vipDescView.getText().toString());
    }
}
