/*
 * Checks the coupon screen with no Backend rule, so no login or server state is set up first.
 * Started from a plain activity, the screen shows three tabs whose labels carry counts in
 * full-width parentheses. Tapping a tab refills one shared list with that tab's coupons, each
 * drawn on a voucher background in the tab's colour. rows() turns each laid-out row into "title
 * resId", so every assertion checks a row's text and its background together.
 */
package com.brivofen.hs.carlot.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouPonActivityTest {

    @Test
    public void threeTabsWithTheirCountsEachShowingItsCoupons() {
        // A bare activity built and set up by Robolectric is only the context that the static
        // starter launches from.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CouPonActivity.startCouPonActivity(caller);
        CouPonActivity screen = Backend.next(CouPonActivity.class);
        // Each label is its resource string followed by the count in full-width parentheses: 4, 2
        // and 2 for the three tabs.
        assertEquals(screen.getString(R.string.str_coupon_user_before) + "（4）", Backend.text(screen, R.id.tv_coupon_user_before));
        assertEquals(screen.getString(R.string.str_coupon_user_after) + "（2）", Backend.text(screen, R.id.tv_coupon_user_after));
        assertEquals(screen.getString(R.string.str_coupon_data_after) + "（2）", Backend.text(screen, R.id.tv_coupon_data_after));
        // The first tab lists four rows, and the amount in each title picks its plain voucher:
        // 100, 10, 50 and 100 again.
        assertEquals(Arrays.asList("汽车保养满200减100元 " + R.mipmap.bg_voucher100, "汽车清洗满20减10元 " + R.mipmap.bg_voucher10,
                "汽车美容满120减50元 " + R.mipmap.bg_voucher50, "汽车保养满200减100元 " + R.mipmap.bg_voucher100), rows(screen));

        screen.findViewById(R.id.tv_coupon_user_after).performClick();
        // The second tab keeps only two of the titles and swaps their backgrounds for the green
        // variants of the same amounts.
        assertEquals(Arrays.asList("汽车保养满200减100元 " + R.mipmap.bg_voucher100_green, "汽车美容满120减50元 " + R.mipmap.bg_voucher50_green), rows(screen));
        screen.findViewById(R.id.tv_coupon_data_after).performClick();
        assertEquals(Arrays.asList("汽车保养满200减100元 " + R.mipmap.bg_voucher100_gray, "汽车美容满120减50元 " + R.mipmap.bg_voucher50_gray), rows(screen));
        // Going back to the first tab restores all four rows, so the empty-state image must stay
        // GONE.
        screen.findViewById(R.id.tv_coupon_user_before).performClick();
        assertEquals(4, rows(screen).size());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_coupon_noting).getVisibility());
    }

    /** Each row's title and the picture behind it (the amount's voucher in the tab's colour). */
    static List<String> rows(CouPonActivity screen) {
        ListView lv = (ListView) screen.findViewById(R.id.lv_coupon_list);
        // A ListView creates row views only during layout, so without this getChildCount would be
        // 0 and the result would be an empty list.
        Backend.layout(lv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            // getCreatedFromResId gives the drawable's resource id as an int, so the string ends
            // the same way as the expected R.mipmap values.
            rows.add(((TextView) row.findViewById(R.id.tv_coupon_item_title)).getText() + " "
                    + shadowOf(row.findViewById(R.id.tv_coupon_item_real_bg).getBackground()).getCreatedFromResId());
        }
        return rows;
    }
}
