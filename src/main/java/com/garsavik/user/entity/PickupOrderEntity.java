package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * One pickup point of an express order and its pickup codes, comma separated.
 */
public class PickupOrderEntity implements Serializable {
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
