/*
 * Robolectric tests drive the wash-services screen against the fake server that the Backend rule
 * sets up for each test. The first test reaches the screen from a merchant's details page and
 * checks its header, banner and service rows. It then changes a price only on the server and pulls
 * to refresh, which proves the list is fetched again, and opens a row's info page. The second test
 * shows that the pay button sends the user to login until someone is logged in. After login, the
 * same button creates an unpaid order on the server and starts the pay screen with that order's
 * id.
 */
package com.brivofen.hs.carlot.poi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Home;
import com.brivofen.hs.carlot.Orders;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.fragment.ImageMessageDetailsActivity;
import com.brivofen.hs.carlot.login.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.hs.http.Http;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class PoiWashActivityTest {
    /**
     * The rule owns the server for this test, and the test reads and edits backend.server directly
     * to seed state and to inspect it.
     */
    @Rule public Backend backend = new Backend();

    @Test
    public void aCategoryShowsTheMerchantsServicesAndARowOpensTheCategoryPage() {
        Backend.place(null, null, null);
        PoiDetailsActivity details = Home.launch(PoiDetailsActivity.class, c -> PoiDetailsActivity.startPoiDetailsActivity(c, 1));
        Home.shown(details);
        details.findViewById(R.id.icv_car_wash).performClick();
        PoiWashActivity wash = Backend.next(PoiWashActivity.class);
        Backend.settle(wash);

        ListView services = (ListView) wash.findViewById(R.id.wash_service_lv);
        // Title and opening hours are joined with "|", so one assertion reports both values when
        // it fails.
        assertEquals("洗车|营业时间：08:30-20:00", ((TextView) wash.findViewById(R.id.tv_title)).getText() + "|"
                + ((TextView) wash.findViewById(R.id.tv_wash_hourse)).getText());
        // The banner view wraps a ViewPager as its first child, and a count of 1 means this
        // merchant has exactly one banner page.
        assertEquals(1, ((ViewPager) ((ViewGroup) wash.findViewById(R.id.roll_view_pager)).getChildAt(0)).getAdapter().getCount());
        String rows = Backend.rows(services);
        // Each line of the string is one row, with that row's texts separated by " | ", and the
        // rows are listed in adapter order.
        assertEquals(" | 立即购买 | 普通洗车 | 外观冲洗、擦干、轮毂清洁，约30分钟 | ¥ 30.0 | ¥ 40.0\n"
                + " | 立即购买 | 精致洗车 | 外观清洗加内饰吸尘、仪表台擦拭、轮胎上光 | ¥ 55.0 | ¥ 80.0\n", rows);
        // The icon is compared by the resource id its drawable was created from, because drawable
        // objects cannot be compared directly.
        assertEquals(R.mipmap.ic_poi_type_blue, shadowOf(((ImageView) services.getAdapter().getView(0, null, services)
                .findViewById(R.id.item_wash_type)).getDrawable()).getCreatedFromResId());

        // The price changes only on the server, from 30 to 28, so the new value can show on screen
        // only if the pull fetches the list again.
        backend.server.getMerchants().get(0).services.get(0).srvRelPrice = 28;
        PullToRefreshScrollView sc = (PullToRefreshScrollView) wash.findViewById(R.id.sc);
        sc.pullFromStart();
        // The reload finishes asynchronously, so the rows are read only after the refresh
        // indicator has stopped.
        Backend.waitUntil(() -> !sc.isRefreshing());
        assertEquals(rows.replace("¥ 30.0", "¥ 28.0"), Backend.rows(services));

        // Position 1 and id 1 select the second row.
        services.performItemClick(null, 1, 1);
        ImageMessageDetailsActivity page = Backend.next(ImageMessageDetailsActivity.class);
        WebView web = ((PullToRefreshWebView) page.findViewById(R.id.webview)).getRefreshableView();
        // The info page is checked through the URL that its WebView last loaded.
        assertEquals(Http.URL_H5 + "washing.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void payButtonAsksToLogInThenOrdersTheRowsService() {
        // No user is logged in at this point, so the first tap must lead to login and must not
        // create an order.
        PoiWashActivity wash = Orders.washServices(1);
        ListView rows = (ListView) wash.findViewById(R.id.wash_service_lv);
        // Child 1 is the second row; the assertions below show it is service 102, priced at 55.0.
        rows.getChildAt(1).findViewById(R.id.to_pay).performClick();
        assertEquals(LoginActivity.class.getName(), Backend.started().getComponent().getClassName());
        assertTrue(backend.server.getOrders().isEmpty());

        int user = backend.login("13912345678");
        rows.getChildAt(1).findViewById(R.id.to_pay).performClick();
        Intent pay = Backend.started();
        // wash.dialog is the progress dialog that shows while the order request runs.
        assertEquals("正在下单...", ((TextView) wash.dialog.findViewById(R.id.loading_msg)).getText().toString());
        // Order ids start at 1: the first order is read with get(1), and the intent carries
        // orderId 1.
        Data.Order order = backend.server.getOrders().get(1);
        assertEquals(user, order.userId);
        assertEquals(102, order.srvId);
        assertEquals(55.0, order.orderAmount, 0);
        assertEquals("NOT_PAY", order.orderStatus);
        assertEquals(ToPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("orderId", 0));
    }
}
