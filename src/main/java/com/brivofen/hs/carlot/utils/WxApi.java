package com.brivofen.hs.carlot.utils;

/**
 * @description: 微信
 */
public class WxApi {
    /**
     * 微信支付API密钥
     */
    public static final String API_KEY = "YOUR_WX_API_KEY";

    /**
     * 微信开放平台和商户后台中给出的APPID
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";
}
