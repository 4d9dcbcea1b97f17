/*
 * Shows a static help screen with a back-navigable title and loads a banner ad into its layout
 * each time it resumes.
 */
package com.vallerix.ykqjlds.activity;

import app.databinding.HelpBinding;

import com.xierbazi.yaokongqi.R;
import com.vallerix.ykqjlds.base.BaseActivity;

public class HelpActivity extends BaseActivity<HelpBinding> {

  @Override
  public int getLayoutId() {
    return R.layout.activity_help;
  }

  @Override
  public void initViews() {
    setBackNavigation();
    setTitle("");
    showTitle("使用帮助");

  }

  @Override
  public boolean hasPresenter() {
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();

    //广告代码
    presenter.loadBanner(binding.adLinearLayout, this);
  }
}
