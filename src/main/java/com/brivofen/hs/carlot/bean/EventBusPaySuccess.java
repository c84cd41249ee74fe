/*
 * Holds one list position, set only by the constructor, for EventBus subscribers to read.
 */
package com.brivofen.hs.carlot.bean;

/**
 *@Description 支付成功的eventBus对象类，携带订单在列表中的位置
 *
 */
public class EventBusPaySuccess {
    int Position;

    public EventBusPaySuccess(int position) {
        Position = position;
    }

    public int getPosition() {
        return Position;
    }
}
