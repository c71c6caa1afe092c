/*
 * Holds the user's profile, including a mobile number, a shopping-platform relation id and a
 * promotion status; all fields are read-only here.
 */
package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfoEntity implements Serializable {
    private String userId;
    private String mobile;
    private String userName;
    private String taobaoRelationId;
    /**
     * An int status that stays 0 if the answer omits it.
     */
    private int pddPromstatus;

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getTaobaoRelationId() {
        return taobaoRelationId;
    }

    public int getPddPromstatus() {
        return pddPromstatus;
    }
}
