/*
 * Wraps one boolean collected flag, which the constructor sets and isCollected returns.
 */
package com.brivofen.hs.carlot.poi.bean;

/**
 *@Description 收藏状态改变的eventBus对象类
 *
 */
public class EventBusCollcet {
    boolean Collected;

    public EventBusCollcet(boolean collected) {
        Collected = collected;
    }

    public boolean isCollected() {
        return Collected;
    }
}
