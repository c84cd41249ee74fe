package com.brivofen.hs.carlot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.hs.carlot.fragment.MyOrderDetailsActivity;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.poi.activity.PoiDetailsActivity;
import com.brivofen.hs.carlot.poi.activity.PoiWashActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hs.data.LoginBean;
import com.hs.data.PayBean;
import com.hs.http.Http;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import server.Server;

/**
 * Test rule for the order screens: a logged-in user's orders on the backend stand-in, screens
 * opened from the Intents the app starts, and every screen destroyed afterwards (they stay
 * registered on the shared EventBus otherwise).
 */
public class Orders extends ExternalResource {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Http http = new Http();

    @Override
    protected void after() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        MyApplication.UserId = "";  // the app's statics, as a fresh start has them
        MyOrderDetailsActivity.intance = null;
    }

    /** Logs a user in through the server's SMS login and keeps the id where the app reads it. */
    public String login(Server server) {
        String phone = "13912345678";
        call(l -> http.setSystemSms(app, phone, l));
        LoginBean user = (LoginBean) call(l -> http.login(app, phone, server.lastSms(phone).code, server.lastSms(phone).msgId, "", "", "Android", l));
        MyApplication.UserId = String.valueOf(user.getUserId());
        return MyApplication.UserId;
    }

    /** A new order of the user for the service, moved on to the status by the app's and the provider's steps. */
    public int order(Server server, int srvId, String status) {
        String user = MyApplication.UserId;
        int id = ((PayBean) call(l -> http.creatOrder(app, user, String.valueOf(srvId), l))).getOrderId();
        String order = String.valueOf(id);
        if (status.equals("CANCEL")) call(l -> http.setOrderReturn(app, user, order, "", l));
        if (status.equals("NOT_PAY") || status.equals("CANCEL")) return id;
        server.confirmPaid(id);
        if (status.startsWith("REFUND")) {
            call(l -> http.setOrderReturn(app, user, order, "不想要了", l));
            if (status.equals("REFUND_SUCCESS")) server.refundPaid(id);
        } else if (!status.equals("PAYMENT_SUCCESS")) {
            call(l -> http.setstartService(app, order, l));
            if (status.equals("ARRIVE")) return id;
            server.finishService(id);
            if (status.equals("COMMENT")) call(l -> http.addOrderComment(app, user, id, 0, srvId, "洗得干净", 4, 5, 3, l));
        }
        return id;
    }

    private static Object call(Consumer<Recorder> request) {
        Recorder r = new Recorder();
        request.accept(r);
        if (!"success".equals(r.await().kind)) throw new AssertionError(r.kind + ": " + r.value);
        return r.value;
    }

    /** The next screen the app started (null if none). */
    public static Intent next() {
        ShadowLooper.idleMainLooper();
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the screen the Intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
            opened.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start a screen and gives its Intent. */
    public static Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        Backend.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the next screen the app starts. */
    public <T extends Activity> T openNext() {
        return open(started());
    }

    /** The order's details screen, as the order list opens it for its first row. */
    public static Intent detailsOf(int orderId) {
        return new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailsActivity.class)
                .putExtra("orderId", orderId).putExtra("position", 0).putExtra("isOrderList", true);
    }

    /** The merchant's wash services, opened from its details screen's wash icon. */
    public PoiWashActivity washServices(int merId) {
        PoiDetailsActivity details = open(new Intent(app, PoiDetailsActivity.class).putExtra(PoiDetailsActivity.MERID, merId));
        settle(details);
        details.findViewById(R.id.icv_car_wash).performClick();
        PoiWashActivity wash = openNext();
        ListView rows = (ListView) wash.findViewById(R.id.wash_service_lv);
        Backend.waitUntil(() -> rows.getChildCount() > 1);
        return wash;
    }

    /** The main screen on its "my" tab (MoreFragment), with a location fix for the app. */
    public MainActivity myTab() {
        System.setProperty("carlot.location.lat", "39.915");
        System.setProperty("carlot.location.lng", "116.404");
        System.setProperty("carlot.location.city", "北京市");
        MainActivity main = open(new Intent(app, MainActivity.class));
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.indicator);
        ViewGroup row = tabs.getChildCount() == 1 ? (ViewGroup) tabs.getChildAt(0) : tabs;
        row.getChildAt(3).performClick();
        while (next() != null) { }
        return main;
    }

    /** Waits until the screen's progress dialog has closed (its requests are answered). */
    public static void settle(Activity screen) {
        Backend.waitUntil(() -> !((SimpleTitleActivity) screen).dialog.isShowing());
    }

    /** The order list's rows (the list has one header row of its own). */
    public static ListView rows(Activity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.allorder)).getRefreshableView();
    }

    /** The visible row of the order at that position, once the list shows it. */
    public static View row(Activity list, int position) {
        ListView lv = rows(list);
        Backend.waitUntil(() -> lv.getChildCount() > position + 1);
        return lv.getChildAt(position + 1 - lv.getFirstVisiblePosition());
    }

    /** The texts a user sees in the view, joined by " | ". */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    public static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    private static Dialog confirmed;

    /** Waits for a new confirmation dialog, presses its positive button and gives its message. */
    public static String confirm() {
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog() != confirmed);
        Dialog latest = confirmed = ShadowDialog.getLatestDialog();
        String message = String.valueOf(shadowOf((AlertDialog) latest).getMessage());
        ((AlertDialog) latest).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return message;
    }
}
