/*
 * A plain mutable holder for one coupon, with a face value, a state code and a title, each with a
 * getter and a setter that do no checks.
 */
package com.brivofen.hs.carlot.fragment.bean;

/**
 *@Description 优惠券：type 0 未使用，1 已使用，2 已过期；money 为面额
 *
 */
public class MyCouPonBean {
    private int money;
    private int type;
    private String title;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
