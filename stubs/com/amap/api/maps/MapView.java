/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps.MapView): a plain FrameLayout holding an
 * AMap (getMap) that keeps what the app puts on the map. The lifecycle calls drive the map's
 * LocationSource (active between onResume and onPause/onDestroy while my-location is enabled).
 * clickMarker / clickMap are for tests: they stand for a tap on a marker / on the map.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty here; the real MapView needs onCreate before use, as it builds its map there.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        resumed = true;
        map.updateLocationSource();
    }

    public void onPause() {
        resumed = false;
        map.updateLocationSource();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Only deactivates the location source; the real onDestroy also frees the map.
     */
    public void onDestroy() {
        resumed = false;
        map.updateLocationSource();
    }

    boolean isResumed() {
        return resumed;
    }

    /** For tests: a tap on the marker. */
    public void clickMarker(Marker marker) {
        map.clickMarker(marker);
    }

    /** For tests: a tap on the map at latLng. */
    public void clickMap(LatLng latLng) {
        map.clickMap(latLng);
    }
}
