/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): the login data (configs, user id, user features). */
package com.vallerix.net.net.common.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a sign-in returns: the app configs, the user's id (empty when nobody is signed in) and the
 * features the user holds.
 */
public class LoginVO {
    private Map<String, String> configs = new HashMap<>();
    private String userId = "";
    private List<UserFeatureVO> userFeatures = new ArrayList<>();

    public LoginVO() {
    }

    public LoginVO(Map<String, String> configs, String userId, List<UserFeatureVO> userFeatures) {
        this.configs = configs;
        this.userId = userId;
        this.userFeatures = userFeatures;
    }

    /** The config value, or def when the key is absent. */
    public String getConfig(String key, String def) {
        String value = configs == null ? null : configs.get(key);
        return value == null ? def : value;
    }

    /** "true" or "1" read as true, any other present value as false; def when absent or empty. */
    public boolean getConfigBoolean(String key, boolean def) {
        String value = getConfig(key, "");
        if (value.isEmpty()) {
            return def;
        }
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public Map<String, String> getConfigs() {
        return configs == null ? new HashMap<>() : configs;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    /** The config app_download_url, empty when none is loaded. */
    public String getDownloadUrl() {
        return getConfig("app_download_url", "");
    }

    public List<UserFeatureVO> getUserFeatures() {
        return userFeatures == null ? new ArrayList<>() : userFeatures;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures;
    }
}
