// Stand-in for AMap's AMapLocation (com.amap.api.location): a fix with its city, area code and city code,
// or an error code (0: a fix) with its text.
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private final String city;
    private final String adCode;
    private final String cityCode;

    AMapLocation(int errorCode, String errorInfo, String city, String adCode, String cityCode) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.city = city;
        this.adCode = adCode;
        this.cityCode = cityCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
