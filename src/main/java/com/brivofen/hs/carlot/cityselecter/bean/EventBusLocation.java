/*
 * Holds one location name string that can be read and replaced after construction, and does
 * nothing else.
 */
package com.brivofen.hs.carlot.cityselecter.bean;

public class EventBusLocation {
    String mLocationName;

    public EventBusLocation(String locationName) {
        mLocationName = locationName;
    }

    public String getmLocationName() {
        return mLocationName;
    }

    public void setmLocationName(String mLocationName) {
        this.mLocationName = mLocationName;
    }
}
