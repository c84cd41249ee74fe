package com.brivofen.hs.carlot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.hs.carlot.main.MyApplication;
import com.hs.data.LoginBean;
import com.hs.http.Http;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Backend plus what the account tests share: the app's static login state reset, a place for the
 * location stand-in, users made through the app's own requests, and the screens started as the app
 * starts them (destroyed at the end, so their EventBus subscribers go).
 */
public class Account extends Backend {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Override
    protected void before() {
        super.before();
        MyApplication.UserId = "";
        MyApplication.setVersionInfo(null);
        System.setProperty("carlot.location.lat", "39.915");
        System.setProperty("carlot.location.lng", "116.404");
        System.setProperty("carlot.location.city", "北京市");
    }

    @Override
    protected void after() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
        for (String key : new String[]{"lat", "lng", "city"}) {
            System.clearProperty("carlot.location." + key);
        }
        super.after();
    }

    /** A user made the way the app makes one: a code sent (0), then login (1). */
    public int signUp(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        Recorder sms = new Recorder();
        new Http().setSystemSms(app, phone, sms);
        sms.await();
        Recorder login = new Recorder();
        new Http().login(app, phone, server.lastSms(phone).code, (String) sms.value, "", "", "Android", login);
        return ((LoginBean) login.await().value).getUserId();
    }

    /** What a past login left behind and the splash loads: userinfo/userid, and MyApplication.UserId. */
    public static void stored(int userId) {
        prefs().edit().putString("userid", String.valueOf(userId)).commit();
        MyApplication.UserId = String.valueOf(userId);
    }

    public static String storedId() {
        return prefs().getString("userid", "");
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** The main screen as the splash opens it, once its start requests (43, and 19 when logged in) are answered. */
    public MainActivity startMain() {
        return ready(start(MainActivity.class, null));
    }

    /** The main screen on its "my" tab, logged in as a new user of that phone, or logged out (null). */
    public MainActivity myTab(String phone) {
        if (phone != null) {
            stored(signUp(phone));
        }
        MainActivity main = startMain();
        tab(main, 3);
        return main;
    }

    /** Waits for the main screen's start requests. */
    public static MainActivity ready(MainActivity main) {
        waitUntil(() -> MyApplication.getVersionInfo() != null
                && (MyApplication.UserId.isEmpty() || MyApplication.userInfo.getUserId() != 0 || main.isFinishing()));
        return main;
    }

    /** The next screen the activity started, which must be of that type, started as Android would. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the view shows a picture of that width loaded by Picasso (its dispatcher hands
     * results over after a delay on the fake clock, so the clock is moved on while waiting).
     */
    public static void picture(ImageView view, int width) {
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width;
        });
    }

    /** Taps the main screen's tab (0..3). */
    public static void tab(MainActivity main, int index) {
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.indicator);
        ViewGroup row = tabs.getChildCount() == 1 ? (ViewGroup) tabs.getChildAt(0) : tabs;
        row.getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }
}
