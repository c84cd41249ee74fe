/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps.LocationSource): the app's source of the
 * user's position. The map calls activate when it wants positions (my-location enabled and the
 * MapView resumed) and deactivate when it stops wanting them.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        /** Gives the map the user's current position (drawn as the my-location dot). */
        void onLocationChanged(Location location);
    }
}
