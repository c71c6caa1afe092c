package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * A store of the estate where an agency purchase can be made. shopImageUrl holds the photo URLs
 * joined by ';'; shopStatus 0 is open, any other value closed.
 */
public class StoreDetailEntity implements Serializable {
    private String shopName;
    private String shopAddress;
    private String shopImageUrl;
    private int shopStatus;

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopImageUrl() {
        return shopImageUrl;
    }

    public int getShopStatus() {
        return shopStatus;
    }
}
