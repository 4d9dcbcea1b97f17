/*
 * Robolectric tests of small helpers used across the app: lenient Gson parsing, dp and pixel
 * conversion, the exponential interpolator, the run-once DelayedRunnable and the CoordinatorHelper
 * binding between an app bar and a refresh layout. Each test builds its own objects and does not
 * depend on the others. The only shared state touched is the system display density, which one
 * test changes and restores.
 */
package com.xierbazi.yaokongqi;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.vallerix.net.net.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.ad.layout.CoordinatorHelper;
import app.ad.layout.DelayedRunnable;
import app.ad.layout.DisplayUtil;
import app.ad.layout.ExpInterpolator;
import app.refresh.smart.core.impl.OffsetHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Public helpers: GsonUtil, DisplayUtil, ExpInterpolator, DelayedRunnable, CoordinatorHelper. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Package-private fields with no annotations, filled by Gson through reflection; one field for
     * each kind of value the lenient parsing covers.
     */
    public static class Bean {
        int count;
        long total;
        double price;
        boolean vip;
        Date time;
    }

    @Test
    public void gsonReadsNumbersAndBooleansLenientlyAndUsesItsDateFormat() {
        // Numbers and booleans arrive as strings: "12" becomes 12, the empty string becomes 0,
        // "9.5" becomes 9.5 and "1" becomes true. The date uses a year-month-day
        // hour:minute:second pattern.
        Bean bean = GsonUtil.fromJson("{\"count\":\"12\",\"total\":\"\",\"price\":\"9.5\",\"vip\":\"1\",\"time\":\"2026-12-15 08:30:00\"}", Bean.class);
        assertEquals(12, bean.count);
        assertEquals(0L, bean.total);
        assertEquals(9.5, bean.price, 0);
        assertTrue(bean.vip);

        // Writing the bean back must use the same date pattern, so the JSON round-trips, here also
        // through a generic List type.
        String json = GsonUtil.toJson(bean);
        assertTrue(json, json.contains("\"time\":\"2026-12-15 08:30:00\""));
        List<Bean> list = GsonUtil.fromJson("[" + json + "]", new TypeToken<List<Bean>>() { }.getType());
        assertEquals(12, list.get(0).count);
        // A JSON null for an Integer map value reads as 0, not null.
        Map<String, Integer> map = GsonUtil.fromJson("{\"a\":null}", new TypeToken<Map<String, Integer>>() { }.getType());
        assertEquals(Integer.valueOf(0), map.get("a"));
    }

    @Test
    public void displayUtilRoundsToTheNearestPixel() {
        // The system density is changed for this test only, and the finally block restores it even
        // if an assertion fails.
        float density = Resources.getSystem().getDisplayMetrics().density;
        Resources.getSystem().getDisplayMetrics().density = 2.75f;
        try {
            // 10 dp at density 2.75 is 27.5 px, which must become 28, so the value is rounded, not
            // truncated to 27; 55 px back to dp is 55 / 2.75 = 20.
            assertEquals(28, DisplayUtil.dpToPx(10));
            assertEquals(20f, DisplayUtil.pxToDp(55), 0.001f);
            assertEquals(28, new DisplayUtil().toPixels(10));
        } finally {
            Resources.getSystem().getDisplayMetrics().density = density;
        }
    }

    @Test
    public void expInterpolatorRisesFromZeroToOne() {
        ExpInterpolator interpolator = new ExpInterpolator();
        // Both ends are fixed at 0 and 1, and the loop checks the curve rises strictly over 20
        // steps of 0.05 each.
        assertEquals(0f, interpolator.getInterpolation(0f), 0.0001f);
        assertEquals(1f, interpolator.getInterpolation(1f), 0.0001f);
        float last = 0f;
        for (int i = 1; i <= 20; i++) {
            float value = interpolator.getInterpolation(i / 20f);
            assertTrue(value > last);
            last = value;
        }
    }

    @Test
    public void delayedRunnableRunsOnceAndSwallowsFailures() {
        // A one-element array so the lambda can change the count.
        int[] runs = {0};
        DelayedRunnable once = new DelayedRunnable(() -> runs[0]++, 100);
        // run is called directly, so the 100 ms delay plays no part; the second call must not run
        // the task again.
        once.run();
        once.run();
        assertEquals(1, runs[0]);
        // The test passes only if the exception thrown by the task does not leave run.
        new DelayedRunnable(() -> { throw new IllegalStateException("boom"); }, 0).run();
    }

    @Test
    public void coordinatorHelperReportsEdgesOfTheAppBarOnly() {
        // Wrapped in the app theme so the Material and refresh views can be built in this context.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        SmartRefreshLayout refreshLayout = new SmartRefreshLayout(context);
        // A dynamic proxy implements only getRefreshLayout; every other RefreshKernel method
        // returns null.
        RefreshKernel kernel = (RefreshKernel) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{RefreshKernel.class},
                (proxy, method, args) -> method.getName().equals("getRefreshLayout") ? refreshLayout : null);
        List<boolean[]> edges = new ArrayList<>();
        // Records every (isFirst, isLast) pair the helper reports, in call order.
        OffsetHandler handler = (isFirst, isLast) -> edges.add(new boolean[]{isFirst, isLast});

        // An AppBarLayout inside a plain FrameLayout is not in a CoordinatorLayout, and nested
        // scrolling on the refresh layout stays enabled.
        FrameLayout other = new FrameLayout(context);
        other.addView(new AppBarLayout(context));
        CoordinatorHelper.bindRefreshLayout(other, kernel, handler);
        assertTrue(refreshLayout.isNestedScrollingEnabled());

        // In a CoordinatorLayout whose app bar has a scrolling child, binding turns nested
        // scrolling off.
        CoordinatorLayout coordinator = new CoordinatorLayout(context);
        AppBarLayout appBar = new AppBarLayout(context);
        View header = new View(context);
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(100, 300);
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        appBar.addView(header, params);
        coordinator.addView(appBar);
        CoordinatorHelper.bindRefreshLayout(coordinator, kernel, handler);
        assertFalse(refreshLayout.isNestedScrollingEnabled());

        // Measure and layout give the app bar its 300 px header, so offsets from 0 down to −300
        // cover its whole scroll range.
        coordinator.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        coordinator.layout(0, 0, 100, 1000);
        // Reads AppBarLayout's private "listeners" field to reach the one listener
        // bindRefreshLayout added and call it directly.
        List<AppBarLayout.BaseOnOffsetChangedListener> listeners = ReflectionHelpers.getField(appBar, "listeners");
        assertEquals(1, listeners.size());
        edges.clear();
        // Offset 0 is fully expanded and reports first only; −150 is midway and reports neither;
        // −300 is fully collapsed and reports last only.
        for (int offset : new int[]{0, -150, -300}) listeners.get(0).onOffsetChanged(appBar, offset);
        assertEquals("[true, false][false, false][false, true]", format(edges));
    }

    /**
     * Renders each pair as "[first, last]" with no separator between pairs, matching the expected
     * string above.
     */
    private static String format(List<boolean[]> edges) {
        StringBuilder builder = new StringBuilder();
        for (boolean[] edge : edges) builder.append('[').append(edge[0]).append(", ").append(edge[1]).append(']');
        return builder.toString();
    }
}
