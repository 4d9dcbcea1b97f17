/*
 * Lets the user pick one of up to three VIP products, pay for it with Alipay or WeChat, and wait
 * until the order is settled. initViews registers with EventBus and asks for the product list. The
 * list, login outcomes, payment starts and final results all arrive as EventBus events handled on
 * the main thread. A successful PayEvent starts a background thread that queries the order status
 * every three seconds and posts a PayResultEvent back to this screen once the status is terminal.
 * The polling flag is shared by that thread and onDestroy, which stops the loop and unregisters
 * from EventBus.
 */
package com.vallerix.ykqjlds.activity;

import app.core.common.callback.MergeFeatureCallback;
import app.databinding.VipBaseBinding;
import app.core.common.util.NetworkUtil;
import app.util.PhoneNumberValidator;
import app.core.common.util.VipTextHelper;
import app.dialog.ConfirmDialog;
import app.dialog.MergeFeatureDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.snackbar.Snackbar;
import com.xierbazi.yaokongqi.R;
import com.vallerix.net.net.BaseDto;
import com.vallerix.net.net.CacheUtils;
import com.vallerix.net.net.DataResponse;
import com.vallerix.net.net.HttpUtils;
import com.vallerix.net.net.InterfaceManager.PayInterface;
import com.vallerix.net.net.Linq;
import com.vallerix.net.net.common.CommonApiService;
import com.vallerix.net.net.common.dto.OrderStatusDto;
import com.vallerix.net.net.common.vo.LoginVO;
import com.vallerix.net.net.common.vo.OrderVO;
import com.vallerix.net.net.common.vo.ProductVO;
import com.vallerix.net.net.common.vo.UserFeatureVO;
import com.vallerix.net.net.constants.FeatureEnum;
import com.vallerix.net.net.constants.PayTypeEnum;
import com.vallerix.net.net.event.LoginEvent;
import com.vallerix.net.net.event.PayEvent;
import com.vallerix.net.net.event.PayResultEvent;
import com.vallerix.ykqjlds.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

public class PayVipActivity extends BaseActivity<VipBaseBinding> {

    /**
     * Product that startPay sends to payment; only selectIndex sets it, and it stays null until
     * the first list arrives.
     */
    public ProductVO selectedProduct;
    public TextView alipayButton;
    public TextView wechatButton;
    public AppCompatEditText phoneInput;

    public TextView priceView1, priceView2, priceView3;
    public TextView monthView1, monthView2, monthView3;
    public LinearLayout monthContainer1, monthContainer2, monthContainer3;
    public TextView vipDescView;

    public TagClickListener tabClickListener;
    /**
     * Products in tab order; created on the first non-empty list event and only added to
     * afterwards.
     */
    public List<ProductVO> products;

