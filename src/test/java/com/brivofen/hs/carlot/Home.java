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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Test helpers for the home tab, merchant and city jobs. */
public final class Home {

    /** A fresh app state: an empty EventBus (its default outlives each test), nobody logged in, a place (or none). */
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
        String[] keys = {"carlot.location.lat", "carlot.location.lng", "carlot.location.city"};
        String[] values = {lat, lng, city};
        for (int i = 0; i < 3; i++) {
            if (values[i] == null) System.clearProperty(keys[i]);
            else System.setProperty(keys[i], values[i]);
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

    /** Builds the activity that the start method asks for (called with a context that only keeps the intent). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(java.util.function.Consumer<Context> start) {
        Intent[] asked = new Intent[1];
        start.accept(new android.content.ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                asked[0] = intent;
            }
        });
        try {
            Class<? extends Activity> type = Class.forName(asked[0].getComponent().getClassName()).asSubclass(Activity.class);
            return (T) Robolectric.buildActivity(type, asked[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start one of that class, and builds it with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        Backend.waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + started[0].getComponent());
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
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

    /** The texts shown under the view, joined by " | ". */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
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
}
