/*
 * Carries the current page number, fixed at construction, to subscribers; UserFragment acts only
 * on 3.
 */
package com.brivofen.hs.carlot.bean;

/**
 *@Description 主页返回键的eventBus对象类，携带当前页（从1开始）
 *
 */
public class EventMainActivityOnKeyDown {
    int Type;

    public EventMainActivityOnKeyDown(int type) {
        Type = type;
    }

    public int getType() {
        return Type;
    }
}
