package com.brivofen.hs.carlot.fragment;

import static org.junit.Assert.assertEquals;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Orders;
import com.brivofen.hs.carlot.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class MyOrderMoneyToTest {
    @Rule public Backend backend = new Backend();
    @Rule public Orders orders = new Orders();

    @Test
    public void showsWhenAndHowMuchWasRefunded() {
        orders.login(backend.server);
        int id = orders.order(backend.server, 102, "REFUND_SUCCESS");
        orders.myTab().findViewById(R.id.view_order_refunded).performClick();
        AllOrderActivity list = orders.openNext();
        Orders.row(list, 0).findViewById(R.id.tv_order_action).performClick();
        MyOrderMoneyTo shown = orders.openNext();
        Data.Order order = backend.server.getOrders().get(id);
        assertEquals(" | 退款去向 | 退款金额 | 55.0 元 | 退回余额 " + order.refundTime, Orders.texts(shown));
    }
}
