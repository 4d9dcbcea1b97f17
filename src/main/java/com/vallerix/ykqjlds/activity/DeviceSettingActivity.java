/*
 * Shows settings for one stored remote control, passed in by launch as a serialized copy plus its
 * record id, and lets the user pin it, delete it, rename it or open feedback. The held copy, its
 * id and the top flag are shared by the switch handler and the dialog callbacks. A rename deletes
 * the stored row and creates a new one from the edited copy, replacing remoteControlId with the
 * new id. Each change sets changed, and leaving the screen then posts a MainRefreshEvent carrying
 * the held copy.
 */
package com.vallerix.ykqjlds.activity;

import app.databinding.DeviceSettingBinding;
import app.util.DeviceInfo;
import app.dialog.ConfirmDialog;
import app.dialog.SaveDialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.xierbazi.yaokongqi.R;
import com.vallerix.ykqjlds.base.BaseActivity;
import com.vallerix.ykqjlds.bean.RemoteControl;
import com.vallerix.ykqjlds.bean.event.MainRefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class DeviceSettingActivity extends BaseActivity<DeviceSettingBinding> {

  /**
   * Id of the stored row the held copy came from; it is 0 when the intent has no such extra, and
   * it is replaced by the id createRemoteControl returns after each rename.
   */
  public long remoteControlId;
  public RemoteControl remoteControl;
  public SaveDialog editDialog;
  /**
   * Mirrors the pin switch; it is copied onto the remote before each rename re-create so the new
   * row keeps the same pin state.
   */
  public boolean top;
  /**
   * Set by a pin change, a delete or a rename; onBackPressed posts the refresh event only when
   * this is true.
   */
  public boolean changed = false;
  /**
   * True once a rename stored a name from DeviceInfo.generateName because the input was empty;
   * onBackPressed then calls DeviceInfo.reset.
   */
  public boolean nameWasEmpty = false;

  public static void launch(Activity activity, RemoteControl remoteControl, long remoteControlId) {
    Intent intent = new Intent(activity, DeviceSettingActivity.class);
    intent.putExtra("remoteControl", remoteControl);
    intent.putExtra("remoteControlId", remoteControlId);
    // Started for a result with request code 101; the delete path sets RESULT_OK before closing.
    activity.startActivityForResult(intent, 101);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_device_setting;
  }

  @Override
  public void initViews() {
    if (getIntent() != null) {
      // Both extras are read under the same keys that launch writes.
      this.remoteControl = (RemoteControl)getIntent().getSerializableExtra("remoteControl");
      this.remoteControlId = getIntent().getLongExtra("remoteControlId", 0L);
    }

    this.setBackNavigation();
    this.setTitle("");
    this.showTitle("设备设置");
    if (this.remoteControl != null) {
      this.binding.tvName.setText(this.remoteControl.getFullName());
      this.top = this.remoteControl.isTop();
    }

    this.binding.cardDelete.setOnClickListener(this);
    this.binding.cardEdit.setOnClickListener(this);
    this.binding.cardFeedback.setOnClickListener(this);
    // The listener is attached before setChecked, so if setChecked changes the switch state it
    // runs updateTop, which writes the pin state and marks the screen changed.
    this.binding.topSwitch.setOnCheckedChangeListener((button, isChecked) -> updateTop(button, isChecked));
    this.binding.topSwitch.setChecked(this.top);
  }

  /**
   * Keeps this.top and the held remote in step with the switch so a later rename recreates the
   * record with the same pin state and the refresh event carries it. The record is re-read by id
   * so the write targets the current stored row.
   */
  private void updateTop(CompoundButton buttonView, boolean isChecked) {
    this.top = isChecked;
    if (this.remoteControl != null) {
      this.remoteControl.setTop(this.top);
    }
    RemoteControl remoteControl = RemoteControl.getRemoteControl(this.remoteControlId);
    if (remoteControl != null) {
      remoteControl.setTop(this.top);
      RemoteControl.updateRemoteControlIsTop(remoteControl);
    }

    this.markChangedAndRefresh();
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch(v.getId()) {
      case R.id.cardDelete:
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
          @Override
          public void onConfirm() {
            if (DeviceSettingActivity.this.remoteControl != null) {
              // Deletes by the held id rather than by the copy, so after a rename it removes the
              // re-created row.
              RemoteControl.deleteRemoteControlById(DeviceSettingActivity.this.remoteControlId);
              Toast.makeText(DeviceSettingActivity.this.activity, "删除成功", Toast.LENGTH_SHORT).show();
              DeviceSettingActivity.this.markChangedAndRefresh();
              DeviceSettingActivity.this.setResult(Activity.RESULT_OK);
              // changed is now true, so onBackPressed posts the refresh event with the deleted
              // remote before the screen closes.
              DeviceSettingActivity.this.onBackPressed();
            }

          }

          @Override
          public void onCancel() {
          }
        });
        confirmDialog.hideCloseButton();
        confirmDialog.setMessage("是否确认删除此设备？");
        confirmDialog.setOkText("删除");
        confirmDialog.setCancelText("暂不");
        confirmDialog.show();
        break;
      case R.id.cardEdit:
        if (this.remoteControl == null) {
          Toast.makeText(this.activity, "摇控器不存在或已删除", Toast.LENGTH_SHORT).show();
          return;
        }

        this.showEditDialog();
        break;
      case R.id.cardFeedback:
        this.startActivity(new Intent(this, FeedbackActivity.class));
        break;
    }

  }

  public final void showEditDialog() {
    SaveDialog saveDialog = new SaveDialog(this);
    // The default joins category and brand with a hyphen, e.g. category A and brand B give A-B.
    saveDialog.setDefaultName(this.remoteControl.getCategoryName() + "-" + this.remoteControl.getBrandName());
    saveDialog.setName(this.remoteControl.getRemoteName());
    saveDialog.setListener(new SaveDialog.Listener() {
      @Override
      public void onConfirm() {
        if (DeviceSettingActivity.this.remoteControl != null) {
          String oldName = DeviceSettingActivity.this.remoteControl.getRemoteName();
          // The new name is set on the copy first so the duplicate lookup below searches by
          // category, brand and the edited name.
          DeviceSettingActivity.this.remoteControl.setRemoteName(DeviceSettingActivity.this.editDialog.getInput());
          RemoteControl remoteControlByName = RemoteControl.findRemoteControlByName(DeviceSettingActivity.this.remoteControl.getCategoryName(), DeviceSettingActivity.this.remoteControl.getBrandName(), DeviceSettingActivity.this.remoteControl.getRemoteName());
          if (remoteControlByName == null) {
            // A rename is a delete then a create: the old row goes, the copy with its current pin
            // state and name is inserted, and remoteControlId follows the new row.
            RemoteControl.deleteRemoteControlById(DeviceSettingActivity.this.remoteControlId);
            DeviceSettingActivity.this.remoteControl.setTop(DeviceSettingActivity.this.top);
            // An empty input gets a generated name, and nameWasEmpty records this for
            // onBackPressed.
            if (TextUtils.isEmpty(DeviceSettingActivity.this.remoteControl.getRemoteName())) {
              DeviceSettingActivity.this.nameWasEmpty = true;
              DeviceSettingActivity.this.remoteControl.setRemoteName(DeviceInfo.generateName());
            }

            DeviceSettingActivity.this.remoteControlId = RemoteControl.createRemoteControl(DeviceSettingActivity.this.remoteControl);
            DeviceSettingActivity.this.markChangedAndRefresh();
          } else {
            // a device with the same name exists: ask before replacing it
            ConfirmDialog replaceDialog = new ConfirmDialog(DeviceSettingActivity.this);
            replaceDialog.setMessage("已存在同名设备，是否替换？");
            replaceDialog.setOkText("确认");
            replaceDialog.setCancelText("暂不");
            replaceDialog.setListener(new ConfirmDialog.ConfirmListener() {
              @Override
              public void onConfirm() {
                // The record that already has this name is removed, then the edited one replaces
                // its own old row as in a plain rename.
                RemoteControl.deleteRemoteControl(remoteControlByName);
                RemoteControl.deleteRemoteControlById(DeviceSettingActivity.this.remoteControlId);
                DeviceSettingActivity.this.remoteControl.setTop(DeviceSettingActivity.this.top);
                if (TextUtils.isEmpty(DeviceSettingActivity.this.remoteControl.getRemoteName())) {
                  DeviceSettingActivity.this.nameWasEmpty = true;
                  DeviceSettingActivity.this.remoteControl.setRemoteName(DeviceInfo.generateName());
                }

                DeviceSettingActivity.this.remoteControlId = RemoteControl.createRemoteControl(DeviceSettingActivity.this.remoteControl);
                DeviceSettingActivity.this.markChangedAndRefresh();
              }

              @Override
              public void onCancel() {
                // Nothing is stored, so the held remote keeps its old name too.
                DeviceSettingActivity.this.remoteControl.setRemoteName(oldName);
              }
            });
            replaceDialog.setCancelable(false);
            replaceDialog.show();
          }
        }
      }

      @Override
      public void onCancel() {
        // Only dismisses; the copy keeps its name because nothing has been set on it yet.
        DeviceSettingActivity.this.editDialog.dismiss();
      }
    });
    // Stored before showing because the onConfirm callback reads the input through editDialog.
    this.editDialog = saveDialog;
    this.editDialog.showWithData();
  }

  public final void markChangedAndRefresh() {
    this.changed = true;
    if (this.remoteControl != null) {
      // Shows the full name again so a rename, including a generated name, appears at once.
      this.binding.tvName.setText(this.remoteControl.getFullName());
    }

  }

  @Override
  public boolean hasPresenter() {
    // onResume calls presenter.loadBanner, so this screen asks for a presenter.
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.loadBanner(this.binding.adLinearLayout, this);
  }

  @Override
  public void onBackPressed() {
    if (this.changed) {
      if (this.nameWasEmpty) {
        DeviceInfo.reset();
      }

      // Posts the held copy, which after a delete is the removed remote and after a rename carries
      // the new name and pin state.
      EventBus.getDefault().post(new MainRefreshEvent().setRemoteControl(this.remoteControl));
    }

    super.onBackPressed();
  }
}
