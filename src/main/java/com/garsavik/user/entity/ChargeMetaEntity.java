/*
 * Groups a usage string and an integer quota with a list of ChargeMetaDetailEntity products.
 */
package com.garsavik.user.entity;

import java.io.Serializable;
import java.util.List;

public class ChargeMetaEntity implements Serializable {

    private String usage;

    /**
     * Primitive int, so it reads 0 when unset.
     */
    private int quota;

    /**
     * Stored by reference, so later changes to the passed list show through getProducts.
     */
    private List<ChargeMetaDetailEntity> products;

    public List<ChargeMetaDetailEntity> getProducts() {
        return products;
    }

    public void setProducts(List<ChargeMetaDetailEntity> products) {
        this.products = products;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }
}
