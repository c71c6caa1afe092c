/*
 * Holds one housing estate with its region as paired name and id fields for province, city and
 * district. No setter or constructor exists, so every field is filled from outside, such as by a
 * reflective JSON parser, and is read-only here.
 */
package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * A housing estate as the server lists it; address is its street address.
 */
public class CommunityDetailEntity implements Serializable {
    private String communityId;
    private String communityName;
    private String provinceName;
    private String provinceId;
    private String cityName;
    private String cityId;
    private String districtName;
    private String districtId;
    /**
     * Only the street part; the province, city and district names are kept in their own fields.
     */
    private String address;

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getAddress() {
        return address;
    }
}
