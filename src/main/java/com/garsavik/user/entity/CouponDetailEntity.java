/*
 * Describes one coupon: an id, community text, type and status codes, an integer amount, source
 * text and a source type code, a validity date, a recycle description and a selection flag. Each
 * field has its own accessor pair, and none is derived from another.
 */
package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * 优惠卷明细
 */
public class CouponDetailEntity implements Serializable {
    private String couponId;

    private String useCommunityData;

    /**
     * Type and status are plain int codes with no checks; an unset field reads 0.
     */
    private int couponType;

    private int couponStatus;

    /**
     * Whole units only; an int cannot hold 2.5.
     */
    private int couponMoney;

    /**
     * couponFrom and couponFromType are set independently, so nothing keeps the text and the code
     * in agreement.
     */
    private String couponFrom;

    private String validDate;

    private String couponRecycleDesc;

    private int couponFromType;

    /**
     * Starts false and changes only through setSelect; isSelect follows the boolean getter
     * convention.
     */
    private boolean select;

    public String getUseCommunityData() {
        return useCommunityData;
    }

    public void setUseCommunityData(String useCommunityData) {
        this.useCommunityData = useCommunityData;
    }

    public int getCouponFromType() {
        return couponFromType;
    }

    public void setCouponFromType(int couponFromType) {
        this.couponFromType = couponFromType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public int getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(int couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getCouponFrom() {
        return couponFrom;
    }

    public void setCouponFrom(String couponFrom) {
        this.couponFrom = couponFrom;
    }

    public String getCouponRecycleDesc() {
        return couponRecycleDesc;
    }

    public void setCouponRecycleDesc(String couponRecycleDesc) {
        this.couponRecycleDesc = couponRecycleDesc;
    }
}
