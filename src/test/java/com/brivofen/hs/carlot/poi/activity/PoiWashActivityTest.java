package com.brivofen.hs.carlot.poi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Orders;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class PoiWashActivityTest {
    @Rule public Backend backend = new Backend();
    @Rule public Orders orders = new Orders();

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
