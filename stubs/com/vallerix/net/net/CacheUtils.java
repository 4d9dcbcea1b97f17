/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): the client-side cache of credentials and login data. */
package com.vallerix.net.net;

import com.vallerix.net.net.common.vo.LoginVO;
import com.vallerix.net.net.common.vo.UserFeatureVO;
import com.vallerix.net.net.common.vo.UserPassword;
import com.vallerix.net.net.constants.FeatureEnum;
import com.vallerix.net.net.util.GsonUtil;
import com.vallerix.net.net.util.SharePreferenceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The signed-in user's credentials and the last login data (configs, user id, user features),
 * kept as JSON in SharePreferenceUtils.
 */
public class CacheUtils {
    private static final String KEY_LOGIN_DATA = "net_login_data";
    private static final String KEY_USER_PASSWORD = "net_user_password";
    /** Format of UserFeatureVO.getExpireTime(). */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** The cached credentials; empty names when nobody is signed in. Never null. */
    public static UserPassword getUserPassword() {
        String json = (String) SharePreferenceUtils.get(KEY_USER_PASSWORD, "");
        UserPassword userPassword = json.isEmpty() ? null : GsonUtil.fromJson(json, UserPassword.class);
        return userPassword == null ? new UserPassword("", "") : userPassword;
    }

    /** Caches the credentials of the account that just signed in; null clears them. */
    public static void setUserPassword(UserPassword userPassword) {
        SharePreferenceUtils.put(KEY_USER_PASSWORD, userPassword == null ? null : GsonUtil.toJson(userPassword));
    }

    /** The cached login data, or an empty one (no configs, no user) when none is cached. */
    public static LoginVO getLoginData() {
        String json = (String) SharePreferenceUtils.get(KEY_LOGIN_DATA, "");
        LoginVO loginVO = json.isEmpty() ? null : GsonUtil.fromJson(json, LoginVO.class);
        return loginVO == null ? new LoginVO() : loginVO;
    }

    public static void setLoginData(LoginVO loginVO) {
        SharePreferenceUtils.put(KEY_LOGIN_DATA, loginVO == null ? null : GsonUtil.toJson(loginVO));
    }

    /** The config isNeedPay; true when no configs are loaded. */
    public static boolean isNeedPay() {
        return getLoginData().getConfigBoolean("isNeedPay", true);
    }

    /**
     * True only when the cached user features (handed out for paid orders) hold the feature and
     * it has not expired.
     */
    public static boolean canUse(FeatureEnum featureEnum) {
        for (UserFeatureVO feature : getLoginData().getUserFeatures()) {
            if (feature != null && featureEnum.name().equals(feature.getFeature())
                    && !isExpired(feature.getExpireTime())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isExpired(String expireTime) {
        if (expireTime.isEmpty()) {
            return false;
        }
        try {
            Date date = new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(expireTime);
            return date == null || date.getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            return true;
        }
    }
}
