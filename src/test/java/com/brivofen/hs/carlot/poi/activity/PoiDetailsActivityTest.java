/*
 * Covers the merchant details screen. It checks what the screen shows from the server, the links
 * it opens (phone dialer, route, service detail, comments), the collect toggle kept per user on
 * the server, pull-to-refresh, and behaviour when loading fails. Helpers read image resource ids,
 * joined texts, and the intent a tap starts. open reaches the screen the way a user does, through
 * the home tab's nearby list, so each call starts a fresh details screen.
 */
package com.brivofen.hs.carlot.poi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Home;
import com.brivofen.hs.carlot.MainActivity;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.MyApplication;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hs.data.PoiMessageDetailBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class PoiDetailsActivityTest {
    @Rule public Backend backend = new Backend();

    private PoiDetailsActivity details;

    /**
     * Returns the resource id the ImageView's drawable was made from, so icons can be compared by
     * resource.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) details.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Joins the texts of the given views with "|", with no leading separator.
     */
    private String text(int... ids) {
        String s = "";
        for (int id : ids) s += (s.isEmpty() ? "" : "|") + ((TextView) details.findViewById(id)).getText();
        return s;
    }

    /**
     * Returns the next activity intent the tap started, or null when it started none.
     */
    private Intent tap(int id) {
        details.findViewById(id).performClick();
        return shadowOf(details).getNextStartedActivity();
    }

    /** The home tab's second nearby merchant (车洁士洗车, merId 1), opened by a tap. */
    private void open() {
        MainActivity main = Home.startThroughSplash();
        ListView near = (ListView) main.findViewById(R.id.deal_noscroll_lv);
        // Waits for all ten nearby rows before tapping position 1, the second merchant.
        Backend.waitUntil(() -> near.getAdapter().getCount() == 10);
        near.performItemClick(null, 1, 1);
        details = Backend.next(PoiDetailsActivity.class);
        Home.shown(details);
    }

    @Test
    public void detailsShowTheMerchantAndLeadOnAndTheCollectToggleIsKeptForTheUser() {
        int user = backend.login("13800138000");
        // A fourth comment is added before opening, so the header reads 4 comments and the list
        // holds 4 rows.
        Data.Comment fourth = new Data.Comment();
        fourth.userName = "老李";
        fourth.commContent = "内饰也擦了，不错。";
        fourth.commCompStar = 5;
        fourth.commServStar = 4;
        fourth.commCapStar = 4;
        fourth.commCreateTime = "2017-08-20";
        backend.server.getMerchants().get(0).comments.add(fourth);
        open();
        assertEquals("车洁士洗车（朝阳店）|北京市朝阳区工人体育场北路8号|营业时间：08:30-20:00|5|4分|4分|用户评论（4条评论）",
                text(R.id.tv_order_name, R.id.tv_order_address, R.id.tv_business_hours, R.id.tv_star_score, R.id.tv_star_server,
                        R.id.tv_star_cap, R.id.poi_tv_comment));
        // Wash and cosmetology use the default icons, while maintain uses the stop icon and, as
        // checked below, is not clickable.
        assertEquals(Arrays.asList(R.mipmap.default_icon1, R.mipmap.default_icon2, R.mipmap.stop_icon3),
                Arrays.asList(icon(R.id.icv_car_wash), icon(R.id.icv_car_cosmetology), icon(R.id.icv_car_maintain)));
        assertEquals(4, ((ListView) details.findViewById(R.id.commentList)).getAdapter().getCount());
        assertTrue(Backend.rows((ListView) details.findViewById(R.id.commentList)).contains(" | 老李 | 2017-08-20 | "));
        assertEquals(R.mipmap.icon_navigation_collect, icon(R.id.poi_details_img_collect));

        // Collecting is stored on the server under the user, so reopening the screen shows it
        // already selected.
        details.findViewById(R.id.poi_details_img_collect).performClick();
        Backend.waitUntil(() -> icon(R.id.poi_details_img_collect) == R.mipmap.icon_navigation_collect_selecter);
        assertEquals(Collections.singletonList(1), backend.server.getCollections().get(user));
        open();
        assertEquals(R.mipmap.icon_navigation_collect_selecter, icon(R.id.poi_details_img_collect));
        details.findViewById(R.id.poi_details_img_collect).performClick();
        Backend.waitUntil(() -> icon(R.id.poi_details_img_collect) == R.mipmap.icon_navigation_collect);
        assertTrue(backend.server.getCollections().get(user).isEmpty());

        details.findViewById(R.id.iv_tel_phone).performClick();
        // Tapping the phone icon opens a popup with the number; tapping the number starts a dial
        // intent, not a direct call.
        TextView phone = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_phone);
        assertEquals("13801012345", phone.getText().toString());
        phone.performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13801012345", dial.getAction() + " " + dial.getData());

        // Tapping the address starts a route intent from the current location to the merchant's
        // coordinates.
        assertEquals("39.915,116.404 → 39.9332,116.447", Home.route(tap(R.id.tv_order_address)));
        details.findViewById(R.id.tv_order_name).performClick();
        assertEquals("PoiRouteActivity", Home.startedScreen());
        Intent wash = tap(R.id.icv_car_cosmetology);
        assertEquals("汽车美容 1", ((PoiMessageDetailBean.ClassifysBean) wash.getParcelableExtra(PoiWashActivity.BEAN)).getClassifyName()
                + " " + wash.getIntExtra(PoiWashActivity.MERID, 0));
        assertFalse(details.findViewById(R.id.icv_car_maintain).isClickable());
        details.findViewById(R.id.poi_tv_comment).performClick();
        assertEquals("PoiCommentActivity 1", Home.startedScreen());

        // A server-side change to the hours shows only after a pull from the start reloads the
        // screen.
        backend.server.getMerchants().get(0).merBusinessHour = "09:00-18:00";
        PullToRefreshScrollView sc = (PullToRefreshScrollView) details.findViewById(R.id.sc);
        sc.pullFromStart();
        Backend.waitUntil(() -> !sc.isRefreshing());
        assertEquals("营业时间：09:00-18:00", text(R.id.tv_business_hours));

        // With the stored user id cleared, collecting sends the user to LoginActivity instead of
        // calling the server.
        MyApplication.UserId = "";
        details.findViewById(R.id.poi_details_img_collect).performClick();
        assertEquals("LoginActivity", Home.startedScreen());
    }

    @Test
    public void detailsThatFailedToLoadOpenNothingYetTakeTheCollect() {
        int user = backend.login("13800138000");
        // While offline the details never arrive, so the name, address and service icons open
        // nothing.
        Backend.offline();
        details = Home.launch(PoiDetailsActivity.class, c -> PoiDetailsActivity.startPoiDetailsActivity(c, 1));
        Backend.waitUntil(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        for (int id : new int[]{R.id.tv_order_name, R.id.tv_order_address, R.id.icv_car_wash, R.id.icv_car_cosmetology, R.id.icv_car_maintain}) {
            assertNull(tap(id));
        }
        backend.online();
        // Collecting still works once back online, because the merchant id comes from the launch
        // intent rather than the failed details.
        details.findViewById(R.id.poi_details_img_collect).performClick();
        Backend.waitUntil(() -> icon(R.id.poi_details_img_collect) == R.mipmap.icon_navigation_collect_selecter);
        assertEquals(Collections.singletonList(1), backend.server.getCollections().get(user));
    }
}
