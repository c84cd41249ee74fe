/*
 * Stand-in for ShareSDK (cn.sharesdk.sina.weibo.SinaWeibo): the 新浪微博 platform's name (for ShareSDK.getPlatform) and its
 * ShareParams.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    public static class ShareParams extends Platform.ShareParams {
    }
}
