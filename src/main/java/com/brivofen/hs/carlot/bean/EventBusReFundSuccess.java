/*
 * Carries one fixed list position to EventBus subscribers, read back through getPosition.
 */
package com.brivofen.hs.carlot.bean;

/**
 *@Description 申请退款成功的eventBus对象类，携带订单在列表中的位置
 *
 */
public class EventBusReFundSuccess {
    int Position;

    public EventBusReFundSuccess(int position) {
        Position = position;
    }

    public int getPosition() {
        return Position;
    }
}
