/*
 * Holds two image strings and a link string, each with a getter and setter and no checks.
 */
package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * 帮买首页banner图
 */
public class BuyBannerEntity implements Serializable {
    private String masterImg;
    private String ancillaryImg;
    /**
     * Stored as a plain string; it is neither parsed nor checked as a URL here.
     */
    private String linkUrl;

    public String getMasterImg() {
        return masterImg;
    }

    public void setMasterImg(String masterImg) {
        this.masterImg = masterImg;
    }

    public String getAncillaryImg() {
        return ancillaryImg;
    }

    public void setAncillaryImg(String ancillaryImg) {
        this.ancillaryImg = ancillaryImg;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
