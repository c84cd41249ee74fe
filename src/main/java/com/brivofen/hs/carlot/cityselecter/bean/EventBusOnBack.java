/*
 * Wraps one int position that is set at construction and can be changed afterwards through the
 * setter.
 */
package com.brivofen.hs.carlot.cityselecter.bean;

public class EventBusOnBack {
    int Position;

    public EventBusOnBack(int position) {
        Position = position;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }
}
