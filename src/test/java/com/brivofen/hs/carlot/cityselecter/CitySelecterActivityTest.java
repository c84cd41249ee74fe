/*
 * Tests the city picker reached from the main screen's title bar. start brings the app to the main
 * screen with Beijing as the only stored recent city, and open taps the city name and builds
 * CitySelecterActivity from the result intent. names, pick and recent then read or drive its list,
 * search box and grids. The fields are shared state that open overwrites, so start must run first
 * and every helper works on the most recently opened selector. Results are checked through the
 * main screen's title, its saved preferences and the rows in app.dbUtils.
 */
package com.brivofen.hs.carlot.cityselecter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Home;
import com.brivofen.hs.carlot.MainActivity;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.cityselecter.pinyin.CitySortModel;
import com.brivofen.hs.carlot.main.MyApplication;
import com.hs.data.AreaFromCity;
import com.hs.expandtabview.view.ExpandTabView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CitySelecterActivityTest {
    @Rule public Backend backend = new Backend();

    private MyApplication app;
    private MainActivity main;
    private ShadowActivity.IntentForResult asked;
    private CitySelecterActivity selector;
    private ListView list;

    /**
     * Joins the stored CitySortModel names, each followed by one space, in the order findAll
     * returns them. Two rows give "北京市 上海市 " and no rows give an empty string.
     */
    private String recent() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (CitySortModel c : app.dbUtils.findAll(CitySortModel.class)) sb.append(c.getcName()).append(' ');
        return sb.toString();
    }

    /** The main screen after a fix in Beijing, which is the first recent city. */
    private void start() {
        app = MyApplication.getInstance();
        main = Home.startThroughSplash();
        // Waits for both the single recent city and the six area rows fetched for it.
        Backend.waitUntil(() -> recent().equals("北京市 ") && app.dbUtils.count(AreaFromCity.class) == 6);
    }

    /** A tap on the city name in the main screen's title bar; returns the list's header. */
    private View open() {
        main.findViewById(R.id.tv_black).performClick();
        // The selector is opened for a result, and its intent is kept so the selector can be built
        // from it.
        asked = shadowOf(main).getNextStartedActivityForResult();
        selector = Robolectric.buildActivity(CitySelecterActivity.class, asked.intent).setup().get();
        list = (ListView) selector.findViewById(R.id.country_lvcountry);
        return list.getAdapter().getView(0, null, list);
    }

    /** Types the text into the search box (an empty box is left as it is, as typing nothing changes nothing). */
    private String names(String typed) {
        EditText box = (EditText) selector.findViewById(R.id.et_search);
        if (!box.getText().toString().equals(typed)) box.setText(typed);
        StringBuilder sb = new StringBuilder();
        // Starts after the header views, so only letter and city rows are read; with no match the
        // result is an empty string.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            sb.append(Backend.texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    private void pick(int grid, String name) {
        GridView cells = (GridView) open().findViewById(grid);
        // The grid's adapter is filled later, so the wait must come before the cells are scanned.
        Backend.waitUntil(() -> cells.getAdapter() != null);
        for (int i = 0; i < cells.getAdapter().getCount(); i++) {
            // Every cell equal to the name is clicked, with both position and id set to the cell
            // index.
            if (name.equals(cells.getAdapter().getItem(i))) cells.performItemClick(null, i, i);
        }
        Backend.back(main, selector);
        // Waits until the chosen city is the last stored recent row, which is where both a new
        // pick and a repeated pick end up.
        Backend.waitUntil(() -> recent().endsWith(name + " "));
    }

    @Test
    public void theCityChosenFromTheListIsShownStoredAndItsAreasFetched() throws Exception {
        start();
        // The main screen goes to the second tab and back before the picker is opened.
        Backend.tab(main, 1);
        Backend.settle(main);
        Backend.tab(main, 0);
        View head = open();
        GridView hot = (GridView) head.findViewById(R.id.gv_hot_city);
        Backend.waitUntil(() -> hot.getAdapter() != null);
        assertEquals(" | 北京市\n | 上海市\n | 广州市\n | 深圳市\n | 杭州市\n | 成都市\n", Backend.rows(hot));
        // Only the first 33 characters of the header's text are compared, which covers the current
        // city, the recent list and the hot-city label.
        assertEquals(" | 当前城市 | 北京市 | 最近访问 | 北京市 | 热门城市", Backend.texts(head).substring(0, 33));
        assertEquals(" | B | 北京市 | C | 成都市 | G | 广州市 | H | 杭州市 | N | 宁波市 | 南京市 | S | 上海市 | 深圳市 | X | 西双版纳傣族自治州", names(""));
        // Clicking position 0, which is the header, picks nothing and leaves the selector open.
        list.performItemClick(head, 0, 0);
        assertFalse(selector.isFinishing());

        Backend.layout(selector.getWindow().getDecorView());
        View side = selector.findViewById(R.id.sidrbar);
        // The list has seven letters, B C G H N S X, so a touch at 5.5/7 of the sidebar's height
        // falls mid-band on the sixth letter, S. List position 7 is then 上海市, because header 0 is
        // followed by 北京市, 成都市, 广州市, 杭州市, 宁波市 and 南京市 at positions 1 to 6.
        side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, side.getHeight() * 5.5f / 7, 0));
        assertEquals("S", ((TextView) selector.findViewById(R.id.dialog)).getText().toString());
        assertEquals(7, list.getSelectedItemPosition());

        list.performItemClick(null, 7, 7);
        Backend.back(main, selector);
        SharedPreferences now = main.getSharedPreferences(MainActivity.DBNOWCITY, Context.MODE_PRIVATE);
        assertEquals("上海市", ((TextView) main.findViewById(R.id.tv_black)).getText().toString());
        assertEquals("上海市/310100", now.getString("name", "") + "/" + now.getString("code", ""));
        // Shanghai's five areas replace Beijing's six, and Shanghai is appended after Beijing in
        // the recent rows.
        Backend.waitUntil(() -> app.dbUtils.count(AreaFromCity.class) == 5 && recent().equals("北京市 上海市 "));
        assertEquals(" | 全部\n | 黄浦区\n | 徐汇区\n | 静安区\n | 浦东新区\n",
                Backend.rows(Home.dropDown((ExpandTabView) main.findViewById(R.id.expandtab_view), 1)));
    }

    @Test
    public void theFilterMatchesNamePinyinOrInitialsAndTheRecentPicksKeepTheLastSixNewestFirst() {
        start();
        open();
        // The filter matches Chinese characters anywhere in the name, pinyin fragments such as sh
        // inside shuang, and initials such as xsbn. Letter headers appear only for groups that
        // still have a match.
        assertEquals(" | G | 广州市 | H | 杭州市 | X | 西双版纳傣族自治州", names("州"));
        assertEquals(" | S | 深圳市", names("shen"));
        assertEquals(" | S | 上海市 | 深圳市 | X | 西双版纳傣族自治州", names("sh"));
        assertEquals(" | X | 西双版纳傣族自治州", names("xsbn"));
        assertEquals("", names("伦敦"));
        names("NJ");
        list.performItemClick(null, 0, 0);
        Backend.back(main, selector);
        assertEquals("南京市", ((TextView) main.findViewById(R.id.tv_black)).getText().toString());
        Backend.waitUntil(() -> recent().equals("北京市 南京市 "));

        // Seven distinct cities are picked in all, with 北京市 first. After 南京市 is picked again, the
        // history grid shows six cities newest first: 北京市, the oldest, has dropped out and 南京市 has
        // moved to the front.
        for (String hot : new String[]{"上海市", "广州市", "深圳市", "杭州市", "成都市"}) pick(R.id.gv_hot_city, hot);
        pick(R.id.gv_histery_city, "南京市");
        assertEquals(" | 南京市\n | 成都市\n | 杭州市\n | 深圳市\n | 广州市\n | 上海市\n", Backend.rows((GridView) open().findViewById(R.id.gv_histery_city)));
    }
}
