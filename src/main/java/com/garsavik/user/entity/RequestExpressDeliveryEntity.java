/*
 * Collects an express-pickup order through setters only, with no getters, so its values are read
 * only when the object is serialized. pickupJson is itself a JSON string, so the pickup points
 * travel as an escaped string inside the outer JSON.
 */
package com.garsavik.user.entity;

import java.util.List;

/**
 * The express-pickup order, sent as JSON. payType: -1 nothing to pay, 0 Alipay, 1 WeChat.
 */
public class RequestExpressDeliveryEntity {
    private String pickupJson;
    private List<String> couponId;
    private String communityId;
    private String communityName;
    private double couponMoney;
    private int isOtherday;
    /**
     * orderMoney, couponMoney and payMoney are set separately, and nothing here checks that they
     * agree.
     */
    private double orderMoney;
    private double payMoney;
    /**
     * An unset int stays 0, which the listed codes read as Alipay, so -1 must be set explicitly
     * when nothing is to be paid.
     */
    private int payType;
    private int quantity;
    /**
     * Takes a stored address's id; a ReceiveAddressDetailEntity the server has not stored yet has
     * none to give.
     */
    private String receiveId;
    private String weightSize;

    public void setPickupJson(String pickupJson) {
        this.pickupJson = pickupJson;
    }

    public void setCouponId(List<String> couponId) {
        this.couponId = couponId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public void setIsOtherday(int isOtherday) {
        this.isOtherday = isOtherday;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setWeightSize(String weightSize) {
        this.weightSize = weightSize;
    }
}
