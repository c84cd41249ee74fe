/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps.CameraUpdate): a camera change made by
 * CameraUpdateFactory and applied by AMap.moveCamera / animateCamera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    final Float zoom;
    final LatLngBounds bounds;
    /**
     * Never applied here, unlike the real map.
     */
    final int padding;

    CameraUpdate(Float zoom, LatLngBounds bounds, int padding) {
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
