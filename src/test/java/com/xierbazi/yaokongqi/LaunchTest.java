/*
 * Checks how WelcomeActivity handles the privacy dialog and the "isFirstLoad" preference under
 * Robolectric. Every test starts from TestSupport.reset(), builds the activity and acts on the
 * dialog, then reads the stored flag and the next started activity. MainActivity is expected to
 * start only after main-looper time has passed, so the tests poll for it through nextStarted
 * instead of reading it once.
 */
package com.xierbazi.yaokongqi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.vallerix.net.net.util.SharePreferenceUtils;
import com.vallerix.ykqjlds.MainActivity;
import com.vallerix.ykqjlds.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch: the privacy dialog on a first launch, agree and refuse, and a later launch. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Each round checks for a started intent before it waits, so an intent that is already queued
     * comes back at once. A round then sleeps 5 ms of real time and moves the looper 100 ms ahead.
     * After 200 rounds, which is about 1 s of real time and 20 s of looper time, the method
     * returns null, and the callers' assertions report that case.
     */
    private Intent nextStarted(WelcomeActivity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    @Test
    public void firstLaunchAgreeStoresConsentAndOpensMain() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // A dialog that is not cancelable can't be dismissed with back or an outside touch, so the
        // user must press one of its two buttons.
        assertFalse(shadowOf(privacy).isCancelable());

        privacy.findViewById(R.id.btOpen).performClick();

        // The default passed here is true, so reading false proves that agreeing wrote the key.
        assertEquals(false, SharePreferenceUtils.get("isFirstLoad", true));
        Intent next = nextStarted(activity);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstLaunchRefuseClosesAndStoresNothing() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btClose).performClick();

        assertTrue(activity.isFinishing());
        // Reading the default, true, shows that refusing left the key unwritten or still true.
        assertEquals(true, SharePreferenceUtils.get("isFirstLoad", true));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterLaunchSkipsTheDialog() throws Exception {
        // The flag must be stored before the activity is built, because setup() runs onCreate
        // straight away.
        SharePreferenceUtils.put("isFirstLoad", false);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // reset() leaves no latest dialog, so null here means the activity showed no dialog at
        // all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
