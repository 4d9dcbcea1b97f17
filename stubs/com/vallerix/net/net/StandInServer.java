/*
 * Stand-in for the maker's sign-in and billing server (the real one is reached through the
 * network library com.vallerix.net.net, which no registry serves). This is a plain in-process
 * stand-in: it never calls any network address. Accounts and orders are kept on the device in the
 * SharedPreferences file "net_standin_server". Orders created by pay() stay unpaid; only a test's
 * own call to markOrderPaid(orderNo) marks one paid.
 */
package com.vallerix.net.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.vallerix.net.net.common.vo.LoginVO;
import com.vallerix.net.net.common.vo.OrderVO;
import com.vallerix.net.net.common.vo.ProductFeatureVO;
import com.vallerix.net.net.common.vo.ProductVO;
import com.vallerix.net.net.common.vo.UserFeatureVO;
import com.vallerix.net.net.constants.FeatureEnum;
import com.vallerix.net.net.constants.PayStatusEnum;
import com.vallerix.net.net.util.GsonUtil;
import com.vallerix.net.net.util.PublicUtil;
import com.vallerix.net.net.util.SharePreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The server side: accounts (user name, password, user id), the products on sale, orders and the
 * features paid orders grant. All methods are synchronous and thread-safe.
 */
public final class StandInServer {
    private static final String FILE_NAME = "net_standin_server";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_ORDERS = "orders";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private StandInServer() {
    }

    /** An account as the server stores it. */
    static final class Account {
        String userId;
        String password;
    }

    /** An order as the server stores it; paidTime is 0 while unpaid. */
    static final class Order {
        String orderNo;
        String userId;
        String productId;
        String payType;
        long paidTime;
    }

    /** The configs handed out with every sign-in. */
    public static Map<String, String> configs() {
        Context context = SharePreferenceUtils.getContext();
        int versionCode = context == null ? 0 : PublicUtil.getVersionCode(context);
        Map<String, String> configs = new HashMap<>();
        configs.put("isNeedPay", "true");
        configs.put("adEnabled", "true");
        configs.put("rewardEnabled", "true");
        configs.put("app_download_url", "https://example.com/download/remote.apk");
        configs.put("versionCode", String.valueOf(versionCode > 0 ? versionCode : 1));
        configs.put("wxappId", "");
        configs.put("disableAlipay", "false");
        return configs;
    }

    /** The three products on sale; all grant REMOTE_CONTROL. */
    public static List<ProductVO> products() {
        String feature = FeatureEnum.REMOTE_CONTROL.name();
        return Arrays.asList(
                new ProductVO("vip_month", "月度会员", 15.0, Arrays.asList(new ProductFeatureVO(feature, 30))),
                new ProductVO("vip_year", "年度会员", 38.0, Arrays.asList(new ProductFeatureVO(feature, 365))),
                new ProductVO("vip_forever", "永久会员", 68.0, Arrays.asList(new ProductFeatureVO(feature, 0))));
    }

    /** Creates an account; the answer's message says why it failed (empty name or password, name taken). */
    public static synchronized DataResponse<String> register(String userName, String password) {
        if (isEmpty(userName) || isEmpty(password)) {
            return new DataResponse<>(false, null, "用户名和密码不能为空");
        }
        Map<String, Account> accounts = accounts();
        if (accounts.containsKey(userName)) {
            return new DataResponse<>(false, null, "用户名已存在");
        }
        Account account = new Account();
        account.userId = UUID.randomUUID().toString();
        account.password = password;
        accounts.put(userName, account);
        save(KEY_ACCOUNTS, accounts);
        return new DataResponse<>(true, account.userId, "注册成功");
    }

    public static synchronized boolean hasAccount(String userName) {
        return userName != null && accounts().containsKey(userName);
    }

    /** Signs in: the login data (configs, user id, features) when the password is right. */
    public static synchronized DataResponse<LoginVO> login(String userName, String password) {
        Account account = userName == null ? null : accounts().get(userName);
        if (account == null) {
            return new DataResponse<>(false, null, "用户不存在");
        }
        if (!account.password.equals(password)) {
            return new DataResponse<>(false, null, "密码错误");
        }
        return new DataResponse<>(true, new LoginVO(configs(), account.userId, features(account.userId)), "登录成功");
    }

    /** Deletes the account when the password is right; it can no longer sign in. */
    public static synchronized DataResponse<Void> deleteAccount(String userName, String password) {
        Map<String, Account> accounts = accounts();
        Account account = userName == null ? null : accounts.get(userName);
        if (account == null) {
            return new DataResponse<>(false, null, "用户不存在");
        }
        if (!account.password.equals(password)) {
            return new DataResponse<>(false, null, "密码错误");
        }
        accounts.remove(userName);
        save(KEY_ACCOUNTS, accounts);
        return new DataResponse<>(true, null, "注销成功");
    }

