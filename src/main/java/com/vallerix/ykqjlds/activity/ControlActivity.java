/*
 * Hosts one remote control panel: the air conditioner fragment when the remote's category name is
 * "空调", otherwise the generic remote fragment. Either one receives the launch extras as its
 * arguments. The activity registers with EventBus in initViews to receive MainRefreshEvent updates
 * for the shown remote, releases the panel's decoder in onStop, and on destroy posts
 * MainNotifyEvent before unregistering. The settings icon opens DeviceSettingActivity with the
 * current remote and id.
 */
package com.vallerix.ykqjlds.activity;

import app.databinding.MainLayoutBinding;
import app.aircon.AirConditionerFragment;
import app.remote.core.fragment.RemoteFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xierbazi.yaokongqi.R;
import com.vallerix.ykqjlds.base.BaseActivity;
import com.vallerix.ykqjlds.bean.RemoteControl;
import com.vallerix.ykqjlds.bean.event.MainNotifyEvent;
import com.vallerix.ykqjlds.bean.event.MainRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ControlActivity extends BaseActivity<MainLayoutBinding> {
    private static final String TAG = ControlActivity.class.getSimpleName();

    public AirConditionerFragment airConditionerFragment;
    public RemoteFragment remoteFragment;
    public RemoteControl remoteControl;
    public long remoteId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_control;
    }

    @Override
    public void initViews() {
        // Registering here pairs with the unregister in onDestroy; without it onMainRefreshEvent
        // is never called.
        EventBus.getDefault().register(this);

        setBackNavigation();
        addRightIcon(R.drawable.ic_setting);
        setRightListener(this::openSettings);

        Fragment fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle extras = getIntent().getExtras();
        String title = "";

        if (extras != null) {
            setTitle("");
            remoteControl = (RemoteControl) extras.getSerializable("remoteControl");
            // getLong yields 0 when the extra is absent, and that 0 is what openSettings would
            // pass on.
            remoteId = extras.getLong("KEY_REMOTE_ID");
            if (remoteControl != null) {
                showTitle(remoteControl.getFullName());
                title = remoteControl.getCategoryName();
            }
        }

        // Missing extras or a missing remote leave title empty, which falls back to the generic
        // panel.
        if (!TextUtils.isEmpty(title)) {
            if ("空调".equals(title)) {
                airConditionerFragment = new AirConditionerFragment();
                fragment = airConditionerFragment;

            } else {
                remoteFragment = new RemoteFragment();
                fragment = remoteFragment;
            }

        } else {
            remoteFragment = new RemoteFragment();
            fragment = remoteFragment;
        }

        // The fragment gets the same extras bundle, so when extras are null it has no arguments at
        // all.
        fragment.setArguments(extras);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.rl_main_layout, fragment);
        fragmentTransaction.commit();
    }

    private void openSettings(View view) {
        DeviceSettingActivity.launch(this, remoteControl, remoteId);
    }

    /**
     * MAIN_ORDERED delivers the event on the main thread after it is queued, so title and field
     * updates never run inside the posting call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMainRefreshEvent(MainRefreshEvent event) {
        RemoteControl remoteControl = event.getRemoteControl();
        // An event without a remote control leaves the title unchanged. A rename stores the remote
        // under a new id, which the settings icon and the panel's reload on resume must use.
        if (remoteControl != null) {
            showTitle(remoteControl.getFullName());
            this.remoteControl = remoteControl;
            remoteId = remoteControl.getID();
            // Only one of the two fragments is created in initViews, so the non-null one is the
            // panel on screen.
            Fragment fragment = airConditionerFragment != null ? airConditionerFragment : remoteFragment;
            if (fragment.getArguments() != null) {
                fragment.getArguments().putLong("KEY_REMOTE_ID", remoteId);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        if (airConditionerFragment != null) {
            // Each panel's decoder is released whenever the screen stops, not only when it is
            // destroyed.
            airConditionerFragment.closeIrBinary();
        }
        if (remoteFragment != null) {
            remoteFragment.closeDecoder();
        }
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK from request code 101 also closes this screen.
            if (requestCode == 101) {
                onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The notification is posted before unregistering, so other subscribers learn that this
        // screen has closed.
        EventBus.getDefault().post(new MainNotifyEvent());
        EventBus.getDefault().unregister(ControlActivity.this);
    }

}
