/*
 * Stand-in for ShareSDK (cn.sharesdk.tencent.qzone.QZone): the QQ空间 platform's name (for ShareSDK.getPlatform) and its
 * ShareParams.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone {

    public static final String NAME = "QZone";

    public static class ShareParams extends Platform.ShareParams {
    }
}
