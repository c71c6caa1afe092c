package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * One use of a device: when, by whom (operateUserType) and what (operateUserRemark).
 */
public class BoxRecordEntity implements Serializable {
    private String operateTime;
    private String operateUserType;
    private String operateUserRemark;

    public String getOperateTime() {
        return operateTime;
    }

    public String getOperateUserType() {
        return operateUserType;
    }

    public String getOperateUserRemark() {
        return operateUserRemark;
    }
}
