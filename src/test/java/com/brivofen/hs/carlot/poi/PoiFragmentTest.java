/*
 * Exercises the merchants tab: loading the list, the three drop-down filters (category, district,
 * sort), paging by pulling, empty states, and the buttons that open other screens. pick selects a
 * drop-down row and settles, and names reads the visible merchant names. Assertions on the list
 * wait because every filter change reloads from the server asynchronously. The drop-down contents
 * come from categories and districts cached in the app database, so the first test waits for that
 * cache before using them.
 */
package com.brivofen.hs.carlot.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Home;
import com.brivofen.hs.carlot.MainActivity;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.MyApplication;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hs.data.AreaFromCity;
import com.hs.data.ClassIfyBean;
import com.hs.expandtabview.view.ExpandTabView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class PoiFragmentTest {
    @Rule public Backend backend = new Backend();

    /** Picks the row with that name in the drop-down tab, and waits for the dialog (the home tab's nearby answer closes it too). */
    private static void pick(ExpandTabView tabs, int tab, String name) {
        ListView list = Home.dropDown(tabs, tab);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) list.getAdapter().getView(i, null, list).performClick();
        }
        Backend.settle((MainActivity) tabs.getContext());
    }

    /**
     * Starts at 1 because the refreshable ListView has one extra row at position 0; an adapter
     * count of 6 therefore holds five merchants.
     */
    private static String names(PullToRefreshListView list) {
        StringBuilder sb = new StringBuilder();
        ListView lv = list.getRefreshableView();
        for (int i = 1; i < lv.getAdapter().getCount(); i++) {
            sb.append(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.item_name)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void merchantsTabFiltersByTheThreeDropDownsAndOpensItsScreens() throws Exception {
        MyApplication app = MyApplication.getInstance();
        // Launching twice makes the second launch rewrite the category cache, which the wait
        // checks by the first cached id being greater than 4.
        Home.startThroughSplash();
        MainActivity main = Home.startThroughSplash(); // a later launch replaces the cached categories
        Backend.waitUntil(() -> {
            List<ClassIfyBean> cached = app.dbUtils.findAll(ClassIfyBean.class);
            return cached.size() == 4 && cached.get(0).get_id() > 4 && app.dbUtils.count(AreaFromCity.class) == 6;
        });
        Backend.tab(main, 1);
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.poi_lv);
        ExpandTabView tabs = (ExpandTabView) main.findViewById(R.id.expandtab_view);
        Backend.waitUntil(() -> list.getRefreshableView().getAdapter().getCount() == 6);
        assertEquals("蓝鲸快洗 车洁士洗车 途安养护 安途汽车美容 驰远汽车保养中心", names(list));

        assertEquals(" | 全部\n | 洗车\n | 汽车美容\n | 汽车保养\n", Backend.rows(Home.dropDown(tabs, 0)));
        // dropDown leaves the tab's panel open after reading its rows, so it is closed before pick
        // opens it again.
        tabs.onPressBack();
        pick(tabs, 0, "汽车保养");
        Backend.waitUntil(() -> names(list).equals("途安养护 驰远汽车保养中心"));
        pick(tabs, 1, "丰台区");
        Backend.waitUntil(() -> names(list).equals("驰远汽车保养中心"));
        // Filters combine: 汽车保养 and 丰台区 leave one merchant, and swapping the district to 朝阳区
        // leaves none, which shows the empty view.
        pick(tabs, 1, "朝阳区");
        Backend.waitUntil(() -> names(list).equals(""));
        assertEquals(main.getString(R.string.str_poi_empty), ((TextView) list.getRefreshableView().getEmptyView().findViewById(R.id.empty_imageview_iv)).getText().toString());
        pick(tabs, 0, "全部");
        pick(tabs, 1, "全部");
        pick(tabs, 2, "评分最高");
        Backend.waitUntil(() -> names(list).equals("车洁士洗车 安途汽车美容 驰远汽车保养中心 蓝鲸快洗 途安养护"));
        assertEquals("全部|全部|评分最高", tabs.getTitle(0) + "|" + tabs.getTitle(1) + "|" + tabs.getTitle(2));

        // Everything already fits on the first page, so a pull from the end only toasts that there
        // is no more and the count stays 6.
        list.pullFromEnd();
        Backend.waitUntil(() -> !list.isRefreshing());
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(6, list.getRefreshableView().getAdapter().getCount());

        // Taps adapter position 2; Home.startedScreen reports the screen started and the merchant
        // id it was given.
        list.getRefreshableView().performItemClick(null, 2, 2);
        assertEquals("PoiDetailsActivity 2", Home.startedScreen());
        main.findViewById(R.id.ibtn_poilist_search).performClick();
        assertEquals("PoiSearchActivity", Home.startedScreen());
        main.findViewById(R.id.ibtn_poilist_map).performClick();
        assertEquals("PoiMapActivity", Home.startedScreen());
    }

    @Test
    public void withNoFixAndNoCachedFiltersTheTabSaysSoAndAPullEnds() {
        // With no location and no cached filters the list cannot load, so the empty view shows the
        // location-failure text.
        Backend.place(null, null, null);
        MainActivity main = Backend.startMain();
        Backend.tab(main, 1);
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.poi_lv);
        Backend.waitUntil(() -> main.getString(R.string.str_location_fail).equals(
                ((TextView) list.getRefreshableView().getEmptyView().findViewById(R.id.empty_imageview_iv)).getText().toString()));
        list.pullFromStart();
        // A pull from the start is ended at once instead of staying in the refreshing state.
        assertFalse(list.isRefreshing());
    }

    @Test
    public void aLaterPageThatFailedIsAskedForAgainByTheNextPull() {
        // Putting every merchant in city 110100 gives more than one page: 11 rows are the extra
        // row plus a first page of ten.
        for (Data.Merchant m : backend.server.getMerchants()) m.cityCode = "110100";
        MyApplication app = MyApplication.getInstance();
        MainActivity main = Home.startThroughSplash();
        Backend.waitUntil(() -> app.dbUtils.count(AreaFromCity.class) == 6);
        Backend.tab(main, 1);
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.poi_lv);
        Backend.waitUntil(() -> list.getRefreshableView().getAdapter().getCount() == 11);
        // Makes the next end pull fail. The pull after it asks for the same page again, so the
        // count reaches 13, the extra row plus twelve merchants, with none lost or doubled.
        backend.failedPullFromEnd(list);
        list.pullFromEnd();
        Backend.waitUntil(() -> list.getRefreshableView().getAdapter().getCount() == 13);
    }
}
