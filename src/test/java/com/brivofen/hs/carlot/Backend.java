/*
 * A JUnit rule that gives each test its own server and resets the app's statics around it.
 * before() starts the server, points the Http URL statics at it, resets the statics and sets the
 * location system properties; after() undoes this and stops the server last. The helpers work on
 * top of this state. login and call send real requests through Http with a Recorder and block in
 * waitUntil, which drives Robolectric's main looper. Screen helpers read the shadow application's
 * queue of started Intents and build those activities. Text helpers walk view trees into " |
 * "-joined strings that tests compare.
 */
package com.brivofen.hs.carlot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.hs.carlot.fragment.MyOrderDetailsActivity;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hs.data.LoginBean;
import com.hs.http.Http;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import server.Data;
import server.Server;

/**
 * Test rule: a fresh stubs/server on a free port, with the app's addresses pointed at it, and the
 * app's static state as a new process has it before and after each test (nobody logged in, no
 * version info, an empty EventBus), with the location stand-in in Beijing. Also the helpers the
 * tests share: users, screens started as the app starts them, and what the screens show.
 */
public class Backend extends ExternalResource {
    /**
     * Set in before() and stopped in after(), so it can be used only while a test runs.
     */
    public Server server;

    @Override
    protected void before() {
        // baseUrl() is read only after start, so the app is pointed at whatever port the server
        // ended up on.
        server = Server.start(0);
        pointAppAt(server.baseUrl());
        // Also run before each test, so statics changed outside this rule do not leak in.
        freshAppState();
        place("39.915", "116.404", "北京市");
    }

    @Override
    protected void after() {
        freshAppState();
        // Clearing the properties leaves no location for code that runs later in the same JVM.
        place(null, null, null);
        server.stop();
    }

