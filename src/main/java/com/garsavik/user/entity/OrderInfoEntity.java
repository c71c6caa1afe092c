/*
 * Represents one order as a serializable bean: codes and type, description and images, device and
 * contact details, amounts, payment, status codes, handling and pickup times, replacement and
 * refund details, cancellation details and a list of pickup entries. Dates are kept as strings and
 * flags or statuses as ints, and no setter parses or checks what it receives. The only logic is
 * isCheck, which reads orderType so that orders of one fixed type report as checked whatever the
 * stored flag says. A static nested class holds an address string and a codes string.
 */
package com.garsavik.user.entity;

import java.io.Serializable;
import java.util.List;

public class OrderInfoEntity implements Serializable {

    private String orderCode;
    private String orderType;
    private String orderTypeId;

    private String orderDesc;
    private String orderDescImage;

    private String deviceCode;
    private String deviceName;

    private String picture;

    private String linKMan;
    private String linKMobile;

    private String weightSize;
    /**
     * Flag kept as an int rather than a boolean, and no range is enforced, so any int is stored as
     * given; isRefund, isOtherday and isDevice behave the same way.
     */
    private int isReplacement;

    /**
     * Typed Object, so any value can be stored; a caller must check or cast the type before
     * treating it as a number.
     */
    private Object goodsUnitPrice;
    private int quantity;
    /**
     * Date and time fields in this class are plain Strings kept exactly as set, with no format
     * check or parsing.
     */
    private String orderDate;
    /**
     * The three amounts are independent doubles: nothing here derives payMoney from orderMoney and
     * couponMoney, so each holds only what its setter was given.
     */
    private double orderMoney;
    private double couponMoney;
    private double payMoney;

    private String payType;
    /**
     * Status is a raw int whose values are not defined or limited in this class.
     */
    private int orderStatus;

    private String handleOrderUser;
    private String handleOrderMobile;
    private String handleOrderDate;
    private String completeDate;
    private String openDeviceDate;

    private String pickupOrderDate;
    private String pickupOrderImage;

    private String weightDesc;
    private String pickupAddress;
    private String receiveAddress;
    private int replacementStatus;

    private double replacementMoney;
    private String replacementPayDate;
    private int replacementPayType;
    private String replacementDesc;
    private String replacementImage;
    private int isRefund;
    /**
     * Typed Object like goodsUnitPrice, so its runtime type depends on what was stored.
     */
    private Object refundDate;
    private int isOtherday;
    /**
     * The list reference is stored and returned without copying, so changes made through the
     * getter affect this order.
     */
    private List<PickupOrderEntity> pickupJson;

    private String orderCancelDesc;

    private String orderCancelDate;

    private int isDevice;


    /**
     * Starts as false and is read only through isCheck, which can override it.
     */
    private boolean check;

    /**
     * The result depends on two fields: a matching orderType wins over the stored flag, so
     * setCheck(false) cannot make such an order report unchecked.
     */
    public boolean isCheck() {
        // The constant is on the left so a null orderType gives false instead of a
        // NullPointerException, and the stored flag then decides. For example, with orderType set
        // to this string and check false the result is true, and with orderType null and check
        // true the result is true from the flag.
        if ("代取快递".equals(orderType)) {
            return true;
        }
        return check;
    }

    /**
     * Only sets the stored flag; for orders of the fixed type isCheck ignores it.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderType() {
        return orderType;
    }

    /**
     * Changing the type can change what isCheck returns without touching the check flag.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeId() {
        return orderTypeId;
    }

    public void setOrderTypeId(String orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getOrderDescImage() {
        return orderDescImage;
    }

    public void setOrderDescImage(String orderDescImage) {
        this.orderDescImage = orderDescImage;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getLinKMan() {
        return linKMan;
    }

    public void setLinKMan(String linKMan) {
        this.linKMan = linKMan;
    }


    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getLinKMobile() {
        return linKMobile;
    }

    public void setLinKMobile(String linKMobile) {
        this.linKMobile = linKMobile;
    }

    public String getWeightSize() {
        return weightSize;
    }

    public void setWeightSize(String weightSize) {
        this.weightSize = weightSize;
    }

    public String getWeightDesc() {
        return weightDesc;
    }

    public void setWeightDesc(String weightDesc) {
        this.weightDesc = weightDesc;
    }

    /**
     * Returns the stored Object with no conversion.
     */
    public Object getGoodsUnitPrice() {
        return goodsUnitPrice;
    }

