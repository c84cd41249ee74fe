/*
 * Checks, through Http against the Backend rule, how the server filters, orders and pages the
 * nearby and merchant-match lists. Each call gets a fresh Recorder, and list() turns its outcome
 * into merchant beans. ids() joins merchant ids with spaces, so one string comparison checks both
 * membership and order. Every query starts from the same coordinate, and match() always asks for
 * page 1.
 */
package com.hs.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Recorder;
import com.hs.data.PoiMessageBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The server's rules behind the nearby (13) and match (8) lists. */
@RunWith(RobolectricTestRunner.class)
public class MerchantListRulesTest {
    @Rule public Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Http http = new Http();

    @SuppressWarnings("unchecked")
    private static List<PoiMessageBean> list(Recorder r) {
        // Any outcome kind other than success fails the test here, before the unchecked cast.
        assertEquals("success", r.await().kind);
        return (List<PoiMessageBean>) r.value;
    }

    private static String ids(List<PoiMessageBean> list) {
        StringBuilder sb = new StringBuilder();
        for (PoiMessageBean p : list) sb.append(p.getMerId()).append(' ');
        // Trimming drops the trailing space, so an empty list gives an empty string, as the last
        // match case expects.
        return sb.toString().trim();
    }

    private String match(String area, String classify, String rule) {
        Recorder r = new Recorder();
        http.merchantmatch(app, area, classify, rule, 121.47, 31.23, 1, r);
        return ids(list(r));
    }

    @Test
    public void nearbyPagesEveryMerchantByDistanceFromTheFix() {
        List<PoiMessageBean> all = new ArrayList<>();
        for (int page = 1; page <= 3; page++) {
            Recorder r = new Recorder();
            http.nearby(app, 121.47, 31.23, page, r);
            List<PoiMessageBean> got = list(r);
            // Expected sizes per page are 10, 2 and 0: the first page is full and the third lies
            // past the end.
            assertEquals(new int[]{10, 2, 0}[page - 1], got.size());
            all.addAll(got);
        }
        HashSet<Integer> distinct = new HashSet<>();
        for (int i = 0; i < all.size(); i++) {
            distinct.add(all.get(i).getMerId());
            // Comparing across the whole joined list also checks that page 2 continues the
            // distance order rather than restarting it.
            assertTrue(i == 0 || all.get(i - 1).getDistance() <= all.get(i).getDistance());
        }
        assertEquals(12, distinct.size());
        assertEquals("8 7 6", ids(all.subList(0, 3)));
        assertTrue(all.get(0).getDistance() > 0 && all.get(0).getDistance() < 5);
    }

    @Test
    public void matchFiltersByCityOrAreaAndCategoryAndOrdersByTheRule() {
        assertEquals("8 7 6", match("310100", "", "1"));
        // Same filter as the line above; rule 3 gives the reverse order of rule 1.
        assertEquals("6 7 8", match("310100", "", "3"));
        assertEquals("7", match("310104", "", "1"));
        assertEquals("8 7", match("310100", "3", "1"));
        assertEquals("1 3 4 5", match("110100", "101", "3"));
        assertEquals("3 5", match("110100", "3", "2"));
        assertEquals("", match("532800", "", "1"));
    }
}
