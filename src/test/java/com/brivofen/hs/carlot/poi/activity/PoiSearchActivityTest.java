/*
 * Tests merchant search by keyword: matching, paging with a retried page, opening a result, and
 * rejecting blank or unmatched keywords. The search helper types the keyword, taps the search icon
 * and settles, so the list is loaded before any assertion. The results are not limited to one
 * city, so merchants from several districts appear together.
 */
package com.brivofen.hs.carlot.poi.activity;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Home;
import com.brivofen.hs.carlot.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PoiSearchActivityTest {
    @Rule public Backend backend = new Backend();

    private PoiSearchActivity search;
    private PullToRefreshListView list;

    /**
     * Sets the text and taps the icon, then settles so the search request has answered before the
     * list is read.
     */
    private void search(String text) {
        ((EditText) search.findViewById(R.id.et_search)).setText(text);
        search.findViewById(R.id.iv_search).performClick();
        Backend.settle(search);
    }

    private String rows() {
        return Backend.rows(list.getRefreshableView());
    }

    @Test
    public void aKeywordFindsTheMerchantsNamedWithItPagedAndATapOpensThatOne() {
        search = Home.launch(PoiSearchActivity.class, PoiSearchActivity::startPoiSearchActivity);
        list = (PullToRefreshListView) search.findViewById(R.id.poi_search_lv);
        // The keyword " 汽 车" matches names containing 汽车, so the spaces do not take part in
        // matching. The leading "\n" in the expected rows is the list's empty extra row.
        search(" 汽 车");
        assertEquals("\n | 安途汽车美容 | 5分 | 2人评价 | [海淀区] 洗车 汽车美容\n | 驰远汽车保养中心 | 4分 | 3人评价 | [丰台区] 洗车 汽车保养\n"
                + " | 徐汇途乐汽车服务 | 4分 | 2人评价 | [徐汇区] 洗车 汽车保养\n | 南山驾享汽车服务 | 5分 | 1人评价 | [南山区] 洗车 汽车美容 汽车保养\n", rows());
        ListView lv = list.getRefreshableView();
        // Position 2 is the second result, 驰远汽车保养中心, whose details open with merchant id 3.
        lv.performItemClick(null, 2, 2);
        assertEquals("PoiDetailsActivity 3", Home.startedScreen());

        // Renaming one merchant to contain 车 brings the matches to eleven: a first page of ten
        // plus the extra row makes 11, and the retried page adds the last one for 12.
        backend.server.getMerchants().get(3).merName = "蓝鲸快洗车";
        search("车");
        assertEquals(11, lv.getAdapter().getCount());
        backend.failedPullFromEnd(list);
        list.pullFromEnd();
        Backend.waitUntil(() -> !list.isRefreshing());
        assertEquals(12, lv.getAdapter().getCount());
        list.pullFromEnd();
        Backend.waitUntil(() -> !list.isRefreshing());
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(12, lv.getAdapter().getCount());
    }

    @Test
    public void anEmptyOrUnmatchedKeywordFindsNothing() {
        search = Home.launch(PoiSearchActivity.class, PoiSearchActivity::startPoiSearchActivity);
        list = (PullToRefreshListView) search.findViewById(R.id.poi_search_lv);
        // A keyword of only spaces is refused with a toast and no search, and a pull from the
        // start is refused the same way without staying in the refreshing state.
        search("   ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        list.pullFromStart();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(false, list.isRefreshing());
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText("加油站");
        // The keyboard's search action searches as the icon does; an unmatched keyword toasts that
        // there is no data and leaves only the extra row.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle(search);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getRefreshableView().getAdapter().getCount());
    }
}