    public void setGoodsUnitPrice(Object goodsUnitPrice) {
        this.goodsUnitPrice = goodsUnitPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getHandleOrderUser() {
        return handleOrderUser;
    }

    public void setHandleOrderUser(String handleOrderUser) {
        this.handleOrderUser = handleOrderUser;
    }

    public String getHandleOrderMobile() {
        return handleOrderMobile;
    }

    public void setHandleOrderMobile(String handleOrderMobile) {
        this.handleOrderMobile = handleOrderMobile;
    }

    public String getHandleOrderDate() {
        return handleOrderDate;
    }

    public void setHandleOrderDate(String handleOrderDate) {
        this.handleOrderDate = handleOrderDate;
    }

    public String getPickupOrderDate() {
        return pickupOrderDate;
    }

    public void setPickupOrderDate(String pickupOrderDate) {
        this.pickupOrderDate = pickupOrderDate;
    }

    public String getPickupOrderImage() {
        return pickupOrderImage;
    }

    public void setPickupOrderImage(String pickupOrderImage) {
        this.pickupOrderImage = pickupOrderImage;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public String getOpenDeviceDate() {
        return openDeviceDate;
    }

    public void setOpenDeviceDate(String openDeviceDate) {
        this.openDeviceDate = openDeviceDate;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getIsReplacement() {
        return isReplacement;
    }

    public void setIsReplacement(int isReplacement) {
        this.isReplacement = isReplacement;
    }

    public int getReplacementStatus() {
        return replacementStatus;
    }

    public void setReplacementStatus(int replacementStatus) {
        this.replacementStatus = replacementStatus;
    }

    public double getReplacementMoney() {
        return replacementMoney;
    }

    public void setReplacementMoney(double replacementMoney) {
        this.replacementMoney = replacementMoney;
    }

    public String getReplacementPayDate() {
        return replacementPayDate;
    }

    public void setReplacementPayDate(String replacementPayDate) {
        this.replacementPayDate = replacementPayDate;
    }

    public int getReplacementPayType() {
        return replacementPayType;
    }

    public void setReplacementPayType(int replacementPayType) {
        this.replacementPayType = replacementPayType;
    }

    public String getReplacementDesc() {
        return replacementDesc;
    }

    public void setReplacementDesc(String replacementDesc) {
        this.replacementDesc = replacementDesc;
    }

    public String getReplacementImage() {
        return replacementImage;
    }

    public void setReplacementImage(String replacementImage) {
        this.replacementImage = replacementImage;
    }

    public int getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    /**
     * Returns the stored Object as is, so its type is whatever the setter received.
     */
    public Object getRefundDate() {
        return refundDate;
    }

    public void setRefundDate(Object refundDate) {
        this.refundDate = refundDate;
    }

    public int getIsOtherday() {
        return isOtherday;
    }

    public void setIsOtherday(int isOtherday) {
        this.isOtherday = isOtherday;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<PickupOrderEntity> getPickupJson() {
        return pickupJson;
    }

    /**
     * Keeps the given list reference, and null is accepted.
     */
    public void setPickupJson(List<PickupOrderEntity> pickupJson) {
        this.pickupJson = pickupJson;
    }

    public String getOrderCancelDesc() {
        return orderCancelDesc;
    }

    public void setOrderCancelDesc(String orderCancelDesc) {
        this.orderCancelDesc = orderCancelDesc;
    }

    public String getOrderCancelDate() {
        return orderCancelDate;
    }

    public void setOrderCancelDate(String orderCancelDate) {
        this.orderCancelDate = orderCancelDate;
    }

    public int getIsDevice() {
        return isDevice;
    }

    public void setIsDevice(int isDevice) {
        this.isDevice = isDevice;
    }

    /**
     * Static, so instances need no enclosing OrderInfoEntity; it has only two strings with plain
     * accessors and no other logic.
     */
    public static class PickupJsonEntity {
        private String paddress;
        private String pcodes;

        public String getPaddress() {
            return paddress;
        }

        public void setPaddress(String paddress) {
            this.paddress = paddress;
        }

        public String getPcodes() {
            return pcodes;
        }
        public void setPcodes(String pcodes) {
            this.pcodes = pcodes;
        }
    }
}
