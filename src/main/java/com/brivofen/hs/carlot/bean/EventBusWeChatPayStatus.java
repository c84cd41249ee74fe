/*
 * Carries one status code, set only in the constructor, to EventBus subscribers.
 */
package com.brivofen.hs.carlot.bean;

/**
 *@Description 微信支付结果的eventBus对象类：0 成功，-1 失败，-2 取消
 *
 */
public class EventBusWeChatPayStatus {
    int Status;

    public EventBusWeChatPayStatus(int status) {
        Status = status;
    }

    public int getStatus() {
        return Status;
    }
}
