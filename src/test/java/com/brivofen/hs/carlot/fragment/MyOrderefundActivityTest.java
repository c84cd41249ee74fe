/*
 * Tests the refund form reached from a paid order's details, run with the h1200dp height
 * qualifier. Picking a preset reason sends it, the order becomes REFUNDING, and the form closes
 * onto a success screen whose button closes itself and the details, leaving the reloaded list. The
 * form refuses to send while no reason is picked or the typed reason is blank, and it sends a
 * typed reason trimmed.
 */
package com.brivofen.hs.carlot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Orders;
import com.brivofen.hs.carlot.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Data;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyOrderefundActivityTest {
    @Rule public Backend backend = new Backend();

    private MyOrderefundActivity refundForm(MyOrderDetailsActivity details) {
        // Waiting for the details to settle first means the tap acts on the loaded paid order.
        Backend.settle(details);
        details.findViewById(R.id.tv_action_cancel).performClick();
        return Backend.next(MyOrderefundActivity.class);
    }

    @Test
    public void refundMakesTheOrderRefundingAndItsPageClosesBackToTheList() {
        backend.login("13912345678");
        Orders.order(backend.server, 102, "PAYMENT_SUCCESS");
        Orders.order(backend.server, 101, "PAYMENT_SUCCESS");
        Backend.myTab().findViewById(R.id.view_order_evaluated).performClick();
        AllOrderActivity list = Backend.next(AllOrderActivity.class);
        // Row 1 is the first order created, id 1, which the checks below read from the server.
        Orders.row(list, 1).findViewById(R.id.rela_allorder).performClick();
        MyOrderDetailsActivity details = Backend.next(MyOrderDetailsActivity.class);
        MyOrderefundActivity form = refundForm(details);
        form.findViewById(R.id.rb_refund_reason_2).performClick();
        form.findViewById(R.id.tv_refund_apply).performClick();
        ReFundSuccessActivity sent = Backend.next(ReFundSuccessActivity.class);
        Data.Order order = backend.server.getOrders().get(1);
        assertEquals("REFUNDING", order.orderStatus);
        // The stored reason is the text of the second preset choice.
        assertEquals("买错了，重新购买", order.refundReason);
        assertTrue(form.isFinishing());
        assertTrue(Backend.texts(sent).contains(" | 退款申请已提交 | "));
        sent.findViewById(R.id.tv_refund_apply).performClick();
        assertTrue(sent.isFinishing() && details.isFinishing());
        // After the details close, the list reloads with both orders, and row 0, the other order,
        // is still paid.
        Backend.waitUntil(() -> Orders.orderList(list).getAdapter().getCount() == 2);
        assertTrue(Backend.texts(Orders.row(list, 0)).startsWith(" | 已付款 | 车洁士洗车（朝阳店） | "));
    }

    @Test
    public void formAsksForAReasonUntilOneIsPickedOrTyped() {
        backend.login("13912345678");
        int id = Orders.order(backend.server, 102, "PAYMENT_SUCCESS");
        MyOrderefundActivity form = refundForm(Backend.open(Orders.detailsOf(id)));
        form.findViewById(R.id.tv_refund_apply).performClick();
        assertEquals("请选择或者填写您的退款原因", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.rb_refund_reason_other).performClick();
        form.findViewById(R.id.tv_refund_apply).performClick();
        assertEquals("请填写您的退款原因", ShadowToast.getTextOfLatestToast());
        EditText other = (EditText) form.findViewById(R.id.et_refund_reason_other);
        other.setText("   ");
        form.findViewById(R.id.tv_refund_apply).performClick();
        // Three taps gave three toasts, so whitespace-only text counts as blank.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("请填写您的退款原因", ShadowToast.getTextOfLatestToast());
        // Even after settling the order stays PAYMENT_SUCCESS, so none of the refused taps reached
        // the server.
        Backend.settle(form);
        assertEquals("PAYMENT_SUCCESS", backend.server.getOrders().get(id).orderStatus);

        other.setText(" 排队太久 ");
        form.findViewById(R.id.tv_refund_apply).performClick();
        Backend.waitUntil(() -> "REFUNDING".equals(backend.server.getOrders().get(id).orderStatus));
        // Surrounding spaces are trimmed before the reason is sent.
        assertEquals("排队太久", backend.server.getOrders().get(id).refundReason);
    }
}
