/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): result of restoring features from a paid order. */
package com.vallerix.net.net.event;

public class MergeFeatureEvent extends ResultEvent {
    public MergeFeatureEvent(boolean success, String msg) {
        super(success, msg);
    }
}
