/*
 * Has the same four fields as ArtificialGetCouponEntity, exposed through unchecked accessors: a
 * count, community text, a date string and an integer coupon amount.
 */
package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * 自动领取的优惠券
 */
public class AutoCouponEntity implements Serializable {
    /**
     * Primitive int; it reads 0 when never set.
     */
    private int num;

    private String communityData;

    private String validaDate;

    /**
     * Whole units only, since the type is int.
     */
    private int couponMoney;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCommunityData() {
        return communityData;
    }

    public void setCommunityData(String communityData) {
        this.communityData = communityData;
    }

    public String getValidaDate() {
        return validaDate;
    }

    public void setValidaDate(String validaDate) {
        this.validaDate = validaDate;
    }

    public int getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(int couponMoney) {
        this.couponMoney = couponMoney;
    }
}
