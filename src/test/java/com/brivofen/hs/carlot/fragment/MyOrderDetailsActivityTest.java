/*
 * Three orders in different states are opened from the all-orders list, and the test runs with the
 * h1200dp height qualifier. Each details screen shows the order's texts, and its main button acts
 * by state: buy again opens the merchant's details, start service asks for confirmation and moves
 * the order to ARRIVE, and pay opens the payment screen. Cancelling asks twice and moves the order
 * to CANCEL, and the list behind follows each change. details() taps a row's container and waits
 * for the screen to settle. The second test opens details offline and still expects payment to
 * start.
 */
package com.brivofen.hs.carlot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Orders;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.poi.activity.PoiDetailsActivity;
import com.brivofen.hs.carlot.poi.activity.PoiRouteActivity;
import com.brivofen.hs.carlot.poi.activity.ToPayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Data;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyOrderDetailsActivityTest {
    @Rule public Backend backend = new Backend();

    private MyOrderDetailsActivity details(AllOrderActivity list, int position) {
        Orders.row(list, position).findViewById(R.id.rela_allorder).performClick();
        MyOrderDetailsActivity details = Backend.next(MyOrderDetailsActivity.class);
        Backend.settle(details);
        return details;
    }

    @Test
    public void showsTheOrderAndTheListBehindFollowsItsSteps() {
        backend.login("13912345678");
        // Rows come newest first: position 0 is the third order (id 3) and position 2 is the first
        // (id 1).
        Orders.order(backend.server, 101, "COMMENT");
        Orders.order(backend.server, 302, "PAYMENT_SUCCESS");
        Orders.order(backend.server, 203, "NOT_PAY");
        Backend.myTab().findViewById(R.id.tv_order_all).performClick();
        AllOrderActivity list = Backend.next(AllOrderActivity.class);

        MyOrderDetailsActivity done = details(list, 2);
        Data.Order order = backend.server.getOrders().get(1);
        Data.Merchant merchant = backend.server.getMerchants().get(0);
        // Backend.texts joins every text with " | ", so each check matches a run of neighbouring
        // texts.
        assertTrue(Backend.texts(done).contains(" | 订单已评价 | 再次购买 | 车洁士洗车（朝阳店） | " + merchant.merDetailArea
                + " | 普通洗车 | 30.0元 | "));
        assertTrue(Backend.texts(done).contains(" | 订单号: " + order.outTradeNo + " | 手机号: 13912345678 | "));
        assertTrue(Backend.texts(done).contains(" | 订单数量: 1 | 订单总价: 30.0 | 下单时间: " + order.orderTime + " | 用户5678 | "));
        assertTrue(Backend.texts(done).endsWith(" | 洗得干净"));
        ImageView evaluated = (ImageView) done.findViewById(R.id.iv_status_evaluate);
        assertEquals(R.mipmap.icon_serviced_success, shadowOf(evaluated.getDrawable()).getCreatedFromResId());
        done.findViewById(R.id.iv_tel_phone).performClick();
        // The phone list is the latest popup window recorded by the application's shadow.
        PopupWindow phones = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(" | " + merchant.merContact + " | " + merchant.merPhone + " | 取消", Backend.texts(phones.getContentView()));
        phones.getContentView().findViewById(R.id.item_popupwindows_phone).performClick();
        Intent dial = Backend.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + merchant.merPhone, dial.getDataString());
        done.findViewById(R.id.tv_order_address).performClick();
        Intent route = Backend.started();
        assertEquals(PoiRouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(merchant.merLat, route.getDoubleExtra(PoiRouteActivity.END_LAT, 0), 0);
        // The route starts at a fixed latitude of 39.915 and ends at the merchant's latitude.
        assertEquals(39.915, route.getDoubleExtra(PoiRouteActivity.START_LAT, 0), 0);
        done.findViewById(R.id.button_action_status).performClick();
        assertEquals(PoiDetailsActivity.class.getName(), Backend.started().getComponent().getClassName());

        MyOrderDetailsActivity paid = details(list, 1);
        assertTrue(Backend.texts(paid).contains(" | 已付款，等待服务 | 开始服务 | 退款 | 驰远汽车保养中心 | "));
        paid.findViewById(R.id.button_action_status).performClick();
        // The confirmation's text must match before the status change goes through.
        assertEquals("确定开始服务吗？", Orders.confirm());
        // The new status arrives asynchronously, so the wait lasts until the details text shows
        // it.
        Backend.waitUntil(() -> Backend.texts(paid).contains(" | 商家正在为您服务 | 驰远汽车保养中心 | "));
        assertEquals("ARRIVE", backend.server.getOrders().get(2).orderStatus);
        // The row behind updates without the list being reopened.
        assertTrue(Backend.texts(Orders.row(list, 1)).startsWith(" | 服务中 | 驰远汽车保养中心"));

        MyOrderDetailsActivity unpaid = details(list, 0);
        assertTrue(Backend.texts(unpaid).contains(" | 订单已提交，等待付款 | 去付款 | 取消订单 | 安途汽车美容（海淀店） | "));
        unpaid.findViewById(R.id.button_action_status).performClick();
        Intent pay = Backend.started();
        assertEquals(ToPayActivity.class.getName(), pay.getComponent().getClassName());
        // The unpaid order's id, 3, travels to the payment screen as the "orderId" extra.
        assertEquals(3, pay.getIntExtra("orderId", 0));
        unpaid.findViewById(R.id.tv_action_cancel).performClick();
        assertEquals("确定要取消该订单吗？", Orders.confirm());
        // Cancelling brings up two confirmations, to cancel and then to go back, after which the
        // details screen finishes.
        assertEquals("取消订单成功,返回上一层？", Orders.confirm());
        assertEquals("CANCEL", backend.server.getOrders().get(3).orderStatus);
        assertTrue(unpaid.isFinishing());
        assertTrue(Backend.texts(Orders.row(list, 0)).startsWith(" | 已取消 | 安途汽车美容（海淀店）"));
    }

    @Test
    public void detailsThatFailedToLoadStillPayTheOrderAndOpenNoRoute() {
        backend.login("13912345678");
        int id = Orders.order(backend.server, 203, "NOT_PAY");
        // Going offline before opening makes the details load fail.
        Backend.offline();
        MyOrderDetailsActivity details = Backend.open(Orders.detailsOf(id));
        Backend.settle(details);
        details.findViewById(R.id.tv_order_address).performClick();
        details.findViewById(R.id.tv_imagemessage_details).performClick();
        // The pay intent is the one read as started, so the address and details taps before it
        // opened nothing.
        details.findViewById(R.id.button_action_status).performClick();
        Intent pay = Backend.started();
        assertEquals(ToPayActivity.class.getName(), pay.getComponent().getClassName());
        // The id the payment screen receives matches the order the details were opened for.
        assertEquals(id, pay.getIntExtra("orderId", 0));
    }
}
