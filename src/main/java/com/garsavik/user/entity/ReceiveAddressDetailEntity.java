/*
 * Holds a delivery address built partly on the client: the estate, region and house-number fields
 * have setters, while receiveId and receiveAddress have none and so only arrive already filled. Of
 * the region pairs, only the estate's pair and the house number can be read back; province, city
 * and district are write-only here.
 */
package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * A delivery address: its estate, the house number the resident wrote (address) and the whole
 * address as the server shows it (receiveAddress). receiveId is null until the server stores it.
 */
public class ReceiveAddressDetailEntity implements Serializable {
    private String receiveId;
    private String communityId;
    private String communityName;
    private String provinceName;
    private String provinceId;
    private String cityName;
    private String cityId;
    private String districtName;
    private String districtId;
    private String address;
    private String receiveAddress;

    public String getReceiveId() {
        return receiveId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    /**
     * The province, city and district setters have no matching getters, so the values set here are
     * read only by whatever serializes this object.
     */
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * No setter exists, so this full address is never composed in this class; it only arrives
     * already filled.
     */
    public String getReceiveAddress() {
        return receiveAddress;
    }
}
