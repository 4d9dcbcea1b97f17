/*
 * Lists brands for one device category, or, for the set-top box category, walks the user through
 * province, city and operator before opening the button test screen. initViews reads the category
 * from the launch intent, builds the adapter and starts the first request. Each LocalDataQuery
 * result arrives in a callback that stores the list in dataList and posts message 0 to
 * BrandHandler, which hides the progress dialog and calls updateAdapter. The fields level,
 * pageNumber and currentPage are shared by the callbacks, the item click handler and
 * onBackPressed. They decide whether a result replaces or extends the list and what a click or
 * back press does next.
 */
package com.vallerix.ykqjlds.activity;

import app.remote.core.adapter.BrandListAdapter;
import app.databinding.DeviceListBinding;
import app.db.query.LocalDataQuery;
import app.remote.core.util.CategoryIcon;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import remote.api.callback.BrandsCallback;
import remote.api.callback.CitiesCallback;
import remote.api.callback.OperatorsCallback;
import remote.api.callback.ProvincesCallback;

import com.xierbazi.yaokongqi.R;
import com.vallerix.ykqjlds.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.irext.webapi.model.Brand;
import net.irext.webapi.model.Category;
import net.irext.webapi.model.City;
import net.irext.webapi.model.StbOperator;
import net.irext.decode.sdk.utils.Constants;

public class BrandActivity extends BaseActivity<DeviceListBinding> {

    public BrandHandler handler;

    public Category category;
    public Brand brand;
    public City selectedProvince;
    public City city;
    public StbOperator stbOperator;

    public int categoryId;
    public String categoryName;
    public List dataList;
    public BrandListAdapter adapter;

    /**
     * Holds the activity only weakly so a pending message cannot keep a closed screen alive; once
     * the activity is collected, messages are dropped.
     */
    public static class BrandHandler extends Handler {
        public WeakReference<BrandActivity> activityRef;

        public BrandHandler(BrandActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BrandActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The progress dialog closes for every message, so a failure (-1) still ends the
            // loading state but leaves the list as it was.
            activity.hideProgressDialog();

            switch (msg.what) {

                case 0:
                    activity.updateAdapter();
                    break;

                case -1:
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Both extras are read back in initViews; a missing categoryId defaults to -1, which selects
     * the fixed category list instead of a network request.
     */
    public static void launch(Context context, int categoryId, String name) {
        Intent intent = new Intent(context, BrandActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    public void initViews() {
        setBackNavigation();
        setTitle("");
        handler = new BrandHandler(this);

        categoryId = getIntent().getIntExtra("categoryId", -1);
        categoryName = getIntent().getStringExtra("name");
        category = new Category().setId(categoryId).setName(categoryName);

        showTitle(categoryName);
        CategoryIcon.setIcon(categoryId, binding.ivAddDevice);

        // "更多设备" is the name CategoryActivity sends together with id -1.
        if ("更多设备".equals(categoryName)) {
            binding.tvAddText.setText("其他设备");
        } else {
            binding.tvAddText.setText(String.format("请选择%s品牌", categoryName));
        }

        if (categoryId != -1) {

            // The set-top flow is not paged, so the same setEnableLoadMore(false)/setEnableRefresh(false)
            // calls as the fixed list are made here.
            if (categoryId == Constants.CategoryID.STB.getValue()) {
                binding.swipeToLoadLayout.setEnableLoadMore(false);
                binding.swipeToLoadLayout.setEnableRefresh(false);
            }

            // The adapter starts with whatever dataList holds, null on first launch; the loaded
            // list is handed over later through setData in updateAdapter.
            adapter = new BrandListAdapter(BrandActivity.this, dataList);
            adapter.setOnItemClickListener(itemClickListener);
            binding.swipeToLoadLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Load more advances the page index and sets currentPage to firstPage, which
                    // tells the callback to append. For example, after a refresh, one pull
                    // requests pageNumber 1 with 20 per page and adds those rows below the first
                    // 20.
                    pageNumber++;
                    currentPage = firstPage;
                    requestData();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Refresh returns to page 0 and currentPage 0 so the next result replaces
                    // dataList, and it re-enables load more, which a short page may have turned
                    // off.
                    pageNumber = 0;
                    currentPage = 0;
                    binding.swipeToLoadLayout.setEnableLoadMore(true);
                    requestData();
                }
            });
        } else {
            List<Category> categories = new ArrayList<>();
            categories.add(new Category().setName("DVD").setId(6));
            categories.add(new Category().setName("機顶盒").setId(11));
            categories.add(new Category().setName("IPTV").setId(5));
            categories.add(new Category().setName("灯").setId(10));
            categories.add(new Category().setName("Dyson").setId(14));

            adapter = new BrandListAdapter(BrandActivity.this, categories);

            binding.swipeToLoadLayout.setEnableLoadMore(false);
            binding.swipeToLoadLayout.setEnableRefresh(false);
        }

        binding.recycler.setAdapter(adapter);
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));

