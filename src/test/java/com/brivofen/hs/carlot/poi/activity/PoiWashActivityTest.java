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
    @Rule public Backend backend = new Backend();
    @Rule public Home home = new Home();
    @Rule public Orders orders = new Orders();

    @Test
    public void aCategoryShowsTheMerchantsServicesAndARowOpensTheCategoryPage() {
        Home.fresh(null, null, null);
        PoiDetailsActivity details = Home.launch(PoiDetailsActivity.class, c -> PoiDetailsActivity.startPoiDetailsActivity(c, 1));
        Backend.waitUntil(() -> !details.dialog.isShowing());
        details.findViewById(R.id.icv_car_wash).performClick();
        PoiWashActivity wash = Home.next(details, PoiWashActivity.class);
        Backend.waitUntil(() -> !wash.dialog.isShowing());

        ListView services = (ListView) wash.findViewById(R.id.wash_service_lv);
        assertEquals("洗车|营业时间：08:30-20:00", ((TextView) wash.findViewById(R.id.tv_title)).getText() + "|"
                + ((TextView) wash.findViewById(R.id.tv_wash_hourse)).getText());
        assertEquals(1, ((ViewPager) ((ViewGroup) wash.findViewById(R.id.roll_view_pager)).getChildAt(0)).getAdapter().getCount());
        String rows = Home.rows(services);
        assertEquals(" | 立即购买 | 普通洗车 | 外观冲洗、擦干、轮毂清洁，约30分钟 | ¥ 30.0 | ¥ 40.0\n"
                + " | 立即购买 | 精致洗车 | 外观清洗加内饰吸尘、仪表台擦拭、轮胎上光 | ¥ 55.0 | ¥ 80.0\n", rows);
        assertEquals(R.mipmap.ic_poi_type_blue, shadowOf(((ImageView) services.getAdapter().getView(0, null, services)
                .findViewById(R.id.item_wash_type)).getDrawable()).getCreatedFromResId());

        backend.server.getMerchants().get(0).services.get(0).srvRelPrice = 28;
        PullToRefreshScrollView sc = (PullToRefreshScrollView) wash.findViewById(R.id.sc);
        sc.pullFromStart();
        Backend.waitUntil(() -> !sc.isRefreshing());
        assertEquals(rows.replace("¥ 30.0", "¥ 28.0"), Home.rows(services));

        services.performItemClick(null, 1, 1);
        ImageMessageDetailsActivity page = Home.next(wash, ImageMessageDetailsActivity.class);
        WebView web = ((PullToRefreshWebView) page.findViewById(R.id.webview)).getRefreshableView();
        assertEquals(Http.URL_H5 + "washing.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void payButtonAsksToLogInThenOrdersTheRowsService() {
        PoiWashActivity wash = orders.washServices(1);
        ListView rows = (ListView) wash.findViewById(R.id.wash_service_lv);
        rows.getChildAt(1).findViewById(R.id.to_pay).performClick();
        assertEquals(LoginActivity.class.getName(), Orders.next().getComponent().getClassName());
        assertTrue(backend.server.getOrders().isEmpty());

        String user = orders.login(backend.server);
        rows.getChildAt(1).findViewById(R.id.to_pay).performClick();
        Intent pay = Orders.started();
        assertEquals("正在下单...", ((TextView) wash.dialog.findViewById(R.id.loading_msg)).getText().toString());
        Data.Order order = backend.server.getOrders().get(1);
        assertEquals(user, String.valueOf(order.userId));
        assertEquals(102, order.srvId);
        assertEquals(55.0, order.orderAmount, 0);
        assertEquals("NOT_PAY", order.orderStatus);
        assertEquals(ToPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("orderId", 0));
    }
}
