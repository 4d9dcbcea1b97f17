/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): result of restoring features from a paid order. */
package com.vallerix.net.net.event;

public class MergeFeatureEvent {
    private final boolean success;
    private final String msg;

    public MergeFeatureEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
