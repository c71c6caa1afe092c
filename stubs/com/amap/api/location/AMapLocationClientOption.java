// Stand-in for AMap's AMapLocationClientOption (com.amap.api.location): the options its callers set.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public void setNeedAddress(boolean needAddress) {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean onceLocation) {
    }

    public void setLocationCacheEnable(boolean enable) {
    }
}
