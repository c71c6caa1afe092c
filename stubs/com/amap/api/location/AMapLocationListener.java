// Stand-in for AMap's AMapLocationListener (com.amap.api.location; the served SDK asks AMap's servers, which never answer here).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
