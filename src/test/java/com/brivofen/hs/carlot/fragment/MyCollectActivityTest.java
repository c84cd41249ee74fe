/*
 * The user collects every server merchant through Http.collect, and the collection screen must
 * page through them: ten rows first, then all twelve after pulling from the end. Opening the
 * eleventh collected merchant's details and tapping the collect icon removes it on the server. The
 * list then shows the first ten of the remaining eleven. shown() reads the merchant ids of the
 * rows, skipping the pull list's header.
 */
package com.brivofen.hs.carlot.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Home;
import com.brivofen.hs.carlot.MainActivity;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.poi.activity.PoiDetailsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hs.data.PoiMessageBean;
import com.hs.http.Http;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void listsTheCollectedMerchantsPagedAndUncollectingInTheDetailsTakesOneOff() {
        int id = backend.login("13800000031");
        for (Data.Merchant m : backend.server.getMerchants()) {
            Backend.call(l -> new Http().collect(RuntimeEnvironment.getApplication(), m.merId, String.valueOf(id), l));
        }
        // held is the server's own list for this user, so later waits see the uncollect without
        // fetching it again.
        List<Integer> held = backend.server.getCollections().get(id);
        // Twelve collections, one for each seeded merchant, make two pages: 10 and 2.
        assertEquals(12, held.size());
        MainActivity main = Backend.myTab();
        main.findViewById(R.id.view_collection).performClick();
        MyCollectActivity collect = Backend.next(MyCollectActivity.class);
        PullToRefreshListView pull = (PullToRefreshListView) collect.findViewById(R.id.mycollect_lv);
        ListView lv = pull.getRefreshableView();
        Backend.waitUntil(() -> shown(lv).equals(held.subList(0, 10)));
        // Pulling from the end loads the second page, and the rows then equal all twelve in server
        // order.
        pull.pullFromEnd();
        Backend.waitUntil(() -> shown(lv).equals(held));

        int merId = held.get(10);
        // Position 11 is held index 10, because position 0 is the header.
        lv.performItemClick(null, 11, 11);
        PoiDetailsActivity details = Backend.next(PoiDetailsActivity.class);
        assertEquals(merId, details.getIntent().getIntExtra(PoiDetailsActivity.MERID, 0));
        Home.shown(details);
        details.findViewById(R.id.poi_details_img_collect).performClick();
        // The uncollect reaches the server asynchronously, leaving 11 ids without merId.
        Backend.waitUntil(() -> held.size() == 11 && !held.contains(merId));
        Backend.waitUntil(() -> shown(lv).equals(held.subList(0, 10)));
    }

    /** The merchant ids of the list's rows (row 0 is the pull list's header). */
    static List<Integer> shown(ListView lv) {
        List<Integer> ids = new ArrayList<>();
        // Starts at 1 because position 0 is the header, so the ids line up with held from index 0.
        for (int i = 1; i < lv.getCount(); i++) ids.add(((PoiMessageBean) lv.getItemAtPosition(i)).getMerId());
        return ids;
    }
}
