/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): one background thread for database work. */
package com.vallerix.net.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs database tasks one after another on a single background thread.
 */
public class AppExecutors {
    private static final ExecutorService DB_IO = Executors.newSingleThreadExecutor();

    public static void runDbIO(Runnable runnable) {
        DB_IO.execute(runnable);
    }
}
