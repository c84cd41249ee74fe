/*
 * Generic callback that returns the request code through one of four outcomes: typed success,
 * failure, unknown error or no network.
 */
package com.hs.http;

public  interface HttpCallbackListener<T> {

    /**
     * 请求成功
     */
    void success(int requestCode, T response);

    /**
     * 请求失败
     */
    void failure(int requestCode, String result);

    /**
     * 未知错误
     */
    void unknownError(int requestCode, String result);

    /**
     * 无网络链接
     */
    void noNetwork(int requestCode);
}
