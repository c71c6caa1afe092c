// Stand-in for AMap's AMapLocationClient (com.amap.api.location; the served SDK asks AMap's servers, which
// never answer here). The fix comes from settings: the system properties amap.city (e.g. 杭州市),
// amap.adcode (the district's area code, e.g. 330106) and amap.citycode (e.g. 0571); without amap.city
// the client reports error 12. As with the SDK, a client can't be made before privacy is agreed.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String CITY_PROPERTY = "amap.city";
    public static final String ADCODE_PROPERTY = "amap.adcode";
    public static final String CITYCODE_PROPERTY = "amap.citycode";

    private static boolean privacyShown, privacyAgreed;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("AMap privacy not agreed");
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    /** Reports one fix on the main thread. */
    public void startLocation() {
        started = true;
        handler.post(() -> {
            if (!started || listener == null) {
                return;
            }
            started = false;
            String city = System.getProperty(CITY_PROPERTY);
            listener.onLocationChanged(city == null
                    ? new AMapLocation(12, "no location setting", null, null, null)
                    : new AMapLocation(0, "success", city, System.getProperty(ADCODE_PROPERTY, ""), System.getProperty(CITYCODE_PROPERTY, "")));
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