        // Only categories with an id request data; the fixed list built above is already complete.
        if (categoryId != -1) {
            requestData();
        }
    }

    /**
     * As a field initializer this runs at construction, before initViews, so the listener exists
     * when the adapter is built.
     */
    public BrandListAdapter.OnItemClickListener itemClickListener = (position, object) -> {
        onItemSelected(position, object);
    };

    // Set-top box selection step: 0 provinces, 1 cities, 2 operators
    public int level = 0;
    /**
     * pageNumber is the index sent to loadBrands; currentPage is a mode flag where 0 replaces the
     * list and firstPage (1) appends to it.
     */
    public int pageNumber = 0;
    public int pageSize = 20;
    public int firstPage = 1;
    public int currentPage = 0;

    public BrandsCallback brandCallback = new BrandsCallback() {
        @Override
        public void onLoaded(List<Brand> data) {
            // Replacing keeps the callback's own list object, so a later append adds to that same
            // list.
            if (currentPage == 0) {
                dataList = data;

            } else if (currentPage == firstPage) {
                dataList.addAll(data);
                // A page shorter than pageSize, e.g. 12 of 20 items, triggers setEnableLoadMore(false).
                if (data.size() < pageSize) {
                    binding.swipeToLoadLayout.setEnableLoadMore(false);
                }
            }
            // A null result becomes an empty list so updateAdapter and later appends get a list to
            // work with.
            if (dataList == null) {
                dataList = new ArrayList<>();
            }

            handler.sendEmptyMessage(0);
        }

        @Override
        public void onFailed() {
            handler.sendEmptyMessage(-1);
        }
    };

    public ProvincesCallback provinceCallback = new ProvincesCallback() {
        @Override
        public void onLoaded(List<City> data) {
            if (currentPage == 0) {
                dataList = data;

            } else if (currentPage == firstPage) {
                dataList.addAll(data);
                // Unlike brands, province, city and operator lists stop load more only on an empty
                // page, not on a short one.
                if (data.size() == 0) {
                    binding.swipeToLoadLayout.setEnableLoadMore(false);
                }
            }
            if (dataList == null) {
                dataList = new ArrayList<>();
            }

            handler.sendEmptyMessage(0);
        }

        @Override
        public void onFailed() {
            handler.sendEmptyMessage(-1);
        }
    };

    public CitiesCallback cityCallback = new CitiesCallback() {
        @Override
        public void onLoaded(List<City> data) {
            if (currentPage == 0) {
                dataList = data;

            } else if (currentPage == firstPage) {
                dataList.addAll(data);
                if (data.size() == 0) {
                    binding.swipeToLoadLayout.setEnableLoadMore(false);
                }
            }
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            // The level moves only with the list it names, so a failed load keeps the shown one.
            level = 1;

            handler.sendEmptyMessage(0);
        }

        @Override
        public void onFailed() {
            handler.sendEmptyMessage(-1);
        }
    };

