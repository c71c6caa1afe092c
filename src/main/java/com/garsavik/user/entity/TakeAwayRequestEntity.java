/*
 * Collects a takeaway-pickup order through setters only, with no getters, so its values are read
 * only when the object is serialized. It joins the coupon and payment fields of the express-pickup
 * request with the description and image fields of the send-express request. The pickup place is
 * plain text in pickupAddress, while the delivery address is a stored receiveId.
 */
package com.garsavik.user.entity;

import java.util.List;

/**
 * The takeaway-pickup order, sent as JSON. payType: -1 nothing to pay, 0 Alipay, 1 WeChat.
 */
public class TakeAwayRequestEntity {
    private String communityId;
    private String communityName;
    private double couponMoney;
    /**
     * A list of ids, while couponMoney holds a single figure beside it.
     */
    private List<String> couponId;
    private int isOtherday;
    private String orderDesc;
    private String orderImageId;
    private double orderMoney;
    private double payMoney;
    /**
     * An unset int stays 0, which the listed codes read as Alipay, so -1 must be set explicitly
     * for an order with nothing to pay.
     */
    private int payType;
    private String pickupAddress;
    private int quantity;
    /**
     * Expects a stored address's id; a ReceiveAddressDetailEntity not yet stored on the server has
     * none.
     */
    private String receiveId;
    private String type;
    private String weightSize;

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public void setCouponId(List<String> couponId) {
        this.couponId = couponId;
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

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeightSize(String weightSize) {
        this.weightSize = weightSize;
    }
}
