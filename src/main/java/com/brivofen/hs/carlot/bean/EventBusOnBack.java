/*
 * Event object holding an integer position, given at construction and later read or changed
 * through accessors.
 */
package com.brivofen.hs.carlot.bean;

/**
 *@Description  eventBus返回事件，携带位置
 *
 */
public class EventBusOnBack {

    int Position;
    public EventBusOnBack(int p){
        Position = p;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }
}
