/*
 * Pairs a bound flag, read through isBlinded under the boolean getter convention, with an openid
 * string.
 */
package com.garsavik.user.entity;

import java.io.Serializable;

public class BindWechatEntity implements Serializable {
    /**
     * Reads false until setBlinded is called.
     */
    private boolean blinded;
    private String openid;

    public boolean isBlinded() {
        return blinded;
    }

    public void setBlinded(boolean blinded) {
        this.blinded = blinded;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
