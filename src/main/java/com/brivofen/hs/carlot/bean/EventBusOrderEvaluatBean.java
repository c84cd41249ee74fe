/*
 * Carries one list position, fixed at construction, from the poster to EventBus subscribers.
 */
package com.brivofen.hs.carlot.bean;

/**
 *@Description 订单评价成功的eventBus对象类，携带订单在列表中的位置
 *
 */
public class EventBusOrderEvaluatBean {
    int Position;

    public EventBusOrderEvaluatBean(int position) {
        Position = position;
    }

    public int getPosition() {
        return Position;
    }
}
