package com.brivofen.hs.carlot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivofen.hs.carlot.main.MyApplication;
import com.hs.data.CityBean;
import com.hs.data.ClassIfyBean;
import com.hs.data.OrderBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Test helpers for the home tab, merchant and city jobs. As a rule it leaves no place, user or
 * EventBus state (whose default outlives each test) to the tests after it.
 */
public final class Home extends ExternalResource {

    @Override
    protected void after() {
        fresh(null, null, null);
    }

    /** A fresh app state: an empty EventBus, nobody logged in, a place (or none). */
    public static MyApplication fresh(String lat, String lng, String city) {
        try {
            Field f = EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        MyApplication.UserId = "";
        place(lat, lng, city);
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** Registers the phone on the server by SMS code and keeps the user id, as the login screen does. */
    public static int login(server.Server server, String phone) {
        com.hs.http.Http http = new com.hs.http.Http();
        Context app = RuntimeEnvironment.getApplication();
        http.setSystemSms(app, phone, new Recorder());
        Backend.waitUntil(() -> server.lastSms(phone) != null);
        Recorder r = new Recorder();
        http.login(app, phone, server.lastSms(phone).code, server.lastSms(phone).msgId, "", "", "", r);
        int id = ((com.hs.data.LoginBean) r.await().value).getUserId();
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("userid", String.valueOf(id)).commit();
        MyApplication.UserId = String.valueOf(id);
        return id;
    }

    /** Moves the location stand-in; null lat gives no fix. */
    public static void place(String lat, String lng, String city) {
        String[] keys = {"lat", "lng", "city"}, values = {lat, lng, city};
        for (int i = 0; i < 3; i++) {
            if (values[i] == null) System.clearProperty("carlot.location." + keys[i]);
            else System.setProperty("carlot.location." + keys[i], values[i]);
        }
    }

    /** As on a later launch: the splash caches cities, order rules and categories, then opens the main screen. */
    public static MainActivity startMain() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("guilde", Context.MODE_PRIVATE).edit().putString("guilde_state", "1").commit();
        Activity splash = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        Backend.waitUntil(() -> app.dbUtils.count(CityBean.class) > 0 && app.dbUtils.count(OrderBean.class) > 0
                && app.dbUtils.count(ClassIfyBean.class) > 0);
        return (MainActivity) next(splash, MainActivity.class);
    }

    /** A tap on the main screen's tab i (0 home, 1 merchants). */
    public static void tab(MainActivity main, int i) {
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.indicator);
        ViewGroup row = tabs.getChildCount() == 1 ? (ViewGroup) tabs.getChildAt(0) : tabs;
        row.getChildAt(i).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Builds the activity with the intent its start method makes (given a context that only keeps it). */
    public static <T extends Activity> T launch(Class<T> type, java.util.function.Consumer<Context> start) {
        Intent[] asked = new Intent[1];
        start.accept(new android.content.ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                asked[0] = intent;
            }
        });
        return Robolectric.buildActivity(type, asked[0]).setup().get();
    }

    /** What the activity started last: the screen's class name, and the merchant id if it has one. */
    public static String started(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return i.getComponent().getClassName().replaceAll(".*\\.", "") + (i.hasExtra("merId") ? " " + i.getIntExtra("merId", 0) : "");
    }

    /** The route screen's start and end, "lat,lng → lat,lng", from its intent. */
    public static String route(Intent i) {
        return i.getDoubleExtra("startLat", 0) + "," + i.getDoubleExtra("startLng", 0) + " → " + i.getDoubleExtra("endLat", 0) + ","
                + i.getDoubleExtra("endLng", 0);
    }

    /** Waits for the activity to start one of that class, and builds it with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        Backend.waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        org.junit.Assert.assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Opens the panel of the merchants tab's drop-down tab. */
    public static android.widget.ListView dropDown(com.hs.expandtabview.view.ExpandTabView tabs, int tab) {
        tabs.getChildAt(tab).performClick();
        ViewGroup content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return (android.widget.ListView) content.getChildAt(0).findViewById(R.id.listView);
    }

    /** The rows the adapter view's adapter gives, one line each. */
    public static String rows(android.widget.AdapterView<?> list) {
        StringBuilder sb = new StringBuilder();
        android.widget.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            sb.append(texts(adapter.getView(i, null, list))).append('\n');
        }
        return sb.toString();
    }

    /** The texts shown under the view, each after " | ". */
    public static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView && ((TextView) v).length() > 0 ? " | " + ((TextView) v).getText() : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }
}
