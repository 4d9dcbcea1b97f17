/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): a feature the user holds from a paid order. */
package com.vallerix.net.net.common.vo;

/**
 * One feature of the user (a FeatureEnum name) and when it runs out.
 */
public class UserFeatureVO {
    /** FeatureEnum name, e.g. REMOTE_CONTROL. */
    private String feature;
    /** "yyyy-MM-dd HH:mm:ss"; empty means the feature never expires. */
    private String expireTime;

    public UserFeatureVO(String feature, String expireTime) {
        this.feature = feature;
        this.expireTime = expireTime;
    }

    public String getFeature() {
        return feature;
    }

    public String getExpireTime() {
        return expireTime == null ? "" : expireTime;
    }
}
