/* Stand-in for ActiveAndroid (not served by any registry): sets up the shared database from a Configuration. */
package com.activeandroid;

public final class ActiveAndroid {

    private ActiveAndroid() {
    }

    public static void initialize(Configuration configuration) {
        Cache.initialize(configuration);
    }
}