    /** Creates an unpaid order of the product for the user; the data is the order number. */
    public static synchronized DataResponse<String> createOrder(String userId, String productId, String payType) {
        if (!isKnownUser(userId)) {
            return new DataResponse<>(false, null, "请先登录");
        }
        if (product(productId) == null) {
            return new DataResponse<>(false, null, "商品不存在");
        }
        Map<String, Order> orders = orders();
        Order order = new Order();
        do {
            order.orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                    + (1000 + new Random().nextInt(9000));
        } while (orders.containsKey(order.orderNo));
        order.userId = userId;
        order.productId = productId;
        order.payType = payType;
        orders.put(order.orderNo, order);
        save(KEY_ORDERS, orders);
        return new DataResponse<>(true, order.orderNo, "下单成功");
    }

    /** Pay status of a known order: SUCCESS when paid, EXPIRE otherwise (no payment ever arrives). */
    public static synchronized DataResponse<OrderVO> orderStatus(String orderNo) {
        Order order = orderNo == null ? null : orders().get(orderNo);
        if (order == null) {
            return new DataResponse<>(false, null, "订单不存在");
        }
        PayStatusEnum status = order.paidTime > 0 ? PayStatusEnum.SUCCESS : PayStatusEnum.EXPIRE;
        return new DataResponse<>(true, new OrderVO(orderNo, status), "");
    }

    /** The features the user holds from paid orders. */
    public static synchronized DataResponse<List<UserFeatureVO>> userFeatures(String userId) {
        if (!isKnownUser(userId)) {
            return new DataResponse<>(false, null, "登录已失效，请重新登录");
        }
        return new DataResponse<>(true, features(userId), "");
    }

    /** Moves a paid order to the user and answers the user's features; unknown or unpaid orders fail. */
    public static synchronized DataResponse<List<UserFeatureVO>> mergeOrder(String userId, String orderNo) {
        if (!isKnownUser(userId)) {
            return new DataResponse<>(false, null, "请先登录");
        }
        Map<String, Order> orders = orders();
        Order order = orderNo == null ? null : orders.get(orderNo);
        if (order == null) {
            return new DataResponse<>(false, null, "订单不存在");
        }
        if (order.paidTime <= 0) {
            return new DataResponse<>(false, null, "订单未支付");
        }
        order.userId = userId;
        save(KEY_ORDERS, orders);
        return new DataResponse<>(true, features(userId), "恢复成功");
    }

    /**
     * FOR TESTS ONLY: marks a known order paid now, as a payment notice from the pay channel would.
     * Nothing in the app calls it. Returns false for an unknown order number.
     */
    public static synchronized boolean markOrderPaid(String orderNo) {
        Map<String, Order> orders = orders();
        Order order = orderNo == null ? null : orders.get(orderNo);
        if (order == null) {
            return false;
        }
        order.paidTime = System.currentTimeMillis();
        save(KEY_ORDERS, orders);
        return true;
    }

    /** One entry per feature: never expiring if any paid order grants it for good, else the latest expiry. */
    private static List<UserFeatureVO> features(String userId) {
        Map<String, Long> expiries = new LinkedHashMap<>();
        for (Order order : orders().values()) {
            ProductVO product = product(order.productId);
            if (order.paidTime <= 0 || product == null || !order.userId.equals(userId)) {
                continue;
            }
            for (ProductFeatureVO pf : product.getProductFeatures()) {
                long expiry = pf.isLimitExpireTime() ? order.paidTime + pf.getExpireDays() * DAY_MS : Long.MAX_VALUE;
                Long old = expiries.get(pf.getFeature());
                expiries.put(pf.getFeature(), old == null ? expiry : Math.max(old, expiry));
            }
        }
        List<UserFeatureVO> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(CacheUtils.TIME_FORMAT, Locale.US);
        for (Map.Entry<String, Long> e : expiries.entrySet()) {
            String expireTime = e.getValue() == Long.MAX_VALUE ? "" : format.format(new Date(e.getValue()));
            list.add(new UserFeatureVO(e.getKey(), expireTime));
        }
        return list;
    }

    private static ProductVO product(String productId) {
        for (ProductVO product : products()) {
            if (product.getId().equals(productId)) {
                return product;
            }
        }
        return null;
    }

    private static boolean isKnownUser(String userId) {
        if (isEmpty(userId)) {
            return false;
        }
        for (Account account : accounts().values()) {
            if (userId.equals(account.userId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static SharedPreferences prefs() {
        Context context = SharePreferenceUtils.getContext();
        if (context == null) {
            throw new IllegalStateException("NetApplication has not initialised SharePreferenceUtils");
        }
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static Map<String, Account> accounts() {
        Map<String, Account> map = GsonUtil.fromJson(prefs().getString(KEY_ACCOUNTS, "{}"),
                new TypeToken<HashMap<String, Account>>() { }.getType());
        return map == null ? new HashMap<>() : map;
    }

    private static Map<String, Order> orders() {
        Map<String, Order> map = GsonUtil.fromJson(prefs().getString(KEY_ORDERS, "{}"),
                new TypeToken<LinkedHashMap<String, Order>>() { }.getType());
        return map == null ? new LinkedHashMap<>() : map;
    }

    private static void save(String key, Object value) {
        prefs().edit().putString(key, GsonUtil.toJson(value)).commit();
    }
}
