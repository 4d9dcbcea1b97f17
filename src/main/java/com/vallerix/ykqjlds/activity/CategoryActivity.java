/*
 * Shows the device types a user can add as tiles; each tile opens BrandActivity with a fixed
 * category id and display name. The help icon in the toolbar opens HelpActivity, and the presenter
 * loads an ad banner on each resume.
 */
package com.vallerix.ykqjlds.activity;

import app.databinding.DeviceTypeBinding;

import android.content.Intent;
import android.view.View;

import com.xierbazi.yaokongqi.R;
import com.vallerix.ykqjlds.base.BaseActivity;

public class CategoryActivity extends BaseActivity<DeviceTypeBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    public void initViews() {
        setBackNavigation();
        setTitle("");
        showTitle("添加设备");
        addRightIcon(R.drawable.ic_help);
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CategoryActivity.this, HelpActivity.class));
            }
        });

        // The activity itself handles all ten tiles; onClick below tells them apart by view id.
        binding.itemTV.setOnClickListener(this);
        binding.itemKongtiao.setOnClickListener(this);
        binding.itemWangluohezi.setOnClickListener(this);
        binding.itemJidinghe.setOnClickListener(this);
        binding.itemFengshan.setOnClickListener(this);
        binding.itemTouyingyi.setOnClickListener(this);
        binding.itemYingxiang.setOnClickListener(this);
        binding.itemSaodejiqiren.setOnClickListener(this);
        binding.itemKongqijinghuaqi.setOnClickListener(this);
        binding.itemMore.setOnClickListener(this);

    }

    @Override
    public boolean hasPresenter() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadBanner(binding.adLinearLayout, this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's own click handling runs first, then the tile switch.
        super.onClick(v);
        switch (v.getId()) {

            /**
             * 电视
             */
            case R.id.itemTV:
                // The number is the category id that BrandActivity sends to LocalDataQuery; the
                // name becomes its title and prompt, for example "请选择电视品牌".
                BrandActivity.launch(this, 2, "电视");
                break;

            /**
             * 空调
             */
            case R.id.itemKongtiao:
                BrandActivity.launch(this, 1, "空调");
                break;

            /**
             * 网络盒子
             */
            case R.id.itemWangluohezi:
                BrandActivity.launch(this, 4, "网络盒子");
                break;

            /**
             * 机顶盒
             */
            case R.id.itemJidinghe:
                // BrandActivity chooses its province, city and operator flow by comparing this id
                // against Constants.CategoryID.STB, not by the name.
                BrandActivity.launch(this, 3, "机顶盒");
                break;

            /**
             * 风扇
             */
            case R.id.itemFengshan:
                BrandActivity.launch(this, 7, "风扇");
                break;

            /**
             * 投影仪
             */
            case R.id.itemTouyingyi:
                BrandActivity.launch(this, 8, "投影仪");
                break;

            /**
             * 音箱
             */
            case R.id.itemYingxiang:
                BrandActivity.launch(this, 9, "音箱");
                break;

            /**
             * 扫地机器人
             */
            case R.id.itemSaodejiqiren:
                BrandActivity.launch(this, 12, "扫地机器人");
                break;

            /**
             * 空气净化器
             */
            case R.id.itemKongqijinghuaqi:
                BrandActivity.launch(this, 13, "空气净化器");
                break;

            /**
             * 更多设备
             */
            case R.id.itemMore:
                // Id -1 together with "更多设备" makes BrandActivity skip loading and show its fixed
                // list of categories with the prompt "其他设备".
                BrandActivity.launch(this, -1, "更多设备");
                break;

        }
    }
    
}
