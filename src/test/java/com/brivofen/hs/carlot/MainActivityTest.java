/*
 * Runs the main screen through the splash and checks how it handles the location. A fix in a
 * seeded city is shown in the title, saved under MainActivity.DBNOWCITY, and loads that city's
 * areas and nearby merchants. A later fix in another city asks before switching, and "no" keeps
 * everything as it was. Without a fix and with no areas stored, the city selector opens. The last
 * test checks that back leaves the app from the first two tabs. stored reads the area names the
 * app wrote to its database, and the tests wait on that text, because the areas arrive in the
 * background.
 */
package com.brivofen.hs.carlot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.hs.carlot.cityselecter.CitySelecterActivity;
import com.brivofen.hs.carlot.main.MyApplication;
import com.hs.data.AreaFromCity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule public Backend backend = new Backend();

    /**
     * Joins the stored area names with commas, in the order findAll gives them; a null list gives
     * "".
     */
    private static String stored(MyApplication app) throws Exception {
        StringBuilder sb = new StringBuilder();
        List<AreaFromCity> list = app.dbUtils.findAll(AreaFromCity.class);
        if (list != null) for (AreaFromCity a : list) sb.append(sb.length() == 0 ? "" : ",").append(a.getaName());
        return sb.toString();
    }

    @Test
    public void aFixInASeededCityIsShownStoredAndItsAreasAndNearbyMerchantsLoad() throws Exception {
        MyApplication app = MyApplication.getInstance();
        MainActivity main = Home.startThroughSplash();
        SharedPreferences now = main.getSharedPreferences(MainActivity.DBNOWCITY, Context.MODE_PRIVATE);
        // Waits for the whole area list, "全部" first, because areas are saved after the start
        // returns.
        Backend.waitUntil(() -> stored(app).equals("全部,东城区,西城区,朝阳区,丰台区,海淀区"));
        assertEquals("北京市", ((TextView) main.findViewById(R.id.tv_black)).getText().toString());
        assertEquals("北京市/110100", now.getString("name", "") + "/" + now.getString("code", ""));
        ListView near = (ListView) main.findViewById(R.id.deal_noscroll_lv);
        Backend.waitUntil(() -> near.getAdapter().getCount() == 10);
        // The rows are passed as the message, so a failure shows what the list held.
        assertTrue(Backend.rows(near), Backend.rows(near).startsWith(" | 蓝鲸快洗 | 4分 | 2人评价 | [东城区] 洗车 | 2.0km\n"));

        // a later launch in another seeded city asks; yes switches (a long name is cut in the title)
        Backend.place("22.0", "100.8", "西双版纳傣族自治州");
        main = Home.startThroughSplash();
        // The same DBNOWCITY prefs are read again after this start, because the earlier city is
        // what the switch is compared with.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到您当前定位在西双版纳傣族自治州，是否切换", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitUntil(() -> stored(app).equals("全部,景洪市,勐海县"));
        // The nine-character name "西双版纳傣族自治州" is shown as its first four characters followed by
        // "...".
        assertEquals("西双版纳...", ((TextView) main.findViewById(R.id.tv_black)).getText().toString());
        assertEquals("532800", now.getString("code", ""));

        // no keeps it
        Backend.place("31.23", "121.47", "上海市");
        main = Home.startThroughSplash();
        // The negative button must leave the title, the saved code and the stored areas as the
        // previous switch set them.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("西双版纳...", ((TextView) main.findViewById(R.id.tv_black)).getText().toString());
        assertEquals("532800", now.getString("code", ""));
        assertEquals("全部,景洪市,勐海县", stored(app));
    }

    @Test
    public void withoutAFixAndNoAreasTheCitySelectorOpens() {
        // This test's run of the app has no areas stored yet, so with no fix there is nothing to
        // fall back on.
        Backend.place(null, null, null);
        Home.startThroughSplash();
        CitySelecterActivity selector = Backend.next(CitySelecterActivity.class);
        assertEquals("定位失败，请手动选择您的城市！", ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) selector.findViewById(R.id.country_lvcountry);
        // Row 0 of the selector's list is built on its own; its histery_null view being visible
        // shows an empty history.
        View none = list.getAdapter().getView(0, null, list).findViewById(R.id.histery_null);
        assertEquals(View.VISIBLE, none.getVisibility());
    }

    @Test
    public void backOnTheHomeOrMerchantsTabLeavesTheApp() {
        MainActivity main = Home.startThroughSplash();
        // Called directly with a null event, so the app's back handling must not read the
        // KeyEvent.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());

        main = Home.startThroughSplash();
        Backend.tab(main, 1);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());

        // a main screen opened after one that was left on the "my" tab
        main = Home.startThroughSplash();
        Backend.tab(main, 3);
        // Nothing is asserted for back on the "my" tab; what counts is that the next main screen
        // still leaves the app on back.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        main = Home.startThroughSplash();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
    }
}
