/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): one feature a product grants. */
package com.vallerix.net.net.common.vo;

/**
 * A feature granted by a product: either for a number of days (limitExpireTime) or for good.
 */
public class ProductFeatureVO {
    private String feature;
    private boolean limitAmount;
    private String amountDesc;
    private boolean limitExpireTime;
    /** Days the feature lasts when limitExpireTime is set. */
    private int expireDays;

    public ProductFeatureVO(String feature, int expireDays) {
        this.feature = feature;
        this.limitAmount = false;
        this.amountDesc = "";
        this.limitExpireTime = expireDays > 0;
        this.expireDays = expireDays;
    }

    public String getFeature() {
        return feature;
    }

    public boolean isLimitAmount() {
        return limitAmount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public boolean isLimitExpireTime() {
        return limitExpireTime;
    }

    public int getExpireDays() {
        return expireDays;
    }
}
