/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.CameraPosition): where the map's
 * camera looks (target, null until something moved it) and its zoom level.
 */
package com.amap.api.maps.model;

public final class CameraPosition {

    /**
     * AMap's CameraPosition also has tilt and bearing; this stub has neither.
     */
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
