package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * One pickup code of a pickup point; select is true once the code is filled in.
 */
public class ExpressInfoEntity implements Serializable {
    private int number;
    private String name;
    private boolean select;

    public ExpressInfoEntity(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
