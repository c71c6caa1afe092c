/*
 * Gathers the values for one order request: community id and name, a day flag, a pay type, a
 * description, a receive id, a shop address, an image id and an amount. Every setter stores its
 * argument as given, so any range or null checks must happen before the object is filled.
 */
package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * 创建帮购订单
 */
public class BugGoodsRequestEntity implements Serializable {
    private String communityId;
    /**
     * An integer flag rather than a boolean; any int value is accepted.
     */
    private int isOtherday;
    /**
     * A plain int code; nothing here restricts it to known values.
     */
    private int payType;
    private String orderDesc;
    private String receiveId;
    private String shopAddress;
    private String orderImageId;
    private String communityName;
    /**
     * A double, so binary rounding applies: 0.1 + 0.2 stores as 0.30000000000000004, so round to
     * two places before display.
     */
    private double orderMoney;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public int getIsOtherday() {
        return isOtherday;
    }

    public void setIsOtherday(int isOtherday) {
        this.isOtherday = isOtherday;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getOrderImageId() {
        return orderImageId;
    }

    public void setOrderImageId(String orderImageId) {
        this.orderImageId = orderImageId;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }
}
