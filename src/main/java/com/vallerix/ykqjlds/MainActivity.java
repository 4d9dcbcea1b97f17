/*
 * Shows the saved remote controls in a paged, pull-to-refresh list and sends taps on cards, drawer
 * header items and menu entries to other screens. Loading runs in steps. A refresh or load-more
 * sets pageIndex and loadMode, and loadRemoteControlsAsync hands a snapshot of them to the
 * database executor. There queryRemoteControls fills or extends remoteControls, and a message
 * through MainHandler makes updateRemoteList apply the list on the UI thread. EventBus events
 * either reload from the first page or only redraw the adapter. The drawer header reflects the
 * cached login and payment state and is refreshed on each resume.
 */
package com.vallerix.ykqjlds;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import app.remote.core.adapter.RemoteAdapter;
import app.databinding.NavHeaderMainBinding;
import app.databinding.ActivityMainBinding;
import app.dialog.LoginDialog;
import app.core.common.util.VipTextHelper;
import app.util.RemoteSender;
import app.remote.core.util.UpdateChecker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.navigation.NavigationView;
import com.xierbazi.yaokongqi.R;
import com.vallerix.net.net.AppExecutors;
import com.vallerix.net.net.CacheUtils;
import com.vallerix.net.net.constants.FeatureEnum;
import com.vallerix.net.net.util.PublicUtil;
import com.vallerix.ykqjlds.activity.AboutActivity;
import com.vallerix.ykqjlds.activity.BrandActivity;
import com.vallerix.ykqjlds.activity.CategoryActivity;
import com.vallerix.ykqjlds.activity.ControlActivity;
import com.vallerix.ykqjlds.activity.FeedbackActivity;
import com.vallerix.ykqjlds.activity.HelpActivity;
import com.vallerix.ykqjlds.activity.PayVipActivity;
import com.vallerix.ykqjlds.activity.ShareActivity;
import com.vallerix.ykqjlds.activity.UserAgreementActivity;
import com.vallerix.ykqjlds.base.BaseActivity;
import com.vallerix.ykqjlds.bean.RemoteControl;
import com.vallerix.ykqjlds.bean.event.MainNotifyEvent;
import com.vallerix.ykqjlds.bean.event.MainRefreshEvent;

