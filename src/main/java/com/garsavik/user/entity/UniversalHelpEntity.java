package com.garsavik.user.entity;

import java.io.Serializable;

/**
 * A help type of the universal-help screen: its name, its description and its price, which is also
 * the lowest commission. select marks the chosen type in the grid.
 */
public class UniversalHelpEntity implements Serializable {
    private String typeName;
    private String typeDesc;
    private String typePrice;
    private boolean select;

    public String getTypeName() {
        return typeName;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getTypePrice() {
        return typePrice;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
