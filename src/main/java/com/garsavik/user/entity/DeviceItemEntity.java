package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * A device bound to the user; userType is "主用户" (the one who bound it) or "授权用户".
 */
public class DeviceItemEntity implements Serializable {
    private String deviceCode;
    private String deviceName;
    private String deviceAddress;
    private String userType;

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getUserType() {
        return userType;
    }
}