    public OperatorsCallback operatorCallback = new OperatorsCallback() {
        @Override
        public void onLoaded(List<StbOperator> data) {
            if (currentPage == 0) {
                dataList = data;
            } else if (currentPage == firstPage) {
                dataList.addAll(data);
                if (data.size() == 0) {
                    binding.swipeToLoadLayout.setEnableLoadMore(false);
                }
            }
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            // Level 2 makes the next City or StbOperator click count as the final operator choice.
            level = 2;

            handler.sendEmptyMessage(0);
        }

        @Override
        public void onFailed() {
            handler.sendEmptyMessage(-1);
        }
    };


    /**
     * Other categories page through brands; the set-top category always restarts at the province
     * list, and the page fields are not sent.
     */
    public final void requestData() {
        if (categoryId != Constants.CategoryID.STB.getValue()) {
            showLoading();
            LocalDataQuery.loadBrands(categoryId, pageNumber, pageSize, brandCallback);

        } else {
            requestProvinces();
        }
    }

    public final void requestProvinces() {
        showLoading();
        // Resetting level here lets a back press from the city list, which calls requestData,
        // return the user to the province step.
        level = 0;
        LocalDataQuery.loadProvinces(provinceCallback);
    }

    public final void requestCities(String provinceCode) {
        showLoading();
        LocalDataQuery.loadCities(provinceCode, cityCallback);
    }

    public final void requestOperators(String cityCode) {
        showLoading();
        LocalDataQuery.loadOperators(cityCode, operatorCallback);
    }

    public final void updateAdapter() {
        // currentPage 0 hands the whole new list to the adapter, creating the adapter if needed;
        // firstPage only pushes the grown list into the existing adapter.
        if (currentPage == 0) {
            if (adapter == null) {
                adapter = new BrandListAdapter(this, dataList);
                binding.recycler.setAdapter(adapter);
            }
            adapter.setData(dataList);

        } else if (currentPage == firstPage) {
            if (adapter != null) {
                adapter.setData(dataList);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Both finish calls run after every successful load, so the spinner stops whichever
        // gesture started it.
        binding.recycler.setVisibility(View.VISIBLE);
        binding.swipeToLoadLayout.finishRefresh();
        binding.swipeToLoadLayout.finishLoadMore();
    }

    private void onItemSelected(int position, Object object) {
        // City and StbOperator items come only from the set-top flow; level tells which step the
        // click belongs to.
        if (object instanceof City || object instanceof StbOperator) {

            switch (level) {

                case 0:
                    selectedProvince = (City) object;
                    // Only the first two characters of the province code go to loadCities, so the
                    // code needs at least two characters or substring throws.
                    String provinceCode = selectedProvince.getCode().substring(0, 2);
                    requestCities(provinceCode);
                    break;

                case 1:
                    city = (City) object;
                    requestOperators(city.getCode());
                    break;

                case 2:
                    stbOperator = (StbOperator) object;
                    // Every selection made so far is passed on; brand is not set in this path and
                    // keeps its earlier value, possibly null.
                    TestButtonActivity.launch(this, category, brand, city, stbOperator);
                    break;

                default:
                    break;
            }

        } else if (object instanceof Brand) {
            brand = (Brand) object;
            // For ordinary categories, city and stbOperator have not been chosen and are passed as
            // they are, null unless set earlier.
            TestButtonActivity.launch(this, category, brand, city, stbOperator);
        }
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
    public void onBackPressed() {
        // In the set-top flow, back steps one level up instead of leaving: from cities to
        // provinces, and from operators to the cities of the saved province.
        if (categoryId == Constants.CategoryID.STB.getValue()) {
            if (level == 0) {
                super.onBackPressed();

            } else if (1 == level) {
                requestData();

            } else if (2 == level) {
                if (selectedProvince != null) {
                    String provinceCode = selectedProvince.getCode().substring(0, 2);
                    requestCities(provinceCode);
                } else {
                    // Without a saved province the cities cannot be reloaded, so only the level
                    // drops and the operator list stays on screen.
                    level = 1;
                }
            }
        } else {
            super.onBackPressed();
        }
    }
}
