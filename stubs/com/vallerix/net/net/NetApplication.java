/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): Application base that sets up the library's storage. */
package com.vallerix.net.net;

import android.app.Application;

import com.vallerix.net.net.util.SharePreferenceUtils;

/**
 * Application base class; onCreate prepares SharePreferenceUtils, which also holds the cached
 * login data and the in-process sign-in server's records.
 */
public class NetApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharePreferenceUtils.initSharePreference(this);
    }
}
