/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.Marker): a marker AMap.addMarker put
 * on the map. Its info window is drawn by the map (AMap.showInfoWindow / hideInfoWindow).
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {

    private final AMap map;
    private final BitmapDescriptor icon;
    private final String title;
    private final String snippet;
    private final LatLng position;
    private final boolean draggable;
    private Object object;

    /** Made by AMap.addMarker. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.icon = options.icon;
        this.title = options.title;
        this.snippet = options.snippet;
        this.position = options.position;
        this.draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.getInfoWindowMarker() == this;
    }
}
