/*
 * Event object carrying a nickname string, set in the constructor and read or replaced through
 * accessors.
 */
package com.brivofen.hs.carlot.bean;

/**
 *@Description 修改昵称的eventBus对象类
 *
 */
public class EventBusNickName {
    String NickName;

    public EventBusNickName(String N){
        NickName = N;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }
}
