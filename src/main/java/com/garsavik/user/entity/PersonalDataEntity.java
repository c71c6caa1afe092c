/*
 * Holds the user's unpaid-order count; no setter exists, so it is filled from outside.
 */
package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * 个人数据
 */
public class PersonalDataEntity implements Serializable {
    private int unPayOrderCount;

    public int getUnPayOrderCount() {
        return unPayOrderCount;
    }
}
