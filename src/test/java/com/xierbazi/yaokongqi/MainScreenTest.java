/*
 * Exercises MainActivity's home screen: the saved-remote list built from RemoteControl rows,
 * paging and pinning, the empty state's shortcut cards, the drawer header, back handling and the
 * options menu. setUp resets shared state and loads configs through WelecomeInterface before any
 * activity is built. The helper save seeds database rows, and start builds the activity and waits
 * for its first load. settle then pumps the main looper and TestSupport.drainDb, so that database
 * work and posted messages finish before the assertions read adapter.data, binding or
 * headerBinding directly.
 */
package com.xierbazi.yaokongqi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.vallerix.net.net.CacheUtils;
import com.vallerix.net.net.InterfaceManager.WelecomeInterface;
import com.vallerix.net.net.StandInServer;
import com.vallerix.net.net.common.vo.LoginVO;
import com.vallerix.net.net.common.vo.UserFeatureVO;
import com.vallerix.ykqjlds.MainActivity;
import com.vallerix.ykqjlds.activity.AboutActivity;
import com.vallerix.ykqjlds.activity.BrandActivity;
import com.vallerix.ykqjlds.activity.CategoryActivity;
import com.vallerix.ykqjlds.activity.ControlActivity;
import com.vallerix.ykqjlds.activity.FeedbackActivity;
import com.vallerix.ykqjlds.activity.HelpActivity;
import com.vallerix.ykqjlds.activity.PayVipActivity;
import com.vallerix.ykqjlds.activity.ShareActivity;
import com.vallerix.ykqjlds.activity.UserAgreementActivity;
import com.vallerix.ykqjlds.bean.RemoteControl;
import com.vallerix.ykqjlds.bean.event.MainNotifyEvent;
import com.vallerix.ykqjlds.bean.event.MainRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import app.dialog.LoginDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: saved remotes (paging, pinned first, events), empty state, drawer, back/exit, menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        WelecomeInterface.loadConfigs();
    }

    /**
     * Every row gets the same category 2, brand 1 and remoteMap "1"; only the name and the pin
     * flag vary. Rows go in in call order, and the paging test relies on that order to predict
     * which name comes first.
     */
    private static void save(String name, boolean top) {
        RemoteControl rc = new RemoteControl();
        rc.setCategoryId(2);
        rc.setCategoryName("电视");
        rc.setBrandId(1);
        rc.setBrandName("小米");
        rc.setRemoteMap("1");
        rc.setRemoteName(name);
        rc.setTop(top);
        RemoteControl.createRemoteControl(rc);
    }

    /**
     * setup() runs create, start and resume. drainDb then waits for the list load that this starts
     * on the database thread.
     */
    private static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.drainDb();
        return activity;
    }

    private static String name(MainActivity activity, int index) {
        // The cast assumes that every entry in adapter.data is a RemoteControl.
        return ((RemoteControl) activity.adapter.data.get(index)).getRemoteName();
    }

    /** Lets the refresh layout's animation, the database thread and the handler message run. */
    private static void settle() throws InterruptedException {
        // Three rounds give each step of the chain a looper pass followed by a database drain. One
        // pass alone can leave the adapter not yet updated.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            TestSupport.drainDb();
        }
    }

    /** Runs the drawer's slide to its end: time passes, then a frame asks the drawer to continue scrolling. */
    private static void finishSlide(MainActivity activity) {
        // One second of looper time outlasts the slide. Nothing draws frames here, so the test
        // calls computeScroll itself after the clock has moved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.binding.drawerLayout.computeScroll();
        TestSupport.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the screen its
     * own click started. If the click starts nothing, the lookup fails with a NullPointerException
     * rather than an assertion message.
     */
    private static void assertOpens(Activity activity, View view, Class<?> screen) {
        view.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the string. It is used
     * for dialog buttons that are found by label, not by id. contentEquals compares any
     * CharSequence, including styled text.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void savedRemotesArePagedPinnedFirstAndOpenControl() throws Exception {
        // 1 pinned row plus 24 others makes 25. The first page holds 20 of them, which leaves 5
        // for the second page.
        save("置顶的", true);
        for (int i = 1; i <= 24; i++) save("遥控器" + i, false);
        MainActivity activity = start();

        assertEquals(View.VISIBLE, activity.binding.swipeToLoadLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.linearLayoutEmptyContainer.getVisibility());
        assertEquals(20, activity.adapter.getItemCount());
        assertEquals("置顶的", name(activity, 0));
        // The pinned row comes first, then the newest unpinned row, "遥控器24", so rows inserted
        // later are listed earlier.
        assertEquals("遥控器24", name(activity, 1));
        View first = activity.binding.recycler.findViewHolderForAdapterPosition(0).itemView;
        // The row title joins category, brand and remote name with hyphens.
        assertEquals("电视-小米-置顶的", text(first, R.id.tvName));
        assertEquals("置顶", text(first, R.id.tvUsed));

        // autoLoadMore returns true only when it actually starts a load.
        assertTrue(activity.binding.swipeToLoadLayout.autoLoadMore());
        settle();
        assertEquals(25, activity.adapter.getItemCount());
        // 20 + 5 = 25 rows, with the oldest row, "遥控器1", last at index 24.
        assertEquals("遥控器1", name(activity, 24));
        assertFalse(activity.binding.swipeToLoadLayout.autoLoadMore()); // a short page ends the list

        assertTrue(activity.binding.swipeToLoadLayout.autoRefresh());
        settle();
        // A refresh drops back to the first page: 20 rows again and pageIndex reset to 0.
        assertEquals(20, activity.adapter.getItemCount());
        assertEquals(0, activity.pageIndex);
        assertTrue(activity.binding.swipeToLoadLayout.autoLoadMore()); // paging again after a refresh
        settle();

        // The new row is the newest unpinned one, so after the refresh it sits right behind the
        // pinned row at index 1, and the list still shows 20 rows.
        save("新的", false);
        EventBus.getDefault().post(new MainRefreshEvent());
        settle();
        assertEquals(20, activity.adapter.getItemCount());
        assertEquals("新的", name(activity, 1));

        ((RemoteControl) activity.adapter.data.get(0)).setRemoteName("改名");
        // The rename was made only on the adapter's object. The notify event must redraw the rows
        // from the data already held.
        EventBus.getDefault().post(new MainNotifyEvent());
        settle();
        first = activity.binding.recycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("电视-小米-改名", text(first, R.id.tvName));

        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ControlActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries both the serialized remote and its id under "KEY_REMOTE_ID"; the
        // default 0 would show that the id extra is missing.
        RemoteControl opened = (RemoteControl) next.getSerializableExtra("remoteControl");
        assertEquals("改名", opened.getRemoteName());
        assertEquals(opened.getID(), next.getLongExtra("KEY_REMOTE_ID", 0));
    }

    @Test
    public void emptyStateShortcutsAndResumeChecks() throws Exception {
        // The controller is kept so the test can drive pause and resume later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TestSupport.drainDb();
        assertNull(ShadowDialog.getLatestDialog()); // no "还未添加微信支付" alert: the WeChat pay entry is there

        assertEquals(View.VISIBLE, activity.binding.linearLayoutEmptyContainer.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.swipeToLoadLayout.getVisibility());
        assertEquals(0, activity.binding.adLinearLayout.getChildCount());
        assertNull(ShadowDialog.getLatestDialog()); // no update dialog: no newer version

        // Each pair holds a card view id and the "categoryId" extra it must send; names holds the
        // matching "name" extra at the same index.
        int[][] cards = {{R.id.cardKongTiao, 1}, {R.id.cardTV, 2}, {R.id.cardHezi, 4}};
        String[] names = {"空调", "电视", "网络盒子"};
        for (int i = 0; i < cards.length; i++) {
            activity.findViewById(cards[i][0]).performClick();
            Intent brand = shadowOf(activity).getNextStartedActivity();
            assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
            assertEquals(cards[i][1], brand.getIntExtra("categoryId", 0));
            assertEquals(names[i], brand.getStringExtra("name"));
        }
        assertOpens(activity, activity.binding.ivAddDevice, CategoryActivity.class);
        assertOpens(activity, activity.binding.rlAdd, CategoryActivity.class);
        assertOpens(activity, activity.binding.cardMore, CategoryActivity.class);
        assertOpens(activity, activity.binding.ivHelp, HelpActivity.class);

        // Raising versionCode to 99 in the cached login configs is meant to trigger the update
        // alert. The test expects the check to run again only on resume, hence pause().resume().
        Map<String, String> configs = StandInServer.configs();
        configs.put("versionCode", "99");
        CacheUtils.setLoginData(new LoginVO(configs, "", Collections.emptyList()));
        controller.pause().resume();
        TestSupport.idle();
        assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void drawerHeaderShowsUserAndVipStateAndLinksOpenScreens() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The header views are read again after each resume, to show that the header refreshes
        // from the cached login data.
        View header = activity.headerBinding.getRoot();
        assertEquals("未登录", text(header, R.id.tvUserId));
        assertEquals("普通用户", text(header, R.id.tvUserType));
        assertEquals("立即加入", text(header, R.id.tvPay));

        WelecomeInterface.registerLogin2("bob", "secret");
        WelecomeInterface.login("bob", "secret");
        LoginVO vip = CacheUtils.getLoginData();
        // Adding the "REMOTE_CONTROL" feature with an empty second value is expected to show as
        // VIP with the label "永久会员".
        vip.setUserFeatures(Collections.singletonList(new UserFeatureVO("REMOTE_CONTROL", "")));
        CacheUtils.setLoginData(vip);
        controller.pause().resume();
        assertEquals("用户名:bob", text(header, R.id.tvUserId));
        assertEquals("VIP用户", text(header, R.id.tvUserType));
        assertEquals("已是VIP", text(header, R.id.tvPay));
        assertEquals("永久会员", text(header, R.id.tvVipDes));

        // The new login data has no features and "isNeedPay" set to "false". The header drops back
        // to "普通用户" and tvPay becomes INVISIBLE, not GONE.
        Map<String, String> configs = StandInServer.configs();
        configs.put("isNeedPay", "false");
        CacheUtils.setLoginData(new LoginVO(configs, vip.getUserId(), Collections.emptyList()));
        controller.pause().resume();
        assertEquals("普通用户", text(header, R.id.tvUserType));
        assertEquals(View.INVISIBLE, header.findViewById(R.id.tvPay).getVisibility());

        assertOpens(activity, header.findViewById(R.id.cardQuestion), FeedbackActivity.class);
        assertOpens(activity, header.findViewById(R.id.cardUserHelp), HelpActivity.class);
        assertOpens(activity, header.findViewById(R.id.cardShare), ShareActivity.class);
        assertOpens(activity, header.findViewById(R.id.cardAbout), AboutActivity.class);
        // A flat list of pairs: a view id, then the "type" extra it must send. That is why the
        // loop steps by 2.
        int[] types = {R.id.cardUserAgreement, 1, R.id.cardPrivacy, 2};
        for (int i = 0; i < types.length; i += 2) {
            header.findViewById(types[i]).performClick();
            Intent agreement = shadowOf(activity).getNextStartedActivity();
            assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
            assertEquals(types[i + 1], agreement.getIntExtra("type", 0));
        }

        // Opening without animation makes the drawer open at once. Closing it with ivClose
        // animates, which is why finishSlide is needed afterwards.
        activity.binding.drawerLayout.openDrawer(GravityCompat.START, false);
        TestSupport.idle();
        header.findViewById(R.id.ivClose).performClick();
        finishSlide(activity);
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backClosesTheDrawerFirstThenTheExitDialogDecides() throws Exception {
        MainActivity activity = start();
        activity.binding.drawerLayout.openDrawer(GravityCompat.START, false);
        TestSupport.idle();
        // While the drawer is open, the first back press only closes it and shows no dialog.
        activity.onBackPressed();
        finishSlide(activity);
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // "取消" dismisses the exit dialog and keeps the activity running. The next back press asks
        // again, and "确定退出" finishes the activity.
        findText(exit.getWindow().getDecorView(), "取消").performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        findText(again.getWindow().getDecorView(), "确定退出").performClick();
        assertFalse(again.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsMenuAsksForLoginBeforeVipAndOpensScreens() throws Exception {
        MainActivity activity = start();
        // Signed out, the VIP item opens a LoginDialog and shows a toast, and it starts no screen.
        shadowOf(activity).clickMenuItem(R.id.action_vip);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // No login call follows this line, so the test relies on registerLogin2 leaving "amy"
        // signed in when the VIP item is pressed again.
        WelecomeInterface.registerLogin2("amy", "secret");
        shadowOf(activity).clickMenuItem(R.id.action_vip);
        assertEquals(PayVipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_use_help);
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_add_device);
        assertEquals(CategoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
