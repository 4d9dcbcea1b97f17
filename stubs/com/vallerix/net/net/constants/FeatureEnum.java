/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): the features a user can buy. */
package com.vallerix.net.net.constants;

public enum FeatureEnum {
    /** Sending IR commands after the trial. */
    REMOTE_CONTROL
}
