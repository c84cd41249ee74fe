/*
 * Checks the merchant map screen. It is opened from the merchants tab and places one marker per
 * merchant from the last list the app cached in its database. Tapping a marker shows a truncated
 * info window and a bottom card that leads to details and to a route screen. The route screen
 * itself is built from that intent, to check its start and end markers. Tapping the map away from
 * a marker hides both the info window and the card.
 */
package com.brivofen.hs.carlot.poi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Home;
import com.brivofen.hs.carlot.MainActivity;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.MyApplication;
import com.hs.data.AreaFromCity;
import com.hs.data.PoiMessageBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoiMapActivityTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void theLastMerchantListIsOnTheMapAndAMarkerLeadsToDetailsAndRoute() throws Exception {
        MyApplication app = MyApplication.getInstance();
        MainActivity main = Home.startThroughSplash();
        Backend.waitUntil(() -> app.dbUtils.count(AreaFromCity.class) == 6);
        Backend.tab(main, 1);
        // The map reads merchants the app cached, so it is opened only after the tab's five
        // merchants are stored.
        Backend.waitUntil(() -> app.dbUtils.count(PoiMessageBean.class) == 5);
        main.findViewById(R.id.ibtn_poilist_map).performClick();
        PoiMapActivity map = Backend.next(PoiMapActivity.class);

        MapView mapView = (MapView) map.findViewById(R.id.map);
        AMap aMap = mapView.getMap();
        assertEquals(5, aMap.getMarkers().size());
        // The user's location arrives asynchronously and is the route's start, so it is awaited
        // before a marker is used.
        Backend.waitUntil(() -> aMap.getMyLocation() != null);
        Marker second = aMap.getMarkers().get(1);
        assertEquals(new LatLng(39.9332, 116.447).toString(), second.getPosition().toString());
        mapView.clickMarker(second);
        // The info-window title is the full merchant name cut short and ended with "...".
        assertEquals("车洁士洗车（朝阳店...", ((TextView) aMap.getInfoWindowView().findViewById(R.id.title)).getText().toString());
        View card = map.findViewById(R.id.line_buttom);
        assertEquals(View.VISIBLE, card.getVisibility());
        String shown = Backend.texts(card);
        assertTrue(shown, shown.startsWith(" | 车洁士洗车 | 5分 | 3人评价 | 洗车,汽车美容 [朝阳区] | 4.2km"));

        card.performClick();
        assertEquals("PoiDetailsActivity 1", Home.startedScreen());
        map.findViewById(R.id.tv_search_map).performClick();
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals(PoiRouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("39.915,116.404 → 39.9332,116.447", Home.route(route));
        // The captured route intent is launched as its own screen to check that it marks the start
        // and end points.
        PoiRouteActivity routeScreen = Robolectric.buildActivity(PoiRouteActivity.class, route).setup().get();
        List<Marker> ends = ((MapView) routeScreen.findViewById(R.id.map_route)).getMap().getMarkers();
        assertEquals("起点 " + new LatLng(39.915, 116.404) + " 终点 " + second.getPosition(), ends.get(0).getTitle() + " "
                + ends.get(0).getPosition() + " " + ends.get(1).getTitle() + " " + ends.get(1).getPosition());

        // Tapping the map away from a marker clears the selected marker and hides the card.
        mapView.clickMap(new LatLng(39.9, 116.4));
        assertNull(aMap.getInfoWindowMarker());
        assertEquals(View.GONE, card.getVisibility());
    }
}
