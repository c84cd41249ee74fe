/*
 * A finished order's details offer a complaint through the action view next to the main button.
 * The form rejects empty text with a toast and sends typed text, which the server stores on the
 * order and in its complaint list together with the user's id.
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
import org.robolectric.shadows.ShadowToast;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class MyOrderComplaintActivityTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void complaintTextIsSentAndKeptWithTheOrder() {
        int user = backend.login("13912345678");
        int id = Orders.order(backend.server, 101, "FINISH");
        MyOrderDetailsActivity details = Backend.open(Orders.detailsOf(id));
        Backend.settle(details);
        // For a FINISH order this view opens the complaint form.
        details.findViewById(R.id.tv_action_cancel).performClick();
        MyOrderComplaintActivity form = Backend.next(MyOrderComplaintActivity.class);
        assertTrue(Backend.texts(form).contains("投诉商家"));
        form.findViewById(R.id.tv_complaint_to).performClick();
        // With no text, tapping submit only shows this toast.
        assertEquals("请输入您的投诉内容", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_complaint_detail)).setText("等了 一个小时");
        form.findViewById(R.id.tv_complaint_to).performClick();
        Backend.settle(form);
        Data.Order order = backend.server.getOrders().get(id);
        assertEquals(1, order.complaints.size());
        // The text was typed with an inner space, and the stored reason comes back without it.
        assertEquals("等了一个小时", order.complaints.get(0).complainReason);
        assertEquals(user, order.complaints.get(0).userId);
        // The order's single complaint is also the server's only complaint.
        assertEquals(order.complaints, backend.server.getComplaints());
    }
}
