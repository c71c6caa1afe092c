/*
 * Plain record of one authorization: an id, a mobile number, a time, an integer type and a
 * description, each read and written through its own accessor pair with no validation.
 */
package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * 授权
 */
public class AuthorizationEntity implements Serializable {
    private String authId;
    private String authMobile;
    /**
     * Stored as an unparsed string, so ordering or comparing times needs parsing outside this
     * class.
     */
    private String authTime;
    /**
     * Primitive int, so an unset type reads as 0 rather than null.
     */
    private int authType;
    private String authDesc;

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getAuthMobile() {
        return authMobile;
    }

    public void setAuthMobile(String authMobile) {
        this.authMobile = authMobile;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getAuthDesc() {
        return authDesc;
    }

    public void setAuthDesc(String authDesc) {
        this.authDesc = authDesc;
    }
}
