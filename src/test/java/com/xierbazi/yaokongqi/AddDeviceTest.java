/*
 * Robolectric tests that drive the category screen and the brand screen through real clicks and
 * intents. A category entry's click starts BrandActivity with a categoryId and a name. Depending
 * on the category, that screen shows paged brands, a province, city and operator walk, or a fixed
 * list of categories. After every step that queries the database, each test calls
 * TestSupport.drainDb before reading rows. Rows are read by forcing the RecyclerView into a very
 * tall layout so every row is bound, then reading each row's tvName text.
 */
package com.xierbazi.yaokongqi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.Cache;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.vallerix.ykqjlds.activity.BrandActivity;
import com.vallerix.ykqjlds.activity.CategoryActivity;
import com.vallerix.ykqjlds.activity.HelpActivity;
import com.vallerix.ykqjlds.activity.TestButtonActivity;

import net.irext.webapi.model.City;
import net.irext.webapi.model.StbOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a device, first half: the category screen and the brand screen (paging, set-top walk, fixed list). */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    @Before
    public void setUp() {
        // Every test begins from TestSupport.reset, so the rows and counts asserted below come
        // from that starting data and not from an earlier test.
        TestSupport.reset();
    }

    /** Lays the list out tall enough for every row and returns the rows' names. */
    static List<String> rows(RecyclerView list) {
        // The list only creates child views for rows that fit, so an exact 1000 by 100000 size is
        // used to make getChildCount cover every row of these short lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    static void tapRow(RecyclerView list, String name) {
        // The index from rows matches the child index because rows reads the children in their own
        // order. A name that is not there gives -1, getChildAt then returns null, and the click
        // throws.
        list.getChildAt(rows(list).indexOf(name)).performClick();
    }

    /** Opens the brand screen from the category screen's entry. */
    static BrandActivity openBrands(int entry) throws InterruptedException {
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        categories.findViewById(entry).performClick();
        // getNextStartedActivity takes the intent the click started, so BrandActivity is built
        // with exactly the extras the category screen put into it.
        Intent intent = shadowOf(categories).getNextStartedActivity();
        BrandActivity activity = Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
        // Draining after setup lets the brand screen's first load arrive before the caller reads
        // any rows.
        TestSupport.drainDb();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean loadMoreEnabled(BrandActivity activity) {
        // Load-more state is not visible on screen, so the refresh layout's private
        // mEnableLoadMore flag is read by reflection.
        return ReflectionHelpers.getField(activity.findViewById(R.id.swipeToLoadLayout), "mEnableLoadMore");
    }

    @Test
    public void categoryEntriesOpenTheirBrandsAndHelpIconOpensHelp() {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // The three arrays line up by index. Entry i must start BrandActivity with ids[i] as
        // categoryId and names[i] as name; the last entry, itemMore, carries -1.
        int[] items = {R.id.itemTV, R.id.itemKongtiao, R.id.itemWangluohezi, R.id.itemJidinghe, R.id.itemFengshan,
                R.id.itemTouyingyi, R.id.itemYingxiang, R.id.itemSaodejiqiren, R.id.itemKongqijinghuaqi, R.id.itemMore};
        int[] ids = {2, 1, 4, 3, 7, 8, 9, 12, 13, -1};
        String[] names = {"电视", "空调", "网络盒子", "机顶盒", "风扇", "投影仪", "音箱", "扫地机器人", "空气净化器", "更多设备"};
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            // Each intent is checked inside the loop because getNextStartedActivity removes the
            // intent it returns, so every pass sees only its own click.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(BrandActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(ids[i], next.getIntExtra("categoryId", 0));
            assertEquals(names[i], next.getStringExtra("name"));
        }
        // The rightContainer click must open HelpActivity, not a brand screen.
        activity.findViewById(R.id.rightContainer).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void brandsArePagedByTwentyAndRefreshReloadsTheFirstPage() throws Exception {
        BrandActivity activity = openBrands(R.id.itemTV);
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals("电视", text(activity, R.id.toolbar_title));
        assertEquals("请选择电视品牌", text(activity, R.id.tvAddText));
        List<String> page = rows(list);
        // A full first page holds exactly 20 rows, which means the data has more brands than one
        // page.
        assertEquals(20, page.size());
        assertEquals("小米", page.get(0));

        // What the layout calls when the list is pulled up or down (its pull animation does not finish here).
        OnRefreshLoadMoreListener pull = ReflectionHelpers.getField(activity.binding.swipeToLoadLayout, "mLoadMoreListener");
        pull.onLoadMore(activity.binding.swipeToLoadLayout);
        TestSupport.drainDb();
        List<String> both = rows(list);
        // The next page appends 4 rows after the unchanged first 20, giving 24, with 雷鸟 at index
        // 23. Because that page is shorter than 20, load more is switched off.
        assertEquals(24, both.size());
        assertEquals(page, both.subList(0, 20));
        assertEquals("雷鸟", both.get(23));
        assertFalse(loadMoreEnabled(activity));

        // Refresh replaces the list with the first page again instead of appending to it, and
        // switches load more back on.
        pull.onRefresh(activity.binding.swipeToLoadLayout);
        TestSupport.drainDb();
        assertEquals(page, rows(list));
        assertTrue(loadMoreEnabled(activity));

        tapRow(list, "小米");
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestButtonActivity.class.getName(), test.getComponent().getClassName());
        // The brand tap passes serialized Brand and Category extras: brand id 6 belongs to the 小米
        // row, and category 2 is the id the TV entry sent.
        assertEquals(6, ((net.irext.webapi.model.Brand) test.getSerializableExtra("brand")).getId());
        assertEquals(2, ((net.irext.webapi.model.Category) test.getSerializableExtra("category")).getId());
    }

    @Test
    public void setTopBoxWalksProvinceCityOperatorAndBackStepsUp() throws Exception {
        BrandActivity activity = openBrands(R.id.itemJidinghe);
        RecyclerView list = activity.findViewById(R.id.recycler);
        List<String> provinces = Arrays.asList("北京市", "上海市", "浙江省", "广东省");
        // The set-top box entry opens on the province level instead of on brands.
        assertEquals(provinces, rows(list));

        tapRow(list, "广东省");
        TestSupport.drainDb();
        assertEquals(Arrays.asList("广州市", "深圳市"), rows(list));
        tapRow(list, "广州市");
        TestSupport.drainDb();
        assertEquals(Arrays.asList("珠江数码", "广东电信IPTV"), rows(list));

        // Back climbs one level at a time, reloading that level from the database, and does not
        // finish the activity while a higher level remains.
        activity.onBackPressed();
        TestSupport.drainDb();
        assertEquals(Arrays.asList("广州市", "深圳市"), rows(list));
        activity.onBackPressed();
        TestSupport.drainDb();
        assertEquals(provinces, rows(list));
        assertFalse(activity.isFinishing());

        // The city level also has a row named 北京市, so the same name is tapped at two levels.
        tapRow(list, "北京市");
        TestSupport.drainDb();
        tapRow(list, "北京市");
        TestSupport.drainDb();
        tapRow(list, "歌华有线");
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestButtonActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("110100", ((City) test.getSerializableExtra("city")).getCode());
        // The operator tap passes both the chosen City and StbOperator; operator id 110100_1
        // begins with the city code 110100.
        assertEquals("110100_1", ((StbOperator) test.getSerializableExtra("operator")).getOperatorId());

        // From the operator list, two backs return to provinces, and a third back at the top level
        // finishes the activity.
        activity.onBackPressed();
        TestSupport.drainDb();
        activity.onBackPressed();
        TestSupport.drainDb();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedOperatorQueryKeepsTheCityListTappable() throws Exception {
        BrandActivity activity = openBrands(R.id.itemJidinghe);
        RecyclerView list = activity.findViewById(R.id.recycler);
        tapRow(list, "广东省");
        TestSupport.drainDb();
        // Renaming the table makes the operator query fail without changing any code. It is
        // renamed back before the assertions so the retry can succeed.
        Cache.openDatabase().execSQL("ALTER TABLE stb_operator RENAME TO stb_operator_away");
        tapRow(list, "广州市"); // the operator query fails
        TestSupport.drainDb();
        Cache.openDatabase().execSQL("ALTER TABLE stb_operator_away RENAME TO stb_operator");
        // After the failure the city list stays on screen, and tapping the same row again loads
        // that city's operators.
        assertEquals(Arrays.asList("广州市", "深圳市"), rows(list));

        tapRow(list, "广州市");
        TestSupport.drainDb();
        assertEquals(Arrays.asList("珠江数码", "广东电信IPTV"), rows(list));
    }

    @Test
    public void moreDevicesShowsTheFixedCategoriesWithoutRequest() throws Exception {
        BrandActivity activity = openBrands(R.id.itemMore);
        assertEquals("其他设备", text(activity, R.id.tvAddText));
        // The more-devices list is filled without a database query, so the static progressDialog
        // is never created and stays null.
        assertNull(BrandActivity.progressDialog);
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("DVD", "機顶盒", "IPTV", "灯", "Dyson"), rows(list));

        tapRow(list, "灯");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a fixed category opens another BrandActivity for that category, here id 10 for
        // the 灯 row.
        assertEquals(10, next.getIntExtra("categoryId", 0));
    }
}
