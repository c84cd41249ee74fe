/*
 * Helpers for the order tests. order creates an order for the logged-in user through the app's
 * Http calls, and calls the server's confirmPaid, refundPaid and finishService to stand in for the
 * payment and the provider. It stops as soon as the order has reached the status asked for.
 * detailsOf builds the Intent the order list uses. washServices goes from a merchant's details
 * screen to its wash services. row maps a position to the visible child, allowing for the list's
 * header. confirm presses each new confirmation dialog once. It remembers the last one in a static
 * field, so calls in a row wait for a fresh dialog.
 */
package com.brivofen.hs.carlot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brivofen.hs.carlot.fragment.MyOrderDetailsActivity;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.poi.activity.PoiDetailsActivity;
import com.brivofen.hs.carlot.poi.activity.PoiWashActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hs.data.PayBean;
import com.hs.http.Http;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.Server;

/** Helpers for the order screens: the logged-in user's orders on the backend stand-in, the order list's rows, confirmations. */
public final class Orders {
    private Orders() {
    }

    /** A new order of the user for the service, moved on to the status by the app's and the provider's steps. */
    public static int order(Server server, int srvId, String status) {
        Application app = RuntimeEnvironment.getApplication();
        Http http = new Http();
        // Read once, so a user must be logged in (Backend.login or store) before this is called.
        String user = MyApplication.UserId;
        int id = ((PayBean) Backend.call(l -> http.creatOrder(app, user, String.valueOf(srvId), l))).getOrderId();
        String order = String.valueOf(id);
        // The same return call as for a refund, but made before payment and with an empty reason.
        if (status.equals("CANCEL")) Backend.call(l -> http.setOrderReturn(app, user, order, "", l));
        if (status.equals("NOT_PAY") || status.equals("CANCEL")) return id;
        server.confirmPaid(id);
        if (status.startsWith("REFUND")) {
            Backend.call(l -> http.setOrderReturn(app, user, order, "不想要了", l));
            if (status.equals("REFUND_SUCCESS")) server.refundPaid(id);
        } else if (!status.equals("PAYMENT_SUCCESS")) {
            Backend.call(l -> http.setstartService(app, order, l));
            if (status.equals("ARRIVE")) return id;
            server.finishService(id);
            // The numbers are passed to addOrderComment as they stand, with srvId as the service.
            if (status.equals("COMMENT")) Backend.call(l -> http.addOrderComment(app, user, id, 0, srvId, "洗得干净", 4, 5, 3, l));
        }
        return id;
    }

    /** The order's details screen, as the order list opens it for its first row. */
    public static Intent detailsOf(int orderId) {
        // Position 0 and isOrderList true are the extras the list gives its first row.
        return new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailsActivity.class)
                .putExtra("orderId", orderId).putExtra("position", 0).putExtra("isOrderList", true);
    }

    /** The merchant's wash services, opened from its details screen's wash icon. */
    public static PoiWashActivity washServices(int merId) {
        Application app = RuntimeEnvironment.getApplication();
        PoiDetailsActivity details = Backend.open(new Intent(app, PoiDetailsActivity.class).putExtra(PoiDetailsActivity.MERID, merId));
        Home.shown(details);
        // The details reply must have arrived (Home.shown) before the wash icon is tapped.
        details.findViewById(R.id.icv_car_wash).performClick();
        PoiWashActivity wash = Backend.next(PoiWashActivity.class);
        ListView rows = (ListView) wash.findViewById(R.id.wash_service_lv);
        // Waits until the list has laid out more than one child before the screen is handed back.
        Backend.waitUntil(() -> rows.getChildCount() > 1);
        return wash;
    }

    /** The order list's list view (it has one header row of its own). */
    public static ListView orderList(Activity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.allorder)).getRefreshableView();
    }

    /** The visible row of the order at that position, once the list shows it. */
    public static View row(Activity list, int position) {
        ListView lv = orderList(list);
        Backend.waitUntil(() -> lv.getChildCount() > position + 1);
        // Index 0 of the ListView is the list's own header, so position p is list child p + 1,
        // less the first visible position: for example position 2 with nothing scrolled is child
        // 3.
        return lv.getChildAt(position + 1 - lv.getFirstVisiblePosition());
    }

    /**
     * The dialog pressed last, static and shared by all calls, so the next confirm ignores it even
     * if it is still the latest.
     */
    private static Dialog confirmed;

    /** Waits for a new confirmation dialog, presses its positive button and gives its message. */
    public static String confirm() {
        // Waits for an AlertDialog that is showing and is not the one pressed last; a non-alert
        // dialog on top makes this wait.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog() != confirmed);
        Dialog latest = confirmed = ShadowDialog.getLatestDialog();
        // String.valueOf turns a missing message into "null".
        String message = String.valueOf(shadowOf((AlertDialog) latest).getMessage());
        ((AlertDialog) latest).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return message;
    }
}
