/* Stand-in for the Umeng analytics SDK (not served by any registry): keeps the page mode locally, sends nothing. */
package com.umeng.analytics;

public final class MobclickAgent {
    public static PageMode pageMode;

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public enum PageMode {
        /**
         * Umeng's enum also has MANUAL.
         */
        AUTO
    }
}
