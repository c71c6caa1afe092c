/*
 * Carries four coupon values through plain getters and setters with no checks: a count, community
 * text, a validity date string and an integer amount.
 */
package com.garsavik.user.entity;

import java.io.Serializable;

public class ArtificialGetCouponEntity implements Serializable {
    private int num;

    private String communityData;

    /**
     * Kept as raw text; nothing here parses or validates the date.
     */
    private String validaDate;

    /**
     * An int, so only whole amounts fit; a fractional value such as 2.5 cannot be stored.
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
