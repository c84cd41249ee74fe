/*
 * Drives the splash through its two paths. On the first run it opens the guide, and the guide's
 * enter button opens MainActivity. On a later run it opens MainActivity directly. Both paths load
 * the user id from prefs userinfo/userid into MyApplication.UserId. A second test opens the main
 * screen and taps each of its four tabs, checking the tab's title, its top icon, the page the
 * ViewPager shows and the tab's selected state. Screens are opened from the Intents the app
 * starts, through Backend.started and Backend.open.
 */
package com.brivofen.hs.carlot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.brivofen.hs.carlot.main.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule public Backend backend = new Backend();
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunGoesThroughTheGuideAndTheNextStartStraightToMainWithTheStoredUser() {
        // No guilde_state is written here, so the splash takes the first-run path to the guide.
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("userid", "7").commit();
        Robolectric.buildActivity(WelComeActivity.class).setup();
        Intent toGuide = Backend.started();
        assertEquals(GuildeActivity.class.getName(), toGuide.getComponent().getClassName());
        Activity guide = Backend.open(toGuide);
        guide.findViewById(R.id.btn_guilde_enter).performClick();
        assertEquals(MainActivity.class.getName(), Backend.started().getComponent().getClassName());
        // The id comes from the prefs written above and is loaded at the point the guide hands
        // over to MainActivity.
        assertEquals("7", MyApplication.UserId);

        // Emptied as a new process would have it; the second start goes straight to MainActivity,
        // so passing the guide must have left it recorded.
        MyApplication.UserId = "";
        Robolectric.buildActivity(WelComeActivity.class).setup();
        Intent toMain = Backend.started();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("7", MyApplication.UserId);
    }

    @Test
    public void mainScreenCarriesFourTabsWithTitlesAndIconsAndATapShowsEach() {
        app.getSharedPreferences("guilde", Context.MODE_PRIVATE).edit().putString("guilde_state", "1").commit();
        Robolectric.buildActivity(WelComeActivity.class).setup();
        Activity main = Backend.open(Backend.started());
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        android.view.ViewGroup tabs = (android.view.ViewGroup) main.findViewById(R.id.indicator);
        String[] titles = {"首页", "商家", "车窝", "我的"};
        assertEquals(titles.length, tabs.getChildCount());
        // Going from the last tab down to the first makes every tap change the page, because the
        // pager starts on 0; going upward, the first tap would pass without changing anything.
        for (int i = titles.length - 1; i >= 0; i--) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(titles[i], tab.getText().toString());
            // Index 1 of the compound drawables is the top one, so each tab must carry its icon
            // above the title.
            assertNotNull(tab.getCompoundDrawables()[1]);
            tab.performClick();
            Backend.waitUntil(() -> true);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tab.isSelected());
        }
    }
}
