/*
 * Passes one list position, fixed when posted, to EventBus subscribers through getPosition.
 */
package com.brivofen.hs.carlot.bean;

/**
 *@Description 取消订单成功的eventBus对象类，携带订单在列表中的位置
 *
 */
public class EventOrderCancelSuccess {
    int Position;

    public EventOrderCancelSuccess(int position) {
        Position = position;
    }

    public int getPosition() {
        return Position;
    }
}
