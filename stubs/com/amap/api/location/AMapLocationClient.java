/*
 * Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient), standing for the
 * device's position. startLocation reports on the main looper, through the listener: first right
 * away (posted), then again every option interval until stopLocation or onDestroy.
 * The place comes from Java system properties, read at each report:
 *   carlot.location.lat, carlot.location.lng (decimal degrees), carlot.location.city.
 * With lat and lng set the report is a fix (error code 0); without them it carries error code 12
 * and an error text.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String PROP_LAT = "carlot.location.lat";
    public static final String PROP_LNG = "carlot.location.lng";
    public static final String PROP_CITY = "carlot.location.city";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            handler.postDelayed(this, option.getInterval());
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
        }
    };

    /**
     * The context is ignored; the real client needs it to reach the device's location services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Positions come only from these system properties, so a test moves the user by changing them
     * between reports; the real client locates by GPS or network.
     */
    private static AMapLocation currentLocation() {
        String lat = System.getProperty(PROP_LAT);
        String lng = System.getProperty(PROP_LNG);
        AMapLocation location = new AMapLocation("lbs");
        if (lat == null || lng == null) {
            location.setErrorCode(12);
            location.setErrorInfo("定位失败：没有可用的位置信息");
            return location;
        }
        location.setLatitude(Double.parseDouble(lat));
        location.setLongitude(Double.parseDouble(lng));
        location.setCity(System.getProperty(PROP_CITY));
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
