/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): sign-in and pay calls answered in-process by StandInServer; results are posted on EventBus.getDefault() before the call returns. */
package com.vallerix.net.net;

import android.app.Activity;

import com.vallerix.net.net.common.vo.LoginVO;
import com.vallerix.net.net.common.vo.ProductVO;
import com.vallerix.net.net.common.vo.UserFeatureVO;
import com.vallerix.net.net.common.vo.UserPassword;
import com.vallerix.net.net.constants.PayTypeEnum;
import com.vallerix.net.net.event.AutoLoginEvent;
import com.vallerix.net.net.event.DeleteUserEvent;
import com.vallerix.net.net.event.LoginEvent;
import com.vallerix.net.net.event.MergeFeatureEvent;
import com.vallerix.net.net.event.PayEvent;
import com.vallerix.net.net.event.RegisterLoginEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InterfaceManager {

    /** Configs and accounts. */
    public static class WelecomeInterface {

        /** Caches the configs with no user signed in. */
        public static void loadConfigs() {
            CacheUtils.setLoginData(new LoginVO(StandInServer.configs(), "", new ArrayList<>()));
        }

        /** Signs in; posts LoginEvent and AutoLoginEvent. A failure signs out the cached user of that name. */
        public static void login(String userName, String password) {
            DataResponse<LoginVO> response = StandInServer.login(userName, password);
            if (response.success()) {
                signedIn(userName, password, response.getData());
            } else {
                String cached = CacheUtils.getUserPassword().getUserName();
                if (cached.isEmpty() || cached.equals(userName)) {
                    signedOut();
                }
            }
            EventBus.getDefault().post(new LoginEvent(response.success(), response.getMsg()));
            EventBus.getDefault().post(new AutoLoginEvent(response.success(), response.getMsg()));
        }

        /** Signs in, first creating the account when the name is unknown; posts as login does. */
        public static void registerLogin(String userName, String password) {
            if (!StandInServer.hasAccount(userName)) {
                DataResponse<String> registered = StandInServer.register(userName, password);
                if (!registered.success()) {
                    EventBus.getDefault().post(new LoginEvent(false, registered.getMsg()));
                    EventBus.getDefault().post(new AutoLoginEvent(false, registered.getMsg()));
                    return;
                }
            }
            login(userName, password);
        }

        /** Registers a new account (a taken name fails) and signs it in; posts RegisterLoginEvent. */
        public static void registerLogin2(String userName, String password) {
            DataResponse<String> registered = StandInServer.register(userName, password);
            if (!registered.success()) {
                EventBus.getDefault().post(new RegisterLoginEvent(false, registered.getMsg()));
                return;
            }
            DataResponse<LoginVO> response = StandInServer.login(userName, password);
            if (response.success()) {
                signedIn(userName, password, response.getData());
            }
            EventBus.getDefault().post(new RegisterLoginEvent(response.success(), response.getMsg()));
        }

        /** Deletes the signed-in account when the password is right and signs out; posts DeleteUserEvent. */
        public static void layoutAccount(String password) {
            String userName = CacheUtils.getUserPassword().getUserName();
            if (userName.isEmpty()) {
                EventBus.getDefault().post(new DeleteUserEvent(false, "请先登录"));
                return;
            }
            DataResponse<Void> response = StandInServer.deleteAccount(userName, password);
            if (response.success()) {
                signedOut();
            }
            EventBus.getDefault().post(new DeleteUserEvent(response.success(), response.getMsg()));
        }

        /** Gives the signed-in user the features of a paid order; posts MergeFeatureEvent. */
        public static void mergeFeatureFromOrder(String orderNo) {
            LoginVO loginVO = CacheUtils.getLoginData();
            DataResponse<List<UserFeatureVO>> response = StandInServer.mergeOrder(loginVO.getUserId(), orderNo);
            if (response.success()) {
                loginVO.setUserFeatures(response.getData());
                CacheUtils.setLoginData(loginVO);
            }
            EventBus.getDefault().post(new MergeFeatureEvent(response.success(), response.getMsg()));
        }

        private static void signedIn(String userName, String password, LoginVO loginVO) {
            CacheUtils.setUserPassword(new UserPassword(userName, password));
            CacheUtils.setLoginData(loginVO);
        }

        private static void signedOut() {
            CacheUtils.setUserPassword(null);
            loadConfigs();
        }
    }

    /** Products and orders. */
    public static class PayInterface {

        /** Posts the products on sale as a List of ProductVO. */
        public static void getProductList() {
            EventBus.getDefault().post(new ArrayList<>(StandInServer.products()));
        }

        /**
         * Creates an order for the signed-in user and posts PayEvent with its number. No pay channel
         * is opened, so the order stays unpaid.
         */
        public static void pay(Activity activity, ProductVO product, PayTypeEnum payType, String contact, String remark) {
            if (product == null) {
                EventBus.getDefault().post(new PayEvent(false, null, "请选择商品"));
                return;
            }
            DataResponse<String> response = StandInServer.createOrder(
                    CacheUtils.getLoginData().getUserId(), product.getId(), payType.name());
            EventBus.getDefault().post(new PayEvent(response.success(), response.getData(), response.getMsg()));
        }
    }
}
