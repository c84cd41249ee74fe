/*
 * Stand-in for ShareSDK (cn.sharesdk.tencent.qq.QQ): the QQ platform's name (for ShareSDK.getPlatform) and its
 * ShareParams.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ {

    public static final String NAME = "QQ";

    public static class ShareParams extends Platform.ShareParams {
    }
}
