/*
 * Tests the pay screen for an order placed from the wash list: how it shows the order, the choice
 * between Alipay and WeChat, and the result of each payment outcome. The WeChat and Alipay classes
 * used here let a test set the next result. When no result is set, the first test sees WeChat
 * report a cancel and Alipay report a failure. The pay screen finishes after every result. Orders
 * on the server record their payWay but stay NOT_PAY until confirmPaid is called, and that call
 * moves the details screen and the order list to the paid state.
 */
package com.brivofen.hs.carlot.poi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Orders;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.fragment.AllOrderActivity;
import com.brivofen.hs.carlot.fragment.MyOrderDetailsActivity;
import com.brivofen.hs.carlot.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class ToPayActivityTest {
    @Rule public Backend backend = new Backend();

    /** Orders the merchant's second wash service from its pay button and opens the pay screen. */
    private ToPayActivity orderAndPay(PoiWashActivity wash) {
        ((ListView) wash.findViewById(R.id.wash_service_lv)).getChildAt(1).findViewById(R.id.to_pay).performClick();
        // Backend.next returns the ToPayActivity that the tap started, and settle runs before any
        // of its views are read.
        ToPayActivity pay = Backend.next(ToPayActivity.class);
        Backend.settle(pay);
        return pay;
    }

    @Test
    public void showsTheOrderAndEitherWayAnswersUnpaid() {
        // Logging in first makes the pay tap create the order at once instead of opening login.
        backend.login("13912345678");
        PoiWashActivity wash = Orders.washServices(1);
        ToPayActivity pay = orderAndPay(wash);
        // Backend.texts joins the screen's texts with " | ", so this checks that merchant, service
        // and amount appear in order.
        assertTrue(Backend.texts(pay).contains("车洁士洗车（朝阳店） | 服务项目 | 精致洗车 | 订单金额 | ¥ 55.0"));
        assertEquals("确认支付  ¥ 55.0", ((TextView) pay.findViewById(R.id.tv_pay_sure)).getText().toString());

        // Tapping the Alipay row and then the WeChat row leaves only WeChat checked, so the two
        // rows act as a single choice.
        pay.findViewById(R.id.rela_pay_type_alipy).performClick();
        pay.findViewById(R.id.rela_pay_type_weixin).performClick();
        assertFalse(((RadioButton) pay.findViewById(R.id.rb_pay_type_alipay)).isChecked());
        pay.findViewById(R.id.tv_pay_sure).performClick();
        // The WeChat reply arrives through the app's entry activity; with no error code set, it is
        // treated as a cancel.
        Backend.next(WXPayEntryActivity.class);  // WeChat answers to the app's entry screen
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // Order 1 records WXPAY as its pay way even though it was never paid.
        Data.Order first = backend.server.getOrders().get(1);
        assertEquals("WXPAY", first.payWay);
        assertEquals("NOT_PAY", first.orderStatus);

        // A second tap on the same wash screen creates order 2, which is paid with Alipay.
        ToPayActivity again = orderAndPay(wash);
        again.findViewById(R.id.rb_pay_type_alipay).performClick();
        assertFalse(((RadioButton) again.findViewById(R.id.rb_pay_type_weixin)).isChecked());
        again.findViewById(R.id.tv_pay_sure).performClick();
        // The Alipay result arrives asynchronously, so the test waits for the screen to finish
        // before reading the toast.
        Backend.waitUntil(again::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Data.Order second = backend.server.getOrders().get(2);
        assertEquals("ALIPAY", second.payWay);
        assertEquals("NOT_PAY", second.orderStatus);
    }

    @Test
    public void paidNewOrderOpensItsDetails() {
        backend.login("13912345678");
        ToPayActivity pay = orderAndPay(Orders.washServices(1));
        // Error code 0 makes the WeChat reply count as a success, and that leads to the details
        // screen below.
        WXAPIFactory.setNextErrCode(0);
        pay.findViewById(R.id.tv_pay_sure).performClick();
        WXPayEntryActivity entry = Backend.next(WXPayEntryActivity.class);
        // Once the server confirms the payment, both the entry screen and the pay screen finish
        // and the order's details screen is started.
        backend.server.confirmPaid(1);
        assertTrue(entry.isFinishing() && pay.isFinishing());
        Intent details = Backend.started();
        assertEquals(MyOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        MyOrderDetailsActivity shown = Backend.open(details);
        Backend.settle(shown);
        assertTrue(Backend.texts(shown).contains("已付款，等待服务"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void paidOrderReopensItsDetailsAndTheListFollows() {
        backend.login("13912345678");
        // The first order's id is kept for confirmPaid; the second order stays unpaid.
        int id = Orders.order(backend.server, 101, "NOT_PAY");
        Orders.order(backend.server, 203, "NOT_PAY");
        Backend.myTab().findViewById(R.id.tv_order_all).performClick();
        AllOrderActivity list = Backend.next(AllOrderActivity.class);
        // Row 1 holds the order made first, because the list shows the newest order at position 0,
        // as the final assertion confirms.
        Orders.row(list, 1).findViewById(R.id.rela_allorder).performClick();
        MyOrderDetailsActivity details = Backend.next(MyOrderDetailsActivity.class);
        Backend.settle(details);
        details.findViewById(R.id.button_action_status).performClick();
        ToPayActivity pay = Backend.next(ToPayActivity.class);
        Backend.settle(pay);

        pay.findViewById(R.id.rb_pay_type_alipay).performClick();
        // This status is the one the pay flow treats as success, as the steps after it show.
        PayTask.setNextResultStatus("9000");
        pay.findViewById(R.id.tv_pay_sure).performClick();
        Backend.waitUntil(pay::isFinishing);
        backend.server.confirmPaid(id);
        // The details screen that led to payment is closed, and a fresh one opens, as the test
        // checks below.
        assertTrue(details.isFinishing());
        assertTrue(Backend.texts(Orders.row(list, 1)).startsWith(" | 已付款 | 车洁士洗车（朝阳店）"));
        MyOrderDetailsActivity reopened = Backend.next(MyOrderDetailsActivity.class);
        Backend.settle(reopened);
        assertTrue(Backend.texts(reopened).contains("已付款，等待服务"));
        // On the paid order the action button asks for a confirmation; once it is confirmed, row 1
        // changes to the in-service status while row 0 stays unpaid.
        reopened.findViewById(R.id.button_action_status).performClick();
        Orders.confirm();
        Backend.waitUntil(() -> Backend.texts(Orders.row(list, 1)).startsWith(" | 服务中 | "));
        assertTrue(Backend.texts(Orders.row(list, 0)).startsWith(" | 待付款 | 安途汽车美容（海淀店）"));
    }
}
