/*
 * Drives the car list from the "my" tab against the test server. Two cars added through the app's
 * Http client show up as rows of brand and plate. A swipe-delete removes a car both from the
 * server and from the list, tapping a row opens the edit form carrying that car, and the header
 * action opens the form with no car. Deleting the last car brings up the empty view. assertRow and
 * deleteRow are shared with MyCarsActivityTest.
 */
package com.brivofen.hs.carlot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.MainActivity;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.view.swipemenulistview.SwipeMenuListView;
import com.hs.data.MyCarBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class MyCarListActivityTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void listsTheCarsSwipeDeletesTapEditsAddOpensAnEmptyForm() {
        int id = backend.login("13800000011");
        // Brand ids "1" and "6" are the ones the rows show as 奥迪 and 大众, and both cars exist
        // before the list opens, so its first load already holds them.
        MyCarsActivityTest.addCar(id, "1", "京A12345");
        MyCarsActivityTest.addCar(id, "6", "沪B54321");
        MainActivity main = Backend.myTab();
        main.findViewById(R.id.view_order_car).performClick();
        MyCarListActivity list = Backend.next(MyCarListActivity.class);
        SwipeMenuListView lv = (SwipeMenuListView) list.findViewById(R.id.lv_car_list);
        // The list fills asynchronously, so the count is awaited before layout creates the row
        // views that assertRow reads.
        Backend.waitUntil(() -> lv.getCount() == 2);
        Backend.layout(lv);
        assertRow(lv, 0, "奥迪", "京A12345");
        assertRow(lv, 1, "大众", "沪B54321");

        deleteRow(list, lv, 0);
        Backend.waitUntil(() -> lv.getCount() == 1);
        // After the delete only one car is left, so the map's first value is the survivor, and its
        // plate shows that the first row was the one removed.
        Data.Car kept = backend.server.getCars().values().iterator().next();
        assertEquals(1, backend.server.getCars().size());
        assertEquals("沪B54321", kept.carNumber);
        Backend.layout(lv);
        assertRow(lv, 0, "大众", "沪B54321");

        lv.performItemClick(lv.getChildAt(0), 0, 0);
        // getNextStartedActivity consumes the intent, so the add intent from the next click is
        // read on its own.
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(MyCarsActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the car as a MyCarBean whose id equals the server's id for that
        // car.
        assertEquals(kept.carId, ((MyCarBean) edit.getParcelableExtra(MyCarsActivity.MYCARBEAN)).getCarId());
        list.findViewById(R.id.tv_car_right).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(MyCarsActivity.class.getName(), add.getComponent().getClassName());
        // With no bean extra the form opens empty, ready to add a new car.
        assertNull(add.getParcelableExtra(MyCarsActivity.MYCARBEAN));

        deleteRow(list, lv, 0);
        Backend.waitUntil(() -> lv.getCount() == 0);
        assertTrue(backend.server.getCars().isEmpty());
        // Removing the last car empties both the server and the list, and the empty view with the
        // empty-car string becomes visible.
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_car_rela).getVisibility());
        assertEquals(list.getString(R.string.str_car_empty), ((TextView) list.findViewById(R.id.empty_car_tv)).getText().toString());
    }

    /** The row's brand and plate as the list shows them. */
    static void assertRow(SwipeMenuListView lv, int row, String brand, String plate) {
        // row is a child index, so it matches an adapter position only while the list is laid out
        // and scrolled to the top.
        View view = lv.getChildAt(row);
        assertEquals(brand, ((TextView) view.findViewById(R.id.item_mycar_name)).getText().toString());
        assertEquals(plate, ((TextView) view.findViewById(R.id.item_mycar_number)).getText().toString());
    }

    /** Swipes the row open and taps its delete item. */
    static void deleteRow(MyCarListActivity list, SwipeMenuListView lv, int row) {
        lv.smoothOpenMenu(row);
        // Child 1 of the row view is taken to be the swipe menu, and its first child is the delete
        // item.
        ViewGroup menu = (ViewGroup) ((ViewGroup) lv.getChildAt(row)).getChildAt(1);
        // The open animation runs over time, so the wait lasts until the row has scrolled by
        // exactly the menu's width; the positive-width check rules out the unmeasured state where
        // both values are 0.
        Backend.waitUntil(() -> lv.getChildAt(row).getScrollX() == menu.getWidth() && menu.getWidth() > 0);
        menu.getChildAt(0).performClick();
    }
}
