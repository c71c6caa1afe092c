/*
 * One row of a brand list that mixes header rows and data rows for a multi-type adapter, which
 * reads getItemType to pick each row's layout. Header rows take their pinned label from index.
 */
package com.garsavik.user.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 收藏品牌
 */
public class CollectBrandItemEntity implements MultiItemEntity, Serializable {

    /**
     * Also the default, since itemType starts at 0 when a constructor leaves it unset.
     */
    public static final int TYPE_DATA = 0;
    public static final int TYPE_HEADER = 1;

    private int itemType;//用来区分顶部和其他item布局

    /**
     * Public, but getPinnedHeaderName never reads it.
     */
    public String pinnedHeaderName;
    private String index;
    private String value;
    private String text;
    private String Logo;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }


    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getPinnedHeaderName() {
        // 顶部栏显示的索引名称
        if (itemType == TYPE_HEADER) {
            // Header rows need a non-empty index: null throws NullPointerException, and an empty
            // string throws StringIndexOutOfBoundsException. For example, an index of "Apple"
            // gives "A".
            return "" + index.charAt(0);
        } else if (itemType == TYPE_DATA) {
            return "";
        }
        // Any other itemType also yields an empty string.
        return "";
    }

    public void setPinnedHeaderName(String pinnedHeaderName) {
        this.pinnedHeaderName = pinnedHeaderName;
    }

    public CollectBrandItemEntity(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Leaves itemType at 0, which is TYPE_DATA.
     */
    public CollectBrandItemEntity(String value) {
        this.value = value;
    }

    public CollectBrandItemEntity(int itemType, String pinnedHeaderName, String value) {
        this.itemType = itemType;
        this.pinnedHeaderName = pinnedHeaderName;
        this.value = value;
    }


    public CollectBrandItemEntity(int itemType, String index) {
        this.itemType = itemType;
        this.index = index;
    }

    public String getIndex() {
        // The result comes from text, not from the index field; null or empty text gives an empty
        // string.
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        return "";
    }

    public void setIndex(String index) {
        this.index = index;
    }


    @Override
    public int getItemType() {
        return itemType;
    }
}
