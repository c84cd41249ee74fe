/*
 * Drives the order-evaluation flow end to end against the in-process test server. A user reaches a
 * finished order through the My tab, the order list and the order details, then rates it with
 * three star bars and a text and submits it. The test then checks the server side: the order's
 * status, and the merchant's comment list. It also checks that the same details screen and list
 * row, both still open, now show the evaluated state. Every step that talks to the server is
 * followed by a settle or wait before the next assertion reads its result.
 */
package com.brivofen.hs.carlot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Orders;
import com.brivofen.hs.carlot.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Data;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrderEvaluatActivityTest {
    @Rule public Backend backend = new Backend();

    /**
     * Rating bars are ViewGroups with one child per star, so clicking child count-1 selects that
     * many stars; for example, count 4 clicks the child at index 3.
     */
    private static void stars(OrderEvaluatActivity form, int bar, int count) {
        ((ViewGroup) form.findViewById(bar)).getChildAt(count - 1).performClick();
    }

    @Test
    public void evaluationJoinsTheMerchantsCommentsAndListAndDetailsShowIt() {
        backend.login("13912345678");
        int id = Orders.order(backend.server, 203, "FINISH");
        // Clicking this view on the My tab leads to AllOrderActivity, which holds the single
        // seeded order at row 0.
        Backend.myTab().findViewById(R.id.view_order_canceled).performClick();
        AllOrderActivity list = Backend.next(AllOrderActivity.class);
        Orders.row(list, 0).findViewById(R.id.rela_allorder).performClick();
        MyOrderDetailsActivity details = Backend.next(MyOrderDetailsActivity.class);
        // Waits for the details request to finish, so the action button has the finished order's
        // action bound before it is clicked.
        Backend.settle(details);
        details.findViewById(R.id.button_action_status).performClick();
        OrderEvaluatActivity form = Backend.next(OrderEvaluatActivity.class);
        stars(form, R.id.xrb_order_evaluat_capstar, 4);
        stars(form, R.id.xrb_order_evaluat_servstar, 5);
        stars(form, R.id.xrb_order_evaluat_compvstar, 3);
        ((EditText) form.findViewById(R.id.et_order_evaluat_desc)).setText("镀晶效果很好");
        form.findViewById(R.id.tv_order_evaluat_to).performClick();
        // Submitting is asynchronous and the form finishes only after the server answers, so the
        // server-side assertions below must wait for that.
        Backend.waitUntil(form::isFinishing);

        Data.Order order = backend.server.getOrders().get(id);
        assertEquals("COMMENT", order.orderStatus);
        // The new comment is expected first in the comments of the merchant at index 1 of the
        // server's list, and to be the same object the order points to.
        Data.Comment comment = backend.server.getMerchants().get(1).comments.get(0);
        assertEquals(order.comment, comment);
        assertEquals("镀晶效果很好", comment.commContent);
        assertEquals(4, comment.commCapStar);
        assertEquals(5, comment.commServStar);
        assertEquals(3, comment.commCompStar);
        // The details screen stayed open underneath the form, so it is settled again to pick up
        // its refreshed content before its texts are compared.
        Backend.settle(details);
        assertTrue(Backend.texts(details).contains(" | 订单已评价 | 再次购买 | "));
        assertTrue(Backend.texts(details).endsWith(" | 镀晶效果很好"));
        // The list row's status text changes as well, showing that returning to the list reflects
        // the new COMMENT status.
        assertTrue(Backend.texts(Orders.row(list, 0)).startsWith(" | 已评价 | 安途汽车美容（海淀店） | "));
    }
}
