/*
 * Passes one list position, fixed when posted, to EventBus subscribers through getPosition.
 */
package com.brivofen.hs.carlot.bean;

/**
 *@Description 开始服务的eventBus对象类，携带订单在列表中的位置
 *
 */
public class EventBusStartServiceBean {
    int Position;

    public EventBusStartServiceBean(int position) {
        Position = position;
    }

    public int getPosition() {
        return Position;
    }
}
