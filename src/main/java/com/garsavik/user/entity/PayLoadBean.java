package com.garsavik.user.entity;

/**
 * Pass-through push message: title, text, the page it points at and the business id (order code).
 */
public class PayLoadBean {
    private String mTitle;
    private String mBody;
    private String url;
    private String businessId;

    public String getMTitle() {
        return mTitle;
    }

    public String getMBody() {
        return mBody;
    }

    public String getUrl() {
        return url;
    }

    public String getBusinessId() {
        return businessId;
    }
}
