/*
 * Static helpers that Robolectric tests use to start each test from fresh process state, to run
 * the main looper, to wait for the database executor or for a condition, to grant storage
 * permission and to install an IR emitter that records what it sends. Tests call reset() in
 * @Before. drainDb and waitFor both end by calling idle(), so work that background threads post
 * back to the main looper runs on the test thread. IrManager's static list and flag are shared by
 * every test, and reset() empties and restores them.
 */
package com.xierbazi.yaokongqi;

import android.app.Activity;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Looper;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Configuration;
import com.vallerix.net.net.AppExecutors;
import com.vallerix.ykqjlds.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.util.AppStorage;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers. Robolectric keeps static state between tests of one sandbox, so {@link #reset()} gives each test
 * the state a fresh process has: a new event bus, the database of this test's application, no usage record.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void reset() {
        // Nulling the field makes the next EventBus.getDefault() build a new bus, so subscribers
        // registered by an earlier test do not receive this test's events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Drops the helper left from the previous test's application so that the initialize call
        // below opens the database for the current application.
        ReflectionHelpers.setStaticField(Cache.class, "helper", null);
        ActiveAndroid.initialize(new Configuration.Builder(RuntimeEnvironment.getApplication()).create());
        BaseActivity.progressDialog = null;
        // The boolean result of delete is ignored, so a missing record file is not an error.
        new File(AppStorage.usageRecordPath).delete();
        IrManager.sent.clear();
        // Restores the default of having an emitter, because a test may have switched it off.
        IrManager.emitter = true;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the database thread to finish what it was given, then runs the main looper. */
    public static void drainDb() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // Queues a countdown on the database executor, and the latch opens when that task runs.
        // The wait is capped at 5 seconds, and its result is not checked.
        AppExecutors.runDbIO(latch::countDown);
        latch.await(5, TimeUnit.SECONDS);
        idle();
    }

    /** Runs the main looper until the condition holds (background threads post back to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 seconds from now. A condition that never becomes true ends in an
        // AssertionError after about that long.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            idle();
            // The short sleep gives background threads time to make progress between passes of the
            // main looper.
            Thread.sleep(5);
        }
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Gives the activity an IR emitter (Robolectric has no consumer IR service); needs {@code @Config(shadows = IrManager.class)}. */
    public static void installIr(Activity activity) {
        ConsumerIrManager manager = Shadow.newInstanceOf(ConsumerIrManager.class);
        ShadowContextImpl context = Shadow.extract(activity.getBaseContext());
        // The manager is registered on this activity's base context only. Calls on it reach
        // IrManager only when the test's @Config lists that shadow.
        context.setSystemService(Context.CONSUMER_IR_SERVICE, manager);
    }

    /** A consumer IR emitter that records what is sent. */
    @Implements(ConsumerIrManager.class)
    public static class IrManager {
        public static final List<int[]> sent = new ArrayList<>();
        public static boolean emitter = true;

        @Implementation
        protected boolean hasIrEmitter() {
            return emitter;
        }

        @Implementation
        protected void transmit(int carrierFrequency, int[] pattern) {
            // Only 38000 Hz patterns are recorded. For example, transmit(36000, p) leaves sent
            // unchanged.
            if (carrierFrequency == 38000) sent.add(pattern);
        }
    }
}
