/*
 * Sends prepared share parameters to one ShareSDK platform per method. Each method initialises the
 * SDK with the caller's context, looks up the platform by name, attaches the caller's listener and
 * starts the share. Results come back only through that listener's callbacks, since nothing is
 * returned, and the caller fills in the fields each platform needs.
 */
package com.brivofen.hs.carlot.utils;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareUtils {

    public static void ShareWeChat(Context context, Platform.ShareParams sp, PlatformActionListener listen) {
        // Initialised on every share, before the platform lookup, instead of relying on an earlier
        // call.
        ShareSDK.initSDK(context);
        // Logs the parameters' text form, on the WeChat path only.
        Log.e("===========", "=======分享微信====" + sp.toString() + "=====");
        Platform mWechat = ShareSDK.getPlatform(Wechat.NAME);
        // Attached before share so that the callbacks reach this caller.
        mWechat.setPlatformActionListener(listen); //设置分享事件回调
        mWechat.share(sp);
    }

    public static void SharePengYouQuan(Context context, Platform.ShareParams sp, PlatformActionListener listen) {
        ShareSDK.initSDK(context);
        Platform mWechat = ShareSDK.getPlatform(WechatMoments.NAME);
        mWechat.setPlatformActionListener(listen); //设置分享事件回调
        mWechat.share(sp);

    }

    /**
     * Shares whatever fields the caller set; the web page activity sends only text here.
     */
    public static void ShareSina(Context context, Platform.ShareParams sp, PlatformActionListener listen) {
        ShareSDK.initSDK(context);
        Platform mSinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        mSinaWeibo.setPlatformActionListener(listen); //设置分享事件回调
        mSinaWeibo.share(sp);

    }

    public static void ShareQZone(Context context, Platform.ShareParams sp, PlatformActionListener listen) {
        ShareSDK.initSDK(context);
        Platform mQZone = ShareSDK.getPlatform(QZone.NAME);
        mQZone.setPlatformActionListener(listen); //设置分享事件回调
        mQZone.share(sp);

    }

    public static void ShareQQ(Context context, Platform.ShareParams sp, PlatformActionListener listen) {
        ShareSDK.initSDK(context);
        Platform mQQ = ShareSDK.getPlatform(QQ.NAME);
        mQQ.setPlatformActionListener(listen); //设置分享事件回调
        mQQ.share(sp);

    }

}
