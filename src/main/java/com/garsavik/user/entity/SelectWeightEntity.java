package com.garsavik.user.entity;

/**
 * A parcel weight range: code is sent to the server, desc is shown (e.g. "0-3").
 */
public class SelectWeightEntity {
    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