import app.ad.dialog.FeedAdDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<ActivityMainBinding> implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Binding of the drawer header inflated in initDrawer. It stays null if binding fails, which
     * is why every use of it checks for null first.
     */
    public NavHeaderMainBinding headerBinding;
    /**
     * Receives the "data ready" message posted after each background query. It is created first in
     * initViews so that it exists before any load starts.
     */
    public MainHandler handler;
    public static long currentRemoteId = -1L;

    //分页
    public int pageIndex = 0;
    /**
     * Rows per page. The query offset is pageIndex * pageSize, so page 2 starts at row 40. A page
     * shorter than this is taken as the last one and turns load-more off.
     */
    public int pageSize = 20;
    public RemoteAdapter adapter;
    /**
     * Shared by the background query, which replaces or extends it, and by updateRemoteList, which
     * passes it to the adapter. It is null until the first query finishes.
     */
    public List remoteControls;

    /**
     * Value of loadMode that means append. A loadMode of 0 means replace, starting from the first
     * page.
     */
    public int loadMoreMode = 1;
    public int loadMode = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean hasPresenter() {
        // The banner call in onResume goes through presenter.
        return true;
    }

    @Override
    public void initViews() {
        handler = new MainHandler(this);
        // Registered here and unregistered in onDestroy. Between the two, onMainRefreshEvent and
        // onMainNotifyEvent receive posts.
        EventBus.getDefault().register(this);


        setTitle("");
        showTitle(PublicUtil.getAppName(this));

        // Looks up the payment callback activity by name under the app package. If the class
        // cannot be found, a dialog reports this and the rest of initViews still runs.
        try {
            Class.forName(this.getPackageName() + ".wxapi.WXPayEntryActivity");// 可能出现类找不到的异常
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(MainActivity.this).setMessage("还未添加微信支付").create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
        initDrawer();
        binding.cardTV.setOnClickListener(this);
        binding.cardKongTiao.setOnClickListener(this);
        binding.cardHezi.setOnClickListener(this);
        binding.cardMore.setOnClickListener(this);
        binding.ivAddDevice.setOnClickListener(this);
        binding.ivHelp.setOnClickListener(this);
        binding.rlAdd.setOnClickListener(this);

        // Starts with the empty placeholder shown and the list hidden. updateRemoteList swaps them
        // once a non-empty result arrives.
        binding.topRel.setVisibility(View.INVISIBLE);
        binding.swipeToLoadLayout.setVisibility(View.INVISIBLE);
        binding.linearLayoutEmptyContainer.setVisibility(View.VISIBLE);

        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        // remoteControls is still null at this point, so the adapter has no rows until
        // updateRemoteList calls setData.
        adapter = new RemoteAdapter(this, remoteControls);
        binding.recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new RemoteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int mark, Object param) {
                // Only RemoteControl payloads open the control screen. Any other payload is
                // ignored.
                if (param instanceof RemoteControl) {
                    openControlActivity((RemoteControl) param);
                }
            }
        });

        binding.swipeToLoadLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // pageIndex and loadMode must be set before loading starts, because the load takes
                // them then to pick the offset and to choose between replacing and appending.
                pageIndex = 0;
                loadMode = 0;
                // A refresh turns load-more back on, since an earlier load may have turned it off
                // at the last page. The query result then decides again.
                binding.swipeToLoadLayout.setEnableLoadMore(true);
                loadRemoteControlsAsync();
            }

            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Moves to the next page. For example, after page 0 with pageSize 20, this loads
                // rows 20 to 39.
                pageIndex += 1;
                loadMode = loadMoreMode;
                loadRemoteControlsAsync();
            }
        });
        // First load, with pageIndex 0 and loadMode 0, so it replaces the list.
        loadRemoteControlsAsync();
    }

    public final void initDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        binding.navView.setNavigationItemSelectedListener(this);

        NavigationView navigationView = findViewById(R.id.nav_view);
        ViewGroup.LayoutParams lp = navigationView.getLayoutParams();
        // The drawer takes 90% of the screen width, e.g. 972 px on a display 1080 px wide.
        lp.width = (int) (this.getResources().getDisplayMetrics().widthPixels * 0.9);
        navigationView.setLayoutParams(lp);


        View navHeader = navigationView.inflateHeaderView(R.layout.nav_header_main);
        // If binding returns null, no header listeners are set and refreshUserInfoView does
        // nothing.
        headerBinding = DataBindingUtil.bind(navHeader);
        if (headerBinding != null) {
            headerBinding.cardQuestion.setOnClickListener(this);
            headerBinding.cardUserHelp.setOnClickListener(this);
            headerBinding.cardUserAgreement.setOnClickListener(this);

            headerBinding.cardPrivacy.setOnClickListener(this);
            headerBinding.cardShare.setOnClickListener(this);
            headerBinding.cardAbout.setOnClickListener(this);

            headerBinding.ivClose.setOnClickListener(this);
            // Whether the VIP card is enabled is read once here, not again on resume.
            headerBinding.vipCardView.setEnabled(CacheUtils.isNeedPay());
            headerBinding.vipCardView.setOnClickListener(this);
            headerBinding.tvUserId.setOnClickListener(this);
            headerBinding.ivHead.setOnClickListener(this);
        }
    }

    /**
     * Runs the query on the database executor. The result reaches the UI only through the handler
     * message sent in queryRemoteControls. The page and mode are taken now, so a later refresh or
     * load-more does not change a load that is still queued.
     */
    public final void loadRemoteControlsAsync() {
        int page = pageIndex;
        int mode = loadMode;
        AppExecutors.runDbIO(() -> {
            queryRemoteControls(page, mode);
        });
    }

    /**
     * Runs on the executor thread, so view changes are posted with runOnUiThread. The parameters
     * are the snapshot taken when the load was queued, not the fields with the same names.
     */
    private void queryRemoteControls(int pageIndex, int loadMode) {
        // 0 为刷新，loadMoreMode 为加载更多
        if (loadMode == 0) {
            // A refresh replaces the whole list with the requested page.
            remoteControls =  RemoteControl.listRemoteControls(pageIndex * pageSize, pageSize);
            // A full page means more rows may follow. With pageSize 20, a result of 20 rows keeps
            // load-more on, while 7 rows or a null result turns it off.
            if (remoteControls != null && remoteControls.size() >= pageSize) {
                runOnUiThread(() -> binding.swipeToLoadLayout.setEnableLoadMore(true));
            } else {
                runOnUiThread(() -> binding.swipeToLoadLayout.setEnableLoadMore(false));
            }
        } else if (loadMode == loadMoreMode) {
            if (remoteControls == null) {
                // Appending needs a list, so an empty one is created if no refresh has filled it
                // yet.
                remoteControls = new ArrayList();
            }
            List moreControls = RemoteControl.listRemoteControls(pageIndex * pageSize, pageSize);
            remoteControls.addAll(moreControls);

            // Same test as for a refresh, but applied to the new page alone. For example, 20 new
            // rows after 40 already loaded keep load-more on, and 5 turn it off.
            if (moreControls.size() < pageSize) {
                runOnUiThread(() -> binding.swipeToLoadLayout.setEnableLoadMore(false));
            } else {
                runOnUiThread(() -> binding.swipeToLoadLayout.setEnableLoadMore(true));
            }
        }

        // Command 1 is the value MainHandler maps to updateRemoteList. It is sent whatever the
        // mode, so each query is followed by updateRemoteList on the UI thread.
        RemoteSender.sendCommand(handler, 1);
    }
    //全部刷新
    public final void updateRemoteList() {
        // A null or empty list shows the placeholder and turns load-more off. A list with items is
        // shown and handed to the adapter.
        if (remoteControls != null && remoteControls.size() > 0) {
            binding.topRel.setVisibility(View.VISIBLE);
            binding.swipeToLoadLayout.setVisibility(View.VISIBLE);
            binding.linearLayoutEmptyContainer.setVisibility(View.GONE);
            adapter.setData(remoteControls);
            adapter.notifyDataSetChanged();

        } else {
            binding.topRel.setVisibility(View.INVISIBLE);
            binding.swipeToLoadLayout.setVisibility(View.INVISIBLE);
            binding.linearLayoutEmptyContainer.setVisibility(View.VISIBLE);
            binding.swipeToLoadLayout.setEnableLoadMore(false);
        }
        // Both indicators are ended on every path, because the load may have come from either a
        // refresh or a load-more.
        binding.swipeToLoadLayout.finishRefresh();
        binding.swipeToLoadLayout.finishLoadMore();
    }
    public final void openControlActivity(RemoteControl remoteControl) {
        Intent intent = new Intent(this, ControlActivity.class);
        Bundle bundle = new Bundle();
        // ControlActivity receives the whole object and, separately, its ID under a second key.
        bundle.putSerializable("remoteControl", remoteControl);
        bundle.putLong("KEY_REMOTE_ID", remoteControl.getID());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * MAIN_ORDERED delivers the event on the main thread, so the fields are set on the same thread
     * as in the swipe handlers. It reloads page 0 in replace mode and leaves the load-more
     * decision to the query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMainRefreshEvent(MainRefreshEvent mainRefreshEvent) {
        pageIndex = 0;
        loadMode = 0;
        loadRemoteControlsAsync();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMainNotifyEvent(MainNotifyEvent mainNotifyEvent) {
        // Only redraws the adapter's current data; no query is run.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press first. Only when it is closed does back go to
        // FeedAdDialog.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // A new dialog is created on each back press. This method does not call
            // super.onBackPressed.
            new FeedAdDialog(this).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem vipItem = menu.findItem(R.id.action_vip);
        // The VIP entry is hidden unless CacheUtils reports that payment is needed.
        vipItem.setVisible(CacheUtils.isNeedPay());
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Calls the non-public setOptionalIconsVisible through reflection so that overflow menu
        // items show their icons. Any failure is only logged, and the menu still opens.
        if (menu != null && menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")) {
            try {
                Method setOptionalIconsVisible = menu.getClass().getDeclaredMethod(
                        "setOptionalIconsVisible", Boolean.TYPE);
                setOptionalIconsVisible.setAccessible(true);
                setOptionalIconsVisible.invoke(menu, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onMenuOpened(featureId, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_vip) {
            // With no cached user name, the login dialog comes first and opens the payment screen
            // on success. A logged-in user goes straight to the payment screen.
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                LoginDialog loginDialog = new LoginDialog(this);
                loginDialog.setLoginListener(() -> openPayVip());
                loginDialog.show();
            } else {
                startActivity(new Intent(this, PayVipActivity.class));
            }
            return true;
        } else if (id == R.id.action_use_help) {
            startActivity(new Intent(this,HelpActivity.class));
            return true;
        }
        else if (id == R.id.action_feedback) {

            startActivity(new Intent(this,FeedbackActivity.class));
            return true;
        } else if (id == R.id.action_add_device) {
            startActivity(new Intent(this,CategoryActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void openPayVip() {
        startActivity(new Intent(this, PayVipActivity.class));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Drawer menu selections are accepted but trigger nothing. The drawer's actions come from
        // the header views through onClick.
        item.getItemId();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Two switches run in turn on the same id. The first covers header, add and help targets,
        // and the second covers the three category cards. An id in neither switch does nothing.
        switch (v.getId()) {
            case R.id.ivHead:
            case R.id.tvUserId:
                // Offers login only when no user name is cached. refreshUserInfoView also makes
                // these two views unclickable once a name is cached.
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    LoginDialog loginDialog = new LoginDialog(this);
                    loginDialog.setLoginListener(() -> {
                        refreshUserInfoFromHeader();
                    });
                    loginDialog.show();
                }
                break;
            case R.id.vipCardView:
                // After a login, the payment screen opens only if payment is still needed at that
                // moment.
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    LoginDialog loginDialog = new LoginDialog(this);
                    loginDialog.setLoginListener(() -> {
                        if (CacheUtils.isNeedPay()) {
                            startActivity(new Intent(this, PayVipActivity.class));
                        }
                    });
                    loginDialog.show();
                } else {
                    if (CacheUtils.isNeedPay())
                        startActivity(new Intent(this, PayVipActivity.class));
                }
                break;
            case R.id.cardMore: //添加设备
            case R.id.ivAddDevice:
            case R.id.rlAdd:
                startActivity(new Intent(this, CategoryActivity.class));
                break;
            case R.id.ivHelp:
            case R.id.cardUserHelp:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.cardAbout:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.ivClose:
                binding.drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.cardQuestion:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.cardShare:
                startActivity(new Intent(this, ShareActivity.class));
                break;
            case R.id.cardUserAgreement:
                // The agreement and privacy cards share UserAgreementActivity and differ only in
                // the number passed to start.
                UserAgreementActivity.start(this, 1);
                break;
            case R.id.cardPrivacy:
                UserAgreementActivity.start(this, 2);
                break;
        }
        switch (v.getId()) {
            case R.id.cardKongTiao:
                // Each card passes a category number and a display label to BrandActivity.
                BrandActivity.launch(this, 1, "空调");
                break;
            case R.id.cardHezi:
                BrandActivity.launch(this, 4, "网络盒子");
                break;
            case R.id.cardTV:
                BrandActivity.launch(this, 2, "电视");
                break;
        }
    }


    private void refreshUserInfoFromHeader() {
        refreshUserInfoView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the view is attached to adLinearLayout again each time the
        // screen returns.
        presenter.loadBanner(binding.adLinearLayout, this);
        // Re-reads the cached login and payment state each time the screen returns, so changes
        // made on other screens show up here.
        refreshUserInfoView();
        UpdateChecker.check(this);
    }
    public final void refreshUserInfoView() {
        if (headerBinding != null) {
            String userName = CacheUtils.getUserPassword().getUserName();
            headerBinding.tvUserId.setText(TextUtils.isEmpty(userName) ? "未登录" : "用户名:" + userName);
            // Name and avatar are clickable only while no user name is cached, because their click
            // only offers login.
            headerBinding.tvUserId.setClickable(TextUtils.isEmpty(userName));
            headerBinding.ivHead.setClickable(TextUtils.isEmpty(userName));

            String slogan = "悦享品质，万能掌控";
            String normalUser = "普通用户";
            // When payment is needed, the texts follow canUse(REMOTE_CONTROL): true gives the VIP
            // labels in yellow, and false gives the join prompt in dark grey. Otherwise the pay
            // label is hidden and the texts depend only on whether a user is logged in.
            if (CacheUtils.isNeedPay()) {
                headerBinding.tvPay.setVisibility(View.VISIBLE);
                headerBinding.tvUserType.setText(CacheUtils.canUse(FeatureEnum.REMOTE_CONTROL) ? "VIP用户" : normalUser);
                headerBinding.tvUserType.setTextColor(CacheUtils.canUse(FeatureEnum.REMOTE_CONTROL) ? this.getResources().getColor(R.color.yellow) : this.getResources().getColor(R.color.dark_gray));
                headerBinding.tvPay.setText(CacheUtils.canUse(FeatureEnum.REMOTE_CONTROL) ? "已是VIP" : "立即加入");
                headerBinding.tvVipDes.setText(CacheUtils.canUse(FeatureEnum.REMOTE_CONTROL) ? VipTextHelper.getVipDescription() : "VIP会员认证");
                headerBinding.tvText.setText(CacheUtils.canUse(FeatureEnum.REMOTE_CONTROL) ? slogan : "订阅会员，解锁最佳权益");
            } else {
                headerBinding.tvPay.setVisibility(View.INVISIBLE);
                headerBinding.tvUserType.setText(TextUtils.isEmpty(userName) ? "游客" : "普通用户");
                headerBinding.tvVipDes.setText(TextUtils.isEmpty(userName) ? "游客" : normalUser);
                headerBinding.tvUserType.setTextColor(this.getResources().getColor(R.color.dark_gray));
                headerBinding.tvText.setText("悦享品质，万能掌控");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so EventBus stops delivering to this
        // instance.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Static, and holds the activity only through a weak reference, so queued messages do not keep
     * the activity reachable. A message that arrives after the activity has been collected is
     * dropped.
     */
    public static class MainHandler extends Handler {
        public WeakReference<MainActivity> activityRef;

        public MainHandler(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Reads the command from the message's Bundle under "CMD". A missing key reads as 0,
            // which matches no action.
            int action = msg.getData().getInt("CMD");
            MainActivity activity = activityRef.get();
            if (activity == null)
                return;
            if (action == 1) { //填充数据
                activity.updateRemoteList();
            }
        }
    }
}
