/*
 * Stand-in for ShareSDK (cn.sharesdk.wechat.moments.WechatMoments): the 微信朋友圈 platform's name (for ShareSDK.getPlatform) and its
 * ShareParams.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments {

    public static final String NAME = "WechatMoments";

    public static class ShareParams extends Platform.ShareParams {
    }
}
