/*
 * Lets each caller parse a successful reply its own way; result runs on the main thread and
 * receives the whole reply object.
 */
package com.hs.http;

import android.content.Context;

import org.json.JSONObject;

/**
 * 自定义解析接口：HttpResult 收到成功的应答后，把整个应答交给 result 解析并回调 listener
 */
public interface IHttpResult<T> {
    void result(Context context, Integer id, JSONObject jsonObject, HttpCallbackListener listener);
}
