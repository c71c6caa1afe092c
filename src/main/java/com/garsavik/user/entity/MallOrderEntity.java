package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * 商品订单: an order placed on a shopping platform through one of the user's converted links.
 */
public class MallOrderEntity implements Serializable {
    private int itemFrom;
    private String itemTitle;
    private double payAmount;

    public int getItemFrom() {
        return itemFrom;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public double getPayAmount() {
        return payAmount;
    }
}
