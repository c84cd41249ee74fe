/*
 * A refunded order, opened through its row action under the refunded tab, shows where the refund
 * went, the amount of 55.0 and the server's refund time.
 */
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

    @Test
    public void showsWhenAndHowMuchWasRefunded() {
        backend.login("13912345678");
        // An order for service 102 is the one that shows the 55.0 refund amount.
        int id = Orders.order(backend.server, 102, "REFUND_SUCCESS");
        Backend.myTab().findViewById(R.id.view_order_refunded).performClick();
        AllOrderActivity list = Backend.next(AllOrderActivity.class);
        Orders.row(list, 0).findViewById(R.id.tv_order_action).performClick();
        MyOrderMoneyTo shown = Backend.next(MyOrderMoneyTo.class);
        Data.Order order = backend.server.getOrders().get(id);
        // The screen's joined text is compared whole, so any extra or missing text fails.
        assertEquals(" | 退款去向 | 退款金额 | 55.0 元 | 退回余额 " + order.refundTime, Backend.texts(shown));
    }
}