    /**
     * The app's statics, which outlive each test otherwise: nobody logged in, no version info, no
     * order details screen, and a new EventBus (the screens of earlier tests stay registered on the old one).
     */
    private static void freshAppState() {
        MyApplication.UserId = "";
        MyApplication.setVersionInfo(null);
        MyOrderDetailsActivity.intance = null;
        // EventBus.getDefault() builds a new default instance when this field is null, so
        // subscribers from earlier tests stop getting events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** The setting the app reads its addresses from (HttpAddress's statics). */
    public static void pointAppAt(String base) {
        Http.URL_HTTP = base + "app/";
        Http.URL_H5 = base + "app/html/";
        Http.URL_WEBSITE = base;
        Http.URL_H5_PROMPT = base + "business/prompt.html";
    }

    /** Points the app at a closed port, so that its requests fail as with no network. */
    public static void offline() {
        pointAppAt("http://127.0.0.1:1/");
    }

    /** Points the app at this test's server again. */
    public void online() {
        pointAppAt(server.baseUrl());
    }

    /** A pull from the list's end that fails as with no network; the app is online again after it. */
    public void failedPullFromEnd(PullToRefreshBase<?> pull) {
        // If the wait below times out, the AssertionError skips online(), and the app stays
        // offline until the next test's before().
        offline();
        pull.pullFromEnd();
        waitUntil(() -> !pull.isRefreshing());
        online();
    }

    /** Moves the location stand-in; null lat gives no fix. */
    public static void place(String lat, String lng, String city) {
        String[] keys = {"lat", "lng", "city"}, values = {lat, lng, city};
        for (int i = 0; i < 3; i++) {
            // Each of the three is set or cleared on its own, and the prefix "carlot.location." is
            // added to each key.
            if (values[i] == null) System.clearProperty("carlot.location." + keys[i]);
            else System.setProperty("carlot.location." + keys[i], values[i]);
        }
    }

    // ---------------------------------------------------------------- the server and its users

    /** Logs the phone in by the SMS code the server sends, keeps the id where the app keeps it, and gives the id. */
    public int login(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        Http http = new Http();
        // The SMS has to be requested first so that the server has a code and message id to hand
        // back through lastSms.
        call(listener -> http.setSystemSms(app, phone, listener));
        Data.Sms sms = server.lastSms(phone);
        // The empty strings and "Android" are passed to login as they stand; the answer is cast to
        // LoginBean.
        LoginBean user = (LoginBean) call(listener -> http.login(app, phone, sms.code, sms.msgId, "", "", "Android", listener));
        store(user.getUserId());
        return user.getUserId();
    }

    /** What a past login left behind and the splash loads: prefs userinfo/userid, and MyApplication.UserId. */
    public static void store(int userId) {
        prefs().edit().putString("userid", String.valueOf(userId)).commit();
        // Kept as a string in both places: for example 42 becomes "42".
        MyApplication.UserId = String.valueOf(userId);
    }

    /** The user id kept in prefs userinfo/userid ("" if none). */
    public static String storedId() {
        return prefs().getString("userid", "");
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    /** Sends the request through the listener it is given and gives the answer, which must be a success. */
    public static Object call(Consumer<Recorder> request) {
        Recorder answer = new Recorder();
        request.accept(answer);
        // await() blocks for up to 10 s; any kind other than "success" fails with the kind and the
        // value, for example "failure: " followed by the server's text.
        if (!"success".equals(answer.await().kind)) throw new AssertionError(answer.kind + ": " + answer.value);
        return answer.value;
    }

    /** A list the server keeps from seed/system.json (provinces, carBrands, messages, articles...). */
    public <T> T seed(String name) {
        // Reads the field "system" of getData(), then its field called name; the cast to T is
        // unchecked, so a wrong type only fails where the caller uses the value.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(server.getData(), "system"), name);
    }

    /** The page at url as the server sends it. */
    public static String page(String url) throws Exception {
        // try-with-resources closes the stream even when reading fails, and the body is decoded as
        // UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ---------------------------------------------------------------- waiting

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void waitUntil(Callable<Boolean> condition) {
        // The 10 s deadline is measured on the wall clock, not on Robolectric's fake clock.
        long end = System.currentTimeMillis() + 10000;
        try {
            // The condition is checked before each round, so one that already holds returns
            // without running the looper; each round runs what is posted to the main looper, then
            // sleeps 10 ms so background threads can get on.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // fail() throws an AssertionError, which is an Error and passes this catch unchanged;
            // only exceptions from the condition, InterruptedException included, are wrapped here.
            throw new AssertionError(e);
        }
    }

    /** Waits until the screen's progress dialog has closed (its requests are answered). */
    public static void settle(SimpleTitleActivity screen) {
        waitUntil(() -> !screen.dialog.isShowing());
    }

    /**
     * Waits until the view shows a picture of that width loaded by Picasso (its dispatcher hands
     * results over after a delay on the fake clock, so the clock is moved on while waiting).
     */
    public static void picture(ImageView view, int width) {
        waitUntil(() -> {
            // Each check moves the fake clock on by 100 ms, so the delayed hand-over runs after a
            // few rounds.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width;
        });
    }

    // ---------------------------------------------------------------- screens

    /** Waits for the app to start a screen, and gives its Intent. */
    public static Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        // peek leaves the Intent queued and get removes it, so the next call waits for the next
        // start.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Creates, starts and resumes the screen the Intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The cast to T is unchecked; a caller expecting another type fails with a
            // ClassCastException where the result is assigned.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, resume and makes the activity visible, with the Intent
            // as its getIntent().
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start a screen, which must be of that type, and opens it. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    public static void back(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        // finished.getIntent() must be the Intent the caller started for a result, because the
        // shadow finds the request code by that Intent.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The main screen as the splash opens it, once its start requests (43, and 19 when logged in) are answered. */
    public static MainActivity startMain() {
        return ready(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** Waits for the main screen's start requests. */
    public static MainActivity ready(MainActivity main) {
        // Done once the manager exists and one of these holds: nobody is logged in, the user's
        // info has loaded (id not 0), or the screen is finishing, as it does for an id the server
        // rejects. Without the last case that test would time out.
        waitUntil(() -> main.manager != null
                && (MyApplication.UserId.isEmpty() || MyApplication.userInfo.getUserId() != 0 || main.isFinishing()));
        return main;
    }

    /** The main screen's tabs: 0 home, 1 merchants, 2 life, 3 my. */
    public static ViewGroup tabs(MainActivity main) {
        ViewGroup indicator = (ViewGroup) main.findViewById(R.id.indicator);
        // A single child is taken to be a wrapper that holds the tabs; four children are the tabs
        // themselves.
        return indicator.getChildCount() == 1 ? (ViewGroup) indicator.getChildAt(0) : indicator;
    }

    /** A tap on the main screen's tab. */
    public static void tab(MainActivity main, int index) {
        tabs(main).getChildAt(index).performClick();
        // Runs the work the tap posted, so the page switch has happened when this returns.
        ShadowLooper.idleMainLooper();
    }

    /** The main screen on its "my" tab (MoreFragment), for whoever is logged in. */
    public static MainActivity myTab() {
        MainActivity main = startMain();
        tab(main, 3);
        return main;
    }

    // ---------------------------------------------------------------- what the screens show

    /** A tap on the screen's view, and what it posted run. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts a user sees in the view, each after " | ". */
    public static String texts(View view) {
        // INVISIBLE and GONE views give "" for themselves and for everything under them.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder texts = new StringBuilder();
        // EditTexts and Buttons are TextViews too, so their text counts; empty ones add nothing.
        if (view instanceof TextView && ((TextView) view).length() > 0) texts.append(" | ").append(((TextView) view).getText());
        // The instanceof in the loop condition makes plain views skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    public static String texts(Activity screen) {
        // The decor view covers the whole window, title bar included.
        return texts(screen.getWindow().getDecorView());
    }

    /** The rows the adapter view's adapter gives, one line each. */
    public static String rows(AdapterView<?> list) {
        StringBuilder rows = new StringBuilder();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build every row anew, whether the list shows it
            // or not; each row gives one line such as " | 蓝鲸快洗 | 4分\n".
            rows.append(texts(adapter.getView(i, null, list))).append('\n');
        }
        return rows.toString();
    }

    /** Lays the view out on a 480x800 screen so that lists make their rows. */
    public static void layout(View view) {
        // Both specs are EXACTLY, so the view takes 480x800 whatever its layout parameters say.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
