/*
 * Shows short messages through one shared Toast and turns map service result codes into toasts.
 * The private toast method is the only path for both show overloads. It cancels any pending hide,
 * reuses or creates the shared Toast, then schedules a hide on the static Handler after the chosen
 * time. The Toast, Handler and Runnable are static, so every caller shares them. showerror stands
 * apart and builds a fresh long Toast on each call.
 */
package com.brivofen.hs.carlot.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;

/**
 * @description: 提示语
 */

public class ToastUtil {
    /**
     * Duration codes read by toast: 0 becomes 1000 ms and 1 becomes 3000 ms, and any other value
     * passes through unchanged as a millisecond count.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    /**
     * Created on first use and then reused, so a new message replaces the text of the one on
     * screen instead of stacking a second toast.
     */
    private static Toast toast = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class, so
     * run executes on that thread.
     */
    private static Handler handler = new Handler();
    /**
     * Only posted from toast after toast has been assigned, so toast is not null when this runs.
     */
    private static Runnable run = new Runnable() {
        public void run() {
            toast.cancel();
        }
    };


    private static void toast(Context ctx, CharSequence s, int duration) {
        // Drops the hide scheduled by an earlier call so it cannot cut the new message short. For
        // example, a second short call 500 ms after the first gets its full 1000 ms and is not
        // cancelled 500 ms later.
        handler.removeCallbacks(run);
        int time = duration;
        switch (duration) {
            case LENGTH_SHORT:
                time = 1000;
                break;
            case LENGTH_LONG:
                time = 3000;
                break;
        }

        // ctx is used only on the first call, through its application context, which the shared
        // toast may keep. Later calls reuse that toast, and their ctx is ignored.
        if (toast != null) {
            toast.setText(s);
        } else {
            toast = Toast.makeText(ctx.getApplicationContext(), s, time);
        }

        // Scheduled on every call, so the hide time counts from the latest message.
        handler.postDelayed(run, time);
        toast.show();
    }

    /**
     * The null check runs even after the first call, although toast then ignores ctx. Both
     * overloads pass LENGTH_SHORT, so the message stays up 1000 ms.
     */
    public static void show(Context ctx, CharSequence s) throws NullPointerException {
        if (ctx == null) throw new NullPointerException("The ctx is null!");
        toast(ctx, s, LENGTH_SHORT);
    }


    public static void show(Context ctx, int resId) throws NullPointerException {
        if (ctx == null) throw new NullPointerException("The ctx is null!");
        // The string is resolved through the ctx passed now, so ctx matters on every call here,
        // unlike inside toast.
        toast(ctx, ctx.getResources().getString(resId), LENGTH_SHORT);
    }

    /**
     * Each listed code throws an AMapException with its fixed message, which the catch below shows
     * as a long toast. An unlisted code reaches default instead, so 5000 shows "查询失败：5000". These
     * toasts are separate from the shared one and are not hidden by run.
     */
    public static void showerror(Context context, int rCode) {
        try {
            switch (rCode) {
                case 1001:
                    throw new AMapException("用户签名未通过");
                case 1002:
                    throw new AMapException("用户key不正确或过期");
                case 1003:
                    throw new AMapException("请求服务不存在");
                case 1004:
                    throw new AMapException("访问已超出日访问量");
                case 1005:
                    throw new AMapException("用户访问过于频繁");
                case 1006:
                    throw new AMapException("用户IP无效");
                case 1007:
                    throw new AMapException("用户域名无效");
                case 1008:
                    throw new AMapException("用户MD5安全码未通过");
                case 1009:
                    throw new AMapException("请求key与绑定平台不符");
                case 1010:
                    throw new AMapException("IP访问超限");
                case 1011:
                    throw new AMapException("服务不支持https请求");
                case 1012:
                    throw new AMapException("权限不足，服务请求被拒绝");
                case 1013:
                    throw new AMapException("开发者删除了key，key被删除后无法正常使用");
                case 1100:
                    throw new AMapException("请求服务响应错误");
                case 1101:
                    throw new AMapException("引擎返回数据异常");
                case 1102:
                    throw new AMapException("服务端请求链接超时");
                case 1103:
                    throw new AMapException("读取服务结果超时");
                case 1200:
                    throw new AMapException("请求参数非法");
                case 1201:
                    throw new AMapException("缺少必填参数");
                case 1202:
                    throw new AMapException("请求协议非法");
                case 1203:
                    throw new AMapException("其他未知错误");
                case 1800:
                    throw new AMapException("没有对应的错误");
                case 1801:
                    throw new AMapException("协议解析错误 - ProtocolException");
                case 1802:
                    throw new AMapException("socket 连接超时 - SocketTimeoutException");
                case 1803:
                    throw new AMapException("url异常 - MalformedURLException");
                case 1804:
                    throw new AMapException("未知主机 - UnKnowHostException");
                case 1806:
                    throw new AMapException("http或socket连接失败 - ConnectionException");
                case 1900:
                    throw new AMapException("未知错误");
                case 1901:
                    throw new AMapException("无效的参数 - IllegalArgumentException");
                case 1902:
                    throw new AMapException("IO 操作异常 - IOException");
                case 1903:
                    throw new AMapException("空指针异常 - NullPointException");
                case 2000:
                    throw new AMapException("tableID格式不正确不存在");
                case 2001:
                    throw new AMapException("ID不存在");
                case 2002:
                    throw new AMapException("服务器维护中");
                case 2003:
                    throw new AMapException("key对应的tableID不存在");
                case 2100:
                    throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
                case 2101:
                    throw new AMapException("App key未开通“附近”功能,请注册附近KEY");
                case 2200:
                    throw new AMapException("已开启自动上传");
                case 2201:
                    throw new AMapException("USERID非法");
                case 2202:
                    throw new AMapException("NearbyInfo对象为空");
                case 2203:
                    throw new AMapException("两次单次上传的间隔低于7秒");
                case 2204:
                    throw new AMapException("Point为空，或与前次上传的相同");
                case 3000:
                    throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
                case 3001:
                    throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");
                case 3002:
                    throw new AMapException("路线计算失败，通常是由于道路连通关系导致");
                case 3003:
                    throw new AMapException("起点终点距离过长");

                //短串请求错误码
                case 4000:
                    throw new AMapException("短串分享认证失败");
                case 4001:
                    throw new AMapException("短串请求失败");
                default:
                    Toast.makeText(context, "查询失败：" + rCode, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
