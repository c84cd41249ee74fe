/*
 * Tests the order list screen opened from the account tab's order entries. Orders are created on
 * the local server with Orders.order, each taking the next id. open clicks an entry, takes the
 * AllOrderActivity it started and lets it settle, and ids then reads the order ids in list order.
 * The first test checks what each status shows and what its button or row click starts. The second
 * checks which statuses each entry lists, newest first and in pages of ten, together with
 * cancelling an order, a failed pull, paging to the end and reloading.
 */
package com.brivofen.hs.carlot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.MainActivity;
import com.brivofen.hs.carlot.Orders;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.poi.activity.PoiDetailsActivity;
import com.brivofen.hs.carlot.poi.activity.ToPayActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hs.data.MyOrderListBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AllOrderActivityTest {
    @Rule public Backend backend = new Backend();

    /**
     * Clicks the entry with the given view id on the main screen, then takes the activity it
     * started and waits for its orders to load.
     */
    private AllOrderActivity open(MainActivity main, int line) {
        main.findViewById(line).performClick();
        AllOrderActivity list = Backend.next(AllOrderActivity.class);
        Backend.settle(list);
        return list;
    }

    private static List<Integer> ids(AllOrderActivity list) {
        ListAdapter adapter = Orders.orderList(list).getAdapter();
        List<Integer> ids = new ArrayList<>();
        // Reads from position 1 on, leaving out position 0, which is not an order row.
        for (int i = 1; i < adapter.getCount(); i++) ids.add(((MyOrderListBean) adapter.getItem(i)).getOrderId());
        return ids;
    }

    private static void press(AllOrderActivity list, int position, int view) {
        Orders.row(list, position).findViewById(view).performClick();
    }

    @Test
    public void rowsShowTheirOrderAndTheirButtonsTakeTheStatusStep() {
        backend.login("13912345678");
        String[] statuses = {"CANCEL", "COMMENT", "REFUND_SUCCESS", "FINISH", "PAYMENT_SUCCESS", "NOT_PAY"};
        // Ids 1 to 6 go to these statuses in order, with merchants 201 to 204 cycling. The list
        // shows them newest first, so row i holds order 6 − i: row 0 is NOT_PAY (6), row 1 is
        // PAYMENT_SUCCESS (5), and so on down to row 5, CANCEL (1).
        for (int i = 0; i < statuses.length; i++) Orders.order(backend.server, 201 + (i % 4), statuses[i]);
        AllOrderActivity list = open(Backend.myTab(), R.id.tv_order_all);
        assertEquals("我的订单", ((android.widget.TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // The server list is read by order id here: get(6) is order 6, shown in row 0, and get(5)
        // below is the order in row 1.
        String time = backend.server.getOrders().get(6).orderTime;
        assertEquals(" | 待付款 | 安途汽车美容（海淀店） | 下单时间：" + time + " | 数量：1 | 总价：158.0 | 去付款",
                Backend.texts(Orders.row(list, 0)));
        String[] shown = {"待付款", "已付款", "服务完成", "已退款", "已评价", "已取消"};
        // null marks the cancelled order, whose row shows no action button.
        String[] buttons = {"去付款", "开始服务", "去评价", "退款去向", "再次购买", null};
        for (int i = 0; i < shown.length; i++) {
            View row = Orders.row(list, i);
            assertTrue(Backend.texts(row).startsWith(" | " + shown[i] + " | "));
            assertEquals(buttons[i] != null, row.findViewById(R.id.tv_order_action).getVisibility() == View.VISIBLE);
            if (buttons[i] != null) assertTrue(Backend.texts(row).endsWith(buttons[i]));
        }

        press(list, 0, R.id.tv_order_action);
        Intent pay = Backend.started();
        assertEquals(ToPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(6, pay.getIntExtra("orderId", 0));
        press(list, 1, R.id.tv_order_action);
        // Once service is confirmed, the server moves order 5 to ARRIVE and the row is re-read as
        // in service.
        assertEquals("确定开始服务吗？", Orders.confirm());
        Backend.waitUntil(() -> "ARRIVE".equals(backend.server.getOrders().get(5).orderStatus));
        Backend.waitUntil(() -> Backend.texts(Orders.row(list, 1)).startsWith(" | 服务中 | "));
        press(list, 2, R.id.tv_order_action);
        Intent evaluate = Backend.started();
        assertEquals(OrderEvaluatActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(4, evaluate.getIntExtra("orderId", 0));
        press(list, 3, R.id.tv_order_action);
        assertEquals(MyOrderMoneyTo.class.getName(), Backend.started().getComponent().getClassName());
        press(list, 4, R.id.tv_order_action);
        Intent again = Backend.started();
        assertEquals(PoiDetailsActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(2, again.getIntExtra(PoiDetailsActivity.MERID, 0));

        // Clicking a cancelled order's row starts nothing and only shows a toast. Other rows open
        // the details for their own order, here order 3.
        press(list, 5, R.id.rela_allorder);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("订单已被取消", ShadowToast.getTextOfLatestToast());
        press(list, 3, R.id.rela_allorder);
        Intent details = Backend.started();
        assertEquals(MyOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(3, details.getIntExtra("orderId", 0));
    }

    private static void pull(AllOrderActivity list, boolean fromEnd) {
        PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.allorder);
        if (fromEnd) pull.pullFromEnd(); else pull.pullFromStart();
        // Returns once the list stops refreshing, whatever the server answered.
        Backend.waitUntil(() -> !pull.isRefreshing());
    }

    @Test
    public void eachLineShowsItsStatusGroupNewestFirstPagedByTen() {
        backend.login("13912345678");
        MainActivity main = Backend.myTab();
        AllOrderActivity none = open(main, R.id.view_order_pending);
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_order_rela).getVisibility());
        assertTrue(Backend.texts(none).contains("您还没有相关订单"));

        // These create ids 1 to 8 in this order. The entries then list all eight for the all
        // entry, PAYMENT_SUCCESS (2) for evaluated, ARRIVE, FINISH and COMMENT (3 to 5) for
        // canceled, and REFUNDING and REFUND_SUCCESS (6, 7) for refunded.
        String[] statuses = {"NOT_PAY", "PAYMENT_SUCCESS", "ARRIVE", "FINISH", "COMMENT", "REFUNDING", "REFUND_SUCCESS", "CANCEL"};
        for (String status : statuses) Orders.order(backend.server, 101, status);
        assertEquals(List.of(8, 7, 6, 5, 4, 3, 2, 1), ids(open(main, R.id.tv_order_all)));
        assertEquals(List.of(2), ids(open(main, R.id.view_order_evaluated)));
        assertEquals(List.of(5, 4, 3), ids(open(main, R.id.view_order_canceled)));
        assertEquals(List.of(7, 6), ids(open(main, R.id.view_order_refunded)));

        // Eleven more unpaid orders take ids 9 to 19, making twelve pending orders with order 1,
        // so the first page holds the ten newest, 19 to 10.
        for (int i = 0; i < 11; i++) Orders.order(backend.server, 102, "NOT_PAY");
        AllOrderActivity pending = open(main, R.id.view_order_pending);
        assertEquals(List.of(19, 18, 17, 16, 15, 14, 13, 12, 11, 10), ids(pending));
        Orders.row(pending, 0).findViewById(R.id.rela_allorder).performClick();
        MyOrderDetailsActivity details = Backend.next(MyOrderDetailsActivity.class);
        Backend.settle(details);
        details.findViewById(R.id.tv_action_cancel).performClick();
        // Cancelling from the details screen takes two confirmations. Afterwards the pending list,
        // which is still open, no longer holds order 19.
        Orders.confirm();
        Orders.confirm();
        assertEquals(List.of(18, 17, 16, 15, 14, 13, 12, 11, 10), ids(pending));
        // After backend.failedPullFromEnd, a pull from the bottom must still load the next page
        // without order 19 and end at order 1, the oldest pending order.
        backend.failedPullFromEnd((PullToRefreshListView) pending.findViewById(R.id.allorder));
        pull(pending, true);
        List<Integer> paged = ids(pending);
        assertFalse(paged.contains(19));
        assertEquals(Integer.valueOf(1), paged.get(paged.size() - 1));
        pull(pending, true);
        // A further pull finds nothing, shows a toast saying there is no more data, and leaves ten
        // rows.
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(10, ids(pending).size());
        pull(pending, false);
        // A pull from the top reloads the first page, which holds the ten newest remaining pending
        // orders, 18 to 9.
        assertEquals(List.of(18, 17, 16, 15, 14, 13, 12, 11, 10, 9), ids(pending));
    }
}
