/*
 * Serializable event object that carries a city name, set at construction and exposed through a
 * getter and setter.
 */
package com.brivofen.hs.carlot.bean;

import java.io.Serializable;

/**
 *@Description eventBus更改地理位置
 *
 */
public class EventBusNowCity implements Serializable {
    private String city;
    public EventBusNowCity(String C){
        city = C;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
