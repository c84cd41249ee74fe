/*
 * Drives the app end to end for viewing rather than asserting. main runs the nested Robolectric
 * class through JUnitCore, which starts the local server, points the app at it, fills the location
 * properties, launches the welcome screen and follows each activity the app starts. Every screen
 * reached goes to show, which prints its texts and saves a numbered PNG, and on the main screen
 * each tab is tapped and captured in turn. nextStarted and settle pump the main looper while real
 * time passes, so answers from the server get delivered.
 */
package com.brivofen.hs.carlot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brivofen.hs.carlot.main.SimpleTitleActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import server.Server;

/**
 * The README's start (not a test): stubs/server on 127.0.0.1, the app's addresses pointed at it, a
 * place for the location stand-in, then the app as Android would start it, under Robolectric. Each
 * screen the app opens is followed, printed and saved as a PNG under target/screens/.
 */
public class Start {

    /**
     * The exit status is 0 only when the run had no failures, and each failure's stack trace is
     * printed first.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes root.draw produce real pixels, and the w480dp-h800dp qualifiers
     * match the 480 by 800 bitmap that show draws into.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w480dp-h800dp")
    public static class Run {
        @Test
        public void start() throws Exception {
            // The port comes from the server.port system property and is 8090 when that property
            // is unset.
            Server server = Server.start(Integer.getInteger("server.port", 8090));
            Backend.pointAppAt(server.baseUrl());
            System.out.println("backend: " + server.baseUrl());
            // Each location property keeps a value given on the command line and otherwise takes
            // the default written here.
            System.setProperty("carlot.location.lat", System.getProperty("carlot.location.lat", "39.915"));
            System.setProperty("carlot.location.lng", System.getProperty("carlot.location.lng", "116.404"));
            System.setProperty("carlot.location.city", System.getProperty("carlot.location.city", "北京市"));

            Activity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
            show(activity);
            // At most two hops are followed from the welcome screen. On the guide screen its enter
            // button is tapped first so that it starts the next activity, and the loop stops early
            // when nothing is started within five seconds.
            for (int step = 0; step < 2; step++) {
                if (activity instanceof GuildeActivity) {
                    activity.findViewById(R.id.btn_guilde_enter).performClick();
                }
                Intent next = nextStarted(activity, 5000);
                if (next == null) break;
                // The started intent is replayed by building the activity class it names with that
                // same intent, so its extras reach the new screen.
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                settle(1500);
                show(activity);
            }
            if (activity instanceof MainActivity) {
                MainActivity main = (MainActivity) activity;
                ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
                // Tabs are taken in index order, and each tap gets 1.5 s of settling before the
                // pager is brought to rest and captured.
                for (int i = 0; i < Backend.tabs(main).getChildCount(); i++) {
                    Backend.tab(main, i);
                    settle(1500);
                    // the pager scrolls only as it is drawn: let it reach the tapped page first
                    while (pager.getScrollX() != pager.getCurrentItem() * pager.getWidth()) {
                        pager.computeScroll();
                        settle(50);
                    }
                    System.out.println("-- tab " + (i + 1));
                    show(activity);
                }
            }
            server.stop();
        }

        /**
         * Polls every 50 ms until the deadline. Each pass runs the main looper's pending tasks,
         * then asks the shadow for the next started intent, which the shadow hands out only once.
         * Returns null on timeout.
         */
        private static Intent nextStarted(Activity from, long ms) throws InterruptedException {
            long end = System.currentTimeMillis() + ms;
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Intent next = shadowOf(from).getNextStartedActivity();
                if (next != null) return next;
                Thread.sleep(50);
            }
            return null;
        }

        /** Lets ms pass, on the wall clock and on the main looper's (Picasso hands its pictures over late). */
        private static void settle(long ms) throws InterruptedException {
            // Each 50 ms of sleep is matched by advancing the looper clock 50 ms, so settle(1500)
            // also runs tasks posted up to about 1.5 s ahead.
            long end = System.currentTimeMillis() + ms;
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
        }

        /**
         * Counts saved screenshots across the run. It is pre-incremented, so files are numbered
         * from 1 in the order the screens were shown, for example 1-WelComeActivity.png.
         */
        private static int shots;

        private static void show(Activity activity) throws Exception {
            // Only screens extending SimpleTitleActivity are read for tv_title; any other screen
            // prints an empty title.
            String title = activity instanceof SimpleTitleActivity
                    ? String.valueOf(((TextView) activity.findViewById(R.id.tv_title)).getText()) : "";
            System.out.println("== " + activity.getClass().getSimpleName() + " [" + title + "]");
            View root = activity.getWindow().getDecorView();
            System.out.println(Backend.texts(root));
            // The decor view is passed through Backend.layout before it is drawn into the 480 by
            // 800 ARGB bitmap.
            Backend.layout(root);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            // mkdirs does no harm when the directory already exists, and its result is not
            // checked.
            dir.mkdirs();
            File png = new File(dir, (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + png);
        }
    }
}
