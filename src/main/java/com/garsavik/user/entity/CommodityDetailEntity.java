/*
 * Holds the detail of one commodity: identifiers, titles, pictures, prices, sale counts, coupon
 * counts and dates, commission amounts, a seller nick, a nested shop score and two untyped lists.
 * Accessors store and return values unchanged, and no field is computed from another, so whoever
 * fills the object must keep related values such as price and strike price consistent.
 * ShopScoreEntity is nested and Serializable so that an instance holding one can still be
 * serialized.
 */
package com.garsavik.user.entity;

import java.io.Serializable;
import java.util.List;

public class CommodityDetailEntity implements Serializable {

    private String activityId;
    /**
     * The money fields here, couponMoney, itemPrice, preCommission and strikePrice are doubles
     * with binary rounding; 0.1 + 0.2 gives 0.30000000000000004, so round before display.
     */
    private double commissionCalcMoney;
    /**
     * Start and end times are raw strings; nothing here parses them, so comparing them or checking
     * expiry needs parsing first.
     */
    private String couponEndTime;
    /**
     * An int code; any value is accepted.
     */
    private int couponExplain;
    private double couponMoney;
    /**
     * couponNum, couponReceive, couponReceive2, couponSurplus and todayCouponReceive are separate
     * ints; none is computed from another, so each must be set on its own.
     */
    private int couponNum;
    private int couponReceive;
    /**
     * Independent of couponReceive, with its own field and accessor pair.
     */
    private int couponReceive2;
    private String couponStartTime;
    private int couponSurplus;
    /**
     * Kept as plain strings, like itemUrl and videoUrl; none is checked or parsed as a URL here.
     */
    private String couponUrl;
    /**
     * An int flag, not a boolean; it is not computed from couponMoney, so a zero amount and a
     * nonzero flag can coexist.
     */
    private int hasCoupon;
    private String itemDescription;
    /**
     * itemFrom and realFrom are two separate ints; setting one leaves the other unchanged.
     */
    private int itemFrom;
    private String itemId;
    private String itemPic;
    /**
     * A separate field from itemPic; neither setter touches the other.
     */
    private String itemPicCopy;
    private double itemPrice;
    private int itemSale;
    private String itemSaleTip;
    private String itemShortTitle;
    private String itemTitle;
    private String itemUrl;
    private double preCommission;
    private int realFrom;
    private String sellerNick;
    /**
     * Null until setShopScore is called, so callers must check it before reading scores.
     */
    private ShopScoreEntity shopScore;
    private double strikePrice;
    private int todayCouponReceive;
    /**
     * Primitive long, so an unset id reads as 0, not null.
     */
    private long userId;
    private String videoUrl;
    /**
     * The element type is unknown (List<?>), so callers can read elements only as Object and must
     * cast, and nothing but null can be added.
     */
    private List<?> itemGraphic;
    /**
     * Uses the same wildcard typing as itemGraphic.
     */
    private List<?> taobaoImage;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public double getCommissionCalcMoney() {
        return commissionCalcMoney;
    }

    public void setCommissionCalcMoney(double commissionCalcMoney) {
        this.commissionCalcMoney = commissionCalcMoney;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public int getCouponExplain() {
        return couponExplain;
    }

    public void setCouponExplain(int couponExplain) {
        this.couponExplain = couponExplain;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public int getCouponReceive() {
        return couponReceive;
    }

    public void setCouponReceive(int couponReceive) {
        this.couponReceive = couponReceive;
    }

    public int getCouponReceive2() {
        return couponReceive2;
    }

    public void setCouponReceive2(int couponReceive2) {
        this.couponReceive2 = couponReceive2;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public int getCouponSurplus() {
        return couponSurplus;
    }

    public void setCouponSurplus(int couponSurplus) {
        this.couponSurplus = couponSurplus;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public int getHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(int hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public int getItemFrom() {
        return itemFrom;
    }

    public void setItemFrom(int itemFrom) {
        this.itemFrom = itemFrom;
    }

    /**
     * Returns the stored reference, so a caller's changes to the list affect this object.
     */
    public List<?> getItemGraphic() {
        return itemGraphic;
    }

    public void setItemGraphic(List<?> itemGraphic) {
        this.itemGraphic = itemGraphic;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemPic() {
        return itemPic;
    }

    public void setItemPic(String itemPic) {
        this.itemPic = itemPic;
    }

    public String getItemPicCopy() {
        return itemPicCopy;
    }

    public void setItemPicCopy(String itemPicCopy) {
        this.itemPicCopy = itemPicCopy;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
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

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public double getPreCommission() {
        return preCommission;
    }

    public void setPreCommission(double preCommission) {
        this.preCommission = preCommission;
    }

    public int getRealFrom() {
        return realFrom;
    }

    public void setRealFrom(int realFrom) {
        this.realFrom = realFrom;
    }

    public String getSellerNick() {
        return sellerNick;
    }

    public void setSellerNick(String sellerNick) {
        this.sellerNick = sellerNick;
    }

    /**
     * Returns the nested object itself, so setting its fields changes this commodity's score.
     */
    public ShopScoreEntity getShopScore() {
        return shopScore;
    }

    public void setShopScore(ShopScoreEntity shopScore) {
        this.shopScore = shopScore;
    }

    public double getStrikePrice() {
        return strikePrice;
    }

    public void setStrikePrice(double strikePrice) {
        this.strikePrice = strikePrice;
    }

    public List<?> getTaobaoImage() {
        return taobaoImage;
    }

    public void setTaobaoImage(List<?> taobaoImage) {
        this.taobaoImage = taobaoImage;
    }

    public int getTodayCouponReceive() {
        return todayCouponReceive;
    }

    public void setTodayCouponReceive(int todayCouponReceive) {
        this.todayCouponReceive = todayCouponReceive;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Static nested, so it can be created without an outer instance; it implements Serializable
     * itself because a non-serializable field would make serializing the enclosing object throw
     * NotSerializableException.
     */
    public static class ShopScoreEntity implements Serializable {

        /**
         * Levels and scores are all strings; parse them before comparing numerically, since "10"
         * sorts before "9" as text.
         */
        private String descLevel;
        private String descScore;
        private String postLevel;
        private String postScore;
        private String servLevel;
        private String servScore;

        public String getDescLevel() {
            return descLevel;
        }

        public void setDescLevel(String descLevel) {
            this.descLevel = descLevel;
        }

        public String getDescScore() {
            return descScore;
        }

        public void setDescScore(String descScore) {
            this.descScore = descScore;
        }

        public String getPostLevel() {
            return postLevel;
        }

        public void setPostLevel(String postLevel) {
            this.postLevel = postLevel;
        }

        public String getPostScore() {
            return postScore;
        }

        public void setPostScore(String postScore) {
            this.postScore = postScore;
        }

        public String getServLevel() {
            return servLevel;
        }

        public void setServLevel(String servLevel) {
            this.servLevel = servLevel;
        }

        public String getServScore() {
            return servScore;
        }

        public void setServScore(String servScore) {
            this.servScore = servScore;
        }
    }
}
