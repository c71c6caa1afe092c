package com.garsavik.user.entity;

/**
 * The body of a universal-help order. orderImageId: the uploaded photo ids joined by ",";
 * payType: 0 Alipay, 1 WeChat Pay, -1 nothing to pay.
 */
public class UniversalHelpRequestEntity {
    private String deviceId;
    private int isOtherday;
    private String orderDesc;
    private String orderImageId;
    private double orderMoney;
    private int payType;
    private String serviceAddress;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsOtherday(int isOtherday) {
        this.isOtherday = isOtherday;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrderImageId(String orderImageId) {
        this.orderImageId = orderImageId;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }
}
