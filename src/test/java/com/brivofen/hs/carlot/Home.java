/*
 * Helpers for tests of the home and merchants tabs. startThroughSplash runs the splash with the
 * guide marked as seen and waits for its database caches before opening the MainActivity it
 * starts. launch catches the Intent a start method builds and opens the activity with it, without
 * going through the started-activity queue. startedScreen and route turn Intents into short
 * strings for assertions. dropDown opens a drop-down panel and gives its ListView.
 */
package com.brivofen.hs.carlot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.poi.activity.PoiDetailsActivity;
import com.hs.data.CityBean;
import com.hs.data.ClassIfyBean;
import com.hs.data.OrderBean;
import com.hs.expandtabview.view.ExpandTabView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/** Helpers for the home tab, merchant and city jobs. */
public final class Home {
    private Home() {
    }

    /** As on a later launch: the splash caches cities, order rules and categories, then opens the main screen. */
    public static MainActivity startThroughSplash() {
        MyApplication app = MyApplication.getInstance();
        // With the guide marked as seen, the splash starts MainActivity rather than the guide.
        app.getSharedPreferences("guilde", Context.MODE_PRIVATE).edit().putString("guilde_state", "1").commit();
        Robolectric.buildActivity(WelComeActivity.class).setup();
        // MainActivity is taken only after all three tables hold at least one row, so screens that
        // read them find the cache filled.
        Backend.waitUntil(() -> app.dbUtils.count(CityBean.class) > 0 && app.dbUtils.count(OrderBean.class) > 0
                && app.dbUtils.count(ClassIfyBean.class) > 0);
        return Backend.next(MainActivity.class);
    }

    /** Waits for the merchant details' reply (its progress dialog shows only after an AsyncTask), by the comment count it shows. */
    public static void shown(PoiDetailsActivity details) {
        // The comment count appears only once the reply has been applied, so it marks the end of
        // the load.
        Backend.waitUntil(() -> Backend.text(details, R.id.poi_tv_comment).contains("条评论"));
    }

    /** Builds the activity with the intent its start method makes (given a context that only keeps it). */
    public static <T extends Activity> T launch(Class<T> type, Consumer<Context> start) {
        // A one-slot array, because the anonymous class below cannot assign a local variable.
        Intent[] asked = new Intent[1];
        // The wrapper's startActivity only records the Intent; if start calls it twice the last
        // one wins, and if never, the activity is built with a null Intent.
        start.accept(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                asked[0] = intent;
            }
        });
        return Robolectric.buildActivity(type, asked[0]).setup().get();
    }

    /** What the app started next: the screen's class name, and the merchant id if it has one. */
    public static String startedScreen() {
        Intent i = Backend.started();
        // The regex strips the package, so PoiDetailsActivity with merId 5 gives
        // "PoiDetailsActivity 5".
        return i.getComponent().getClassName().replaceAll(".*\\.", "") + (i.hasExtra("merId") ? " " + i.getIntExtra("merId", 0) : "");
    }

    /** The route screen's start and end, "lat,lng → lat,lng", from its intent. */
    public static String route(Intent i) {
        // Missing extras read as 0.0: for example "39.9,116.4 → 0.0,0.0".
        return i.getDoubleExtra("startLat", 0) + "," + i.getDoubleExtra("startLng", 0) + " → " + i.getDoubleExtra("endLat", 0) + ","
                + i.getDoubleExtra("endLng", 0);
    }

    /** Opens the panel of the merchants tab's drop-down tab. */
    public static ListView dropDown(ExpandTabView tabs, int tab) {
        tabs.getChildAt(tab).performClick();
        // The tap opens a popup window; the list is looked up inside its content's first child.
        ViewGroup content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return (ListView) content.getChildAt(0).findViewById(R.id.listView);
    }
}
