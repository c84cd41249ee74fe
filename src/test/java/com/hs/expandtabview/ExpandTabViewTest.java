/*
 * Tests that picking a row in a ViewRight panel hosted in an ExpandTabView passes that row's value
 * and text to the select listener. It also checks that the listener, written here the way a screen
 * would wire the two views, closes the panel and renames the tab.
 */
package com.hs.expandtabview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.data.OrderBean;
import com.hs.expandtabview.view.ExpandTabView;
import com.hs.expandtabview.view.ViewRight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpandTabViewTest {
    @Test
    public void rowPickedInAPanelReachesItsListenerAndTheTabTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ExpandTabView tabs = new ExpandTabView(activity);
        activity.setContentView(tabs);
        ViewRight panel = new ViewRight(activity);
        List<OrderBean> rules = new ArrayList<>();
        // The panel receives only the rule names, in this order.
        for (String name : new String[]{"距离最近", "评分最高", "默认排序"}) {
            OrderBean rule = new OrderBean();
            rule.setOrdruleName(name);
            rules.add(rule);
        }
        panel.setDataOrder(activity, rules);
        // The anonymous listener writes its arguments into this array, because it cannot assign to
        // local variables.
        final String[] picked = new String[2];
        panel.setOnSelectListener(new ViewRight.OnSelectListener() {
            @Override
            public void getValue(String value, String showText) {
                picked[0] = value;
                picked[1] = showText;
                // The panel closes first, and then tab 0's title becomes the picked row's text.
                tabs.onPressBack();
                tabs.setTitle(showText, 0);
            }
        });
        // There is one tab, with its starting title and its panel.
        tabs.setValue(new ArrayList<>(Arrays.asList("智能排序")), new ArrayList<View>(Arrays.asList(panel)));

        tabs.getChildAt(0).performClick();
        // The panel opens only after the main looper runs the work that the tab click posted.
        ShadowLooper.idleMainLooper();
        assertTrue(panel.isShown());
        ListView list = (ListView) panel.findViewById(R.id.listView);
        // The ListView has no child rows until it is measured and laid out; 480 by 800 pixels
        // leaves room for all three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        list.getChildAt(1).performClick();

        // The value is the row's 1-based position as a string: child 1, the second row, gives "2".
        assertEquals("2", picked[0]);
        assertEquals("评分最高", picked[1]);
        assertEquals("评分最高", ((TextView) tabs.getChildAt(0)).getText().toString());
        // With no panel open, onPressBack returns false, which shows that the listener closed the
        // panel.
        assertFalse(tabs.onPressBack());
    }
}
