/*
 * Summarizes one item: shop name, titles, image, prices, sales, coupon and commission amounts,
 * integer flags and a list of labels. It shares many field names with CommodityDetailEntity but
 * holds its own values, and nothing here converts between the two.
 */
package com.garsavik.user.entity;

import java.io.Serializable;
import java.util.List;

public class ItemDetailEntity implements Serializable {

    /**
     * Kept as a string, unlike the double price fields, so no arithmetic works on it directly.
     */
    private String discount;
    private String shopname;
    private int itemFrom;
    private int realFrom;
    private String itemId;
    private String itemShortTitle;
    private String itemTitle;
    private String itemImage;
    /**
     * itemPrice, strikePrice, couponMoney, commissionClacMoney and preCommission are doubles, so
     * 0.1 + 0.2 gives 0.30000000000000004; round before display.
     */
    private double itemPrice;
    private double strikePrice;
    /**
     * Primitive int; it reads 0 when unset, not null.
     */
    private int itemSale;
    private String itemSaleTip;
    private double couponMoney;
    /**
     * Its accessors are getCommissionClacMoney and setCommissionClacMoney, not the
     * getCommissionCalcMoney used in CommodityDetailEntity.
     */
    private double commissionClacMoney;
    private double preCommission;
    /**
     * hasCoupon and downType are int codes; nothing checks their range or ties hasCoupon to
     * couponMoney.
     */
    private int hasCoupon;
    private int downType;
    /**
     * Null until set; getNewLabel returns the stored reference, so edits to that list change this
     * object.
     */
    private List<String> newLabel;

    public List<String> getNewLabel() {
        return newLabel;
    }

    public void setNewLabel(List<String> newLabel) {
        this.newLabel = newLabel;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public int getItemFrom() {
        return itemFrom;
    }

    public void setItemFrom(int itemFrom) {
        this.itemFrom = itemFrom;
    }

    public int getRealFrom() {
        return realFrom;
    }

    public void setRealFrom(int realFrom) {
        this.realFrom = realFrom;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemShortTitle() {
        return itemShortTitle;
    }

    public void setItemShortTitle(String itemShortTitle) {
        this.itemShortTitle = itemShortTitle;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public double getStrikePrice() {
        return strikePrice;
    }

    public void setStrikePrice(double strikePrice) {
        this.strikePrice = strikePrice;
    }

    public int getItemSale() {
        return itemSale;
    }

    public void setItemSale(int itemSale) {
        this.itemSale = itemSale;
    }

    public String getItemSaleTip() {
        return itemSaleTip;
    }

    public void setItemSaleTip(String itemSaleTip) {
        this.itemSaleTip = itemSaleTip;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public double getCommissionClacMoney() {
        return commissionClacMoney;
    }

    public void setCommissionClacMoney(double commissionClacMoney) {
        this.commissionClacMoney = commissionClacMoney;
    }

    public double getPreCommission() {
        return preCommission;
    }

    public void setPreCommission(double preCommission) {
        this.preCommission = preCommission;
    }

    public int getHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(int hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }
}
