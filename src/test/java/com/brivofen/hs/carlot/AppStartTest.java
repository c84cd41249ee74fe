package com.brivofen.hs.carlot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.brivofen.hs.carlot.main.MyApplication;

import org.junit.Before;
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

    @Before
    public void placeTheDevice() {
        System.setProperty("carlot.location.lat", "39.915");
        System.setProperty("carlot.location.lng", "116.404");
        System.setProperty("carlot.location.city", "北京市");
    }

    private static Intent next(Activity from) {
        Backend.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void firstRunGoesThroughTheGuideAndTheNextStartStraightToMainWithTheStoredUser() throws Exception {
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("userid", "7").commit();
        Intent toGuide = next(Robolectric.buildActivity(WelComeActivity.class).setup().get());
        assertEquals(GuildeActivity.class.getName(), toGuide.getComponent().getClassName());
        Activity guide = open(toGuide);
        guide.findViewById(R.id.btn_guilde_enter).performClick();
        assertEquals(MainActivity.class.getName(), next(guide).getComponent().getClassName());
        assertEquals("7", MyApplication.UserId);

        MyApplication.UserId = "";
        Intent toMain = next(Robolectric.buildActivity(WelComeActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("7", MyApplication.UserId);
    }

    @Test
    public void mainScreenCarriesFourTabsWithTitlesAndIconsAndATapShowsEach() throws Exception {
        app.getSharedPreferences("guilde", Context.MODE_PRIVATE).edit().putString("guilde_state", "1").commit();
        Activity main = open(next(Robolectric.buildActivity(WelComeActivity.class).setup().get()));
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        android.view.ViewGroup tabs = (android.view.ViewGroup) main.findViewById(R.id.indicator);
        String[] titles = {"首页", "商家", "车窝", "我的"};
        assertEquals(titles.length, tabs.getChildCount());
        for (int i = titles.length - 1; i >= 0; i--) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(titles[i], tab.getText().toString());
            assertNotNull(tab.getCompoundDrawables()[1]);
            tab.performClick();
            Backend.waitUntil(() -> true);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tab.isSelected());
        }
    }
}
