package com.brivofen.hs.carlot.poi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Home;
import com.brivofen.hs.carlot.MainActivity;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.poi.activity.PoiDetailsActivity;
import com.brivofen.hs.carlot.poi.activity.PoiMapActivity;
import com.brivofen.hs.carlot.poi.activity.PoiSearchActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hs.data.AreaFromCity;
import com.hs.expandtabview.view.ExpandTabView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PoiFragmentTest {
    @Rule public Backend backend = new Backend();

    /** Opens drop-down tab and picks the row with that name. */
    static void pick(ExpandTabView tabs, int tab, String name) {
        tabs.getChildAt(tab).performClick();
        ViewGroup panel = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        ListView list = (ListView) panel.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row).getText().toString())) {
                row.performClick();
                Backend.waitUntil(() -> !((MainActivity) tabs.getContext()).dialog.isShowing());
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    /** The merchants' names shown. */
    static String names(PullToRefreshListView list) {
        StringBuilder sb = new StringBuilder();
        ListView lv = list.getRefreshableView();
        for (int i = 1; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            sb.append(((TextView) row.findViewById(R.id.item_name)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void merchantsTabFiltersByTheThreeDropDownsAndOpensItsScreens() throws Exception {
        MyApplication app = Home.fresh("39.915", "116.404", "北京市");
        MainActivity main = Home.startMain();
        Backend.waitUntil(() -> app.dbUtils.count(AreaFromCity.class) == 6);
        Home.tab(main, 1);
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.poi_lv);
        ExpandTabView tabs = (ExpandTabView) main.findViewById(R.id.expandtab_view);
        Backend.waitUntil(() -> list.getRefreshableView().getAdapter().getCount() == 6);
        assertEquals("蓝鲸快洗 车洁士洗车 途安养护 安途汽车美容 驰远汽车保养中心", names(list));

        pick(tabs, 0, "汽车保养");
        assertEquals("途安养护 驰远汽车保养中心", names(list));
        pick(tabs, 1, "丰台区");
        assertEquals("驰远汽车保养中心", names(list));
        pick(tabs, 1, "朝阳区");
        assertEquals("", names(list));
        assertEquals(main.getString(R.string.str_poi_empty), ((TextView) list.getRefreshableView().getEmptyView().findViewById(R.id.empty_imageview_iv)).getText().toString());
        pick(tabs, 0, "全部");
        pick(tabs, 1, "全部");
        pick(tabs, 2, "评分最高");
        assertEquals("车洁士洗车 安途汽车美容 驰远汽车保养中心 蓝鲸快洗 途安养护", names(list));
        assertEquals("全部|全部|评分最高", tabs.getTitle(0) + "|" + tabs.getTitle(1) + "|" + tabs.getTitle(2));

        list.pullFromEnd();
        Backend.waitUntil(() -> !list.isRefreshing());
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(6, list.getRefreshableView().getAdapter().getCount());

        list.getRefreshableView().performItemClick(null, 2, 2);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PoiDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(PoiDetailsActivity.MERID, 0));
        main.findViewById(R.id.ibtn_poilist_search).performClick();
        assertEquals(PoiSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ibtn_poilist_map).performClick();
        assertEquals(PoiMapActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
