/*
 * Stand-in for ShareSDK (cn.sharesdk.wechat.friends.Wechat): the 微信好友 platform's name (for ShareSDK.getPlatform) and its
 * ShareParams.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat {

    public static final String NAME = "Wechat";

    public static class ShareParams extends Platform.ShareParams {
    }
}
