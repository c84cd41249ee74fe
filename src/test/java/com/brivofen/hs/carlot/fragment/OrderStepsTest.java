/*
 * Walks three seeded orders through every status change the app can request, and checks the
 * server's answer to each one in the order it arrives. Requests go through the app's Http client
 * with a Recorder listener, and the answer helper reduces each result to "ok" or the server's
 * refusal message. The steps that only the server side takes, confirming payment, finishing
 * service and refunding, are called on the server directly and throw Server.Fail when refused. The
 * numeric order ids 1, 2 and 3 used below rely on the three orders being created in this sequence.
 */
package com.brivofen.hs.carlot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Orders;
import com.brivofen.hs.carlot.Recorder;
import com.hs.http.Http;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import server.Server;

/** The status steps the server allows from each status, and the ones it refuses, as the app sends them. */
@RunWith(RobolectricTestRunner.class)
public class OrderStepsTest {
    @Rule public Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Http http = new Http();

    /**
     * Runs one request and blocks on the Recorder until its callback arrives. A success becomes
     * "ok"; any other kind returns the recorded value as text, which is the message the server
     * sent back.
     */
    private static String answer(Consumer<Recorder> request) {
        Recorder r = new Recorder();
        request.accept(r);
        r.await();
        return r.kind.equals("success") ? "ok" : String.valueOf(r.value);
    }

    /**
     * Reads the status straight from the server's copy of the order, not from anything the app
     * shows.
     */
    private String status(int id) {
        return backend.server.getOrders().get(id).orderStatus;
    }

    @Test
    public void eachStepIsTakenOnlyFromItsStatus() {
        String user = String.valueOf(backend.login("13912345678"));
        // Orders.order returns the new order's id as an int, and the HTTP calls below want it as a
        // string.
        String a = String.valueOf(Orders.order(backend.server, 101, "NOT_PAY"));
        assertEquals("订单当前状态不能开始服务", answer(l -> http.setstartService(app, a, l)));
        assertEquals("订单当前状态不能申请退款", answer(l -> http.setOrderReturn(app, user, a, "买错了", l)));
        assertEquals("订单当前状态不能评价", answer(l -> http.addOrderComment(app, user, 1, 1, 101, "好", 5, 5, 5, l)));
        // With an unknown user id the order lookup fails before the status rule is even checked.
        assertEquals("订单不存在", answer(l -> http.setOrderReturn(app, "99", a, "", l)));
        assertThrows(Server.Fail.class, () -> backend.server.finishService(1));
        // A payment request is answered "ok" yet leaves the order NOT_PAY; only the server's
        // confirmPaid step moves it on.
        assertEquals("ok", answer(l -> http.setMyOrderPay(app, "ALIPAY", 1, l)));
        assertEquals("NOT_PAY", status(1));
        // The same return request that refuses a refund on other statuses cancels an unpaid order
        // outright.
        assertEquals("ok", answer(l -> http.setOrderReturn(app, user, a, "", l)));
        assertEquals("CANCEL", status(1));
        assertEquals("该订单当前不能支付", answer(l -> http.setMyOrderPay(app, "WXPAY", 1, l)));
        assertEquals("订单当前状态不能取消", answer(l -> http.setOrderReturn(app, user, a, "", l)));
        // Once the order is CANCEL, neither paying nor cancelling it again nor confirming its
        // payment is allowed.
        assertThrows(Server.Fail.class, () -> backend.server.confirmPaid(1));

        String b = String.valueOf(Orders.order(backend.server, 102, "PAYMENT_SUCCESS"));
        assertEquals("订单当前状态不能取消", answer(l -> http.setOrderReturn(app, user, b, "", l)));
        assertEquals("该订单当前不能支付", answer(l -> http.setMyOrderPay(app, "ALIPAY", 2, l)));
        // refundPaid is refused here while the order is PAYMENT_SUCCESS; it succeeds later only on
        // the order seeded as REFUNDING.
        assertThrows(Server.Fail.class, () -> backend.server.refundPaid(2));
        assertEquals("ok", answer(l -> http.setstartService(app, b, l)));
        assertEquals("ARRIVE", status(2));
        assertEquals("订单当前状态不能申请退款", answer(l -> http.setOrderReturn(app, user, b, "买错了", l)));
        assertEquals("订单当前状态不能评价", answer(l -> http.addOrderComment(app, user, 2, 1, 102, "好", 5, 5, 5, l)));
        // After the server finishes the service, the order takes a comment once and then refuses a
        // second one.
        backend.server.finishService(2);
        assertEquals("订单当前状态不能开始服务", answer(l -> http.setstartService(app, b, l)));
        assertEquals("ok", answer(l -> http.addOrderComment(app, user, 2, 1, 102, "好", 5, 5, 5, l)));
        assertEquals("COMMENT", status(2));
        assertEquals("订单当前状态不能评价", answer(l -> http.addOrderComment(app, user, 2, 1, 102, "好", 5, 5, 5, l)));

        String c = String.valueOf(Orders.order(backend.server, 103, "REFUNDING"));
        assertEquals("订单当前状态不能开始服务", answer(l -> http.setstartService(app, c, l)));
        backend.server.refundPaid(3);
        assertEquals("REFUND_SUCCESS", status(3));
    }
}
