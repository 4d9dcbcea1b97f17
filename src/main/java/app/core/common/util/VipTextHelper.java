/*
 * Builds the VIP line from the cached login's user features by looking for the REMOTE_CONTROL
 * feature and its expiry.
 */
package app.core.common.util;

import android.text.TextUtils;

import com.vallerix.net.net.CacheUtils;
import com.vallerix.net.net.common.vo.UserFeatureVO;
import com.vallerix.net.net.constants.FeatureEnum;

/**
 * VIP text for the header and the pay screen, from the cached user features.
 */
public class VipTextHelper {

    /** "永久会员" for a feature that never expires, else "会员到期：<expiry>"; "" without the feature. */
    public static String getVipDescription() {
        for (UserFeatureVO feature : CacheUtils.getLoginData().getUserFeatures()) {
            // Only the first non-null REMOTE_CONTROL entry counts; an empty or null expiry reads
            // as permanent.
            if (feature != null && FeatureEnum.REMOTE_CONTROL.name().equals(feature.getFeature())) {
                return TextUtils.isEmpty(feature.getExpireTime()) ? "永久会员" : "会员到期：" + feature.getExpireTime();
            }
        }
        return "";
    }
}
