/*
 * Small helpers for phone numbers: a format check and opening the dialer.
 */
package demo.hs.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 手机号工具
 */
public class MobileKit {
    /**
     * 是否为大陆手机号：1[3-9] 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobiles) {
        // matches needs the whole string to fit, so an 11-digit number starting 13 to 19 passes,
        // while 12 digits or a leading 12 fail.
        return mobiles.matches("1[3-9]\\d{9}");
    }

    /**
     * 打开拨号界面
     */
    public static void ToCall(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed; NEW_TASK allows a
        // non-Activity context.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