    /**
     * Index of the highlighted tab, -1 before any is chosen; showProducts resets it so that
     * selectIndex(0) always repaints the first tab.
     */
    public int selectedIndex = -1;
    /**
     * Shared between the main thread (set true in pollOrderStatus, cleared in onDestroy) and the
     * polling thread (cleared on a terminal status).
     */
    public AtomicBoolean polling = new AtomicBoolean();

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_vip;
    }

    @Override
    public void initViews() {
        // Must register before reloadProducts, since the product list and login results come back
        // only as EventBus events.
        EventBus.getDefault().register(this);
        setBackNavigation();
        setTitle("");
        showTitle("订阅VIP会员");
        bindViews();
        tabClickListener = new TagClickListener();
        reloadProducts();
        // The WeChat button is shown only when the cached login config carries a non-empty
        // wxappId; Alipay is hidden when the config flag disableAlipay is true.
        boolean noWxApp = TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("wxappId", ""));
        wechatButton.setVisibility(noWxApp ? View.GONE : View.VISIBLE);
        boolean disableAlipay = CacheUtils.getLoginData().getConfigBoolean("disableAlipay", false);
        alipayButton.setVisibility(disableAlipay ? View.GONE : View.VISIBLE);

        // A user who can already use the remote control feature is warned before buying again.
        if (CacheUtils.canUse(FeatureEnum.REMOTE_CONTROL)) {
            ConfirmDialog commonDialog = new ConfirmDialog(this);
            commonDialog.setMessage("已是VIP会员，请慎重购买！");
            commonDialog.setOkText("知道了");
            commonDialog.show();
        }
    }

    public final void bindViews() {
        phoneInput = findViewById(R.id.etPhone);
        alipayButton = findViewById(R.id.btAliyPay);
        wechatButton = findViewById(R.id.btWechatPay);
        vipDescView = findViewById(R.id.tvVipDes);
        priceView1 = findViewById(R.id.priceCurrent1);
        priceView2 = findViewById(R.id.priceCurrent2);
        priceView3 = findViewById(R.id.priceCurrent3);
        monthContainer1 = findViewById(R.id.llMonthContainer1);
        monthContainer2 = findViewById(R.id.llMonthContainer2);
        monthContainer3 = findViewById(R.id.llMonthContainer3);
        monthView1 = findViewById(R.id.tvMonth1);
        monthView2 = findViewById(R.id.tvMonth2);
        monthView3 = findViewById(R.id.tvMonth3);

        alipayButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        binding.btMerge.setOnClickListener(this);

        // Users with that feature see the helper's description of their membership; others see a
        // generic invitation to subscribe.
        vipDescView.setText(CacheUtils.canUse(FeatureEnum.REMOTE_CONTROL)
                ? VipTextHelper.getVipDescription()
                : "订购会员，解锁最佳权益");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        // The merge button opens a dialog whose callback is given this activity; the two pay
        // buttons differ only in the pay type passed to startPay.
        if (id == R.id.btMerge) {
            MergeFeatureDialog dialog = new MergeFeatureDialog(this);
            dialog.setListener(new MergeFeatureCallback(this));
            dialog.show();
        } else if (id == R.id.btAliyPay) {
            startPay(PayTypeEnum.ALIPAY_APP);
        } else if (id == R.id.btWechatPay) {
            startPay(PayTypeEnum.WXPAY_APP);
        }
    }

    /**
     * Shared by the three tab containers; it relies on bindTabClick having stored each container's
     * index as an Integer tag, which it unboxes to pick the tab.
     */
    public class TagClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selectIndex((Integer) v.getTag());
        }
    }

    /**
     * Shows the restore confirmation and closes the screen; reached through finishRestore.
     */
    private void restoreSuccess() {
        Toast.makeText(activity, "恢复会员成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Checks run in order and stop at the first failure: network, a non-empty phone number, a
     * valid phone number, then a selected product. PayInterface.pay is called only when all of
     * them pass, and its outcome arrives later as a PayEvent.
     */
    public final void startPay(PayTypeEnum payTypeEnum) {
        // A network type of 0 is treated as no connection.
        if (NetworkUtil.getNetworkType(this) == 0) {
            Toast.makeText(activity, "请链接网络", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(phoneInput.getEditableText().toString().trim())) {
            // An empty error string marks the field without inline text; the message is shown in
            // the Snackbar instead.
            phoneInput.setError("");
            Snackbar.make(binding.etPhone, "请输入联系号码", Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (!PhoneNumberValidator.isValid(binding.etPhone.getEditableText().toString().trim())) {
            binding.etPhone.setError("");
            Snackbar.make(binding.etPhone, "请输入正确的手机号码", Snackbar.LENGTH_SHORT).show();
            return;
        }

        if (selectedProduct != null) {
            PayInterface.pay(PayVipActivity.this, selectedProduct, payTypeEnum, "", "");
        } else {
            Toast.makeText(activity, "请选择商品", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * All three tabs are hidden first, then setTabSelected reveals one per product, so two
     * products leave the third tab hidden. Products past the third are still iterated, but no view
     * matches their index. A null list skips the redraw but still runs selectIndex(0).
     */
    public final void showProducts(List<ProductVO> list) {
        if (list != null) {
            monthContainer1.setVisibility(View.GONE);
            monthContainer2.setVisibility(View.GONE);
            monthContainer3.setVisibility(View.GONE);

            for (int i = 0; i < list.size(); i++) {
                bindTabClick(i);
                setTabSelected(false, i);
                setMonthText(buildFeatureDesc(list.get(i)), i);
                setPriceText(list.get(i), i);
            }
            // Resetting to -1 forces selectIndex(0) into its repaint branch: old becomes 0, so tab
            // 0 is cleared and then set selected.
            selectedIndex = -1;
        }
        // 默认选中第一个
        selectIndex(0);
    }

    /**
     * Produces one line per product feature, joined with newlines. Amount-limited features show
     * their amount description, and every other feature shows the product name. A product with one
     * amount-limited and one time-limited feature therefore yields the amount text, a newline,
     * then the product name.
     */
    public final String buildFeatureDesc(ProductVO item) {
        // 构建描述
        return Linq.of(item.getProductFeatures()).map((x) -> {
            StringBuilder builder = new StringBuilder();
            if (x.isLimitAmount()) {
                builder.append(x.getAmountDesc());
            } else if (x.isLimitExpireTime()) {
                // 时长描述

                builder.append(item.getName());
            } else {
                builder.append(item.getName());
            }

            return builder.toString();
        }).join("\n");
    }

    /**
     * Repaints only when the index changes. A previous index of -1 or 0 maps to tab 0, so going
     * from -1 to 1 clears tab 0 and selects tab 1. The product is taken only if the list holds
     * that index; otherwise selectedProduct keeps its earlier value while selectedIndex still
     * moves.
     */
    public final void selectIndex(int index) {
        if (index != selectedIndex) {
            int old = selectedIndex <= 0 ? 0 : selectedIndex;
            setTabSelected(false, old);
            setTabSelected(true, index);
        }

        if (products != null && products.size() > index) {
            selectedProduct = products.get(index);
        }
        selectedIndex = index;
    }

    /**
     * Besides toggling the selected state, this makes the container visible, which is how
     * showProducts reveals tabs; indices outside 0 to 2 are ignored.
     */
    public final void setTabSelected(boolean selected, int index) {
        switch (index) {
            case 0:
                monthContainer1.setSelected(selected);
                monthContainer1.setVisibility(View.VISIBLE);
                break;
            case 1:
                monthContainer2.setSelected(selected);
                monthContainer2.setVisibility(View.VISIBLE);
                break;
            case 2:
                monthContainer3.setSelected(selected);
                monthContainer3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The tag stores the index that TagClickListener reads back on click; indices above 2 get no
     * tag or listener.
     */
    public final void bindTabClick(int index) {
        switch (index) {
            case 0:
                monthContainer1.setTag(index);
                monthContainer1.setOnClickListener(tabClickListener);
                break;
            case 1:
                monthContainer2.setTag(index);
                monthContainer2.setOnClickListener(tabClickListener);
                break;
            case 2:
                monthContainer3.setTag(index);
                monthContainer3.setOnClickListener(tabClickListener);
                break;
        }
    }

    public final void setMonthText(String res, int index) {

        switch (index) {
            case 0:
                monthView1.setText(res);
                break;
            case 1:
                monthView2.setText(res);
                break;
            case 2:
                monthView3.setText(res);
                break;
        }
    }

    /**
     * Formats the price with one decimal place and a yuan suffix, so 30 becomes 30.0元 and 12.5
     * becomes 12.5元; a null product leaves the old text.
     */
    public final void setPriceText(ProductVO productVO, int index) {
        if (productVO == null) {
            return;
        }
        DecimalFormat format = new DecimalFormat("0.0");
        String currentPrice = format.format(productVO.getPrice()) + "元";
        switch (index) {
            case 0:
                priceView1.setText(currentPrice);
                break;
            case 1:
                priceView2.setText(currentPrice);
                break;
            case 2:
                priceView3.setText(currentPrice);
                break;
        }
    }

    /**
     * The spinner stays until a list or login event hides it.
     */
    public final void reloadProducts() {
        showLoading();
        PayInterface.getProductList();
    }

    /**
     * A successful login fetches the product list again; a failed or null event closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        hideProgressDialog();
        if (event != null && event.isSucceed()) // 登录成功
        {
            PayInterface.getProductList();
        } else {
            Toast.makeText(this, "登录失败，请退出重新进入！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Receives the product list posted after getProductList. Each item is inserted at the front,
     * so a list A, B, C is stored as C, B, A, and products held from an earlier event end up after
     * the new ones. An empty or null list shows the retry dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VipBus(List<ProductVO> list) {
        hideProgressDialog();
        if (list != null && list.size() > 0) {
            if (products == null) {
                products = new ArrayList<>();
            }
            for (ProductVO productVO : list) {
                products.add(0, productVO);
            }
            showProducts(products);
        } else {
            showInitError();
        }
    }

    /**
     * Retry calls reloadProducts again; the dialog can be dismissed with Back but not by tapping
     * outside it.
     */
    public final void showInitError() {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("初始化数据失败，请重试！")
                .setCancelable(true).setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reloadProducts();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * A successful pay start yields an order number that is then polled; a failure only shows the
     * event's message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event) {
        if (event.isSucceed()) {
            pollOrderStatus(event.getOrderNo());
        } else {
            Toast.makeText(activity, event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posted by the polling thread and delivered on the main thread. Success shows a dialog that
     * cannot be cancelled, and either of its buttons leaves the screen; any other result shows its
     * text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent event) {
        hideProgressDialog();
        if (event == null) {
            Toast.makeText(activity, "数据同步失败，请重新登录或联系客服", Toast.LENGTH_SHORT).show();
            return;
        }

        if (event.isSuccess()) {
            ConfirmDialog commonDialog = new ConfirmDialog(this);
            commonDialog.setCancelable(false);
            commonDialog.setMessage("购买成功");
            commonDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    onBackPressed();
                }

                @Override
                public void onCancel() {
                    onBackPressed();
                }
            });
            commonDialog.show();
        } else {
            Toast.makeText(activity, event.getResult(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The loop runs while polling is true. EXPIRE, SUCCESS and REFUND clear the flag and post a
     * PayResultEvent. WAIT, a failed request or any other status leave it set for another query.
     */
    public final void pollOrderStatus(String orderNo) {
        showLoading();
        polling.set(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Requests run synchronously on this background thread, which is why the loop
                // stays off the main thread.
                CommonApiService commonApiService = HttpUtils.getInstance().getService(CommonApiService.class);
                // 轮询订单状态，直到订单结束
                while (polling.get()) {
                    DataResponse<OrderVO> dataResponse = commonApiService.orderStatus(new OrderStatusDto(orderNo));
                    OrderVO orderVO = dataResponse.getData();
                    if (dataResponse.success()) {
                        switch (orderVO.getPayStatus()) {
                            case WAIT:
                                break;
                            case EXPIRE:
                                polling.set(false);
                                EventBus.getDefault().post(new PayResultEvent()
                                        .setSuccess(false)
                                        .setResult("交易已关闭"));

                                break;
                            case SUCCESS:
                                polling.set(false);
                                // After a successful payment the user's features are fetched and
                                // written into the cached login data, so later CacheUtils.canUse
                                // checks see the new membership.
                                DataResponse<List<UserFeatureVO>> listDataResponse = commonApiService.userFeatures(new BaseDto());
                                if (listDataResponse.success()) {
                                    LoginVO loginVO = CacheUtils.getLoginData();
                                    loginVO.setUserFeatures(listDataResponse.getData());
                                    CacheUtils.setLoginData(loginVO);
                                    EventBus.getDefault().post(new PayResultEvent()
                                            .setSuccess(true));
                                } else {
                                    EventBus.getDefault().post(new PayResultEvent()
                                            .setSuccess(false)
                                            .setResult("支付成功,获取信息出错,请重启软件")
                                    );
                                }

                                break;
                            case REFUND:
                                polling.set(false);
                                EventBus.getDefault().post(new PayResultEvent()
                                        .setSuccess(false)
                                        .setResult(("已退款")));
                                break;
                            default:
                                break;
                        }
                    }
                    // Not over yet (waiting for payment, a failed request or an unlisted status):
                    // wait before the next query.
                    if (polling.get()) {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag ends the polling loop after its current request or sleep.
        polling.set(false);
        // Unregistering keeps events posted by a still-running poll from reaching this destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Public entry point that shows the restore message and closes the screen.
     */
    public void finishRestore() {
        restoreSuccess();
    }
}
