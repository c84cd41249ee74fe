/*
 * Carries a single city name in a Serializable holder whose value can be read or replaced.
 */
package com.brivofen.hs.carlot.cityselecter.bean;

import java.io.Serializable;

public class EventBusNowCity implements Serializable {

    private String city;

    public EventBusNowCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
