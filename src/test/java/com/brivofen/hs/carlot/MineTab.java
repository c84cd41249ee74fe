package com.brivofen.hs.carlot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.hs.carlot.main.MyApplication;
import com.hs.data.LoginBean;
import com.hs.http.Http;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import server.Data;
import server.Server;

/** Helpers for the screens reached from the main tabs: a logged-in user, the main screen, the screens a click starts. */
public class MineTab {

    /** Logs phone in by SMS through the server and keeps the id where the app keeps it (prefs userinfo/userid, MyApplication.UserId). */
    public static int login(Server server, String phone) {
        Context app = RuntimeEnvironment.getApplication();
        Http http = new Http();
        http.setSystemSms(app, phone, new Recorder());
        Backend.waitUntil(() -> server.lastSms(phone) != null);
        Data.Sms sms = server.lastSms(phone);
        Recorder in = new Recorder();
        http.login(app, phone, sms.code, sms.msgId, "", "", "Android", in);
        int id = ((LoginBean) in.await().value).getUserId();
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("userid", String.valueOf(id)).commit();
        MyApplication.UserId = String.valueOf(id);
        return id;
    }

    /** MainActivity started, its tab at index (0..3) tapped. */
    public static MainActivity mainOnTab(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(index).performClick();
        Backend.waitUntil(() -> true);
        return main;
    }

    /** The activity the last action on from started, built and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("an activity was started", intent != null);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    public static void back(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Lays the view out on a 480x800 screen so that lists make their rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** A list the server keeps from seed/system.json (provinces, carBrands, messages, articles...). */
    public static <T> T seed(Server server, String name) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(server.getData(), "system"), name);
    }

    /** The page at url as the server sends it. */
    public static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }
}
