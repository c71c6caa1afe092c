package com.garsavik.user.entity;

/**
 * One pickup point of an express order as sent in its pickupJson: "name:address" and the codes
 * joined with ",".
 */
public class PickupEntity {
    private String paddress;
    private String pcodes;

    public void setpAddress(String paddress) {
        this.paddress = paddress;
    }

    public void setpCode(String pcodes) {
        this.pcodes = pcodes;
    }
}
