/*
 * Carries the reply to creating an order, which is only the new order's id; it stays 0 until set.
 */
package com.hs.data;

/**
 * 创建订单结果
 */
public class PayBean {

    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "PayBean{" +
                "orderId=" + orderId +
                '}';
    }

    public PayBean() {
    }
}
