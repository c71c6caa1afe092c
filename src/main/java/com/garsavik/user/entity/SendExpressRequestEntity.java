/*
 * Collects a send-express order through setters only; no getters exist, so the values are read
 * only when the object is serialized. Unlike the pickup and takeaway requests, it has no coupon
 * fields and no payMoney, only orderMoney. It takes the delivery address as text in receiveAddress
 * rather than a stored receiveId.
 */
package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * 代寄快递下单: sent as JSON.
 */
public class SendExpressRequestEntity implements Serializable {
    private String communityId;
    private String communityName;
    private int isOtherday;
    /**
     * isSend and isOtherday are ints, not booleans, so they serialize as numbers, and each stays 0
     * if never set.
     */
    private int isSend;
    private String orderDesc;
    private String orderImageId;
    /**
     * The only money figure here, with no coupon amount to subtract from it.
     */
    private double orderMoney;
    private int payType;
    private String pickupDeviceId;
    private int quantity;
    private String receiveAddress;
    private String weightSize;

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setIsOtherday(int isOtherday) {
        this.isOtherday = isOtherday;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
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

    public void setPickupDeviceId(String pickupDeviceId) {
        this.pickupDeviceId = pickupDeviceId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public void setWeightSize(String weightSize) {
        this.weightSize = weightSize;
    }
}
