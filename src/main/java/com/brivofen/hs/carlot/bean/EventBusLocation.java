/*
 * Carries a location name as an event object; the constructor sets it and the setter can later
 * replace it.
 */
package com.brivofen.hs.carlot.bean;

/**
 *@Description eventBus 定位信息
 *
 */
public class EventBusLocation {
    String mLocationName;

    public EventBusLocation(String Name){
        mLocationName = Name;
    }

    public String getmLocationName() {
        return mLocationName;
    }

    public void setmLocationName(String mLocationName) {
        this.mLocationName = mLocationName;
    }
}
