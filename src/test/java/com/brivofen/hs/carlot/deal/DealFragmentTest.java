/*
 * Tests the home tab's deal screen against the local server. After start-up it checks the category
 * grid, the three-page banner and its automatic turn, the advertising images and the nearby
 * merchant list. It then drives the pull-to-refresh scroll view: a pull from the top must reload
 * current server data, and pulls from the bottom must page in more merchants until none remain. A
 * second test starts with no location fix and checks that a pull still ends with the categories
 * and no merchants.
 */
package com.brivofen.hs.carlot.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Home;
import com.brivofen.hs.carlot.MainActivity;
import com.brivofen.hs.carlot.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import server.Data;

@RunWith(RobolectricTestRunner.class)
public class DealFragmentTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void homeTabShowsCategoriesBannerServicesAndPagesTheNearbyMerchants() {
        MainActivity main = Home.startThroughSplash();
        ListView near = (ListView) main.findViewById(R.id.deal_noscroll_lv);
        // Both lists load after start-up, and ten merchants make up the first page.
        Backend.waitUntil(() -> near.getAdapter().getCount() == 10
                && ((GridView) main.findViewById(R.id.mgv_deal_type)).getAdapter().getCount() == 8);

        assertEquals(" | 普通洗车\n | 精致洗车\n | 打蜡\n | 镀膜\n | 内饰清洗\n | 小保养\n | 大保养\n | 轮胎更换\n",
                Backend.rows((GridView) main.findViewById(R.id.mgv_deal_type)));
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.convenient_view_pager);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        CBPageAdapter<?> carousel = (CBPageAdapter<?>) pages.getAdapter();
        // The banner's second child holds one indicator per page, three here.
        assertEquals(3, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        // getRealPosition folds the pager's position into 0..2. After 2 s of looper time the
        // banner has moved one page on, so a first page of 2 is followed by 0.
        int first = carousel.getRealPosition(pages.getCurrentItem());
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals((first + 1) % 3, carousel.getRealPosition(pages.getCurrentItem()));
        for (int id : new int[]{R.id.liner_deal_advertising, R.id.iv_deal_advertising_1, R.id.iv_deal_advertising_2, R.id.iv_deal_advertising_3}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }

        String rows = Backend.rows(near);
        assertTrue(rows, rows.startsWith(" | 蓝鲸快洗 | 4分 | 2人评价 | [东城区] 洗车 | 2.0km\n | 车洁士洗车 | 5分 | 3人评价 | [朝阳区] 洗车 汽车美容 | 4.2km\n"));

        // pull down reloads what the server holds now; pull up adds the next page until there is none
        Data.Merchant blue = backend.server.getMerchants().get(3);
        // Duplicating a comment of the merchant at index 3 raises its count from 2 to 3, and the
        // refreshed first row must show the new count.
        blue.comments.add(blue.comments.get(0));
        PullToRefreshScrollView sc = (PullToRefreshScrollView) main.findViewById(R.id.sc);
        sc.pullFromStart();
        // both of its answers are in (the home one rebuilds the banner); either ends the refreshing
        Backend.waitUntil(() -> !sc.isRefreshing() && Backend.rows(near).startsWith(" | 蓝鲸快洗 | 4分 | 3人评价")
                && pages.getAdapter() != carousel);
        sc.pullFromEnd();
        Backend.waitUntil(() -> !sc.isRefreshing());
        // The second page adds two merchants. The next pull adds none and shows a toast saying
        // there is no more data.
        assertEquals(12, near.getAdapter().getCount());
        sc.pullFromEnd();
        Backend.waitUntil(() -> !sc.isRefreshing());
        assertEquals(12, near.getAdapter().getCount());
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());

        near.performItemClick(null, 1, 1);
        assertEquals("PoiDetailsActivity 1", Home.startedScreen());
    }

    @Test
    public void aPullBeforeAnyLocationFixEndsWithTheCategoriesAndNoMerchants() {
        // Clearing the place means no location is known when the main screen starts.
        Backend.place(null, null, null);
        MainActivity main = Backend.startMain();
        PullToRefreshScrollView sc = (PullToRefreshScrollView) main.findViewById(R.id.sc);
        sc.pullFromStart();
        Backend.waitUntil(() -> !sc.isRefreshing() && ((GridView) main.findViewById(R.id.mgv_deal_type)).getAdapter().getCount() == 8);
        assertEquals(0, ((ListView) main.findViewById(R.id.deal_noscroll_lv)).getAdapter().getCount());
    }
}
