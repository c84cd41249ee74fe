/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase.BaseResp): WeChat's answer to a
 * request, handed to IWXAPIEventHandler.onResp. errCode 0 means done, -2 cancelled by the user.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;

    /** A ConstantsAPI.COMMAND_* code. */
    public abstract int getType();
}
