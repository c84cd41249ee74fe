/*
 * Puts start and end markers on an AMap map and fits the camera around both points.
 * startPoiRouteActivity writes the coordinates as four double extras. onCreate reads them in
 * showRoute after the MapView has had its own onCreate. The lifecycle methods pass resume, pause
 * and destroy on to the MapView, which does not follow the activity on its own.
 */
package com.brivofen.hs.carlot.poi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;

/**
 * 路线: the start (the user's position) and the end (the merchant) marked on one map, with the
 * camera fitted to both.
 */
public class PoiRouteActivity extends SimpleTitleActivity {

    /**
     * Intent extra keys; the two points travel as their coordinates.
     */
    public static String START_LAT = "startLat", START_LNG = "startLng", END_LAT = "endLat", END_LNG = "endLng";

    private MapView mapView;
    private AMap aMap;

    @Override
    public int setContentView() {
        return R.layout.activity_poiroute;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs initView, which has no saved state; the map gets it here.
        super.onCreate(savedInstanceState);
        // This needs mapView, which initView found during super.onCreate, and showRoute's getMap
        // is only used after this call.
        mapView.onCreate(savedInstanceState);
        showRoute();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("路线");
        mapView = (MapView) findViewById(R.id.map_route);
    }

    private void showRoute() {
        Bundle extras = getIntent().getExtras();
        // A missing extra reads as 0.0, which puts that marker at latitude 0, longitude 0.
        LatLng start = new LatLng(extras.getDouble(START_LAT), extras.getDouble(START_LNG));
        LatLng end = new LatLng(extras.getDouble(END_LAT), extras.getDouble(END_LNG));
        aMap = mapView.getMap();
        aMap.addMarker(new MarkerOptions().position(start).title("起点"));
        aMap.addMarker(new MarkerOptions().position(end).title("终点"));
        // 100 is the padding in pixels kept between the two points and the map edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                LatLngBounds.builder().include(start).include(end).build(), 100));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_black:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each MapView call comes after super in its lifecycle step, so the map follows the
        // activity's state.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    public static void startPoiRouteActivity(Context context, LatLonPoint start, LatLonPoint end) {
        Intent intent = new Intent();
        intent.setClass(context, PoiRouteActivity.class);
        // Only the doubles are passed, not the LatLonPoint objects, and showRoute rebuilds LatLng
        // values from them.
        intent.putExtra(START_LAT, start.getLatitude());
        intent.putExtra(START_LNG, start.getLongitude());
        intent.putExtra(END_LAT, end.getLatitude());
        intent.putExtra(END_LNG, end.getLongitude());
        context.startActivity(intent);
    }
}
